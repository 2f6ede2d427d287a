/*
 * Lays out a FlowLayout of 120x40 child views with 10-pixel right and bottom margins, in an exact
 * 300-pixel width and unbounded height, and checks where children wrap to a new line and that
 * setMaxLine(1) leaves the overflow without room.
 */
package com.bradavia.android.weixin.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowLayoutTest {

    private final FlowLayout tags = new FlowLayout(RuntimeEnvironment.getApplication());

    @Test
    public void tagsWrapToANewLineWhenTheLineIsFull() {
        addTag(120);
        addTag(120);
        addTag(120);
        layout(300);

        // 120 + 10 margin twice fits 300; the third starts the second line.
        assertEquals(0, tags.getChildAt(1).getTop());
        // The second child starts after the first's 120 plus its 10 margin, at 130, and ends at
        // 250, leaving too little for a third.
        assertEquals(130, tags.getChildAt(1).getLeft());
        assertEquals(0, tags.getChildAt(2).getLeft());
        // The second line starts below the first line's 40 height plus 10 bottom margin, at 50;
        // two lines give 100.
        assertEquals(50, tags.getChildAt(2).getTop());
        assertEquals(100, tags.getMeasuredHeight());
    }

    @Test
    public void withAMaximumOfOneLineTheTagsThatWouldWrapAreNotShown() {
        tags.setMaxLine(1);
        addTag(120);
        addTag(120);
        addTag(120);
        layout(300);

        assertEquals(50, tags.getMeasuredHeight());
        // The third child would start the second line, so with one line allowed it gets zero
        // width, and the height stays at one line, 50.
        assertEquals(0, tags.getChildAt(2).getWidth());
    }

    private void addTag(int width) {
        View tag = new View(RuntimeEnvironment.getApplication());
        FlowLayout.FlowLayoutParams params = new FlowLayout.FlowLayoutParams(width, 40);
        params.rightMargin = 10;
        params.bottomMargin = 10;
        tags.addView(tag, params);
    }

    private void layout(int width) {
        tags.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, tags.getMeasuredWidth(), tags.getMeasuredHeight());
    }
}
