/*
 * Drives the main screen with Robolectric to pager page 6 and checks that its list shows 20 jokes,
 * then 26 after the load-more footer is tapped. It then upvotes the first shown joke and checks
 * the toast, the count text, the disabled button and the id kept in IdSetCache. It takes the view
 * search from RssJobsTest and the looper pump and adapter unwrapping from SearchJobsTest, and
 * lends loadMore to other tests in the package.
 */
package com.bradavia.android.weixin.ui.frg;

import static com.bradavia.android.weixin.ui.frg.RssJobsTest.find;
import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.bradavia.android.weixin.ui.frg.SearchJobsTest.idle;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.cache.IdSetCache;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.bradavia.android.weixin.widget.footer.LoadingFooterView;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.tandy.android.fw2.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class JokeJobsTest {

	@Test
	public void theJokeChannelListsThePagesAndAJokeIsUpvotedOnce() throws Exception {
		// The page version is stored before the activity is built, as RssJobsTest.startOnDiscover
		// also does, so every main screen in these tests starts from the same preference.
		PreferenceHelper.getInstance().put("HELPER_PAGE_VERSION", 1000);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idle(1000) runs 50 rounds of draining the main looper and sleeping 20 ms, so loads
		// posted during startup can finish before the pager is read.
		idle(1000);
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pager);
		pager.setCurrentItem(6);
		idle(1500);
		// find returns the first shown view with this id in depth-first order, so up is the upvote
		// button of the topmost laid-out joke row; the last assertion expects id 5001 to be cached
		// once it is clicked.
		TextView up = (TextView) find(pager, R.id.txv_joke_list_up);
		View list = up;
		// Climbs the parents of the button until it reaches the LoadMoreListView holding the row,
		// so the button must sit inside one.
		while (!(list instanceof LoadMoreListView)) {
			list = (View) list.getParent();
		}
		// rows unwraps the header and footer wrapper, so the counts are jokes only: 20 from the
		// first page, and 6 more after one load-more tap.
		ListAdapter jokes = rows(list);
		assertEquals(20, jokes.getCount());
		loadMore((ListView) list);
		idle(1200);
		assertEquals(26, jokes.getCount());

		up.performClick();
		idle(800);
		assertEquals(main.getString(R.string.hint_hit_success), ShadowToast.getTextOfLatestToast());
		assertEquals("1", up.getText().toString());
		assertFalse(up.isEnabled());
		assertTrue(IdSetCache.getInstance().containsId(5001));
	}

	/** Taps the list's "load more" footer, as the user does. */
	static void loadMore(ListView list) {
		// The footer is the adapter's last position; the view built for it must have the
		// LoadingFooterView as its first child, and the caller idles after the click so the next
		// page can arrive.
		ListAdapter all = list.getAdapter();
		View footer = ((ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0);
		assertTrue(footer instanceof LoadingFooterView);
		footer.performClick();
	}
}
