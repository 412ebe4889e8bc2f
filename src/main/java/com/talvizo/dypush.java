/*
 * Runs a repeating timer on a Handler that calls _startPush, which here is empty. startPush queues
 * the first tick after 6 s, and each tick re-queues itself every 1,000,000 ms, about 16.7 minutes.
 * OnDestroy removes pending ticks and nulls the handler, so startPush does nothing after that.
 */
package com.talvizo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class dypush {
	final int pointtofree=50;
	static dypush _instance = null;
	public static dypush instance(){
		if(_instance==null)
			_instance = new dypush();
		return _instance;
	}
	Context mContext;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the singleton.
	 */
	Handler mHandler =new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				// Re-queues before calling _startPush, so the loop keeps going even if mContext is
				// null.
				mHandler.sendEmptyMessageDelayed(1, 1000000);
				if(mContext!=null){
					_startPush(mContext);

				}
			}
		}
	
	
	};
	boolean mbNoNeedDestroy=false;
	public void OnAdClick(){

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
		if(mHandler!=null)
			mHandler.sendEmptyMessageDelayed(1, 6000);
	}
	
	public  void OnDestroy(Context ctx) {
		if(mHandler !=null)
			mHandler.removeMessages(1);
		mHandler=null;
		mContext = null;
	}
}
