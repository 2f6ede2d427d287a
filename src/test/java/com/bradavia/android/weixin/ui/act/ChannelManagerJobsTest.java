/*
 * Runs the channel manager flow end to end under Robolectric. It reads the home pager's tab
 * titles, opens the channel manager from the add button, then removes, re-adds and drags channels
 * in its two grids. It checks that the home pager and tab strip show the new order, both after
 * returning and after a fresh start with the channel cache cleared. The helpers poll or advance
 * the main looper, because pages, animations and long-press detection only complete as queued work
 * runs.
 */
package com.bradavia.android.weixin.ui.act;

import static com.bradavia.android.weixin.ui.frg.IntegralJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.StandInApplication;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ChannelManagerJobsTest {

	/**
	 * Polls up to 300 rounds (main-looper idle plus a 20 ms sleep each, about 6 s of sleeping)
	 * until the pager exists and its adapter has at least two pages. It then returns every page
	 * title as a string.
	 */
	static List<String> tabsOf(MainActivity main) throws InterruptedException {
		ViewPager pager = null;
		for (int i = 0; i < 300 && (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() < 2); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			pager = (ViewPager) main.findViewById(R.id.vp_pager);
			Thread.sleep(20);
		}
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			tabs.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
		}
		return tabs;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Sends one MotionEvent at the centre of the cell for an adapter position. The child index
	 * subtracts the first visible position, so that position must be on screen. Idling afterwards
	 * lets anything the grid posted run before the next event.
	 */
	private static void touch(GridView grid, int action, int position) {
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
		grid.dispatchTouchEvent(event);
		event.recycle();
		idle(0);
	}

	@Test
	public void removedAddedAndDraggedChannelsReachTheHomePagerAndSurviveARestart() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		List<String> tabs = tabsOf(controller.get());
		// a tab a channel in the strip; a tap shows its page
		LinearLayout strip = ((PagerSlidingTabStrip) controller.get().findViewById(R.id.tpi_main_indicator)).getTabContainerView();
		// The strip's text is expected to be each title followed by '|', for example A|B|C|D|.
		assertEquals(String.join("|", tabs) + "|", text(strip));
		strip.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.vp_pager)).getCurrentItem());

		controller.get().findViewById(R.id.imv_add_channel).performClick();
		Intent open = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(ChannelManagerActivity.class.getName(), open.getComponent().getClassName());
		// Main is paused while the manager runs and resumed after it closes, so the new channel
		// order is picked up on resume.
		controller.pause();
		ChannelManagerActivity manager = Robolectric.buildActivity(ChannelManagerActivity.class, open).setup().get();
		GridView added = (GridView) manager.findViewById(R.id.grd_channel_added);
		GridView toAdd = (GridView) manager.findViewById(R.id.grd_channel_to_add);
		idle(600);

		// remove the second and third channels in edit mode, then add the third back from below
		manager.findViewById(R.id.btn_channel_manager_edit).performClick();
		// Clicking position 1 twice removes the second channel and then the original third, which
		// has moved into its place. The 400 ms idles let each removal finish.
		for (int k = 0; k < 2; k++) {
			added.performItemClick(added.getChildAt(1), 1, 1);
			idle(400);
		}
		// The lower grid is expected to hold exactly the two removed channels, in removal order,
		// so the re-add below clicks the original third.
		assertEquals(Arrays.asList(tabs.get(1), tabs.get(2)), names(toAdd));
		toAdd.performItemClick(toAdd.getChildAt(1), 1, 1);
		idle(400);
		// drag the last channel onto the second place
		int last = added.getCount() - 1;
		touch(added, MotionEvent.ACTION_DOWN, last);
		// Holding longer than the long-press timeout starts the drag; the extra 50 ms keeps the
		// wait strictly past it.
		idle(ViewConfiguration.getLongPressTimeout() + 50);
		touch(added, MotionEvent.ACTION_MOVE, 1);
		touch(added, MotionEvent.ACTION_UP, 1);

		List<String> expected = new ArrayList<String>(tabs);
		expected.remove(1);
		expected.remove(1);
		expected.add(1, tabs.get(2));
		assertEquals(expected, names(added));

		// The 1 s idle lets the manager's closing work run before main is resumed.
		manager.onBackPressed();
		idle(1000);
		controller.resume();
		assertEquals(expected, tabsOf(controller.get()));
		// This is the container fetched before the manager opened, so the check passes only if
		// that same view now shows the new order.
		assertEquals(String.join("|", expected) + "|", text(strip));

		// leaving the app drops the channels from memory; the next start reads them back
		controller.pause().stop().destroy();
		// With the in-memory cache cleared, the new MainActivity has to read the channels back
		// from storage. The sleep gives background work from the destroyed activity time to end.
		ChannelCache.getInstance().clear();
		Thread.sleep(300);
		assertEquals(expected, tabsOf(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	/**
	 * Collects each grid item's alias name; every adapter item must be a ChannelItemRespEntity or
	 * the cast throws.
	 */
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity) grid.getAdapter().getItem(i)).getAliasname());
		}
		return names;
	}
}
