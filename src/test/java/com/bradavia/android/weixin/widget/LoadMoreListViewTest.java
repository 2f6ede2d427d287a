/*
 * Builds a LoadMoreListView with a three-row ArrayAdapter in a 480x800 activity and counts
 * onLoadMore calls. The footer is found by searching the view tree for a LoadingFooterView, and
 * its hint is read from the second child of its first child. The tests drive scroll-idle events
 * directly and expect one load per stop until stopLoading, with the hint moving between 点击加载更多 and
 * 正在加载... They also expect setPullLoadEnable to hide or show the footer content and a tap on the
 * footer to load.
 */
package com.bradavia.android.weixin.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.widget.footer.LoadingFooterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreListViewTest {

    private LoadMoreListView listView;
    /**
     * Counts onLoadMore calls; each test starts from a fresh instance at zero.
     */
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new LoadMoreListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"一", "二", "三"}));
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(listView, new FrameLayout.LayoutParams(480, 800));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stoppingAtTheFooterLoadsTheNextPageOnceAndTheFooterSaysSo() {
        assertEquals("点击加载更多", footerHint());

        // Three short rows leave the footer in sight on the 800-pixel screen, so one idle event is
        // enough to ask for the next page.
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        assertEquals("正在加载...", footerHint());

        // While that page loads, stopping again asks for nothing more.
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);

        // Ends the loading state, and the footer's hint returns to the tap prompt.
        listView.stopLoading();
        assertEquals("点击加载更多", footerHint());
    }

    @Test
    public void withoutMorePagesTheFooterHidesAndATapOnItLoadsOnlyWhenEnabled() {
        listView.setPullLoadEnable(false);
        assertEquals(View.GONE, footerContent().getVisibility());

        listView.setPullLoadEnable(true);
        assertEquals(View.VISIBLE, footerContent().getVisibility());
        // The tap goes to the footer view itself, not its content, and counts as one load.
        footer().performClick();
        assertEquals(1, loads);
    }

    private LoadingFooterView footer() {
        return find(listView);
    }

    private View footerContent() {
        return footer().getChildAt(0);
    }

    private String footerHint() {
        ViewGroup content = (ViewGroup) footerContent();
        // The hint is the TextView at index 1 of the footer content; a change to the footer's
        // layout would break this lookup.
        return ((TextView) content.getChildAt(1)).getText().toString();
    }

    /**
     * Depth-first search that returns the first LoadingFooterView found, or null; the footer is
     * only a child while it is on screen, which the tall screen gives here.
     */
    private LoadingFooterView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof LoadingFooterView) {
                return (LoadingFooterView) child;
            }
            if (child instanceof ViewGroup) {
                LoadingFooterView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
