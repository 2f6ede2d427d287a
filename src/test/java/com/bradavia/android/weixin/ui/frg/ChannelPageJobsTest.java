/*
 * Drives the home screen's channel pages under Robolectric against the ApiServer held by
 * StandInApplication, checking paging, a channel's sub text, the finance index tap, the city
 * picker and the empty-city overlay. Each test calls start, which goes through the loading screen
 * into MainActivity, then homePager, which idles until the pager holds at least two pages, then
 * page, which selects a channel by its title and waits for that channel's list to fill. items
 * unwraps the list's header adapter, titles reads article titles out of it through Gson, and tap
 * clicks the first clickable view inside a head or foot. Every wait is a poll of up to 300 rounds
 * of idling the main looper and sleeping 20 ms, so a slow answer ends in a failed assertion rather
 * than a hang.
 */
package com.bradavia.android.weixin.ui.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.ui.act.AppStartTest;
import com.bradavia.android.weixin.ui.act.LoadingActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.act.StartJobsTest;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ChannelPageJobsTest {

	/**
	 * Polls up to 300 times, about 6 s of sleeps, idling the main looper each round, until the
	 * pager exists and has an adapter with two or more pages. After the last round it returns
	 * whatever it found, which may be null or still short, so callers meet the problem in their
	 * own assertions.
	 */
	static ViewPager homePager(MainActivity main) throws InterruptedException {
		ViewPager pager = null;
		for (int i = 0; i < 300 && (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() < 2); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// The lookup is repeated each round because the pager and its adapter may only appear
			// once queued main-thread work has run.
			pager = (ViewPager) main.findViewById(R.id.vp_pager);
			Thread.sleep(20);
		}
		return pager;
	}

	/** Shows the page of the named channel and waits for its list's first answer. */
	static Fragment page(ViewPager pager, String name) throws InterruptedException {
		// Titles are compared through String.valueOf, so a null page title becomes "null" and
		// never matches. If no title matches, the method throws an AssertionError naming the
		// channel.
		PagerAdapter adapter = pager.getAdapter();
		for (int p = 0; p < adapter.getCount(); p++) {
			if (name.equals(String.valueOf(adapter.getPageTitle(p)))) {
				pager.setCurrentItem(p);
				// The fragment at that position comes from the pager's own adapter through
				// instantiateItem, and the cast assumes it is a support Fragment.
				Fragment fragment = (Fragment) adapter.instantiateItem(pager, p);
				// Waits up to 300 rounds for the unwrapped list adapter to hold an item. A list
				// still empty after that is returned as it is.
				for (int i = 0; i < 300 && items(fragment).getCount() == 0; i++) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(20);
				}
				return fragment;
			}
		}
		throw new AssertionError("no channel " + name);
	}

	/**
	 * Returns the adapter inside the fragment's load-more ListView, which the ListView wraps in a
	 * HeaderViewListAdapter once heads or feet are added. When the view is not built yet or the
	 * wrapper is absent, it returns an empty ArrayAdapter, so callers see a count of zero instead
	 * of a null.
	 */
	static ListAdapter items(Fragment fragment) {
		// Idling first lets answers already queued on the main looper reach the adapter before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(R.id.lsv_load_more);
		if (list == null || !(list.getAdapter() instanceof HeaderViewListAdapter)) {
			return new android.widget.ArrayAdapter<Object>(StandInApplication.getInstance(), 0);
		}
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** Starts the app as the launcher does, past the loading screen (whose city list the city channel needs). */
	static ActivityController<MainActivity> start() throws InterruptedException {
		// HELPER_PAGE_VERSION is written before either activity is built, so the value is in place
		// when they start.
		PreferenceHelper.getInstance().put("HELPER_PAGE_VERSION", 1000);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// MainActivity is built from the intent that StartJobsTest.nextStarted takes from the
		// loading screen, so it carries the extras the loading screen put there.
		return Robolectric.buildActivity(MainActivity.class, StartJobsTest.nextStarted(loading)).setup();
	}

	/** Taps the first view in the tree that takes taps, as the user taps a list's head or foot. */
	static boolean tap(View view) {
		// Searches depth first. A view with click listeners is clicked and its result is returned;
		// otherwise its children are tried in order, and the first one that reports a handled
		// click ends the search. A leaf without listeners, or a group where no child handles the
		// tap, gives false.
		if (view.hasOnClickListeners()) {
			return view.performClick();
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (tap(((android.view.ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	static List<String> titles(Fragment page) {
		List<String> titles = new ArrayList<String>();
		ListAdapter list = items(page);
		for (int i = 0; i < list.getCount(); i++) {
			// A Gson tree of the item's fields is built for each row, so the lookup goes by
			// serialised field names. A row with an article field but no articleinfo or title
			// throws from the accessors that follow.
			JsonObject item = new Gson().toJsonTree(list.getItem(i)).getAsJsonObject();
			if (item.has("article")) {
				titles.add(item.getAsJsonObject("article").getAsJsonObject("articleinfo").get("title").getAsString());
			}
		}
		return titles;
	}

	@Test
	public void aChannelPageListsThatChannelsArticlesPagedWithItsHeads() throws Exception {
		ViewPager pager = homePager(start().get());
		Fragment keji = page(pager, "科技");
		// The first answer must give exactly 20 articles before the next page is asked for.
		assertEquals(20, titles(keji).size());
		ListView list = (ListView) keji.getView().findViewById(R.id.lsv_load_more);
		// getView on the last position of the wrapping adapter gives the footer view, and tap
		// finds its clickable child to load the next page.
		assertTrue(tap(list.getAdapter().getView(list.getCount() - 1, null, list)));
		// This loop only sleeps, because titles calls items, which idles the main looper on each
		// round. The loop ends once the count leaves 20.
		for (int i = 0; i < 300 && titles(keji).size() == 20; i++) {
			Thread.sleep(20);
		}
		List<String> titles = titles(keji);
		// 20 plus the 3 articles of the next page makes 23, and every one must begin with the
		// channel name, so the second page belongs to the same channel.
		assertEquals(23, titles.size());
		for (String title : titles) {
			assertTrue(title, title.startsWith("科技"));
		}
		assertEquals("手机", ((TextView) keji.getView().findViewById(R.id.txv_channel_sub)).getText().toString());

		Fragment caijing = page(pager, "财经");
		// The index text fills from an answer of its own, so it is polled separately from the
		// list.
		for (int i = 0; i < 300 && ((TextView) caijing.getView().findViewById(R.id.txv_index_sz)).getText().length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("上证指数", ((TextView) caijing.getView().findViewById(R.id.txv_index_sz)).getText().toString());
		// a tap on an index opens that index's page
		assertTrue(caijing.getView().findViewById(R.id.lin_index_sz).performClick());
		// The click only records the start intent under Robolectric. The intent is read back from
		// the shadow and built into a DetailFragmentActivity so the URL it loads can be checked.
		Intent next = shadowOf(caijing.getActivity()).getNextStartedActivity();
		DetailFragmentActivity page = Robolectric.buildActivity(DetailFragmentActivity.class, next).setup().get();
		// The expected URL is built from the server's current port, so the server must still run
		// on the port it started on.
		assertEquals("http://127.0.0.1:" + StandInApplication.server.getPort() + "/page/stock-000001", AccountJobsTest.loadedUrl(page));
		assertTrue(titles(caijing).get(0).startsWith("财经"));
	}

	@Test
	public void thePickedCityGivesTheCityChannelItsArticlesAndAnEmptyFilterAnEmptyList() throws Exception {
		ActivityController<MainActivity> main = start();
		ViewPager pager = homePager(main.get());
		Fragment city = page(pager, "北京");
		assertEquals(20, titles(city).size());
		ListView list = (ListView) city.getView().findViewById(R.id.lsv_load_more);
		// The view at position 1 of the wrapping adapter is tapped, and it must start a
		// DetailFragmentActivity that names CitySelectFragment.
		assertTrue(tap(list.getAdapter().getView(1, null, list)));
		Intent open = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(CitySelectFragment.class.getName(), open.getStringExtra("KEY_FRAGMENT_NAME"));
		// MainActivity is paused while the picker runs and resumed afterwards, the way it is when
		// the user leaves for the picker and returns, so the pick is seen through that resume.
		main.pause();
		DetailFragmentActivity picker = Robolectric.buildActivity(DetailFragmentActivity.class, open).setup().get();
		ListView cities = (ListView) picker.findViewById(R.id.lsv_city_select);
		// the list is grouped in the background and gets its adapter when that ends
		assertTrue(IntegralJobsTest.await(() -> cities.getAdapter() != null));
		GridView hot = (GridView) picker.findViewById(R.id.grd_select_hot_city);
		// the hot cities, then each first letter's head followed by its cities
		assertEquals(3, hot.getAdapter().getCount());
		assertEquals(1 + 7 + 7, cities.getAdapter().getCount());

		EditText search = (EditText) picker.findViewById(R.id.edt_city_search);
		// Both filters are awaited instead of checked at once, because the list's visibility and
		// adapter change only after the main looper runs.
		search.setText("zzz");
		assertTrue(IntegralJobsTest.await(() -> cities.getVisibility() == View.GONE));
		assertEquals(View.VISIBLE, picker.findViewById(R.id.txv_city_select_empty).getVisibility());
		search.setText("s");
		assertTrue(IntegralJobsTest.await(() -> cities.getVisibility() == View.VISIBLE && cities.getAdapter().getCount() == 1 + 2));
		// Filtering on "s" leaves three rows, so position 2 is the last of them. Clicking it must
		// finish the picker.
		cities.performItemClick(null, 2, 2);
		assertTrue(picker.isFinishing());

		main.resume();
		// After the resume the city channel is found under its new title and holds 6 articles,
		// fewer than a full page of 20.
		city = page(pager, "上海");
		List<String> titles = titles(city);
		assertEquals(6, titles.size());
	}

	@Test
	public void theCityHeaderGoesBackToTheListWhenArticlesFollowEmptyLoads() throws Exception {
		// from the start, a stand-in on the same port whose articles are all out of town
		int port = StandInApplication.server.getPort();
		// The returned server serves every article with citycode 0, so the city channel gets
		// nothing. It is kept so it can be stopped before the normal server is restarted.
		ApiServer empty = AppStartTest.standInInstead(data -> {
			for (JsonElement article : data.getAsJsonArray("articles")) {
				article.getAsJsonObject().addProperty("citycode", 0);
			}
		});
		ActivityController<MainActivity> main = start();
		Fragment city = page(homePager(main.get()), "北京");
		// view_empty_container serves in this test both as the empty view and as the retry target.
		View retry = city.getView().findViewById(R.id.view_empty_container);
		assertTrue(IntegralJobsTest.await(() -> retry.getVisibility() == View.VISIBLE));
		// the empty page shows the city header in an overlay; a second empty load keeps that one overlay
		android.view.ViewGroup root = (android.view.ViewGroup) city.getView();
		// The child count with the overlay present is the baseline. A second empty load must leave
		// it unchanged, and a load that brings articles must remove exactly one child.
		int withOverlay = root.getChildCount();
		retry.performClick();
		assertTrue(IntegralJobsTest.await(() -> retry.getVisibility() == View.VISIBLE));
		assertEquals(withOverlay, root.getChildCount());

		// The altered server is stopped and the app's server is restarted on the saved port, so
		// the fragment's next request, to the same address, gets the normal data.
		empty.stop();
		StandInApplication.server.start(port);
		retry.performClick();
		assertTrue(IntegralJobsTest.await(() -> titles(city).size() == 20));
		assertEquals(withOverlay - 1, root.getChildCount());
		ListView list = (ListView) city.getView().findViewById(R.id.lsv_load_more);
		// With the overlay gone, the city head is back in the list, and tapping it opens
		// CitySelectFragment again.
		assertTrue(tap(list.getAdapter().getView(1, null, list)));
		assertEquals(CitySelectFragment.class.getName(), shadowOf(main.get()).getNextStartedActivity().getStringExtra("KEY_FRAGMENT_NAME"));
	}
}
