/*
 * Drives the video screens under Robolectric, with StandInApplication's server answering the app's
 * API calls on a local port. Each test opens a screen the way the app does: an intent names a host
 * activity and a fragment class, plus a Bundle of arguments. It then pumps the main looper with
 * short sleeps until network results arrive. The helpers idle, waitFor and waitForItems carry that
 * polling, and waitFor fails if its condition still does not hold after 300 passes. List checks
 * read the adapter wrapped inside each HeaderViewListAdapter, so header and footer rows are not
 * counted.
 */
package com.bradavia.android.weixin.mvp.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.mvp.mediaaccount.MediaFragment;
import com.bradavia.android.weixin.mvp.videodetail.VideoDetailFragment;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.v.SaveVideoFragment;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFragment;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.act.VideoFragmentActivity;
import com.bradavia.android.weixin.ui.frg.MyArticleContainerFragment;
import com.bradavia.android.weixin.ui.frg.SearchVideoFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The video tab, a video's detail, a media account's page and the video search, run from where
 * the app opens them against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class VideoJobsTest {

	@Test
	public void videoTabPagesAChannelPlaysAndReleasesOnLeaving() throws Exception {
		// setup() takes the activity through create, start and resume so its views exist. The tab
		// click then needs a looper pass for its fragment transaction to commit.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.txv_main_rss).performClick();
		idle(1);
		// The lookup relies on the tab fragment having been added under its class name as the tag.
		MainVideoFragment tab = (MainVideoFragment) main.getSupportFragmentManager().findFragmentByTag(MainVideoFragment.class.getName());
		final ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.vp_pager);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter().getCount() > 0;
			}
		});
		// channel 7 (type 4) holds 12 of the stand-in's videos: a page of 10, then 2 more
		int channel = 0;
		// Channel titles come from the server, so the video channel's position is found by its
		// title rather than fixed.
		while (!"视频".equals(pager.getAdapter().getPageTitle(channel))) {
			channel++;
		}
		pager.setCurrentItem(channel);
		// instantiateItem is used to reach the fragment the pager shows at that position, so its
		// list can be read.
		VideoFragment page = (VideoFragment) pager.getAdapter().instantiateItem(pager, channel);
		ListView list = (ListView) page.getView().findViewById(R.id.lsv_load_more);
		// The first load must settle at exactly 10 rows; waitForItems fails on an overshoot as
		// well as a timeout.
		ListAdapter videos = waitForItems(list, 10);
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		// The tap just before goes to the first child of the list's last row, the footer. The list
		// must then hold exactly 12 rows.
		waitForItems(list, 12);
		assertEquals("视频1：街头趣事", ((VideoDomain) videos.getItem(0)).getTitle());

		// Row 0's view is built anew from the adapter only to reach its player.
		final JCVideoPlayerStandard player = (JCVideoPlayerStandard) videos.getView(0, null, list).findViewById(R.id.player_video_item);
		player.ag.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return player.playingUrl != null;
			}
		});
		// Playback must go to the local server: the URL's port equals StandInApplication.server's
		// port, and its path ends in the first video's file.
		assertEquals(StandInApplication.server.getPort(), android.net.Uri.parse(player.playingUrl).getPort());
		assertTrue(player.playingUrl.endsWith("/file/video1.mp4"));
		// Leaving for another tab must stop the player at once, without a looper pass; the test
		// sees this as playingUrl back to null.
		main.findViewById(R.id.txv_main_find).performClick();
		assertNull(player.playingUrl);
	}

	@Test
	public void videoDetailShowsItsVideoAndLikesSavesAndShares() throws Exception {
		// KEY_SEARCH carries the id 9001 of the video the detail screen loads.
		Bundle args = new Bundle();
		args.putString("KEY_SEARCH", "9001");
		FragmentActivity activity = open(VideoFragmentActivity.class, VideoDetailFragment.class, args);
		// The detail fragment is taken as the first entry in the activity's fragment list.
		final View view = activity.getSupportFragmentManager().getFragments().get(0).getView();
		final RecyclerView related = (RecyclerView) view.findViewById(R.id.rcv_video_about);
		// Related videos arrive after the detail request, so their presence marks the screen as
		// filled before the text checks.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return related.getAdapter().getItemCount() > 0;
			}
		});
		assertEquals("视频1：街头趣事", text(view, R.id.txv_video_detail_title));
		assertEquals("视频工作室", text(view, R.id.txv_video_detail_name));
		assertEquals("1次播放", text(view, R.id.txv_video_detail_times));
		// Video 9001 has four related videos in the server's data.
		assertEquals(4, related.getAdapter().getItemCount());
		final JCVideoPlayerStandard player = (JCVideoPlayerStandard) view.findViewById(R.id.jcp_video_detail);
		// The detail player gets its URL without any tap, and this waits for that.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return player.playingUrl != null;
			}
		});

		// Liking updates the view's selected state immediately, with no wait for a reply.
		view.findViewById(R.id.like_video_detail_up).performClick();
		assertTrue(view.findViewById(R.id.like_video_detail_up).isSelected());
		// Saving shows its toast at once; whether the video was saved is checked through the
		// collections screen below.
		view.findViewById(R.id.like_video_detail_save).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.txv_video_detail_share).performClick();
		// The share dialog goes into the detail fragment's child fragment manager and needs a
		// looper pass to be added.
		idle(1);
		Fragment detail = activity.getSupportFragmentManager().getFragments().get(0);
		assertNotNull(detail.getChildFragmentManager().findFragmentByTag(DialogArticleDetailShareFragment.class.getName()));
		// Tapping the media row must start a host activity for MediaFragment, with the account id
		// 801 under KEY_SEARCH.
		view.findViewById(R.id.rel_video_detail_media).performClick();
		Intent media = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaFragment.class.getName(), media.getStringExtra("KEY_FRAGMENT_NAME"));
		assertEquals("801", media.getBundleExtra("KEY_FRAGMENT_ARGUMENTS").getString("KEY_SEARCH"));

		// my collections, videos tab
		FragmentActivity mine = open(DetailFragmentActivity.class, MyArticleContainerFragment.class, null);
		// The collections container holds its tabs as child fragments; the loop keeps the
		// SaveVideoFragment among them.
		SaveVideoFragment saved = null;
		for (Fragment f : mine.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
			if (f instanceof SaveVideoFragment) {
				saved = (SaveVideoFragment) f;
			}
		}
		ListAdapter savedVideos = ((HeaderViewListAdapter) ((ListView) saved.getView().findViewById(R.id.lsv_load_more)).getAdapter()).getWrappedAdapter();
		// Exactly one saved video, id 9001, shows that the save above is what the videos tab
		// lists.
		assertEquals(1, savedVideos.getCount());
		assertEquals("9001", ((VideoDomain) savedVideos.getItem(0)).getId());
	}

	@Test
	public void aVideoDetailClosedStartsNoNewRequestThreads() throws Exception {
		Bundle args = new Bundle();
		args.putString("KEY_SEARCH", "9001");
		// The intent is built by hand instead of through open, so the ActivityController stays
		// available to run the rest of the lifecycle.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFragmentActivity.class)
				.putExtra("KEY_FRAGMENT_NAME", VideoDetailFragment.class.getName()).putExtra("KEY_FRAGMENT_ARGUMENTS", args);
		ActivityController<VideoFragmentActivity> controller = Robolectric.buildActivity(VideoFragmentActivity.class, intent).setup();
		final RecyclerView related = (RecyclerView) controller.get().findViewById(R.id.rcv_video_about);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return related.getAdapter().getItemCount() > 0;
			}
		});
		// The dispatcher threads alive before the close are the baseline. A thread that appears
		// only after destroy belongs to a newly started queue.
		Set<Thread> before = networkDispatchers();
		// The lifecycle is run down in the order Android uses when a screen is closed.
		controller.pause().stop().destroy();
		Set<Thread> started = networkDispatchers();
		// After removing the baseline, only the threads started during the shutdown remain.
		started.removeAll(before);
		// its requests are cancelled on the shared queue: no new queue (with its 4 dispatchers) is left running
		assertTrue(started.toString(), started.isEmpty());
	}

	/**
	 * Collects the live Volley NetworkDispatcher threads among all threads in the JVM. Each call
	 * returns a new HashSet, so callers may change it.
	 */
	private static Set<Thread> networkDispatchers() {
		Set<Thread> found = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Dispatchers of a queue that has already stopped are not alive and are left out.
			if (t instanceof NetworkDispatcher && t.isAlive()) {
				found.add(t);
			}
		}
		return found;
	}

	@Test
	public void aFoundMediaAccountOpensItsPageListingItsVideosPaged() throws Exception {
		Bundle args = new Bundle();
		// With a word preset, the search runs without a tap, as the wait below shows.
		args.putString("KEY_MICRONO_SEARCH_WORD", "工作室");
		args.putInt("KEY_WORDS_COME_FROM", 1);
		FragmentActivity search = open(DetailFragmentActivity.class, SearchVideoFragment.class, args);
		ListView found = (ListView) search.findViewById(R.id.lv_find_microno_search_code);
		// One media account matches the word; the list's last row opens the search's "more" page.
		waitForItems(found, 1);
		// the search's "more" page opens it as well
		found.getAdapter().getView(found.getAdapter().getCount() - 1, null, found).performClick();
		// The more page is opened from the very intent the search screen started.
		FragmentActivity more = open(shadowOf(search).getNextStartedActivity());
		ListView moreFound = (ListView) more.findViewById(R.id.lv_find_microno_search_more);
		waitForItems(moreFound, 1);
		// Position 1 is the row clicked in both lists, and either click must lead to a
		// MediaFragment screen.
		moreFound.performItemClick(null, 1, 1);
		assertEquals(MediaFragment.class.getName(), shadowOf(more).getNextStartedActivity().getStringExtra("KEY_FRAGMENT_NAME"));
		// Back on the first search screen, the same click opens the account page that the rest of
		// the test inspects.
		found.performItemClick(null, 1, 1);
		FragmentActivity activity = open(shadowOf(search).getNextStartedActivity());
		View view = activity.getSupportFragmentManager().getFragments().get(0).getView();
		ListView list = (ListView) view.findViewById(R.id.lsv_load_more);
		ListAdapter videos = waitForItems(list, 10);
		// The header shows the account's name and a total of 12, while the list holds only the
		// first 10 at this point.
		assertEquals("视频工作室", text(view, R.id.txv_media_name));
		assertEquals("(12)", text(view, R.id.txv_media_total));
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		waitForItems(list, 12);
		// Every video over both pages must belong to account 801.
		for (int i = 0; i < videos.getCount(); i++) {
			assertEquals("801", ((VideoDomain) videos.getItem(i)).getMaid());
		}
	}

	@Test
	public void videoSearchShowsMatchesAndAnEmptyWordSearchesNothing() throws Exception {
		Bundle args = new Bundle();
		// A word that matches three video titles and no media account.
		args.putString("KEY_MICRONO_SEARCH_WORD", "海边");
		args.putInt("KEY_WORDS_COME_FROM", 1);
		FragmentActivity activity = open(DetailFragmentActivity.class, SearchVideoFragment.class, args);
		View view = activity.getSupportFragmentManager().getFragments().get(0).getView();
		ListView found = (ListView) view.findViewById(R.id.lv_find_microno_search_pager);
		// Each of the three hits must contain the searched word in its title.
		ListAdapter videos = waitForItems(found, 3);
		for (int i = 0; i < videos.getCount(); i++) {
			assertTrue(((VideoDomain) videos.getItem(i)).getTitle().contains("海边"));
		}
		// no media account matches: that answer hides none of the videos found
		idle(50);
		// 50 looper passes give the media-account reply time to arrive before
		// view_custom_container is checked to be still GONE.
		assertEquals(View.GONE, view.findViewById(R.id.view_custom_container).getVisibility());

		// A second screen opened with no arguments starts with an empty search box.
		activity = open(DetailFragmentActivity.class, SearchVideoFragment.class, null);
		view = activity.getSupportFragmentManager().getFragments().get(0).getView();
		// Searching with an empty word must only show the prompt toast. The result list stays
		// empty and the search button stays visible.
		view.findViewById(R.id.btn_find_search).performClick();
		idle(20);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		found = (ListView) view.findViewById(R.id.lv_find_microno_search_pager);
		assertEquals(0, ((HeaderViewListAdapter) found.getAdapter()).getWrappedAdapter().getCount());
		assertEquals(View.VISIBLE, view.findViewById(R.id.btn_find_search).getVisibility());
	}

	/**
	 * Builds the intent the host activities read: KEY_FRAGMENT_NAME names the fragment class and
	 * KEY_FRAGMENT_ARGUMENTS carries its Bundle, which may be null.
	 */
	private static FragmentActivity open(Class<? extends FragmentActivity> host, Class<? extends Fragment> screen, Bundle args) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), host);
		intent.putExtra("KEY_FRAGMENT_NAME", screen.getName());
		intent.putExtra("KEY_FRAGMENT_ARGUMENTS", args);
		return open(intent);
	}

	/**
	 * Starts whichever activity an intent names, so an intent caught with getNextStartedActivity
	 * can be replayed. The class is loaded by name because the intent holds only its component
	 * name.
	 */
	private static FragmentActivity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends FragmentActivity> host = (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
		FragmentActivity activity = Robolectric.buildActivity(host, intent).setup().get();
		// One pass lets the host commit its fragment before the caller reads the fragment list.
		idle(1);
		return activity;
	}

	/**
	 * Reads the text of the TextView with that id under view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the wrapped adapter holds at least count items, then asserts exactly count. It
	 * returns the wrapped adapter itself, whose count keeps growing with later loads.
	 */
	private static ListAdapter waitForItems(ListView list, final int count) throws Exception {
		final ListAdapter items = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items.getCount() >= count;
			}
		});
		assertEquals(count, items.getCount());
		return items;
	}

	/**
	 * Each pass runs the main looper's queued tasks, then sleeps 20 ms so network threads can post
	 * their results.
	 */
	private static void idle(int times) throws Exception {
		for (int i = 0; i < times; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Tries the condition up to 300 times, one idle pass apart, so roughly 6 s of sleeping. The
	 * final assert gives the failure when the condition never holds.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			idle(1);
		}
		assertTrue(done.call());
	}
}
