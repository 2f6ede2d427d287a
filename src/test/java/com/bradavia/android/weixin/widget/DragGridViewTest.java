package com.bradavia.android.weixin.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DragGridViewTest {

    /** A channel list as the added-channels grid holds it: the first channel never moves. */
    private final List<String> channels = new ArrayList<String>(Arrays.asList("推荐", "热点", "社会", "娱乐", "科技", "体育"));
    private DragGridView grid;
    private int longClicks;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new DragGridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(new ChannelGridAdapter());
        grid.setCustomLongClickLi(new DragGridView.OnCustomLongClickListener() {
            @Override
            public boolean onCustomLongClick() {
                longClicks++;
                return true;
            }
        });
        activity.setContentView(grid, new FrameLayout.LayoutParams(600, 400));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongPressedChannelDraggedOverOthersTakesTheirPlaceInTheAdapter() {
        press(1);
        moveTo(4);
        moveTo(5);
        release(5);

        assertEquals(1, longClicks);
        assertEquals(Arrays.asList("推荐", "社会", "娱乐", "科技", "体育", "热点"), channels);

        // Once released, moving over the grid reorders nothing.
        moveTo(1);
        assertEquals(Arrays.asList("推荐", "社会", "娱乐", "科技", "体育", "热点"), channels);
    }

    @Test
    public void theFirstChannelNeitherMovesNorIsDisplaced() {
        press(0);
        moveTo(2);
        release(2);
        assertEquals("推荐", channels.get(0));
        assertEquals("社会", channels.get(2));

        press(3);
        moveTo(0);
        release(0);
        assertEquals(Arrays.asList("推荐", "热点", "社会", "娱乐", "科技", "体育"), channels);
    }

    @Test
    public void aShortTapStartsNoDrag() {
        press(2, false);
        moveTo(4);
        release(4);
        assertEquals(0, longClicks);
        assertEquals(Arrays.asList("推荐", "热点", "社会", "娱乐", "科技", "体育"), channels);
    }

    private void press(int position) {
        press(position, true);
    }

    private void press(int position, boolean hold) {
        View cell = cellAt(position);
        dispatch(MotionEvent.ACTION_DOWN, cell);
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        }
    }

    private void moveTo(int position) {
        dispatch(MotionEvent.ACTION_MOVE, cellAt(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void release(int position) {
        dispatch(MotionEvent.ACTION_UP, cellAt(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View cellAt(int position) {
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private void dispatch(int action, View cell) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    private class ChannelGridAdapter extends BaseAdapter implements DragGridView.DragAdapter {
        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = new TextView(parent.getContext());
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            cell.setText(channels.get(position));
            return cell;
        }

        @Override
        public boolean isDraggable(int position) {
            return position > 0;
        }

        @Override
        public void moveItem(int from, int to) {
            channels.add(to, channels.remove(from));
            notifyDataSetChanged();
        }

        @Override
        public void setDragPosition(int position) {
        }
    }
}
