package com.talvizo;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One TextView showing the text, followed by dots that grow by one every interval ms, up to three.
 */
public class LoadingLayout extends LinearLayout {
	TextView mTextView;
	int mDots = 0;
	public LoadingLayout(Context ctx,final String strText,final int nInterval){
		super(ctx);
		mTextView = new TextView(ctx);
		mTextView.setText(strText);
		addView(mTextView);
		postDelayed(new Runnable() {
			public void run() {
				// Cycles 0, 1, 2, 3, 0, so the text shows no dots, then one, two and three, and
				// then starts over.
				mDots = (mDots + 1) % 4;
				mTextView.setText(strText + "...".substring(0, mDots));
				// Each run posts itself again, so the dots keep cycling for as long as the view's
				// queue runs it.
				postDelayed(this, nInterval);
			}
		}, nInterval);
	}
	public TextView getLoadingTextView(){
		return mTextView;
	}
}
