package com.wxcs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, all on one SharedPreferences file, and its debug level.
 */
public class utility {
	// The module's toasts show while this is below 2; the app may raise it.
	public static int DEBUG_MODE = 0;
	static utility _instance = null;
	public static utility Instance(){
		if(_instance==null)
			_instance = new utility();
		return _instance;
	}
	SharedPreferences getPreferences(Context ctx){
		// Every key shares the file named "talvizo", private to this app.
		return ctx.getSharedPreferences("talvizo", Context.MODE_PRIVATE);
	}
	/**
	 * The value is saved as an int and returned widened to long, so callers cast it back.
	 */
	public long getIntPreferencesValue(Context ctx,String strKey,int nDefault){
		return getPreferences(ctx).getInt(strKey, nDefault);
	}
	public void SaveIntPreference(Context ctx,String strKey,int nValue){
		// commit writes before returning, so a read straight after sees the new value.
		getPreferences(ctx).edit().putInt(strKey, nValue).commit();
	}
}
