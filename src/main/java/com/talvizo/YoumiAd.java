/*
 * Decides when to show a video ad, a banner ad and an upgrade prompt, based on a license check and
 * on timestamps in seconds saved in preferences. The app passes in its Activity through setContext
 * or InitAd; every preference read, dialog and toast depends on that stored Activity.
 * CreateVideoAd counts screen opens and starts a video only when the count wraps to zero. The
 * listener, IsPlaying and getPlayDelay then share mbIsPlay, mnPlayBegin and mDuration so callers
 * can wait for the video to end.
 */
package com.talvizo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.base.MyCoder;
import com.base.umengutility;
import com.cooguo.advideo.VideoAdsListener;
import com.cooguo.advideo.VideoAdsManager;
import com.cooguo.advideo.VideoAdsView;
import com.nd.diandong.AdView;
import com.wxcs.utility;

public class YoumiAd {
	final int pointtofree=50;
	static YoumiAd _instance = null;
	/**
	 * Lazy singleton with no locking, so it relies on being first called from one thread.
	 */
	public static YoumiAd instance(){
		if(_instance==null)
			_instance = new YoumiAd();
		return _instance;
	}
	Activity mActivity=null;
	Handler	mHandler=null;
	/**
	 * Always overwrites the stored Activity and Handler, while InitAd keeps the first ones it
	 * receives.
	 */
	public void setContext(Activity ctx,Handler handler){
		mActivity = ctx;
		mHandler = handler;
	}
	boolean mbNoNeedDestroy=false;
	
	void showwapsNotify(int npoint)
	{
	}
	ViewGroup mAdVideoRoot=null;
	VideoAdsView mVideo = null;
	int mOpenCount=0;
	int mnMaxInterval = 11;
	boolean mbIntervalLoaded=false;
	boolean mbIsPlay=false;
	int mnPlayBegin = 0;
	int mDuration=10;
	/**
	 * Shows the prompt only when a valid update URL exists and the key check fails, and returns
	 * true only then.
	 */
	public boolean NotifyPoint()//返回是否弹出了升级提示
	{
		boolean bret = false;
		if(mActivity!=null){
			int mCurTime = (int) (System.currentTimeMillis() / 1000);
			// If no time is saved, the default is now, so the elapsed time is 0 on first run.
			int mOldTime = (int) utility.Instance().getIntPreferencesValue(mActivity,"lastshownotify",mCurTime);
			if(utility.DEBUG_MODE<2)
				Toast.makeText(mActivity, "lastshownotify="+umengutility.instance().mNormalNotifyTime, Toast.LENGTH_LONG).show();
			int nfree = MyCoder.instance().getFreeCitys(mActivity);
			// 60*60*48 = 172800 seconds, which is 48 hours; having 5 or fewer free cities skips
			// that wait.
			if(nfree<=5 || Math.abs(mCurTime-mOldTime) >= 60*60*48){
				if(Math.abs(mCurTime-mOldTime) >= umengutility.instance().mNormalNotifyTime && !MyCoder.instance().isKeyValid(mActivity) ){
					String strUpdateUrl = umengutility.instance().getUpdateUrl();
					if(strUpdateUrl!=null && strUpdateUrl.contains("http://")){
						new AlertDialog.Builder(mActivity)  
				        .setTitle("提示") 
				        .setMessage("最新版本可以积分免广告，是否马上下载升级？")
				        .setNegativeButton("确定",  
				            new DialogInterface.OnClickListener() {  
				                // The "确定" button is set as the negative button and opens the
				                // update URL in a viewer; "以后再说" only closes the dialog.
				                public void onClick(DialogInterface dialog, int which) {  
				                    if(mActivity!=null)
				                    {
										final Intent intent = new Intent(Intent.ACTION_VIEW);
										intent.setData(Uri.parse(strUpdateUrl));
										mActivity.startActivity(intent);
				                    }
				                     
				                }  
				            } ) 
				         .setPositiveButton("以后再说", null)
				         .show();	
						// The timestamp is saved only when the dialog is actually shown, so
						// declining still restarts the wait.
						utility.Instance().SaveIntPreference(mActivity,"lastshownotify",mCurTime);
						bret = true;
					}
				}
			}
		}
		return bret;
	}
	public void InitAd(Activity ctx,Handler handler)
	{
		if (mActivity==null)
		{
			mActivity = ctx;
			mHandler = handler;
		}
		// InitAdKuguo and NotifyPoint must run after mActivity is set, because both do nothing
		// when it is null.
		VideoAdsManager videoAdsManager = VideoAdsManager.getInstance(ctx);
		if (videoAdsManager != null) {
			videoAdsManager.setCooId("YOUR_COO_ID");
		}
		InitAdKuguo();
		NotifyPoint();
	}

	public void CleanAd(){
		
	}
	public void getPoint(){
		
	}
	int getYoumiPoint(boolean bIsShow){
		int nPoint=0;
		return nPoint;
	}
	public void savePoint(){
		
	}
	
	public int OneMonthFree(){
		int nret=0;
		return nret;
	}
	void doFree(){
	}
	private void showMessageBox(String title, String msg){
	}
	/**
	 * The saved "lastclick" time is what InitAdKuguo compares against its 48-hour window.
	 */
	public void OnAdClick(){
		if(mActivity!=null){
			int mCurTime = (int) (System.currentTimeMillis() / 1000);
			utility.Instance().SaveIntPreference(mActivity, "lastclick", mCurTime);
		}
	}
	public void startPush(Context ctx){
		if(!MyCoder.instance().isKeyValid(ctx) && utility.DEBUG_MODE<2)
			Toast.makeText(ctx, "你好呀！", Toast.LENGTH_LONG).show();
	}
	public void OneMonthFree2()
	{
		OneMonthFree();
	}
	public void FreeCitys(){
		
	}
	public  void OnDestroy(Context ctx){
	}

