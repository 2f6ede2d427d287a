/*
 * Checks the prompts MainActivity raises at start: the update dialog chosen from the server's
 * update entry, and the rate-the-app dialog driven by a launch counter in preferences.
 * updateDialogOf replaces the update data on the local API server through StartJobsTest.serve,
 * builds main, then polls the fragment manager for the expected dialog's tag. Settings' update
 * check is expected to reach the same force-update dialog.
 */
package com.bradavia.android.weixin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.ui.frg.SettingFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogDownload;
import com.bradavia.android.weixin.ui.frg.dialog.DialogForceUpdate;
import com.google.gson.JsonObject;
import com.tandy.android.fw2.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class MainPromptsTest {

	/**
	 * The tag searched for follows mustupdate: 1 selects the force-update dialog, and any other
	 * value selects the download dialog. The method returns null if that tag never appears.
	 */
	private static Fragment updateDialogOf(int versioncode, int mustupdate) throws Exception {
		JsonObject update = new JsonObject();
		update.addProperty("versioncode", versioncode);
		update.addProperty("versionname", "9.9");
		update.addProperty("downloadurl", "{host}/file/app.apk");
		update.addProperty("mustupdate", mustupdate);
		update.addProperty("updateinfo", "新版本");
		StartJobsTest.serve("update", update);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return dialogIn(main, mustupdate == 1 ? DialogForceUpdate.class.getName() : DialogDownload.class.getName());
	}

	/**
	 * Polls up to 100 rounds of looper idle plus a 20 ms sleep (about 2 s) for a fragment with the
	 * tag; callers pass the dialog's class name as the tag.
	 */
	private static Fragment dialogIn(android.support.v4.app.FragmentActivity activity, String tag) throws Exception {
		Fragment dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
			Thread.sleep(20);
		}
		return dialog;
	}

	@Test
	public void aNewerVersionOffersTheDownloadDialog() throws Exception {
		assertTrue(updateDialogOf(10301, 0) instanceof DialogDownload);
	}

	@Test
	public void aForcedVersionOffersTheForceUpdateDialog() throws Exception {
		assertTrue(updateDialogOf(10301, 1) instanceof DialogForceUpdate);
		// Settings' "check update" asks the same
		DetailFragmentActivity settings = Robolectric.buildActivity(DetailFragmentActivity.class, new android.content.Intent(StandInApplication.getContext(),
				DetailFragmentActivity.class).putExtra("KEY_FRAGMENT_NAME", SettingFragment.class.getName())).setup().get();
		settings.findViewById(R.id.rel_setting_update).performClick();
		assertTrue(dialogIn(settings, DialogForceUpdate.class.getName()) instanceof DialogForceUpdate);
	}

	@Test
	public void theSameVersionOffersNothing() throws Exception {
		// versioncode 10300 is expected to yield no dialog, where 10301 yields one. The null comes
		// from dialogIn running out of rounds.
		assertNull(updateDialogOf(10300, 0));
	}

	@Test
	public void theRatePromptShowsOnTheTenthLaunchOfThePeriod() throws Exception {
		// The period starts now and the count is 8. The first launch is expected to raise it to 9
		// with no prompt, and the second to reach ten, show the prompt and reset the count to 0.
		PreferenceHelper.getInstance().put("MARKET_GOOD_COMMENT_COUNT_TIME", System.currentTimeMillis());
		PreferenceHelper.getInstance().put("MARKET_GOOD_COMMENT_LAUNCH_COUNT", 8);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ratePrompt());
		Robolectric.buildActivity(MainActivity.class).setup();
		Dialog prompt = ratePrompt();
		assertNotNull(prompt);
		assertEquals("去好评", ((android.widget.TextView) prompt.findViewById(R.id.txv_market_good_comment_ok)).getText().toString());
		assertEquals(0, PreferenceHelper.getInstance().getInt("MARKET_GOOD_COMMENT_LAUNCH_COUNT"));
	}

	/**
	 * Only the latest dialog is examined. It counts as the rate prompt when it is showing and
	 * contains the rating checkbox; otherwise the result is null.
	 */
	private static Dialog ratePrompt() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.chb_market_good_comment) != null ? dialog : null;
	}
}
