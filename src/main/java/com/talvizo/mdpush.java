/*
 * Holds a Context and a Handler whose message 1 re-queues itself every 5 minutes and calls
 * _startPush, which here is empty. startPush here queues nothing, so no tick starts from this
 * class. OnAdClick writes the current time to the same "lastclick" preference that
 * YoumiAd.InitAdKuguo reads. OnDestroy clears pending ticks and drops both references.
 */
package com.talvizo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wxcs.utility;

public class mdpush {
	final int pointtofree=50;
	static mdpush _instance = null;
	public static mdpush instance(){
		if(_instance==null)
			_instance = new mdpush();
		return _instance;
	}
	Context mContext;
	Handler mHandler =new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				mHandler.sendEmptyMessageDelayed(1, 5*60*1000);
				if(mContext!=null){
					_startPush(mContext);
				}
			}
		}
	
	
	};
	boolean mbNoNeedDestroy=false;
	public void OnAdClick(){
		// Does nothing until InitPush has stored a context.
		if(mContext!=null){
			int mCurTime = (int) (System.currentTimeMillis() / 1000);
			utility.Instance().SaveIntPreference(mContext, "lastclick", mCurTime);
		}
	}
	public void InitPush(final Context ctx) {
		mContext = ctx;
	}
	public boolean IsNeedDestroy(){
		return true;
	}

	public void _startPush(final Context ctx){
	}

	public void startPush(final Context ctx){
		
	}
	
	public  void OnDestroy(Context ctx) {
		if(mHandler !=null)
			mHandler.removeMessages(1);
		// After this, startPush and message handling no longer have a handler to use.
		mHandler=null;
		mContext = null;
	}

	public void showkuzai(Activity ctx) {
		
	}


}
