/*
 * Checks the editor tools. The My tab hides the push entry for the default login and shows it
 * after logging in as 13800000020. The review tab loads its entries and keeps an approval, and
 * long-pressing a searched article opens the marks and edit dialogs, whose changes are saved
 * through the server and then read back. Logins come from IntegralJobsTest.login and waits from
 * its await, and dialogs are reached through ShadowDialog.getLatestDialog, so each step depends on
 * the dialog just opened being the latest one.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.AppDownloadJobsTest.click;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.await;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.login;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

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
		// The default phone logs in first, so the tab is first built for a user without the tools.
		login();
		org.robolectric.android.controller.ActivityController<DetailFragmentActivity> tab = Robolectric.buildActivity(DetailFragmentActivity.class,
				new Intent().putExtra("KEY_FRAGMENT_NAME", MyInfoFragment.class.getName())).setup();
		FragmentActivity mine = tab.get();
		assertEquals(View.GONE, mine.findViewById(R.id.txv_xb_push).getVisibility());

		// Only the session changes here. The tab and its views stay the same objects, so the next
		// check reads the same view after the resume.
		UserManager.logout(RuntimeEnvironment.getApplication());
		login("13800000020");
		// the open tab shows the tools once the editor is back from logging in
		tab.pause().resume();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.txv_xb_push).getVisibility());
		mine.findViewById(R.id.txv_xb_push).performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		assertEquals(XBPushContainerFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));

		FragmentActivity tools = Robolectric.buildActivity(DetailFragmentActivity.class, next).setup().get();
		// The first fragment of the tool screen is taken as the container, and its child fragment
		// at index 1 as the review page. This index depends on the order in which the container
		// adds its children.
		Fragment container = tools.getSupportFragmentManager().getFragments().get(0);
		Fragment review = container.getChildFragmentManager().getFragments().get(1);
		ListView list = (ListView) review.getView().findViewById(R.id.lsv_load_more);
		// The ListView's adapter count includes heads and feet, so a count above their sum means
		// at least one review entry has arrived.
		assertTrue(await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
		assertTrue(text(list), text(list).contains("一周回顾"));
		assertTrue(text(list).contains("审核中"));

		// The first data row comes after the heads, so its position equals the header count.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		// click receives the dialog's decor view and the button text to tap.
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "通过"));
		// approved on the stand-in, the reloaded list shows it publishing
		assertTrue(await(() -> text(list).contains("发布中")));
	}

	/** Long-presses the first found article as the editor does and picks one of the tools; the dialog it opens. */
	private static Dialog tool(ListView list, String name, int id) throws Exception {
		// rows gives the search list's data adapter. Its first row view is built with a null
		// convertView, and its long click must be handled.
		assertTrue(SearchJobsTest.rows(list).getView(0, null, list).performLongClick());
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name));
		// The tool's dialog opens only after the choice, so the wait polls until the latest dialog
		// contains the given view, and that dialog is returned.
		assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(id) != null));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void anEditorMarksAndEditsAFoundArticle() throws Exception {
		login("13800000020");
		// the app's start loads the channels that the editor's category names come from
		ChannelPageJobsTest.homePager(ChannelPageJobsTest.start().get());
		// searchFromIndex runs a search for the title and returns the screen whose result list is
		// used here.
		ListView list = (ListView) SearchJobsTest.searchFromIndex("第1条：一周回顾").findViewById(R.id.lv_find_microno_search_pager);

		Dialog marks = tool(list, "操作符", R.id.btn_article_manager_sure);
		assertTrue(text(marks.getWindow().getDecorView()), text(marks.getWindow().getDecorView()).contains("热门|"));
		assertTrue(text(marks.getWindow().getDecorView()).contains("头条|"));
		// Child 0 of the flag row is the first mark checkbox, and its text is checked so the test
		// ticks the intended mark.
		android.widget.CheckBox hot = (android.widget.CheckBox) ((ViewGroup) marks.findViewById(R.id.lin_article_manager_operate_flag)).getChildAt(0);
		assertEquals("热门", hot.getText().toString());
		hot.performClick();
		marks.findViewById(R.id.btn_article_manager_sure).performClick();
		// A success toast shows the save went through. Reopening the dialog then shows the box
		// ticked, so the mark was read back rather than kept in the old dialog.
		assertTrue(await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
		marks = tool(list, "操作符", R.id.btn_article_manager_sure);
		assertTrue(((android.widget.CheckBox) ((ViewGroup) marks.findViewById(R.id.lin_article_manager_operate_flag)).getChildAt(0)).isChecked());
		marks.findViewById(R.id.btn_article_manager_cancel).performClick();

		Dialog editor = tool(list, "编辑", R.id.edt_xb_title);
		// The editor prefills the title as the category, a space and the article title.
		assertEquals("要闻 第1条：一周回顾", ((TextView) editor.findViewById(R.id.edt_xb_title)).getText().toString());
		assertEquals("要闻", ((TextView) editor.findViewById(R.id.txv_category)).getText().toString());
		((TextView) editor.findViewById(R.id.edt_xb_title)).setText("一周回顾（改）");
		// Clearing the toasts means the next await can only pass on a new success toast, not on
		// the earlier one.
		ShadowToast.reset();
		editor.findViewById(R.id.btn_admin_save).performClick();
		assertTrue(await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
		editor = tool(list, "编辑", R.id.edt_xb_title);
		assertEquals("一周回顾（改）", ((TextView) editor.findViewById(R.id.edt_xb_title)).getText().toString());
		// btn_admin_content opens a second dialog for the content, and its save must also report
		// success.
		editor.findViewById(R.id.btn_admin_content).performClick();
		assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_content_save) != null));
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_content_save).performClick();
		assertTrue(await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast())));
	}
}
