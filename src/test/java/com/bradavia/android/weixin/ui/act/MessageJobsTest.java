/*
 * Checks message handling around MainActivity. System messages from the local API server badge the
 * My tab until the system message list is opened and closed, and push extras on the launch intent
 * or a new intent open the matching screen. Pushes stored through the content provider are checked
 * to appear in the push history list. The tests use the login, open, await and text helpers from
 * IntegralJobsTest, and await repeats a check until it holds.
 */
package com.bradavia.android.weixin.ui.act;

import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.await;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.login;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.open;
import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.ui.frg.SystemMsgListFragment;
import com.bradavia.android.weixin.widget.BadgeView;
import com.jianeng.android.push.MsgCountStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Push and system messages: the badge on the My tab, the message list, the screens a push opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class MessageJobsTest {

	/** The session is static in UserManager: the next test starts logged out. */
	@After
	public void logOut() {
		UserManager.logout(RuntimeEnvironment.getApplication());
	}

	/**
	 * Depth-first search that returns the first BadgeView found in the view or its descendants, or
	 * null if there is none. The test treats that first match as the My tab badge.
	 */
	static BadgeView badge(View view) {
		if (view instanceof BadgeView) {
			return (BadgeView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				BadgeView found = badge(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void systemMessagesFromTheStandInBadgeTheMyTabUntilRead() throws Exception {
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View decor = main.getWindow().getDecorView();
		// The badge is polled for, because it only exists and shows after the message count has
		// been fetched and applied.
		assertTrue(await(() -> badge(decor) != null && badge(decor).isShown()));
		// The server's data is expected to carry two system messages.
		assertEquals(2, MsgCountStore.load().getSystemMsgCount());

		ActivityController<DetailFragmentActivity> messages = Robolectric.buildActivity(DetailFragmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DetailFragmentActivity.class)
						.putExtra("KEY_FRAGMENT_NAME", SystemMsgListFragment.class.getName())).setup();
		View list = messages.get().findViewById(R.id.lsv_load_more);
		// Both message titles must be listed before the date is checked.
		assertTrue(await(() -> text(list).contains("欢迎使用") && text(list).contains("新功能上线")));
		// the stand-in's first message went out at 1765800000000 ms
		assertTrue(text(list), text(list).contains(new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(1765800000000L))));
		// Closing the list screen is expected to zero the stored count; idling lets that update
		// reach main's badge.
		messages.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, MsgCountStore.load().getSystemMsgCount());
		assertTrue(!badge(decor).isShown());
	}
	@Test
	public void aPushOpensItsScreen() throws Exception {
		// A PUSH_EXTRA URL on the launch intent should make main start a screen hosting
		// QRHelperFragment, with the URL passed on as KEY_WEB_URL.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PUSH_EXTRA", "http://127.0.0.1/page/1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals("com.bradavia.android.weixin.ui.frg.QRHelperFragment", next.getStringExtra("KEY_FRAGMENT_NAME"));
		assertEquals("http://127.0.0.1/page/1", next.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_WEB_URL"));

		// A later intent reaches main through onNewIntent rather than a new launch, and its
		// KEY_MICRONO_ID of 7 must be passed on as a fragment argument.
		main.onNewIntent(new Intent().putExtra("KEY_MICRONO_ID", 7));
		next = shadowOf(main).getNextStartedActivity();
		assertEquals("com.bradavia.android.weixin.ui.frg.MicrnoArticleListFragment", next.getStringExtra("KEY_FRAGMENT_NAME"));
		assertEquals(7, next.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getInt("KEY_MICRONO_ID"));
	}
	@Test
	public void thePushHistoryListsTheStoredPushes() throws Exception {
		// Inserts one push row straight through the content provider. Its data column holds the
		// JSON response whose title the history list is expected to show.
		android.content.ContentValues row = new android.content.ContentValues();
		row.put("articleId", 1001);
		row.put("data", "{\"success\":true,\"data\":{\"id\":1001,\"title\":\"推送的文章\"}}");
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(com.bradavia.android.weixin.cache.db.provider.PushInformationContract.PushInformationTable.CONTENT_URI6, row);
		FragmentActivity history = open(com.bradavia.android.weixin.ui.frg.FindPushInformationFragment.class, null);
		View list = history.findViewById(R.id.lsv_load_more);
		assertTrue(await(() -> text(list).contains("推送的文章")));
	}
}
