package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.AppDownloadJobsTest.click;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.await;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.login;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editor tools: only a user on the code's editor list sees them; the review list comes from the
 * stand-in and a review decision is stored there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class EditorJobsTest {

	/** The session is static in UserManager: the next test starts logged out. */
	@After
	public void logOut() {
		UserManager.logout(RuntimeEnvironment.getApplication());
	}

	@Test
	public void onlyAnEditorSeesThePushToolsAndAReviewIsStored() throws Exception {
		login();
		org.robolectric.android.controller.ActivityController<DetailFragmentActivity> tab = Robolectric.buildActivity(DetailFragmentActivity.class,
				new Intent().putExtra("KEY_FRAGMENT_NAME", MyInfoFragment.class.getName())).setup();
		FragmentActivity mine = tab.get();
		assertEquals(View.GONE, mine.findViewById(R.id.txv_xb_push).getVisibility());

		UserManager.logout(RuntimeEnvironment.getApplication());
		login("13800000020");
		// the open tab shows the tools once the editor is back from logging in
		tab.pause().resume();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.txv_xb_push).getVisibility());
		mine.findViewById(R.id.txv_xb_push).performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals(XBPushContainerFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));

		FragmentActivity tools = Robolectric.buildActivity(DetailFragmentActivity.class, next).setup().get();
		Fragment container = tools.getSupportFragmentManager().getFragments().get(0);
		Fragment review = container.getChildFragmentManager().getFragments().get(1);
		ListView list = (ListView) review.getView().findViewById(R.id.lsv_load_more);
		assertTrue(await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
		assertTrue(text(list), text(list).contains("一周回顾"));
		assertTrue(text(list).contains("审核中"));

		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通过"));
		// approved on the stand-in, the reloaded list shows it publishing
		assertTrue(await(() -> text(list).contains("发布中")));
	}
}
