/*
 * Runs account, settings and navigation flows end to end in Robolectric under StandInApplication.
 * They cover phone and SMS login, logout, password change and reset, phone binding, profile
 * editing with avatar upload, replies, footprints, settings switches, night mode and link routing.
 * Screens open the way the app opens them: a host activity carries KEY_FRAGMENT_NAME, and next()
 * builds whatever activity the previous screen started. Backend answers arrive asynchronously, so
 * the tests wait on conditions through IntegralJobsTest.await. Login state lives in UserManager
 * and in stored data that outlives a single test, which is why tearDown logs out and restart
 * clears the in-memory user by reflection.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.act.LoginFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class AccountJobsTest {

	/**
	 * Phone and password of the account the backend accepts at the start. The wrong-password,
	 * change and reset tests compare against this pair.
	 */
	static final String PHONE = "13800000000";
	static final String PASSWORD = "123456";

	/** Opens a screen the way NavigationHelper does: its host activity with KEY_FRAGMENT_NAME. */
	static <A extends Activity> A open(Class<A> host, Class<?> fragment, Bundle arguments) {
		// The intent targets the application context. Arguments are added only when they are
		// given, so a screen opened without them sees no KEY_FRAGMENT_ARGUMENTS extra.
		Intent intent = new Intent(StandInApplication.getContext(), host);
		intent.putExtra("KEY_FRAGMENT_NAME", fragment.getName());
		if (arguments != null) {
			intent.putExtra("KEY_FRAGMENT_ARGUMENTS", arguments);
		}
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// hosted fragment's views can be found on return.
		return Robolectric.buildActivity(host, intent).setup().get();
	}

	/** Logs in by phone and password through the app's login screen; other tests may use it. */
	public static void logIn(String phone, String password) throws Exception {
		final Activity login = open(LoginFragmentActivity.class, UserLoginByPhoneFragment.class, null);
		((TextView) login.findViewById(R.id.edt_account_input)).setText(phone);
		((TextView) login.findViewById(R.id.edt_password_input)).setText(password);
		// Resetting toasts first lets the wait below tell a new toast from one left over by an
		// earlier step.
		ShadowToast.reset();
		login.findViewById(R.id.btn_user_login_by_phone).performClick();
		// Returns on either outcome: success finishes the screen, and failure shows a toast.
		// Callers then check UserManager.isLogin to tell which one happened.
		await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
	}

	/** Logs in as the stand-in's test user. */
	public static void logIn() throws Exception {
		logIn(PHONE, PASSWORD);
	}

	/** A new process: UserManager's in-memory user is gone, only what was stored remains. */
	static void restart() throws Exception {
		// Nulls the private static currentUser field, passing null as the target because the field
		// is static. After this, UserManager must rebuild the user from what was persisted.
		java.lang.reflect.Field user = UserManager.class.getDeclaredField("currentUser");
		user.setAccessible(true);
		user.set(null, null);
	}

	@After
	public void tearDown() {
		ShadowToast.reset();
		// Logging out after each test keeps a login from carrying over into the next test, because
		// login state is stored beyond the test's activities.
		UserManager.logout(StandInApplication.getContext());
	}

	@Test
	public void phoneLoginFromTheMyTabPromptShowsNameAndPointsAndSurvivesRestart() throws Exception {
		// The controller is kept, not only the activity, so the tab can be paused and resumed
		// later to refresh it.
		org.robolectric.android.controller.ActivityController<DetailFragmentActivity> tab = Robolectric.buildActivity(DetailFragmentActivity.class,
				new Intent().putExtra("KEY_FRAGMENT_NAME", MyInfoFragment.class.getName())).setup();
		final Activity my = tab.get();
		my.findViewById(R.id.txv_my_user_action).performClick();
		// On a logged-out My tab the user action shows a confirm dialog. Idling the main looper
		// lets the dialog appear before its OK button is clicked below.
		shadowOf(Looper.getMainLooper()).idle();
		((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_ok).performClick();
		// Clicking OK started the login activity, and next builds it from that intent.
		final Activity login = next(my);
		((TextView) login.findViewById(R.id.edt_account_input)).setText(PHONE);
		((TextView) login.findViewById(R.id.edt_password_input)).setText(PASSWORD);
		login.findViewById(R.id.btn_user_login_by_phone).performClick();
		assertTrue(await(() -> login.isFinishing()));
		// Pausing and resuming makes the My tab read the logged-in user again, as coming back from
		// the login screen would.
		tab.pause().resume();
		assertEquals("测试用户", ((TextView) my.findViewById(R.id.txv_my_user_nickname)).getText().toString());
		// the stand-in's total comes in through the login's points broadcast
		assertTrue(await(() -> "150金币".equals(((TextView) my.findViewById(R.id.txv_my_user_hint1)).getText().toString())));

		// After the simulated restart, isLogin and the nickname on a freshly opened My tab can
		// only come from persisted data.
		restart();
		assertTrue(UserManager.isLogin());
		final Activity again = open(DetailFragmentActivity.class, MyInfoFragment.class, null);
		assertEquals("测试用户", ((TextView) again.findViewById(R.id.txv_my_user_nickname)).getText().toString());
	}

	/** Asks the stand-in for a code on a screen's send button; its answer's toast carries the code. */
	static String smsCode(Activity screen, int sendButton) throws Exception {
		ShadowToast.reset();
		screen.findViewById(sendButton).performClick();
		// Any toast ends the wait, so the toast that follows the click must be the one that
		// carries the code.
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		String toast = ShadowToast.getTextOfLatestToast();
		// The code is taken as the last six characters of the toast. A toast shorter than six
		// characters throws StringIndexOutOfBoundsException.
		return toast.substring(toast.length() - 6);
	}

	@Test
	public void smsLoginWithTheIssuedCodeLogsInAndAWrongCodeDoesNot() throws Exception {
		final Activity login = open(LoginFragmentActivity.class, UserLoginBySmsFragment.class, null);
		((TextView) login.findViewById(R.id.edt_sms_account_input)).setText(PHONE);
		String code = smsCode(login, R.id.txv_sms_code);
		assertFalse("重新获取".equals(((TextView) login.findViewById(R.id.txv_sms_code)).getText().toString()));
		((TextView) login.findViewById(R.id.edt_sms_password_input)).setText(code.equals("111111") ? "222222" : "111111");
		// The wrong code typed above always differs from the issued one: 222222 when the issued
		// code is 111111, otherwise 111111.
		ShadowToast.reset();
		login.findViewById(R.id.btn_user_login_by_sms).performClick();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(UserManager.isLogin());
		((TextView) login.findViewById(R.id.edt_sms_password_input)).setText(code);
		// Toasts are not reset before this attempt, so success is detected by the screen finishing
		// rather than by a toast.
		login.findViewById(R.id.btn_user_login_by_sms).performClick();
		assertTrue(await(() -> login.isFinishing()));
		assertTrue(UserManager.isLogin());
	}

	/** Opens the screen an activity of the app started last, as the system would. */
	static Activity next(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so each started activity is
		// followed at most once. When nothing was started, the intent is null and the next line
		// throws a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// The class named in the intent's component is built with that same intent, so its
			// extras reach the new screen.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void settingsLogOutReturnsTheMyTabToItsLoggedOutState() throws Exception {
		logIn();
		final Activity my = open(DetailFragmentActivity.class, MyInfoFragment.class, null);
		my.findViewById(R.id.txv_my_setting).performClick();
		Activity settings = next(my);
		// Logging out asks for confirmation, and the latest dialog's OK button confirms it.
		settings.findViewById(R.id.txv_setting_login_out).performClick();
		((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_ok).performClick();
		assertTrue(await(() -> !UserManager.isLogin()));
		// The logout row hides itself on the settings screen that is still open.
		assertEquals(View.GONE, settings.findViewById(R.id.txv_setting_login_out).getVisibility());
		// The still-open My tab switches its nickname label back to the login hint asynchronously,
		// hence the wait.
		assertTrue(await(() -> my.getString(R.string.label_my_login_hint).equals(((TextView) my.findViewById(R.id.txv_my_user_nickname)).getText().toString())));
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		logIn();
		Activity settings = open(DetailFragmentActivity.class, SettingFragment.class, null);
		settings.findViewById(R.id.txv_setting_change_password).performClick();
		final Activity change = next(settings);
		((TextView) change.findViewById(R.id.edt_old_password_input)).setText(PASSWORD);
		((TextView) change.findViewById(R.id.edt_new_password_input)).setText("abcdef");
		change.findViewById(R.id.btn_user_change_psw).performClick();
		assertTrue(await(() -> change.isFinishing()));
		// Logging out directly through UserManager, without the UI, means the two logins below
		// test only the credentials.
		UserManager.logout(change);
		logIn(PHONE, PASSWORD);
		assertFalse(UserManager.isLogin());
		logIn(PHONE, "abcdef");
		assertTrue(UserManager.isLogin());
	}

	@Test
	public void profileEditStoresNicknameAndUploadedAvatarOnTheStandIn() throws Exception {
		logIn();
		Activity my = open(DetailFragmentActivity.class, MyInfoFragment.class, null);
		my.findViewById(R.id.txv_my_user_nickname).performClick();
		final Activity edit = next(my);
		TextView name = (TextView) edit.findViewById(R.id.edt_regsecond_name);

		// the picker hands back a file, the cropper writes its copy where it was told
		java.io.File picked = new java.io.File(edit.getCacheDir(), "picked.jpg");
		// A 40 by 40 JPEG written to the cache directory serves as the picked image.
		android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
			image.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
		}
		android.support.v4.app.Fragment screen = ((android.support.v4.app.FragmentActivity) edit).getSupportFragmentManager().findFragmentById(R.id.frl_detail);
		// Delivering the picked file for request 1002 makes the screen start an activity for a
		// result, and that activity's MediaStore.EXTRA_OUTPUT names where the cropped copy must be
		// written.
		screen.onActivityResult(1002, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
		Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
		android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		// Copies the picked file to that output path, as the cropper would. Files.copy throws if
		// the file already exists.
		java.nio.file.Files.copy(picked.toPath(), new java.io.File(output.getPath()).toPath());
		ShadowToast.reset();
		// a cropper may hand back no intent at all; the copy it wrote is what counts
		screen.onActivityResult(1003, Activity.RESULT_OK, null);
		// The upload reports its success only through a toast, so the wait is on any toast.
		assertTrue(await(() -> ShadowToast.getLatestToast() != null));
		assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

		name.setText("新昵称");
		edit.findViewById(R.id.btn_regsecond_finish).performClick();
		assertTrue(await(() -> edit.isFinishing()));
		UserManager.logout(edit);
		logIn();
		// Nickname and avatar are read after logging out and in again, so they must come from the
		// backend rather than from memory.
		assertEquals("新昵称", UserManager.getNickname2());
		// The avatar must point at the local upload path for image 1, with any port allowed. The
		// actual URL is the failure message.
		assertTrue(UserManager.getAvatarUrl(), UserManager.getAvatarUrl().matches("http://127\\.0\\.0\\.1:\\d+/upload/1\\.jpg"));
		final Activity again = open(DetailFragmentActivity.class, MyInfoFragment.class, null);
		assertEquals("新昵称", ((TextView) again.findViewById(R.id.txv_my_user_nickname)).getText().toString());

		// an emptied field saves the stored name, shown as its hint
		again.findViewById(R.id.txv_my_user_nickname).performClick();
		final Activity keep = next(again);
		TextView empty = (TextView) keep.findViewById(R.id.edt_regsecond_name);
		// Setting a value and then clearing it leaves the field empty after a change, not merely
		// untouched.
		empty.setText("x");
		empty.setText("");
		keep.findViewById(R.id.btn_regsecond_finish).performClick();
		assertTrue(await(() -> keep.isFinishing()));
		assertEquals("新昵称", UserManager.getNickname2());
	}

	/** Asks for a code on a first step screen; its answer's toast gives the code and the next step opens. */
	static String codeAndNextStep(Activity first, int next, Activity[] step) throws Exception {
		ShadowToast.reset();
		first.findViewById(next).performClick();
		// The wait is for the next activity to start. Peeking leaves its intent queued for next()
		// below, and the toast is read only after that start.
		await(() -> shadowOf(first).peekNextStartedActivity() != null);
		String toast = ShadowToast.getTextOfLatestToast();
		// The next screen is handed back through a one-element array, because the return value is
		// already the code.
		step[0] = next(first);
		return toast.substring(toast.length() - 6);
	}

	@Test
	public void bindingANewPhoneLetsItLogInWithThePasswordSet() throws Exception {
		logIn();
		// Binding runs while the user is logged in as the test user.
		Activity bang = open(LoginFragmentActivity.class, UserBangPhoneFragment.class, null);
		((TextView) bang.findViewById(R.id.edt_registered_account_input)).setText("13900000001");
		Activity[] step = new Activity[1];
		String code = codeAndNextStep(bang, R.id.btn_user_registered_next, step);
		final Activity second = step[0];
		((TextView) second.findViewById(R.id.edt_verification_code)).setText(code);
		((TextView) second.findViewById(R.id.edt_password_set)).setText("bind99");
		second.findViewById(R.id.btn_password_submit).performClick();
		assertTrue(await(() -> second.isFinishing()));
		// The logged-in user's stored phone becomes the newly bound number.
		assertEquals("13900000001", UserManager.getPhone2());
		UserManager.logout(second);
		logIn("13900000001", "bind99");
		assertTrue(UserManager.isLogin());
	}

	@Test
	public void resetPasswordLogsInWithTheNewOneAndTheOldOneNoLonger() throws Exception {
		Bundle phone = new Bundle();
		phone.putString("PHONE_NUMBER", PHONE);
		// The login screen is opened first so the test can check that the reset's automatic login
		// closes it.
		final Activity login = open(LoginFragmentActivity.class, UserLoginFragment.class, null);
		// The phone number arrives as the PHONE_NUMBER argument instead of being typed in.
		Activity reset = open(LoginFragmentActivity.class, UserResetPasswordFragment.class, phone);
		Activity[] step = new Activity[1];
		String code = codeAndNextStep(reset, R.id.btn_user_reset_next, step);
		final Activity submit = step[0];
		((TextView) submit.findViewById(R.id.edt_reset_code)).setText(code);
		((TextView) submit.findViewById(R.id.edt_password_reset)).setText("reset77");
		submit.findViewById(R.id.btn_password_reset_submit).performClick();
		assertTrue(await(() -> submit.isFinishing()));
		assertTrue(UserManager.isLogin());
		// the login screen behind closes on the login
		assertTrue(await(() -> login.isFinishing()));
		UserManager.logout(submit);
		logIn(PHONE, PASSWORD);
		assertFalse(UserManager.isLogin());
		logIn(PHONE, "reset77");
		assertTrue(UserManager.isLogin());
	}

	@Test
	public void myRepliesShowTheReplyToMyCommentNewestFirst() throws Exception {
		logIn();
		Activity my = open(DetailFragmentActivity.class, MyInfoFragment.class, null);
		my.findViewById(R.id.rel_my_comment).performClick();
		final Activity replies = next(my);
		final android.widget.ListView list = (android.widget.ListView) replies.findViewById(R.id.lsv_load_more);
		// Waits for at least two items. The first is a reply to my comment, and the second is my
		// own comment without a reply.
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
		// Item views are built straight from the adapter, so the checks do not depend on the
		// ListView having laid out its children.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("读者小王回复我", ((TextView) first.findViewById(R.id.txv_my_comment_user)).getText().toString());
		assertEquals("同意你的看法", ((TextView) first.findViewById(R.id.txv_my_comment_title)).getText().toString());
		assertEquals("我:写得不错", ((TextView) first.findViewById(R.id.txv_my_comment_content)).getText().toString());
		// 回复 on my comment that has no reply answers that comment
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_my_comment_reply).performClick();
		// Idling lets the reply dialog show before it is read as the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's input hint names the user being answered.
		assertEquals("@测试用户:", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.edt_dlg_article_comment_input)).getHint().toString());
	}

	@Test
	public void footprintsListTheArticlesReadNewestFirstAndClear() throws Exception {
		Activity my = open(DetailFragmentActivity.class, MyInfoFragment.class, null);
		for (int id : new int[] {1001, 1002}) {
			// Opening an article starts its screen, and next builds it. The footprint count is
			// then awaited: 1 after article 1001, 2 after article 1002.
			com.bradavia.android.weixin.util.NavigationHelper.openArticle(my, id, null);
			next(my);
			// Copied into a final local so that the lambda can capture it.
			final int count = id - 1000;
			assertTrue(await(() -> com.bradavia.android.weixin.util.FootMarkCacheHelper.loadFootMarks().size() == count));
		}
		my.findViewById(R.id.txv_my_foot_mark).performClick();
		Activity marks = next(my);
		android.widget.ListView list = (android.widget.ListView) marks.findViewById(R.id.lsv_load_more);
		// The ListView wraps its adapter to add header or footer views, so the wrapped adapter is
		// taken in order to count only the articles.
		android.widget.ListAdapter items = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(2, items.getCount());
		// Newest first: 1002 was opened last and comes first.
		assertEquals(1002, ((com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity) items.getItem(0)).getArticleID());
		assertEquals(1001, ((com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity) items.getItem(1)).getArticleID());
		marks.findViewById(R.id.txv_back_right).performClick();
		((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_ok).performClick();
		// The same adapter object read earlier is now empty, so clearing empties it in place
		// rather than replacing it.
		assertEquals(0, items.getCount());
		assertTrue(com.bradavia.android.weixin.util.FootMarkCacheHelper.loadFootMarks().isEmpty());
		assertEquals("暂无足迹|", IntegralJobsTest.text(marks.findViewById(R.id.rel_empty_push)));
	}

	/** The address the first WebView under the activity's window loaded. */
	static String loadedUrl(Activity screen) {
		// Breadth-first over the view tree, so the WebView closest to the root wins. Returns null
		// when the tree has no WebView.
		java.util.ArrayDeque<View> views = new java.util.ArrayDeque<View>();
		views.add(screen.getWindow().getDecorView());
		while (!views.isEmpty()) {
			View v = views.poll();
			if (v instanceof android.webkit.WebView) {
				return shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
			}
			if (v instanceof android.view.ViewGroup) {
				for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
					views.add(((android.view.ViewGroup) v).getChildAt(i));
				}
			}
		}
		return null;
	}

	@Test
	public void settingsSwitchesActWhereReadCacheClearsAndAboutAndTermsOpen() throws Exception {
		java.io.File cached = new java.io.File(com.bradavia.android.weixin.net.ImageCache.getInstance().getCachePath("http://img.example/a.jpg"));
		// An empty file at the cache path for an image address, which clearing the cache must
		// delete.
		cached.createNewFile();
		// the program's start loads the channels that clearing the cache saves back
		Robolectric.buildActivity(com.bradavia.android.weixin.ui.act.MainActivity.class).setup();
		// Waits for the channels to load, so the cache clear has selected channels to save back.
		assertTrue(await(() -> !com.bradavia.android.weixin.cache.ChannelCache.getInstance().getSelectedChannels().isEmpty()));
		Activity settings = open(DetailFragmentActivity.class, SettingFragment.class, null);
		// Each click flips a switch from its default. The assertions below expect images off, the
		// push warning on and update checks off.
		settings.findViewById(R.id.chb_setting_without_pic).performClick();
		settings.findViewById(R.id.chb_setting_update).performClick();
		settings.findViewById(R.id.chb_setting_push).performClick();
		assertFalse(com.bradavia.android.weixin.util.ImageLoadConfig.isImageLoadEnabled());
		assertTrue(com.bradavia.android.weixin.util.PushPrompt.shouldShowPushWarn(settings));
		assertFalse(com.tandy.android.fw2.utils.PreferenceHelper.getInstance().getBoolean("IS_ENABLE_UPDATE", true));

		settings.findViewById(R.id.rel_setting_cache).performClick();
		((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_ok).performClick();
		// Only the confirmed clear deletes the file created at the start.
		assertFalse(cached.exists());

		settings.findViewById(R.id.txv_setting_about).performClick();
		assertEquals("http://m.portal.example/appweb/AboutUs", loadedUrl(next(settings)));
		Activity register = open(LoginFragmentActivity.class, UserRegisteredFragment.class, null);
		register.findViewById(R.id.rel_registered_agreement).performClick();
		assertEquals("http://m.site.example/protocol.shtm", loadedUrl(next(register)));

		// Seeds the preferences TesttingFragment lists: a count num of 1 and one entry stored
		// under the key "1".
		StandInApplication.getContext().getSharedPreferences("test", 0).edit().putInt("num", 1).putString("1", "http://host.example/").commit();
		Activity hosts = open(DetailFragmentActivity.class, TesttingFragment.class, null);
		android.widget.ListView history = (android.widget.ListView) hosts.findViewById(R.id.lv_testting);
		// Clicking the first history row copies its address into the edit field.
		history.performItemClick(null, 0, 0);
		assertEquals("http://host.example/", ((TextView) hosts.findViewById(R.id.ed_testting)).getText().toString());
	}

	@Test
	public void nightModeSwitchRethemesOpenScreensAndStaysAfterRestart() throws Exception {
		Activity settings = open(DetailFragmentActivity.class, SettingFragment.class, null);
		Activity my = open(DetailFragmentActivity.class, MyInfoFragment.class, null);
		// The finally block turns night mode off again if it is on, since the setting outlives the
		// test.
		try {
			my.findViewById(R.id.chb_my_night).performClick();
			// Idling lets screens that are already open apply the night theme before their theme
			// and background are read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(R.style.DetailThemeNight, ((android.view.ContextThemeWrapper) settings).getThemeResId());
			assertEquals(settings.getResources().getColor(R.color.bg_gray_night),
					((android.graphics.drawable.ColorDrawable) settings.getWindow().getDecorView().getBackground()).getColor());
			assertEquals(my.getString(R.string.label_left_menu_day), ((TextView) my.findViewById(R.id.txv_my_night)).getText().toString());
			// Setting the static nightMode flag back to false and then calling loadNightMode
			// imitates a restart. The new screen comes up night-themed only if the mode was saved.
			java.lang.reflect.Field night = com.bradavia.android.weixin.util.ThemeHelper.class.getDeclaredField("nightMode");
			night.setAccessible(true);
			night.set(null, false);
			com.bradavia.android.weixin.util.ThemeHelper.loadNightMode(); // as ProjectApplication.onCreate does
			Activity again = open(DetailFragmentActivity.class, SettingFragment.class, null);
			assertEquals(R.style.DetailThemeNight, ((android.view.ContextThemeWrapper) again).getThemeResId());
		} finally {
			if (com.bradavia.android.weixin.util.ThemeHelper.isNightMode()) {
				com.bradavia.android.weixin.util.ThemeHelper.toggleNightMode();
			}
		}
	}

	/** The screen (KEY_FRAGMENT_NAME) of the next activity the given one started. */
	static String nextScreen(Activity from) {
		// Peeks and leaves the intent queued, so a following getNextStartedActivity can still read
		// its arguments.
		Intent intent = shadowOf(from).peekNextStartedActivity();
		return intent == null ? null : intent.getStringExtra("KEY_FRAGMENT_NAME");
	}

	@Test
	public void feedbackPushPagesAndLinksOpenTheirScreens() throws Exception {
		Activity my = open(DetailFragmentActivity.class, MyInfoFragment.class, null);
		my.findViewById(R.id.txv_my_feed_back).performClick();
		// The feedback row opens a web screen with the feedback address.
		assertEquals("http://feedback.example/feedback?ispic=1", loadedUrl(next(my)));

		Activity main = Robolectric.buildActivity(com.bradavia.android.weixin.ui.act.MainActivity.class,
				new Intent().putExtra("PUSH_EXTRA", "http://m.site.example/push.shtm")).setup().get();
		Intent started;
		// Drains the activities MainActivity started until one carries QRHelperFragment as its
		// screen. If none does, started ends as null.
		while ((started = shadowOf(main).getNextStartedActivity()) != null
				&& !QRHelperFragment.class.getName().equals(started.getStringExtra("KEY_FRAGMENT_NAME"))) {
		}
		assertEquals("http://m.site.example/push.shtm", loadedUrl(Robolectric.buildActivity(DetailFragmentActivity.class, started).setup().get()));

		// A link with jnviewcode=internal opens in a web screen, while the other jnviewcode values
		// below route to native screens.
		com.bradavia.android.weixin.util.NavigationHelper.openUri(my, "http://m.site.example/a.shtm?jnviewcode=internal");
		assertEquals("http://m.site.example/a.shtm?jnviewcode=internal", loadedUrl(next(my)));
		com.bradavia.android.weixin.util.NavigationHelper.openUri(my, "http://m.site.example/?jnviewcode=articledetail&id=1002");
		assertEquals(ArticleDetailContainerFragment.class.getName(), nextScreen(my));
		// The article id from the link reaches the screen as KEY_ARTICLE_ID in
		// KEY_FRAGMENT_ARGUMENTS.
		assertEquals(1002, shadowOf(my).getNextStartedActivity().getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getInt("KEY_ARTICLE_ID"));
		com.bradavia.android.weixin.util.NavigationHelper.openUri(my, "http://m.site.example/?jnviewcode=systemmsglist");
		assertEquals(SystemMsgListFragment.class.getName(), nextScreen(my));

		Activity link = Robolectric.buildActivity(DetailFragmentActivity.class,
				new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("jianeng://articledetail?id=1001"))).setup().get();
		// A VIEW intent with the app's own scheme makes DetailFragmentActivity forward to the
		// matching screen and finish itself.
		assertTrue(link.isFinishing());
		assertEquals(ArticleDetailContainerFragment.class.getName(), nextScreen(link));
		assertEquals(1001, shadowOf(link).getNextStartedActivity().getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getInt("KEY_ARTICLE_ID"));
		link = Robolectric.buildActivity(DetailFragmentActivity.class,
				new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("jianeng://wxdetail?id=7"))).setup().get();
		assertEquals(MicrnoArticleListFragment.class.getName(), nextScreen(link));
	}

	@Test
	public void wrongPasswordShowsTheStandInsErrorAndStaysLoggedOut() throws Exception {
		logIn(PHONE, "654321");
		assertFalse(UserManager.isLogin());
		// The error text comes from the backend and is shown as a toast.
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyPhoneIsRefused() throws Exception {
		logIn("", PASSWORD);
		assertFalse(UserManager.isLogin());
		// An empty phone number is refused with the hint_error_phone text.
		assertEquals(StandInApplication.getContext().getText(R.string.hint_error_phone), ShadowToast.getTextOfLatestToast());
	}
}