	public void FreeControl(){
		
	}
	public boolean IsHitmarket(){
		return false;
		
	}
	

	public boolean IsNeedDestroy(){
		return true;
	}
	public View CreateLayout(Activity ctx) {
		if(ctx==null)
			return null;
		// Wraps the banner in a RelativeLayout and returns the wrapper; a null Activity gives
		// null.
		AdView adView = new AdView(ctx, umengutility.sDianDongKey);
		RelativeLayout mLayout = new RelativeLayout(ctx);
		mLayout.addView(adView);
		return mLayout;
	}

	public View CreateVideoAd(final Activity ctx,ViewGroup rootView){
		// Licensed users never get a video, and the open counter is left untouched.
		if(MyCoder.instance().isKeyValid(ctx))
		{
			
			mbIsPlay = false;
			return null;
		}
		// On the first call the interval is loaded from preferences and the count starts at 1, so
		// the very first open never plays.
		if(!mbIntervalLoaded)
		{
			mbIntervalLoaded = true;
			mnMaxInterval = (int) utility.Instance().getIntPreferencesValue(ctx, "maxadinter", 11);
			mOpenCount=1;//第一次打开时不播放视频广告
		}
		// Count wraps to 0 at mnMaxInterval; with 11, the first play happens on the 11th call.
		if(mOpenCount==0){
			mOpenCount++;
			mAdVideoRoot = rootView;
			// Clears the caller's root view, which then holds only the video view.
			rootView.removeAllViews();
			
			
			LinearLayout mallLayout = new LinearLayout(ctx);
			mallLayout.setOrientation(LinearLayout.VERTICAL);
			LoadingLayout loadingView = new LoadingLayout(ctx," loading", 1000);
	    	loadingView.getLoadingTextView().setTextSize(20);
	    	loadingView.getLoadingTextView().setTextColor(Color.BLACK);
	    	mallLayout.addView(loadingView);
	    	
			mVideo = new VideoAdsView(ctx);
			WindowManager wm = ctx.getWindowManager();

			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			// Uses the shorter screen side, clamped to 100..600; for 720x1280 that gives min(720,
			// 600) = 600.
			int nmax = Math.min(width, height);
			final int mMaxWidth = 600;
			nmax = Math.min(mMaxWidth, nmax);
			nmax = Math.max(100, nmax);

			mVideo.setVideoWidth(nmax);
			mVideo.setVideoAdsListener(listener);

			rootView.addView(mVideo, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			mVideo.requestVideoAd();

			mAdVideoRoot.setBackgroundColor(Color.BLACK);

			mbIsPlay = true;
			// Set at request time so getPlayDelay works before onStartPlay gives the real start.
			mnPlayBegin = (int) (System.currentTimeMillis() / 1000);
			return mVideo;
		
		}else{
			mOpenCount++;
			if(mOpenCount>=mnMaxInterval)
				mOpenCount=0;
			mbIsPlay = false;
			return null;
		}
	}
	VideoAdsListener listener = new VideoAdsListener() {
		@Override
		public void onPlayedCompleted() {
			if(mAdVideoRoot!=null){
				mAdVideoRoot.setVisibility(View.GONE);
			}
			mnPlayBegin = 0;
			mbIsPlay = false;
		}

		@Override
		public void onIgnorePlayback() {
			mnPlayBegin = 0;
			if(  mAdVideoRoot!=null)
			mAdVideoRoot.setVisibility(View.GONE);
			mbIsPlay = false;
		}
		@Override
		public void onStartPlay(int duration) {
			if(mAdVideoRoot!=null)
				mAdVideoRoot.setVisibility(View.VISIBLE);
			// Allows twice the reported length; a 15 s ad gives mDuration 30.
			mDuration = duration*2;
			mnPlayBegin = (int) (System.currentTimeMillis() / 1000);
		}
	};
	/**
	 * A forced quit drops the root reference, so later callbacks skip the visibility change.
	 */
	public boolean IsPlaying(boolean bIsForceQuit){
		if(bIsForceQuit){
			mAdVideoRoot = null;
		}

		return mbIsPlay;
	}
	/**
	 * Returns the seconds left while playing; with mDuration 30 and 12 s elapsed, it returns 18.
	 * Past the limit, or when not playing, it returns 0.
	 */
	public int getPlayDelay()
	{
		if(mbIsPlay)
		{
			int nDelay = Math.abs((int) (System.currentTimeMillis() / 1000) - mnPlayBegin);
			if(nDelay<=mDuration)
				return mDuration-nDelay;
		}
		return 0;
	}

	void InitView(View v){
	}
	void showPoint(final Activity ctx){
		
	}
	public void InitAdKuguo() {
		if(mActivity!=null)
		{
			// The default of 0 means a missing click always counts as more than 48 hours ago.
			int lastclick = (int) utility.Instance().getIntPreferencesValue(mActivity,"lastclick",0);
			int mCurTime = (int) (System.currentTimeMillis() / 1000);
			if(!MyCoder.instance().isKeyValid(mActivity) &&   Math.abs(mCurTime-lastclick) >60*60*48)
			{
				mbNoNeedDestroy = true;
				if(utility.DEBUG_MODE<2)
					Toast.makeText(mActivity, "你好", Toast.LENGTH_LONG).show();	
			}else{
				
				// On the licensed or recent-click branch, resets the "lastpush" preference to 0.
				utility.Instance().SaveIntPreference(mActivity,"lastpush",0);
				
				if(utility.DEBUG_MODE<2)
					Toast.makeText(mActivity, "欢迎使用", Toast.LENGTH_LONG).show();	
			}
		}
	}

}
