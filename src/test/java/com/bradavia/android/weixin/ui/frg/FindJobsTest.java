/*
 * Exercises the discover tab and the screens it leads to. The banner, the hot entry, the weekly
 * specials and the two account rows each start a screen that is built and checked. A special's
 * pinned bar follows the tag that is tapped, and the hot ranks list their rows in order. click
 * taps a view found in MainActivity's window and returns the screen it started through
 * RssJobsTest.next, and shownText idles before reading a text view.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.RssJobsTest.find;
import static com.bradavia.android.weixin.ui.frg.RssJobsTest.next;
import static com.bradavia.android.weixin.ui.frg.RssJobsTest.startOnDiscover;
import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.idle;
import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.open;
import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class FindJobsTest {

	static DetailFragmentActivity click(MainActivity main, int id) {
		find(main.getWindow().getDecorView(), id).performClick();
		return next(main);
	}

	/**
	 * There is no poll here, so the text must already be in place once idle(1200) returns.
	 */
	static String shownText(DetailFragmentActivity screen, int id) throws Exception {
		idle(1200);
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void discoverShowsTheStandInsBannerHotSpecialsAndAccountsAndEachOpensItsScreen() throws Exception {
		MainActivity main = startOnDiscover();
		ViewPager banner = (ViewPager) main.findViewById(R.id.vip_banner_pager);
		// The server's data gives one banner, and the pager's first child is the page that is
		// tapped.
		assertEquals(1, banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();
		DetailFragmentActivity account = next(main);
		assertEquals("晨报观察", shownText(account, R.id.txv_wxaccount_article_list_nickname));
		assertTrue(account.findViewById(R.id.txv_wxaccount_article_list_rss).isShown());

		DetailFragmentActivity hot = click(main, R.id.txv_find_hot);
		idle(1200);
		ViewPager tabs = (ViewPager) hot.findViewById(R.id.vp_pager);
		assertEquals(2, tabs.getAdapter().getCount());
		// The first tab's list must show a full page of 20 rows. tabs.getChildAt(0) is the first
		// page view the pager attached.
		assertEquals(20, rows(tabs.getChildAt(0).findViewById(R.id.lsv_load_more)).getCount());

		GridView specials = (GridView) main.findViewById(R.id.grd_find_special_weekly_article);
		assertEquals(2, specials.getAdapter().getCount());
		// Position 1 opens the second special. Only the fragment name in the started intent is
		// checked, and that screen is not built.
		specials.performItemClick(specials.getChildAt(1), 1, 1);
		assertEquals(ArticleSpecialDetailFragment.class.getName(), shadowOf(main).getNextStartedActivity().getStringExtra("KEY_FRAGMENT_NAME"));

		// Each pair holds a row's tap target and its name view. The name shown on the row must
		// equal the nickname on the account screen it opens.
		for (int[] ids : new int[][] {{R.id.rel_recomend_rss, R.id.txv_recomend_rss_name}, {R.id.rel_new_rss, R.id.txv_new_rss_name}}) {
			// The name view is looked up from the target's parent, not inside the target.
			View row = (View) find(main.getWindow().getDecorView(), ids[0]).getParent();
			String name = ((TextView) row.findViewById(ids[1])).getText().toString();
			assertEquals(name, shownText(click(main, ids[0]), R.id.txv_wxaccount_article_list_nickname));
		}
	}

	@Test
	public void aSpecialsPinnedBarNamesTheGroupInView() throws Exception {
		Bundle args = new Bundle();
		args.putInt("KEY_ARTICLE_SPECIAL_ID", 1);
		DetailFragmentActivity special = open(ArticleSpecialDetailFragment.class, args);
		idle(1200);
		// pinnedHeaderView is a private field of PinnedHeaderListView and is read through
		// reflection to get the bar's TextView.
		java.lang.reflect.Field bar = com.bradavia.android.weixin.widget.listviewfilter.PinnedHeaderListView.class.getDeclaredField("pinnedHeaderView");
		bar.setAccessible(true);
		TextView pinned = (TextView) bar.get(special.findViewById(R.id.lsv_article_special_article));
		// The bar shows the group's index over the group count, then the group's name: 1/2 for the
		// first of two groups.
		assertEquals("1/2 时政", pinned.getText().toString());
		AppDownloadJobsTest.click(special.findViewById(R.id.fly_special_article_tags), "手机");
		idle(200);
		// Tapping the 手机 tag brings the second group into view, so the bar reads 2/2.
		assertEquals("2/2 手机", pinned.getText().toString());
	}

	@Test
	public void hotRanksListTheMostReadArticlesInOrder() throws Exception {
		Bundle args = new Bundle();
		args.putInt("KEY_HOT_ARTICLE_RANK", 0);
		DetailFragmentActivity ranks = open(FindHotRankArticleFragment.class, args);
		idle(1200);
		ListAdapter list = rows(ranks.findViewById(R.id.lsv_load_more));
		// There are five ranked rows, and the titles of the first and last fix the order the list
		// must keep.
		assertEquals(5, list.getCount());
		assertEquals("科技 第21条：市场观察", ((ArticleItemContaierRespEntity) list.getItem(0)).getArticleinfo().getTitle());
		assertEquals("本地 第21条：一周回顾", ((ArticleItemContaierRespEntity) list.getItem(4)).getArticleinfo().getTitle());
		ListView listView = (ListView) ranks.findViewById(R.id.lsv_load_more);
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		Intent detail = shadowOf(ranks).getNextStartedActivity();
		// The first row opens article 1073, which is passed in the arguments bundle under
		// KEY_ARTICLE_ID.
		assertEquals(1073, detail.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getInt("KEY_ARTICLE_ID"));
	}
}
