package com.base;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's ad and update settings; the update address is read from umeng.properties on the
 * classpath.
 */
public class umengutility {
	// The DianDong banner publisher key; the app puts its own here.
	public static String sDianDongKey = "YOUR_DIANDONG_KEY";
	static umengutility _instance = null;
	public static umengutility instance(){
		if(_instance==null)
			_instance = new umengutility();
		return _instance;
	}
	// Seconds between two update prompts; 0 until the app sets it.
	public int mNormalNotifyTime = 0;
	// The download address of the newest version; the app may replace it.
	public String mUpdateUrl = null;
	/**
	 * The file is read once, when the single instance is first made.
	 */
	umengutility(){
		Properties props = new Properties();
		try (InputStream in = umengutility.class.getResourceAsStream("/umeng.properties")) {
			props.load(in);
		} catch (IOException e) {
		}
		// Null when the file has no updateurl entry or could not be read.
		mUpdateUrl = props.getProperty("updateurl");
	}
	public String getUpdateUrl(){
		return mUpdateUrl;
	}
}
