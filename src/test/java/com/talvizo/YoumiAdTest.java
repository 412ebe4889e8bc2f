/*
 * Robolectric tests that drive YoumiAd through a real Activity and the shared preferences, with
 * the video and banner SDK classes recording what they receive. They cover when a video ad may
 * play and how its callbacks show or hide the root, the banner layout, first-activity handling in
 * InitAd, click and prompt times saved as Unix seconds, the update prompt's timing and its http
 * check, greeting toasts gated by DEBUG_MODE, the dypush and mdpush message loops, and the
 * registration key check.
 */
package com.talvizo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.base.MyCoder;
import com.base.umengutility;
import com.cooguo.advideo.VideoAdsManager;
import com.cooguo.advideo.VideoAdsView;
import com.nd.diandong.AdView;
import com.wxcs.utility;

@RunWith(RobolectricTestRunner.class)
public class YoumiAdTest {
	Activity a;
	YoumiAd ad;

	@Before
	public void setUp() {
		// Clearing these singletons gives every test a new YoumiAd and push objects, so open
		// counts, play state and handlers start over.
		YoumiAd._instance = null;
		dypush._instance = null;
		mdpush._instance = null;
		a = Robolectric.buildActivity(Activity.class).setup().get();
		ad = YoumiAd.instance();
	}

	/**
	 * The default -1 tells an unsaved key apart from a saved 0.
	 */
	int saved(String strKey) {
		return (int) utility.Instance().getIntPreferencesValue(a, strKey, -1);
	}

	/**
	 * Times are stored as seconds since the epoch; one second of slack covers a clock tick between
	 * the save and this check.
	 */
	void assertSavedNow(String strKey) {
		int nNow = (int) (System.currentTimeMillis() / 1000);
		assertTrue(Math.abs(nNow - saved(strKey)) <= 1);
	}

	@Test
	public void bannerHoldsTheDianDongAdView() {
		RelativeLayout layout = (RelativeLayout) ad.CreateLayout(a);
		assertEquals(umengutility.sDianDongKey, ((AdView) layout.getChildAt(0)).mKey);
		assertNull(ad.CreateLayout(null));
	}

	@Test
	public void videoPlaysOnTheEleventhOpenOrOnTheSavedInterval() {
		FrameLayout root = new FrameLayout(a);
		root.addView(new View(a));
		// With no interval saved, the first ten calls show nothing and the eleventh plays.
		for (int i = 1; i <= 10; i++)
			assertNull(ad.CreateVideoAd(a, root));
		VideoAdsView video = (VideoAdsView) ad.CreateVideoAd(a, root);
		assertEquals(1, root.getChildCount());
		assertSame(video, root.getChildAt(0));
		assertEquals(0xff000000, ((ColorDrawable) root.getBackground()).getColor());
		// Robolectric's screen is 320x470: the shorter side, within 100..600
		assertEquals(320, video.mVideoWidth);
		assertTrue(ad.IsPlaying(false));
		// While a video is playing, a further call returns null.
		assertNull(ad.CreateVideoAd(a, root));

		// A new instance with maxadinter 3 plays on the third call instead of the eleventh.
		YoumiAd._instance = null;
		utility.Instance().SaveIntPreference(a, "maxadinter", 3);
		assertNull(YoumiAd.instance().CreateVideoAd(a, root));
		assertNull(YoumiAd.instance().CreateVideoAd(a, root));
		assertNotNull(YoumiAd.instance().CreateVideoAd(a, root));
	}

	@Test
	public void playStateFollowsTheVideoCallbacks() {
		FrameLayout root = new FrameLayout(a);
		utility.Instance().SaveIntPreference(a, "maxadinter", 2);
		ad.CreateVideoAd(a, root);
		assertNotNull(ad.CreateVideoAd(a, root));
		ad.listener.onStartPlay(15);
		assertEquals(View.VISIBLE, root.getVisibility());
		// Moving the start back 12 s stands for elapsed play time without waiting.
		ad.mnPlayBegin -= 12;
		assertEquals(18, ad.getPlayDelay());
		ad.listener.onPlayedCompleted();
		assertEquals(View.GONE, root.getVisibility());
		assertFalse(ad.IsPlaying(false));
		assertEquals(0, ad.getPlayDelay());

		ad.listener.onStartPlay(15);
		ad.listener.onIgnorePlayback();
		assertEquals(View.GONE, root.getVisibility());
		// After IsPlaying(true), a later start callback leaves the root hidden.
		ad.IsPlaying(true);
		ad.listener.onStartPlay(15);
		assertEquals(View.GONE, root.getVisibility());
	}

