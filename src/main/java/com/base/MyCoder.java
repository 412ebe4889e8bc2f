package com.base;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.wxcs.utility;

/**
 * The registration check: the key saved in the app's preferences must equal the code derived
 * for this device from its ANDROID_ID.
 */
public class MyCoder {
	static MyCoder _instance = null;
	public static MyCoder instance(){
		if(_instance==null)
			_instance = new MyCoder();
		return _instance;
	}
	/**
	 * Gives 0 when no count has been saved.
	 */
	public int getFreeCitys(Context ctx){
		return (int) utility.Instance().getIntPreferencesValue(ctx, "freecitys", 0);
	}
	public boolean isKeyValid(Context ctx){
		// -1 when no key is saved, which no code equals: codes are never negative.
		int nKey = (int) utility.Instance().getIntPreferencesValue(ctx, "regkey", -1);
		return nKey == getDeviceCode(ctx);
	}
	int getDeviceCode(Context ctx){
		String strId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			// A null ANDROID_ID joins as the text "null", so it still yields a code.
			byte[] b = MessageDigest.getInstance("SHA-256").digest(("talvizo:" + strId).getBytes(StandardCharsets.UTF_8));
			// Masking the first byte with 0x7f clears the sign bit, so the code always lies in
			// 0..2147483647 and can never equal the -1 given for a missing key.
			return ((b[0] & 0x7f) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
