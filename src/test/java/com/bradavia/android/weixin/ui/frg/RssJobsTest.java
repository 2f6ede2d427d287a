/*
 * Walks the subscription flow end to end: log in, open the discover tab and the subscription
 * manager, subscribe to an account from the 要闻 category, then check the cache, the account page's
 * count, the 我的订阅 list, the badge on a new main screen and the article feed. The account is then
 * unsubscribed and the feed must be empty. The static helpers child, find, next, startOnDiscover
 * and badge are shared with other tests in the package, and the @After hook logs out so the next
 * test does not inherit this login.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.login;
import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.idle;
import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.open;
import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.view.View;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.widget.BadgeView;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.tandy.android.fw2.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class RssJobsTest {

	@After
	public void logout() {
		// Runs after each test, pass or fail, so the login done by the test is undone before the
		// next one.
		UserManager.logout(RuntimeEnvironment.getApplication());
	}

	static Fragment child(DetailFragmentActivity activity, String tag) {
		// The first fragment of the activity is taken as the host, and the tab is looked up by its
		// tag in that host's child fragment manager.
		Fragment host = activity.getSupportFragmentManager().getFragments().get(0);
		return host.getChildFragmentManager().findFragmentByTag(tag);
	}

	static View find(View v, int id) {
		// A match must also be shown, so hidden views that share the id are passed over and the
		// search goes on to later siblings.
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static DetailFragmentActivity next(Activity from) {
		// Robolectric records a started activity instead of launching it, so the recorded intent
		// is taken and the activity is built from it here.
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(DetailFragmentActivity.class, next).setup().get();
	}

	static MainActivity startOnDiscover() throws Exception {
		// Same page-version seed and startup idle as JokeJobsTest, then the discover tab is
		// clicked and given 1500 ms (75 rounds) to load.
		PreferenceHelper.getInstance().put("HELPER_PAGE_VERSION", 1000);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(1000);
		main.findViewById(R.id.txv_main_find).performClick();
		idle(1500);
		return main;
	}

	@Test
	public void subscribingFromACategoryIsStoredAndFeedsThatAccountsArticlesWithABadge() throws Exception {
		login();
		MainActivity main = startOnDiscover();
		// The add button starts the subscription manager, which next builds from the intent this
		// click recorded.
		main.findViewById(R.id.imb_myrss_add).performClick();
		DetailFragmentActivity manager = next(main);
		idle(1000);
		ListView categories = (ListView) manager.findViewById(R.id.lsv_rss_manager_category);
		// the channels' order is the user's (another test may have reordered them): find 要闻
		int newsRow = 2;
		while (!"要闻".equals(((com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity) categories.getAdapter().getItem(newsRow)).getName())) {
			newsRow++;
		}
		// getChildAt takes the laid-out child at that index, which matches the adapter row only
		// while the list is unscrolled and the row is on screen.
		categories.performItemClick(categories.getChildAt(newsRow), newsRow, newsRow);
		idle(1000);
		ListAdapter accounts = rows(child(manager, "要闻").getView().findViewById(R.id.lsv_load_more));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < accounts.getCount(); i++) {
			names.add(((MicrnoItemResEntity) accounts.getItem(i)).getWxalias());
		}
		assertEquals(Arrays.asList("晨报观察", "城市生活", "财经日报"), names);

		// find takes the first shown operate button, so the toggle belongs to the first account
		// row, and the checks below tie it to account 101.
		TextView operate = (TextView) find(child(manager, "要闻").getView(), R.id.btn_rss_wxaccount_operate);
		operate.performClick();
		idle(800);
		assertEquals("已订阅", operate.getText().toString());
		assertTrue(RssSubscribeCache.getInstance().isSubscribed(101, 0));
		// the account's page adds the user's own subscription to the others' 100
		android.os.Bundle account = new android.os.Bundle();
		account.putInt("KEY_MICRONO_ID", 101);
		DetailFragmentActivity page = SearchJobsTest.open(MicrnoArticleListFragment.class, account);
		idle(1000);
		assertEquals("新闻资讯 | 101人订阅", ((TextView) page.findViewById(R.id.txv_wxaccount_article_list_info)).getText().toString());

		// Row 0 is the 我的订阅 tab, which must now list exactly one account, 101.
		categories.performItemClick(categories.getChildAt(0), 0, 0);
		idle(800);
		ListAdapter mine = rows(child(manager, "我的订阅").getView().findViewById(R.id.lsv_load_more));
		assertEquals(1, mine.getCount());
		assertEquals(101, ((MicrnoItemResEntity) mine.getItem(0)).getWxuserid());

		// A new MainActivity is built rather than reusing main, so the badge is checked on a
		// freshly created screen.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(1000);
		assertTrue(badge(again.getWindow().getDecorView()));
		again.findViewById(R.id.txv_main_my).performClick();
		idle(800);
		again.findViewById(R.id.rel_my_sub).performClick();
		DetailFragmentActivity feed = next(again);
		idle(1000);
		ListAdapter articles = rows(feed.findViewById(R.id.lsv_load_more));
		assertTrue(articles.getCount() > 0);
		// Every feed article must come from account 101, so an article from any other account
		// fails the check.
		for (int i = 0; i < articles.getCount(); i++) {
			assertEquals(101, ((ArticleItemContaierRespEntity) articles.getItem(i)).getWxuserinfo().getWxuserid());
		}

		// Clicking 要闻 again and the same operate view found earlier toggles the subscription off;
		// idle(300) gives it 15 rounds to switch.
		categories.performItemClick(categories.getChildAt(newsRow), newsRow, newsRow);
		idle(300);
		operate.performClick();
		idle(800);
		assertEquals("+ 订阅", operate.getText().toString());
		assertFalse(RssSubscribeCache.getInstance().isSubscribed(101, 0));
		// The feed is reopened from again; with the only subscription gone, its list must have
		// zero rows.
		again.findViewById(R.id.rel_my_sub).performClick();
		feed = next(again);
		idle(1000);
		assertEquals(0, rows(feed.findViewById(R.id.lsv_load_more)).getCount());
	}

	/**
	 * Depth-first search for a visible BadgeView: a badge that is invisible or gone returns false,
	 * and the search goes on with its siblings.
	 */
	static boolean badge(View v) {
		if (v instanceof BadgeView) {
			return v.getVisibility() == View.VISIBLE;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (badge(((ViewGroup) v).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
