/*
 * Fills a LoadMorePinterestView, through GirlStaggeredAdapter.refresh, with four pictures whose
 * sizes are given as width*height text, inside a 480x2000 activity. It checks the two-column
 * placement and the load-more trigger. Each 240-pixel column scales a picture to its own
 * proportions, and each next picture goes under the column that is currently shorter.
 */
package com.bradavia.android.weixin.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bradavia.android.weixin.adapter.GirlStaggeredAdapter;
import com.bradavia.android.weixin.entity.resp.GirlSubCategoryItemRespEntity;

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
public class LoadMorePinterestViewTest {

    private LoadMorePinterestView grid;
    private GirlStaggeredAdapter adapter;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new LoadMorePinterestView(activity);
        adapter = new GirlStaggeredAdapter(activity);
        grid.setAdapter(adapter);
        grid.setLoadMoreListener(new LoadMorePinterestView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(grid, new FrameLayout.LayoutParams(480, 2000));
        List<GirlSubCategoryItemRespEntity> pictures = new ArrayList<GirlSubCategoryItemRespEntity>();
        // At a 240 column, 300*600 scales to 480 tall, 300*150 to 120, and 300*300 to 240.
        pictures.add(picture(1, "300*600"));
        pictures.add(picture(2, "300*150"));
        pictures.add(picture(3, "300*150"));
        pictures.add(picture(4, "300*300"));
        adapter.refresh(pictures);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPictureGoesUnderTheShorterColumnAtItsOwnProportions() {
        ViewGroup content = (ViewGroup) grid.getChildAt(0);
        View tall = content.getChildAt(0);
        View second = content.getChildAt(1);
        View third = content.getChildAt(2);
        View fourth = content.getChildAt(3);

        assertEquals(0, tall.getLeft());
        assertEquals(480, tall.getHeight());
        // The right column stays the shorter one for the next three pictures.
        assertEquals(240, second.getLeft());
        assertEquals(120, second.getHeight());
        assertEquals(240, third.getLeft());
        assertEquals(second.getBottom(), third.getTop());
        assertEquals(240, fourth.getLeft());
        assertEquals(third.getBottom(), fourth.getTop());
        // The load-more footer comes after the pictures, under the taller column.
        assertEquals(5, grid.getCount());
        assertEquals(fourth.getBottom(), content.getChildAt(4).getTop());
    }

    @Test
    public void stoppingWithTheFooterInSightLoadsTheNextPage() {
        // State 0 is idle; with the footer in sight, the first stop loads, the second is ignored
        // while loading, and after stopLoading another stop loads again.
        grid.onScrollStateChanged(grid, 0);
        assertEquals(1, loads);
        grid.onScrollStateChanged(grid, 0);
        assertEquals(1, loads);
        grid.stopLoading();
        grid.onScrollStateChanged(grid, 0);
        assertEquals(2, loads);
    }

    private GirlSubCategoryItemRespEntity picture(int id, String size) {
        GirlSubCategoryItemRespEntity picture = new GirlSubCategoryItemRespEntity();
        picture.setId(id);
        // minpic is left empty, so the layout depends only on minpicsize.
        picture.setMinpic("");
        picture.setMinpicsize(size);
        return picture;
    }
}
