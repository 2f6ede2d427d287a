package com.bradavia.android.weixin.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorTrackViewTest {

    @Test
    public void theColoursSplitAtTheProgressShareOfTheTextInBothDirections() {
        ColorTrackView view = new ColorTrackView(RuntimeEnvironment.getApplication());
        String text = "今日要闻今日要闻今日要闻今日要闻今日要闻";
        view.setmText(text);
        view.setProgress(0.25f);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        Paint paint = new Paint();
        paint.setTextSize(view.getTextSize());
        int textWidth = (int) paint.measureText(text);
        int textStartX = (view.getMeasuredWidth() / 2) - textWidth / 2;

        // left: the changed colour runs from the text's start over a quarter of the text
        assertEquals(textStartX + (int) (0.25f * textWidth), clips(view).get(0)[2]);
        // right: the changed colour runs over the last quarter of the text
        view.setDirection(1);
        assertEquals(textStartX + (int) (0.75f * textWidth), clips(view).get(1)[0]);
    }

    /** The bands that each colour is drawn in, as left, top, right, bottom. */
    private static List<int[]> clips(View view) {
        final List<int[]> clips = new ArrayList<int[]>();
        view.draw(new Canvas() {
            @Override
            public boolean clipRect(int left, int top, int right, int bottom) {
                clips.add(new int[] {left, top, right, bottom});
                return true;
            }
        });
        return clips;
    }
}
