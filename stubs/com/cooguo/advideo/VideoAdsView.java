package com.cooguo.advideo;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the video ad SDK's view: it keeps the width and listener it is given; it asks no
 * ad server, so nothing plays here.
 */
public class VideoAdsView extends View {
	public int mVideoWidth = 0;
	public VideoAdsListener mListener = null;
	public VideoAdsView(Context ctx){
		super(ctx);
	}
	public void setVideoWidth(int nWidth){
		mVideoWidth = nWidth;
	}
	public void setVideoAdsListener(VideoAdsListener listener){
		mListener = listener;
	}
	public void requestVideoAd(){
	}
}