	@Test
	public void initAdKeepsTheFirstActivityAndGreetsWithoutARecentClick() {
		Activity b = Robolectric.buildActivity(Activity.class).setup().get();
		ad.InitAd(a, null);
		// A second InitAd keeps the first activity; only setContext replaces it.
		ad.InitAd(b, null);
		assertSame(a, ad.mActivity);
		assertEquals("YOUR_COO_ID", VideoAdsManager.getInstance(a).mCooId);
		assertTrue(ad.mbNoNeedDestroy);
		assertTrue(ShadowToast.showedToast("你好"));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ad.setContext(b, null);
		assertSame(b, ad.mActivity);
	}

	@Test
	public void clicksAreSavedAndSeenByInitAd() {
		ad.setContext(a, null);
		ad.OnAdClick();
		assertSavedNow("lastclick");

		// With lastclick at 0 and lastpush at 5, a click through mdpush saves the time, and InitAd
		// then clears lastpush, turns mbNoNeedDestroy off and shows the welcome toast.
		utility.Instance().SaveIntPreference(a, "lastclick", 0);
		utility.Instance().SaveIntPreference(a, "lastpush", 5);
		mdpush.instance().InitPush(a);
		mdpush.instance().OnAdClick();
		assertSavedNow("lastclick");
		ad.InitAd(a, null);
		assertEquals(0, saved("lastpush"));
		assertFalse(ad.mbNoNeedDestroy);
		assertTrue(ShadowToast.showedToast("欢迎使用"));
	}

	@Test
	public void updatePromptOpensTheHttpAddressWhenItsTimeHasCome() {
		umengutility u = umengutility.instance();
		String strUrl = u.getUpdateUrl();
		ad.setContext(a, null);
		// An address without an http scheme makes NotifyPoint return false and show no dialog.
		u.mUpdateUrl = "localhost/latest.apk";
		assertFalse(ad.NotifyPoint());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		u.mUpdateUrl = strUrl;
		assertTrue(ad.NotifyPoint());
		assertSavedNow("lastshownotify");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The negative button opens the address; idling the looper lets the posted start run.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(strUrl, intent.getDataString());

		// more than 5 free cities: only 48 h after the last prompt
		utility.Instance().SaveIntPreference(a, "freecitys", 6);
		// With 6 free cities, a prompt right after the last one is refused.
		assertFalse(ad.NotifyPoint());
		// Backdating by 48 h: a 49 h normal interval still refuses, while 0 lets the prompt
		// through.
		utility.Instance().SaveIntPreference(a, "lastshownotify", saved("lastshownotify") - 60 * 60 * 48);
		u.mNormalNotifyTime = 60 * 60 * 49;
		assertFalse(ad.NotifyPoint());
		u.mNormalNotifyTime = 0;
		assertTrue(ad.NotifyPoint());
	}

	@Test
	public void greetingShowsOnlyBelowDebugModeTwo() {
		ad.startPush(a);
		assertTrue(ShadowToast.showedToast("你好呀！"));
		ShadowToast.reset();
		// DEBUG_MODE is static and outlives the test, so it is put back before the assertion.
		utility.DEBUG_MODE = 2;
		ad.startPush(a);
		utility.DEBUG_MODE = 0;
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void dypushLoopPushesWithTheInitContextUntilDestroyed() {
		final List<Context> pushed = new ArrayList<>();
		// The subclass records each context instead of pushing.
		dypush._instance = new dypush() {
			@Override
			public void _startPush(Context ctx) {
				pushed.add(ctx);
			}
		};
		dypush push = dypush.instance();
		// The handler is kept so it can still be checked after OnDestroy.
		Handler handler = push.mHandler;
		push.InitPush(a);
		push.startPush(a);
		// The first push comes exactly 6000 ms after startPush.
		ShadowLooper.idleMainLooper(5999, TimeUnit.MILLISECONDS);
		assertTrue(pushed.isEmpty());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(List.of(a), pushed);
		ShadowLooper.idleMainLooper(1000000, TimeUnit.MILLISECONDS);
		assertEquals(2, pushed.size());
		push.OnDestroy(a);
		assertFalse(handler.hasMessages(1));
		// Once destroyed, startPush schedules nothing more.
		push.startPush(a);
		assertFalse(handler.hasMessages(1));
	}

	@Test
	public void mdpushOnDestroyDropsItsMessageHandlerAndContext() {
		mdpush push = mdpush.instance();
		push.InitPush(a);
		Handler handler = push.mHandler;
		// A queued message shows that OnDestroy removes what is pending.
		handler.sendEmptyMessageDelayed(1, 1000);
		push.OnDestroy(a);
		assertFalse(handler.hasMessages(1));
		assertNull(push.mHandler);
		assertNull(push.mContext);
	}

	@Test
	public void keyCheckRefusesAMissingOrWrongKey() {
		// With no regkey saved, -1 never equals a code; 12345 is expected not to match this
		// device's code either.
		assertFalse(MyCoder.instance().isKeyValid(a));
		utility.Instance().SaveIntPreference(a, "regkey", 12345);
		assertFalse(MyCoder.instance().isKeyValid(a));
	}
}
