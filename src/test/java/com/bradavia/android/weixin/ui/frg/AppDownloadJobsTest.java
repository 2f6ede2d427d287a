/*
 * Robolectric tests that run the app-recommendation screens against the server that
 * StandInApplication provides. The first test opens the list, then the detail screen, then a
 * download that needs a confirmation dialog, then the install intent, and finally deletion in the
 * download manager. The second test covers a download that fails, and a retry of it on a new
 * screen. The tests share the DownloadManager2 singleton, which they query by task id. They use
 * the await, open and text helpers from IntegralJobsTest.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.await;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.open;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * App recommendations: the list from the stand-in, one app downloaded from it, installed, deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class AppDownloadJobsTest {

	/**
	 * Searches the tree depth first and clicks the first TextView (buttons included) whose text
	 * equals the label. It returns true once a click is handled. If a match's performClick returns
	 * false, the search moves on to its siblings. If nothing matches, it returns false.
	 */
	static boolean click(View view, String label) {
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), label)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Every text the view is given from now on, each followed by "|". */
	static StringBuilder shownTexts(TextView view) {
		// Only text set after the watcher is added gets recorded. Progress texts such as "45%" end
		// up as "45%|", which is the form checked later.
		StringBuilder shown = new StringBuilder();
		view.addTextChangedListener(new android.text.TextWatcher() {
			public void beforeTextChanged(CharSequence t, int a, int b, int c) {}
			public void onTextChanged(CharSequence t, int a, int b, int c) {}
			public void afterTextChanged(android.text.Editable t) { shown.append(t).append('|'); }
		});
		return shown;
	}

	@Test
	public void anAppIsDownloadedFromTheStandInOfferedForInstallAndDeleted() throws Exception {
		FragmentActivity list = open(AppRecommendFragment.class, new Bundle());
		ListView apps = (ListView) list.findViewById(R.id.lsv_load_more);
		// Waits until the adapter holds more than headers plus one. With one header, the count
		// must reach 3.
		assertTrue(await(() -> apps.getAdapter().getCount() > apps.getHeaderViewsCount() + 1));
		assertEquals("天气助手", ((AppRecommendItemResEntity) apps.getAdapter().getItem(apps.getHeaderViewsCount())).getName());
		// The first row after the headers is the first real item, the one whose name was checked
		// just above.
		shadowOf(apps).performItemClick(apps.getHeaderViewsCount());
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(AppRecommendDetailFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));

		// The list screen only records the intent, so the detail activity is built from that
		// intent here.
		FragmentActivity detail = Robolectric.buildActivity(DetailFragmentActivity.class, next).setup().get();
		Button download = (Button) detail.findViewById(R.id.btn_app_detail_download);
		assertTrue(await(() -> "立即下载".contentEquals(download.getText())));
		// 3145728 bytes is 3 × 1024 × 1024. It is formatted with the platform formatter, so the
		// units match the test locale.
		assertEquals("大小：" + android.text.format.Formatter.formatFileSize(detail, 3145728), ((TextView) detail.findViewById(R.id.txv_app_detail_size)).getText().toString());
		assertEquals("语言：中文", ((TextView) detail.findViewById(R.id.txv_app_detail_download_language)).getText().toString());
		StringBuilder shown = shownTexts(download);
		download.performClick();
		// on mobile data (Robolectric's default network) the app asks first
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载"));
		assertTrue(await(() -> "完成".contentEquals(download.getText())));
		// On failure the message lists every text the button showed.
		assertTrue(shown.toString(), shown.toString().contains("%|"));
		DownloadTask task = DownloadManager2.getInstance().getTask("301");
		assertTrue(new File(task.getFilePath()).length() > 0);
		// The install request is started from the application context, so it is read from there
		// and not from the activity.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());

		FragmentActivity manager = open(ApkDownloadManagerFragment.class, null);
		View downloaded = manager.findViewById(R.id.lsv_apk_is_download);
		// Passing the text as the message shows what the list held if "天气助手" is missing.
		assertTrue(text(downloaded), text(downloaded).contains("天气助手"));
		// The delete-all button is pressed only after edit mode is switched on.
		manager.findViewById(R.id.txv_download_manager_edit).performClick();
		manager.findViewById(R.id.btn_apk_download_delete_all).performClick();
		// The confirmation dialog uses the platform's OK string, so the label is resolved from the
		// activity.
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), manager.getString(android.R.string.ok)));
		assertTrue(await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!new File(task.getFilePath()).exists());
		// Deleting removes the task from the manager as well as its file.
		assertEquals(null, DownloadManager2.getInstance().getTask("301"));
		// The same list view is read again, so the row must disappear without reopening the
		// screen.
		assertTrue(!text(downloaded).contains("天气助手"));
	}

	@Test
	public void aDownloadWhoseFileIsGoneShowsTheFailure() throws Exception {
		Bundle arguments = new Bundle();
		// The id goes straight to the detail fragment, skipping the list.
		arguments.putInt("KEY_APP_RECOMMEND_ID", 306);
		FragmentActivity detail = open(AppRecommendDetailFragment.class, arguments);
		Button download = (Button) detail.findViewById(R.id.btn_app_detail_download);
		assertTrue(await(() -> "立即下载".contentEquals(download.getText())));
		download.performClick();
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载"));
		assertTrue(await(() -> download.getText().toString().startsWith("下载失败")));
		// The manager keeps the failed task under "306", so a later screen can still find it.
		assertEquals(32, DownloadManager2.getInstance().getTask("306").getState());

		// a tap on the failed download tries it again, on a screen opened anew too
		FragmentActivity again = open(AppRecommendDetailFragment.class, arguments);
		Button retry = (Button) again.findViewById(R.id.btn_app_detail_download);
		// The new screen reads the failed state from the manager, not from anything it downloaded.
		assertTrue(await(() -> retry.getText().toString().startsWith("下载失败")));
		// Recording starts only now, so only texts produced by the retry are counted.
		StringBuilder shown = shownTexts(retry);
		retry.performClick();
		assertTrue(await(() -> shown.toString().contains("下载失败")));
	}
}
