package com.cooguo.advideo;

/**
 * Stand-in for the video ad SDK's callback interface: the SDK calls it as a video starts, ends or
 * is skipped.
 */
public interface VideoAdsListener {
	void onPlayedCompleted();
	void onIgnorePlayback();
	void onStartPlay(int duration);
}
