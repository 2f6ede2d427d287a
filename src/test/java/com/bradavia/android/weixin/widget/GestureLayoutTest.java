/*
 * Puts a GestureLayout around a clickable full-size page in a 480x800 activity, feeds it synthetic
 * swipes and records each GestureDirection its callback reports. The first test expects mostly
 * horizontal swipes to report LEFT or RIGHT and a vertical one nothing. The second adds a
 * HorizontalScrollView to the page and calls GestureLayout.attach on the page. It then expects a
 * swipe the strip can still scroll to stay with the strip, and one it cannot to be reported.
 */
package com.bradavia.android.weixin.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.impl.GestureResultImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureLayoutTest {

    /**
     * Directions in the order the callback reported them; each test builds a fresh instance, so it
     * starts empty.
     */
    private final List<GestureLayout.GestureDirection> results = new ArrayList<GestureLayout.GestureDirection>();
    private Activity activity;
    private GestureLayout root;
    private FrameLayout page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new GestureLayout(activity);
        page = new FrameLayout(activity);
        page.setClickable(true);
        root.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.setGestureActionCallBack(new GestureResultImpl() {
            @Override
            public void onGestureResult(GestureLayout.GestureDirection direction) {
                results.add(direction);
            }
        });
        activity.setContentView(root, new FrameLayout.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHorizontalSwipeReportsItsDirectionAndAVerticalOneNothing() {
        // 360 pixels left with a 20-pixel drift, then 360 right, then 600 down with 20 sideways,
        // which must report nothing.
        swipe(400, 400, 40, 420);
        swipe(40, 400, 400, 380);
        swipe(240, 100, 260, 700);
        assertEquals(2, results.size());
        assertEquals("LEFT", results.get(0).name());
        assertEquals("RIGHT", results.get(1).name());
    }

    @Test
    public void anAttachedPageKeepsSwipesItsScrollerCanStillTake() {
        HorizontalScrollView strip = new HorizontalScrollView(activity);
        View content = new View(activity);
        content.setMinimumWidth(2000);
        // 2000 pixels of content in a 480-wide strip, scrolled to its start, can move on a
        // leftward swipe but not on a rightward one.
        strip.addView(content, new FrameLayout.LayoutParams(2000, 300));
        page.addView(strip, new FrameLayout.LayoutParams(480, 300));
        GestureLayout.attach(page);
        shadowOf(Looper.getMainLooper()).idle();

        // The strip is at its start: a swipe right it cannot take is the page's; a swipe left
        // scrolls the strip.
        swipe(40, 150, 400, 150);
        assertEquals(1, results.size());
        assertEquals("RIGHT", results.get(0).name());
        swipe(400, 150, 40, 150);
        // Still one result: the leftward swipe went to the strip and was not reported.
        assertEquals(1, results.size());
    }

    /**
     * A swipe is a down, five evenly spaced moves and an up sharing one down time; the looper is
     * idled afterwards so callbacks posted during it run.
     */
    private void swipe(float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        dispatch(down, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= 5; i++) {
            dispatch(down, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5);
        }
        dispatch(down, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each event goes through the root's dispatchTouchEvent, the path the framework uses, and is
     * recycled once delivered.
     */
    private void dispatch(long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }
}
