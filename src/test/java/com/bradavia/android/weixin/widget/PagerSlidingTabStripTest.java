package com.bradavia.android.weixin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSlidingTabStripTest {

    private final List<String> channels = new ArrayList<String>(Arrays.asList("推荐", "热点", "社会"));
    private ViewPager pager;
    private PagerSlidingTabStrip strip;
    private final List<Integer> reselected = new ArrayList<Integer>();
    private final List<Integer> selected = new ArrayList<Integer>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        strip = new PagerSlidingTabStrip(activity);
        pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(strip, new LinearLayout.LayoutParams(480, 60));
        root.addView(pager, new LinearLayout.LayoutParams(480, 400));
        activity.setContentView(root);
        pager.setAdapter(new ChannelPagerAdapter());
        strip.setViewPager(pager);
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        strip.a(new PagerSlidingTabStrip.b_2() {
            @Override
            public void a(int position) {
                reselected.add(position);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneTabPerPageTitledByTheAdapterAndTheCurrentOneSelected() {
        assertEquals(3, strip.getTabContainerView().getChildCount());
        assertEquals("热点", ((TextView) tab(1)).getText().toString());
        assertTrue(tab(0).isSelected());

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(2).isSelected());
        assertFalse(tab(0).isSelected());
        assertEquals(Arrays.asList(2), selected);
    }

    @Test
    public void tappingATabOpensItsPageAndTappingTheCurrentTabReportsIt() {
        tab(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(reselected.isEmpty());

        tab(1).performClick();
        assertEquals(Arrays.asList(1), reselected);
    }

    @Test
    public void changedChannelsRebuildTheTabs() {
        channels.add("娱乐");
        pager.getAdapter().notifyDataSetChanged();
        strip.b();
        assertEquals(4, strip.getTabContainerView().getChildCount());
        assertEquals("娱乐", ((TextView) tab(3)).getText().toString());
    }

    private View tab(int position) {
        return strip.getTabContainerView().getChildAt(position);
    }

    private class ChannelPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
