package com.cooguo.advideo;

import android.content.Context;

/**
 * Stand-in for the video ad SDK's manager: one per process, it keeps the publisher id it is given
 * and talks to no ad server.
 */
public class VideoAdsManager {
	static VideoAdsManager _instance = null;
	public String mCooId = null;
	public static VideoAdsManager getInstance(Context ctx){
		if(_instance==null)
			_instance = new VideoAdsManager();
		return _instance;
	}
	public void setCooId(String strId){
		mCooId = strId;
	}
}
