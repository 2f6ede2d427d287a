package com.bradavia.android.weixin.widget.listviewfilter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedHeaderListViewTest {

    /** The city list as the city screen groups it: a section row per first letter, then its cities. */
    private final ArrayList<CityItemRespEntity> groupedCities = new ArrayList<CityItemRespEntity>();
    private final ArrayList<Integer> sectionPositions = new ArrayList<Integer>();
    private Activity activity;
    private PinnedHeaderListView listView;
    private IndexBarView indexBar;
    private TextView pinnedHeader;
    private TextView preview;

    @Before
    public void setUp() {
        addSection("B", "北京", "包头");
        addSection("C", "成都", "重庆", "长沙");
        addSection("S", "上海", "深圳", "沈阳", "石家庄", "苏州", "汕头", "三亚");

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new PinnedHeaderListView(activity);
        listView.addHeaderView(new TextView(activity));
        listView.setAdapter(new CityAdapter());
        pinnedHeader = new TextView(activity);
        listView.setPinnedHeaderView(pinnedHeader);
        indexBar = new IndexBarView(activity);
        indexBar.bindData(listView, groupedCities, sectionPositions);
        listView.setIndexBarView(indexBar);
        preview = new TextView(activity);
        listView.setPreviewView(preview);
        activity.setContentView(listView, new FrameLayout.LayoutParams(480, 300));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theIndexBarJumpsToTheSectionOfTheTouchedFirstLetter() {
        // Three letters share the bar's height; the middle third is "C".
        touchIndexBar(MotionEvent.ACTION_DOWN, indexBar.getHeight() / 2f);
        assertEquals(1 + sectionPositions.get(1).intValue(), listView.getFirstVisiblePosition());
        assertEquals("C", preview.getText().toString());

        touchIndexBar(MotionEvent.ACTION_MOVE, indexBar.getHeight() - 1f);
        assertEquals("S", preview.getText().toString());
        touchIndexBar(MotionEvent.ACTION_UP, indexBar.getHeight() - 1f);
    }

    @Test
    public void thePinnedHeaderNamesTheSectionOfTheFirstVisibleRow() {
        // List positions count the header view: list row 3 is the adapter's 包头, the last B city,
        // and list row 7 its 长沙, the last C city (the rows after them are section rows).
        listView.configureHeaderView(1 + 2);
        assertEquals("B", pinnedHeader.getText().toString());

        listView.configureHeaderView(1 + 6);
        assertEquals("C", pinnedHeader.getText().toString());
    }

    private void addSection(String letter, String... cities) {
        sectionPositions.add(groupedCities.size());
        groupedCities.add(new CityItemRespEntity.Builder().setFirstletter(letter).setName(cities[0]).getCityItemRespEntity());
        for (String city : cities) {
            groupedCities.add(new CityItemRespEntity.Builder().setFirstletter(letter.toLowerCase()).setName(city).getCityItemRespEntity());
        }
    }

    private void touchIndexBar(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, indexBar.getLeft() + indexBar.getWidth() / 2f, y, 0);
        listView.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Section rows are not pinned themselves; every city row pins its section's letter. */
    private class CityAdapter extends BaseAdapter implements PinnedHeaderAdapter {
        @Override
        public int getCount() {
            return groupedCities.size();
        }

        @Override
        public Object getItem(int position) {
            return groupedCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            row.setText(groupedCities.get(position).getName());
            return row;
        }

        @Override
        public int getPinnedHeaderState(int position) {
            return position < 0 || sectionPositions.contains(position) ? PINNED_HEADER_GONE : PINNED_HEADER_VISIBLE;
        }

        @Override
        public void configurePinnedHeader(View header, int position) {
            int section = 0;
            for (int i = 0; i < sectionPositions.size(); i++) {
                if (sectionPositions.get(i) <= position) {
                    section = i;
                }
            }
            ((TextView) header).setText(groupedCities.get(sectionPositions.get(section)).getFirstletter());
        }
    }
}
