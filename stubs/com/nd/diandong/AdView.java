package com.nd.diandong;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the DianDong banner SDK's view: it keeps the publisher key and shows no ad.
 */
public class AdView extends View {
	public String mKey;
	public AdView(Context ctx,String strKey){
		super(ctx);
		mKey = strKey;
	}
}
