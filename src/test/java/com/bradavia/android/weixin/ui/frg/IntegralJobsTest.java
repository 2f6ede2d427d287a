/*
 * Covers daily sign-in, the task center, goods pages, comment points, the start-app task and mall
 * exchanges, all against the server run by StandInApplication. The class also holds helpers the
 * other test classes use: await polls a condition while running the main looper, login sends a
 * LoginRequest2 and stores its answer through UserManager, open builds a DetailFragmentActivity
 * for a fragment and its arguments, and text flattens a view tree's texts. Totals are read through
 * IntegralHelper's static getter and compared with what the server gives after login, such as 150.
 * exchange and read follow the mall's HTML links with plain URL reads, outside the app.
 */
package com.bradavia.android.weixin.ui.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.cache.UserSignCache;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.LoginRequest2;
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
 * Daily sign-in, points tasks and the points mall, logged in as the stand-in's test user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class IntegralJobsTest {

	/** The session is static in UserManager: the next test starts logged out. */
	@After
	public void logOut() {
		UserManager.logout(RuntimeEnvironment.getApplication());
	}

	/** Idles the main looper until the check holds (Volley answers arrive there). */
	public static boolean await(java.util.concurrent.Callable<Boolean> check) throws Exception {
		// 500 rounds of idle, check and a 20 ms sleep give about 10 s. The check runs right after
		// each idle, so answers just delivered to the main looper are seen. After the last round
		// the method returns false rather than throwing, so callers wrap it in assertTrue.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (check.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Logs in through the login request and UserManager, as the login screens do. */
	public static void login() throws Exception {
		login("13800000000");
	}

	public static void login(String phone) throws Exception {
		// A one-slot array lets the lambda set the flag, since a lambda may only capture
		// effectively final locals.
		boolean[] done = new boolean[1];
		// The flag takes the result of UserManager.login, so a refused login keeps it false and
		// the assertion below fails.
		new HttpRequest().setArgs(new LoginRequest2(phone, "123456", null, 1))
				.setCallback((tag, json, resp, data, error, args) -> done[0] = UserManager.login(RuntimeEnvironment.getApplication(), json))
				.execute();
		assertTrue(await(() -> done[0]));
	}

	/**
	 * Fills the two extras DetailFragmentActivity reads for its fragment. A null arguments bundle
	 * is put as a null extra.
	 */
	public static FragmentActivity open(Class<? extends Fragment> fragment, Bundle arguments) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailFragmentActivity.class)
				.putExtra("KEY_FRAGMENT_NAME", fragment.getName()).putExtra("KEY_FRAGMENT_ARGUMENTS", arguments);
		return Robolectric.buildActivity(DetailFragmentActivity.class, intent).setup().get();
	}

	/**
	 * Walks the tree depth first, parents before children, and writes each TextView's text
	 * followed by a bar. A task row with three texts reads, for example, 每日签到|1/1|+5|.
	 */
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	@Test
	public void signingInEarnsTheDaysPointsOnceAndStoresTheStreak() throws Exception {
		// While logged out, the sign button opens the login dialog, which is found by its
		// class-name tag, instead of signing in.
		FragmentActivity loggedOut = open(TitleTopFragment.class, null);
		loggedOut.findViewById(R.id.imv_title_sign).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loggedOut.getSupportFragmentManager().findFragmentByTag(
				"com.bradavia.android.weixin.ui.frg.dialog.DialogUserLoginFragment") != null);

		login();
		FragmentActivity activity = open(TitleTopFragment.class, null);
		// The sleep and idle let the new screen's startup requests finish before the tap.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.imv_title_sign).performClick();
		assertTrue(await(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已连续签到1天，获得5金币")));
		// UserSignCache must hold a streak of 1 day after the first sign-in.
		assertEquals(1, UserSignCache.getUserSign().getSigndays());

		// the second sign-in of the day is refused, and the stand-in's total stays
		activity.findViewById(R.id.imv_title_sign).performClick();
		assertEquals("今日已经签到", ShadowToast.getTextOfLatestToast());
	}
	@Test
	public void theTaskListShowsWhatIsDoneTodayAndTheLogListsTheAddition() throws Exception {
		login();
		FragmentActivity title = open(TitleTopFragment.class, null);
		title.findViewById(R.id.imv_title_sign).performClick();
		// Signing in first is what makes the sign-in row read 1/1 below.
		assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));

		FragmentActivity center = open(IntegralTaskCenterFragment.class, null);
		ViewGroup everyday = (ViewGroup) center.findViewById(R.id.lin_everyday_add);
		// Four everyday rows appear once loaded. Row 0 is the sign-in and row 1 is reading, with 0
		// of 10 done.
		assertTrue(await(() -> everyday.getChildCount() == 4));
		assertEquals("每日签到|1/1|+5|", text(everyday.getChildAt(0)));
		assertEquals("阅读文章|0/10|+1|", text(everyday.getChildAt(1)));

		// a task opens its detail, from the stand-in
		everyday.getChildAt(1).performClick();
		// The task row's start intent is built into its screen, whose text comes from the server.
		FragmentActivity task = Robolectric.buildActivity(DetailFragmentActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		assertTrue(await(() -> text(task.getWindow().getDecorView()).contains("每读一篇文章")));
		assertTrue(text(task.getWindow().getDecorView()).contains("任务性质：日常任务"));

		// a hot goods tile opens that goods' exchange page in the mall, for this user
		ViewGroup hot = (ViewGroup) center.findViewById(R.id.lin_integral_exchange_hot);
		assertTrue(await(() -> hot.getChildCount() == 3));
		hot.getChildAt(0).performClick();
		assertTrue(await(() -> shadowOf(center).peekNextStartedActivity() != null));
		// The goods page URL carries goods 401 and the logged-in user's uid, 10001.
		String page = shadowOf(center).getNextStartedActivity().getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_WEB_URL");
		assertTrue(page, page.contains("/page/goods-401?uid=10001"));

		center.findViewById(R.id.rel_money_detail).performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		assertEquals(IntegralDetailFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_NAME"));
		FragmentActivity log = Robolectric.buildActivity(DetailFragmentActivity.class, next).setup().get();
		android.widget.ListView list = (android.widget.ListView) log.findViewById(R.id.lsv_load_more);
		assertTrue(await(() -> text(list).contains("每日签到")));
		// The points log must show the sign-in's 5 coins as one row, with the amount followed by
		// the reason.
		assertTrue(text(list), text(list).contains("5金币|每日签到|"));
	}
	@Test
	public void goodsAskForALoginAndABuyThroughTheTradeStandInEndsUnpaid() throws Exception {
		// Logs out first, so the goods page is visited as a guest and the buy tap must ask for a
		// login.
		UserManager.logout(RuntimeEnvironment.getApplication());
		Bundle arguments = new Bundle();
		arguments.putInt("KEY_GOODS_ID", 401);
		FragmentActivity goods = open(GoodsDetailFragment.class, arguments);
		assertTrue(await(() -> text(goods.getWindow().getDecorView()).contains("保温杯")));
		goods.findViewById(R.id.txv_buy_goods).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(goods.getSupportFragmentManager().findFragmentByTag(
				"com.bradavia.android.weixin.ui.frg.dialog.DialogUserLoginFragment") != null);

		login();
		goods.findViewById(R.id.txv_buy_goods).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Once logged in, the buy tap starts no new activity.
		assertEquals(null, shadowOf(goods).getNextStartedActivity());

		// followed on another screen, the goods shows it followed when the user comes back to it
		org.robolectric.android.controller.ActivityController<DetailFragmentActivity> first = Robolectric.buildActivity(DetailFragmentActivity.class,
				new Intent().putExtra("KEY_FRAGMENT_NAME", GoodsDetailFragment.class.getName()).putExtra("KEY_FRAGMENT_ARGUMENTS", arguments)).setup();
		assertTrue(await(() -> text(first.get().getWindow().getDecorView()).contains("保温杯")));
		FragmentActivity other = open(GoodsDetailFragment.class, arguments);
		assertTrue(await(() -> text(other.getWindow().getDecorView()).contains("保温杯")));
		other.findViewById(R.id.lin_follow_goods).performClick();
		assertTrue(await(() -> other.findViewById(R.id.txv_follow_goods).isSelected()));
		first.pause().resume();
		assertTrue(await(() -> first.get().findViewById(R.id.txv_follow_goods).isSelected()));
	}
	@Test
	public void aCommentCountsForItsTaskWithTheScorePopUpAndTheTotal() throws Exception {
		login();
		FragmentActivity center = open(IntegralTaskCenterFragment.class, null);
		ViewGroup everyday = (ViewGroup) center.findViewById(R.id.lin_everyday_add);
		assertTrue(await(() -> everyday.getChildCount() == 4));
		// the page's resume asks the stand-in for the total (150 for this user); a reply that came
		// after the comment's points would put the total back
		assertTrue(await(() -> com.bradavia.android.weixin.helper.IntegralHelper.getTotalScore() == 150));
		int total = com.bradavia.android.weixin.helper.IntegralHelper.getTotalScore();

		com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment send =
				new com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment();
		send.setReplyTarget(1001, 0, 0, "");
		send.show(center.getSupportFragmentManager(), "send");
		// Idling after show lets the dialog build its views before the text is set.
		shadowOf(Looper.getMainLooper()).idle();
		((TextView) send.getDialog().findViewById(R.id.edt_dlg_article_comment_input)).setText("写得好");
		send.getDialog().findViewById(R.id.btn_dlg_article_comment_send).performClick();
		// The comment earns 2 points, so with the saved total of 150 the total must reach 152.
		assertTrue(await(() -> com.bradavia.android.weixin.helper.IntegralHelper.getTotalScore() == total + 2));

		FragmentActivity again = open(IntegralTaskCenterFragment.class, null);
		ViewGroup tasks = (ViewGroup) again.findViewById(R.id.lin_everyday_add);
		// Row 2 of a freshly opened task center must count the comment as 1 of 5.
		assertTrue(await(() -> tasks.getChildCount() == 4 && text(tasks.getChildAt(2)).startsWith("发表评论|1/5|")));
	}
	@Test
	public void startingTheAppEarnsItsTaskOnceThroughThePointsBroadcast() throws Exception {
		AccountJobsTest.logIn();
		// the login's broadcasts bring the task rows and the stand-in's total
		assertTrue(await(() -> IntegralHelper.getTotalScore() == 150));
		// The first MainActivity start earns 1 point, taking 150 to 151. After the second start
		// the total must stay 151, which is checked after a sleep and an idle because there is no
		// change to poll for.
		Robolectric.buildActivity(com.bradavia.android.weixin.ui.act.MainActivity.class).setup();
		assertTrue(await(() -> IntegralHelper.getTotalScore() == 151));
		Robolectric.buildActivity(com.bradavia.android.weixin.ui.act.MainActivity.class).setup();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(151, IntegralHelper.getTotalScore());

		FragmentActivity center = open(IntegralTaskCenterFragment.class, null);
		ViewGroup everyday = (ViewGroup) center.findViewById(R.id.lin_everyday_add);
		assertTrue(await(() -> everyday.getChildCount() == 4));
		// Row 3 is the start-app task, counted as done once.
		assertEquals("启动应用|1/1|+1|", text(everyday.getChildAt(3)));
	}
	@Test
	public void aMallExchangeCostsTheGoodsPointsAndIsRefusedWhenTheyAreShort() throws Exception {
		AccountJobsTest.logIn();
		org.robolectric.android.controller.ActivityController<DetailFragmentActivity> controller = Robolectric.buildActivity(DetailFragmentActivity.class,
				new Intent().putExtra("KEY_FRAGMENT_NAME", IntegralTaskCenterFragment.class.getName())).setup();
		FragmentActivity center = controller.get();
		TextView total = (TextView) center.findViewById(R.id.txv_myintegral_number);
		assertTrue(await(() -> "150".equals(total.getText().toString())));
		ViewGroup hot = (ViewGroup) center.findViewById(R.id.lin_integral_exchange_hot);
		assertTrue(await(() -> hot.getChildCount() == 3));

		// the mall page's exchange link, as its browser follows it
		assertTrue(exchange(center, hot.getChildAt(0)).contains("兑换成功"));
		controller.pause().resume();
		assertTrue(await(() -> "50".equals(total.getText().toString())));
		// The second goods costs more than the 50 left, so its exchange page reports 积分不足. The
		// total must still read 50 after a fixed wait.
		assertTrue(exchange(center, hot.getChildAt(1)).contains("积分不足"));
		controller.pause().resume();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("50", total.getText().toString());

		// the mall that the My tab opens lists the goods, each linked to its page
		FragmentActivity mine = open(MyInfoFragment.class, null);
		mine.findViewById(R.id.rel_my_integral).performClick();
		assertTrue(await(() -> shadowOf(mine).peekNextStartedActivity() != null));
		java.net.URL mall = new java.net.URL(shadowOf(mine).getNextStartedActivity().getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_WEB_URL"));
		String html = read(mall);
		assertTrue(html, html.contains("保温杯 100金币"));
		// The lazy pattern .*? keeps the first href in the page, which is resolved against the
		// mall URL. That goods page must show the price and the user's 50 coins.
		assertTrue(read(new java.net.URL(mall, html.replaceAll("(?s).*?href=\"([^\"]*)\".*", "$1"))).contains("保温杯 100金币，你有50金币"));

		center.findViewById(R.id.rel_money_detail).performClick();
		FragmentActivity log = Robolectric.buildActivity(DetailFragmentActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
		android.widget.ListView list = (android.widget.ListView) log.findViewById(R.id.lsv_load_more);
		assertTrue(await(() -> text(list).contains("100金币|兑换保温杯|")));
	}

	/** Taps a hot goods tile and follows the exchange link of the mall page it opens. */
	private static String exchange(FragmentActivity center, View goods) throws Exception {
		goods.performClick();
		assertTrue(await(() -> shadowOf(center).peekNextStartedActivity() != null));
		String page = shadowOf(center).getNextStartedActivity().getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_WEB_URL");
		String html = read(new java.net.URL(page));
		// This pattern is greedy, so .* runs to the last href in the page, and that link is the
		// one followed.
		String link = html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
		// The link is resolved against the page URL, so a relative href also works.
		return read(new java.net.URL(new java.net.URL(page), link));
	}

	private static String read(java.net.URL url) throws Exception {
		// try-with-resources closes the stream. The \A delimiter makes Scanner return the whole
		// body as one token, and an empty body throws NoSuchElementException.
		try (java.io.InputStream in = url.openStream()) {
			return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
