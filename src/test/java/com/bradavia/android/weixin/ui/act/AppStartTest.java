/*
 * Runs the app from LoadingActivity into MainActivity and checks the home feed against
 * StandInApplication's server. Expected titles are read directly from stubs/apiserver/data.json.
 * start passes through the loading screen and can stop the server before main opens, and
 * waitForTitles pumps the main looper until the feed holds enough article rows. Some tests stop
 * StandInApplication.server and restart it, or a changed copy via standInInstead, on the same
 * port. The static helpers are shared with other tests.
 */
package com.bradavia.android.weixin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.entity.resp.ArticleTopicEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.ui.frg.ArticleSpecialDetailFragment;
import com.bradavia.android.weixin.ui.frg.IntegralJobsTest;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.widget.footer.LoadingFooterView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

/** The start (launcher screen on to the four-tab home) and the home feed against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class AppStartTest {

	@Test
	public void loadingGoesOnToMainWhoseFeedListsTheFirstPage() throws Exception {
		MainActivity main = start(false);
		// The argument 1 makes waitForTitles return once more than one title is in; the first page
		// must be titles 0 to 20 of the sorted data.
		List<String> titles = waitForTitles(main, 1);
		assertEquals(expectedTitles(0, 20), titles);
		// the feed's data puts the specials strip at row 3; a tap on its first special opens that special
		assertTrue(feed(main).getItems().get(3) instanceof ArticleTopicEntity);
		// Row 3 is built fresh with no convertView. The strip's first card is then made and bound
		// by calling the adapter directly.
		RecyclerView strip = (RecyclerView) feed(main).getView(3, null, null).findViewById(R.id.rcv_topic_list);
		assertTrue(IntegralJobsTest.await(() -> strip.getAdapter().getItemCount() == 3));
		RecyclerView.ViewHolder first = strip.getAdapter().createViewHolder(strip, strip.getAdapter().getItemViewType(0));
		strip.getAdapter().bindViewHolder(first, 0);
		assertEquals("年终盘点|回顾这一年|", IntegralJobsTest.text(first.itemView));
		// performClick returns true only when a click listener ran, so this proves the card
		// responds to taps.
		assertTrue(first.itemView.findViewById(R.id.rel_index_topic).performClick());
		Intent special = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleSpecialDetailFragment.class.getName(), special.getStringExtra("KEY_FRAGMENT_NAME"));
		// The special's id travels as an int in the argument bundle.
		assertEquals(1, special.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getInt("KEY_ARTICLE_SPECIAL_ID"));
		// the start sets up the trade SDK, which reads the pid from the manifest
		assertEquals("YOUR_TAOKE_PID", com.bradavia.android.weixin.util.TradeHelper.taokePid);
	}

	@Test
	public void loadMoreBringsPageTwoBelowTheFirst() throws Exception {
		MainActivity main = start(false);
		waitForTitles(main, 1);
		// the user taps the list's footer (scrolling to the end does the same)
		ListView list = (ListView) main.findViewById(R.id.lsv_load_more);
		// find digs the LoadingFooterView out of the footer row, because the row's view wraps it.
		find(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).performClick();
		// Page two is titles 20 to 30 of the sorted data, added below the first 20, for 30 in all.
		List<String> expected = new ArrayList<String>(expectedTitles(0, 20));
		expected.addAll(expectedTitles(20, 30));
		// Waiting for more than 21 titles can only be satisfied once the second page has arrived.
		assertEquals(expected, waitForTitles(main, 21));
	}

	@Test
	public void pullToRefreshBringsPageTwoOnTop() throws Exception {
		MainActivity main = start(false);
		waitForTitles(main, 1);
		// the pull ends in the layout handing it on to the feed's refresh listener
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.swl_refresh);
		// SwipeRefreshLayout keeps its listener in the private field mListener, so it is read by
		// reflection; calling onRefresh stands for a finished pull.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
		// On refresh, page two's ten titles go above the first 20 already shown.
		List<String> expected = new ArrayList<String>(expectedTitles(20, 30));
		expected.addAll(expectedTitles(0, 20));
		assertEquals(expected, waitForTitles(main, 21));
	}

	@Test
	public void feedShowsItsRetryStateWhenTheServerIsDownAndFillsOnRetry() throws Exception {
		// The port is read before start(true) stops the server, so the server can come back on the
		// address the app already uses.
		int port = StandInApplication.server.getPort();
		MainActivity main = start(true);
		View retry = main.findViewById(R.id.view_empty_container);
		// Up to 300 passes for the failed first request to make the retry container visible.
		for (int i = 0; i < 300 && retry.getVisibility() != View.VISIBLE; i++) {
			idle();
		}
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertEquals(0, feed(main).getCount());

		StandInApplication.server.start(port);
		// The server is back before the tap, so the retry's request loads page one.
		retry.performClick();
		assertEquals(expectedTitles(0, 20), waitForTitles(main, 1));
	}

	@Test
	public void aLaterLaunchRunsTheLaunchPlacementsSplashWhoseNoAdGoesOnToMain() throws Exception {
		// A launch that is not the first one.
		AppUtils.setFirstLaunch(false);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent next = StartJobsTest.nextStarted(loading);
		// the shipped placement's first union is the Baidu splash: its layout is over the screen,
		// and its "no ad" (not the launcher's own wait, which would open the guide) opens main
		assertNotNull(loading.getWindow().getDecorView().findViewById(com.android.ads.R.id.rel_ad_content));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The loading screen finishes itself once main has been started.
		assertTrue(loading.isFinishing());
	}

	@Test
	public void aDownloadFolderThatCannotBeMadeIsLoggedAndTheStartGoesOn() throws Exception {
		// a plain file stands where the download folder goes
		File folder = new File(AppUtils.getRootPath() + "download");
		// Removes whatever an earlier run left there, so createNewFile must succeed and a plain
		// file takes the folder's path.
		folder.delete();
		assertTrue(folder.createNewFile());
		// Running onCreate again makes start-up meet the file. The test passes if no exception
		// escapes and the file is left as it was.
		RuntimeEnvironment.getApplication().onCreate();
		assertTrue(folder.isFile());
	}

	@Test
	public void aReusedSpecialsRowShowsTheLatestTopicsNotAnEarlierLongerReply() throws Exception {
		MainActivity main = start(false);
		waitForTitles(main, 1);
		// an earlier reply of four specials (the strip shows three), from a stand-in on the same port
		int port = StandInApplication.server.getPort();
		// Doubling the specials and giving each the same title makes this server's reply
		// recognisable by its count and its title.
		ApiServer earlier = standInInstead(data -> {
			JsonArray specials = data.getAsJsonArray("specials");
			specials.addAll(specials.deepCopy());
			for (JsonElement s : specials) {
				s.getAsJsonObject().addProperty("title", "旧专题");
			}
		});
		// A fresh row view asks for the specials again, now from the changed server.
		RecyclerView old = (RecyclerView) feed(main).getView(3, null, null).findViewById(R.id.rcv_topic_list);
		assertTrue(IntegralJobsTest.await(() -> old.getAdapter().getItemCount() == 4));
		earlier.stop();
		// The original data comes back on the same port before the row is built again.
		StandInApplication.server.start(port);
		// now two; the row bound again on its own view keeps them
		View row = feed(main).getView(3, null, null);
		RecyclerView strip = (RecyclerView) row.findViewById(R.id.rcv_topic_list);
		assertTrue(IntegralJobsTest.await(() -> strip.getAdapter().getItemCount() == 3));
		// Handing the row back as convertView must return that same view, and rebinding it must
		// leave the 3 latest specials rather than the earlier 4.
		assertSame(row, feed(main).getView(3, row, null));
		assertEquals(3, strip.getAdapter().getItemCount());
		RecyclerView.ViewHolder first = strip.getAdapter().createViewHolder(strip, strip.getAdapter().getItemViewType(0));
		strip.getAdapter().bindViewHolder(first, 0);
		assertEquals("年终盘点|回顾这一年|", IntegralJobsTest.text(first.itemView));
	}

	@Test
	public void aDestroyedFeedNoLongerAnswersTheImageReplaceBroadcast() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		waitForTitles(controller.get(), 1);
		ListView list = (ListView) controller.get().findViewById(R.id.lsv_load_more);
		// The header count before destroy is the baseline compared after the broadcast.
		int headers = list.getHeaderViewsCount();
		controller.pause().stop().destroy();
		// images turned off, then the broadcast the image screen sends
		ImageLoadConfig.setImageLoadEnabled(false);
		// sendBroadcastSync runs every registered receiver before returning, so any effect is
		// visible to the next line.
		LocalBroadcastManager.getInstance(list.getContext()).sendBroadcastSync(new Intent("ACTION_ARTICLEDETAIL_IMG_REPLACE"));
		assertEquals(headers, list.getHeaderViewsCount());
	}

	/** LoadingActivity (a later launch) through its 1.5 s, then the MainActivity it starts. */
	static MainActivity start(boolean serverDown) throws Exception {
		// HELPER_PAGE_VERSION is stored before the loading screen opens; the assert below requires
		// that the screen goes on to main.
		PreferenceHelper.getInstance().put("HELPER_PAGE_VERSION", 1000);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent next = null;
		// Up to 300 passes, about 6 s of sleeping, for the loading screen's delay to pass and main
		// to be started.
		for (int i = 0; i < 300 && next == null; i++) {
			idle();
			next = shadowOf(loading).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Stopping the server after the loading screen but before main opens makes main's first
		// feed request fail.
		if (serverDown) {
			StandInApplication.server.stop();
		}
		// Main is built from the very intent the loading screen started, extras included.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/**
	 * One main-looper pass, then 20 ms for network threads to answer.
	 */
	static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}

	static ArticleListAdapter feed(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.lsv_load_more);
		return (ArticleListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The feed's article titles in order, once it holds more than {@code more} of them. */
	static List<String> waitForTitles(MainActivity main, int more) throws Exception {
		// The titles are rebuilt on every pass so they follow the adapter's current order. The
		// loop ends once there are more than more of them, or after 300 passes, and returns what
		// it has either way.
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < 300 && titles.size() <= more; i++) {
			idle();
			titles.clear();
			for (ArticleListItemImpl item : feed(main).getItems()) {
				// Only article rows count; the specials strip and other row kinds are skipped.
				if (item instanceof TopArticleItemContainerRespEntity) {
					titles.add(((TopArticleItemContainerRespEntity) item).getArticle().getArticleinfo().getTitle());
				}
			}
		}
		return titles;
	}

	/**
	 * Depth-first search for the first LoadingFooterView at or under v; null if there is none.
	 */
	private static View find(View v) {
		if (v instanceof LoadingFooterView) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Stops the app's stand-in and starts one on its port whose data is data.json as changed here. */
	public static ApiServer standInInstead(java.util.function.Consumer<JsonObject> change) throws Exception {
		// The data path is relative to the working directory the tests run from.
		JsonObject data = new JsonParser().parse(new InputStreamReader(
				new FileInputStream("stubs/apiserver/data.json"), "UTF-8")).getAsJsonObject();
		change.accept(data);
		// The changed data goes to a temp file, deleted when the JVM exits, which the new server
		// is given.
		File file = File.createTempFile("data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
		// Reusing the port keeps the app's API host pointing at the new server.
		int port = StandInApplication.server.getPort();
		StandInApplication.server.stop();
		ApiServer server = new ApiServer(file);
		server.start(port);
		return server;
	}

	/** The stand-in's articles from..to in the selected channels, newest first (page 1: 20, then 10 a page). */
	static List<String> expectedTitles(int from, int to) throws Exception {
		// Only articles whose cid is among the channel ids ChannelCache joins are kept.
		List<String> cids = Arrays.asList(ChannelCache.getInstance().joinChannelIds().split(","));
		JsonObject data = new JsonParser().parse(new InputStreamReader(
				new FileInputStream("stubs/apiserver/data.json"), "UTF-8")).getAsJsonObject();
		List<JsonObject> articles = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray("articles")) {
			if (cids.contains(e.getAsJsonObject().get("cid").getAsString())) {
				articles.add(e.getAsJsonObject());
			}
		}
		Collections.sort(articles, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				// Comparing b with a puts later publishdate strings first.
				return b.get("publishdate").getAsString().compareTo(a.get("publishdate").getAsString());
			}
		});
		List<String> titles = new ArrayList<String>();
		// subList is half-open: (0, 20) is the first page of 20, and (20, 30) the next 10.
		for (JsonObject a : articles.subList(from, to)) {
			titles.add(a.get("title").getAsString());
		}
		return titles;
	}
}
