/*
 * Covers the launcher. A first launch goes through the guide pages to main, a rebuilt guide
 * fragment keeps its page count, and a loading ad served by the local API server shows only on
 * some launches. serve rewrites one top-level entry of the server's JSON data and restarts the
 * server on the same port. nextStarted polls for the activity a screen starts, so each test drives
 * the flow one activity at a time.
 */
package com.bradavia.android.weixin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.ui.frg.HelperFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class StartJobsTest {

	/** Restarts the stand-in on its port with one top-level entry of its data replaced. */
	static void serve(String name, com.google.gson.JsonElement value) throws Exception {
		// The base file is read from the working directory on every call, so a replacement made by
		// an earlier call is not carried into the next.
		File data = new File("stubs/apiserver/data.json");
		JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		// JsonObject.add overwrites an existing member of the same name, so only this entry
		// changes.
		all.add(name, value);
		// The changed data goes to a temporary file deleted at JVM exit, leaving the base file
		// untouched.
		File changed = File.createTempFile("data", ".json");
		changed.deleteOnExit();
		Files.write(changed.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
		// The port is read before stopping so the new server listens on it, and clients already
		// pointed at the old address reach the new data.
		int port = StandInApplication.server.getPort();
		StandInApplication.server.stop();
		StandInApplication.server = new ApiServer(changed);
		StandInApplication.server.start(port);
	}

	/**
	 * Idles the looper and sleeps 20 ms, up to 300 times (about 6 s of sleeping). Returns the
	 * first started intent, or null if none came.
	 */
	public static Intent nextStarted(Activity from) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(from).getNextStartedActivity();
			Thread.sleep(20);
		}
		return next;
	}

	@Test
	public void firstLaunchShowsTheGuidePagesWhoseLastPageGoesOnToMain() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent next = nextStarted(loading);
		assertEquals(DetailFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(HelperFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));

		DetailFragmentActivity guide = Robolectric.buildActivity(DetailFragmentActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vip_help);
		// The guide is expected to have two pages, and on the last one the switch-now text is
		// hidden.
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, guide.findViewById(R.id.txv_help_switch_now).getVisibility());
		// Clicks every page image that has a listener; the assertions then expect main to be
		// started and the guide to be finishing.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i).findViewById(R.id.imv_help_common);
			if (page.hasOnClickListeners()) {
				page.performClick();
			}
		}
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theGuidePagesBuiltAgainAfterADetachAreNotDoubled() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		DetailFragmentActivity guide = Robolectric.buildActivity(DetailFragmentActivity.class, nextStarted(loading)).setup().get();
		FragmentManager fragments = guide.getSupportFragmentManager();
		Fragment helper = fragments.findFragmentByTag(HelperFragment.class.getName());
		assertEquals(2, ((ViewPager) guide.findViewById(R.id.vip_help)).getAdapter().getCount());

		// commitNow runs the detach and the attach at once, so the fragment's view is destroyed
		// and rebuilt before the check. The pager must still report two pages and hold two child
		// views.
		fragments.beginTransaction().detach(helper).commitNow();
		fragments.beginTransaction().attach(helper).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vip_help);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, pager.getChildCount());
	}

	@Test
	public void aCurrentLoadingAdShowsOnLaterLaunchesTwiceADay() throws Exception {
		// A single ad entry; serve replaces the server's whole banners list with just this one.
		JsonObject ad = new JsonObject();
		ad.addProperty("id", "s1");
		ad.addProperty("type", 5);
		ad.addProperty("title", "开屏");
		ad.addProperty("operate", 14);
		ad.addProperty("operatecontent", "id=1");
		ad.addProperty("largepic", "{host}/img/8e44ad.png");
		ad.addProperty("starttime", 0);
		ad.addProperty("expiretime", -1);
		JsonArray banners = new JsonArray();
		banners.add(ad);
		serve("banners", banners);
		// Set high as in ProgramStart, so the launches go to the ad flow rather than the guide
		// pages the first test reaches.
		com.tandy.android.fw2.utils.PreferenceHelper.getInstance().put("HELPER_PAGE_VERSION", 1000);

		// the first launch only caches the list; the next two show the ad, whose tap opens main and the
		// banner; the fourth is over the day's count and leaves the screen to the other ad manager, whose
		// splash covers the launcher's own until its "no ad" opens main
		for (int launch = 1; launch <= 4; launch++) {
			LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// A fragment in frl_loading is the other splash, present when the ad is not shown.
			// Launches 1 and 4 expect it, and launches 2 and 3 do not.
			boolean splashShown = loading.getSupportFragmentManager().findFragmentById(R.id.frl_loading) != null;
			assertEquals("launch " + launch, launch == 1 || launch == 4, splashShown);
			if (launch == 2 || launch == 3) {
				// Tapping the ad should start two activities in this order: the detail screen
				// first, then main.
				loading.findViewById(R.id.imv_loading_bg).performClick();
				// the banner's special page is opened over main
				assertEquals(DetailFragmentActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
				assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
			} else {
				// Without the ad tap, main starts later, so it is polled for.
				assertEquals(MainActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
			}
		}
	}
}
