/*
 * Hosts a DeleteableAutoCompleteTextView in a real activity, with a 40-pixel right compound
 * drawable as its clear icon and a SearchWordAdapter feeding suggestions. One test picks the
 * second server suggestion and expects its word in the field. The other expects the icon hidden
 * while the field is empty, shown once text is set, and a tap over it to empty the field and hide
 * the icon again.
 */
package com.bradavia.android.weixin.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bradavia.android.weixin.adapter.SearchWordAdapter;
import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteableAutoCompleteTextViewTest {

    private DeleteableAutoCompleteTextView searchInput;
    private SearchWordAdapter suggestions;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        searchInput = new DeleteableAutoCompleteTextView(activity);
        Drawable clear = new ColorDrawable(0xFF999999);
        // setCompoundDrawables uses the drawable's own bounds, and a ColorDrawable has no
        // intrinsic size, so without these bounds the icon would be zero-sized.
        clear.setBounds(0, 0, 40, 40);
        searchInput.setCompoundDrawables(null, null, clear, null);
        suggestions = new SearchWordAdapter(activity);
        searchInput.setAdapter(suggestions);
        // A fixed 400x80 size gives the view the width that the second test derives its tap
        // position from.
        activity.setContentView(searchInput, new FrameLayout.LayoutParams(400, 80));
        // Runs the pending layout pass so getWidth() returns 400 and not 0.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedServerSuggestionPutsItsWordInTheField() {
        // The server matches suggestions itself, also ones that do not start with the typed text.
        searchInput.setText("bei");
        suggestions.clear();
        // Neither 北京 nor 北海 begins with the typed bei; the field must still offer both rather than
        // filter them out.
        suggestions.add(Arrays.asList(word("北京"), word("北海")));
        shadowOf(Looper.getMainLooper()).idle();
        searchInput.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 selects 北海, and performCompletion replaces the typed text with that item's text.
        searchInput.setListSelection(1);
        searchInput.performCompletion();

        assertEquals("北海", searchInput.getText().toString());
    }

    @Test
    public void theClearIconShowsWithTextAndATapOnItEmptiesTheField() {
        // Index 2 is the right drawable: setUp installed one, yet it is expected absent while the
        // field is empty.
        assertEquals(null, searchInput.getCompoundDrawables()[2]);
        searchInput.setText("北京");
        Drawable clear = searchInput.getCompoundDrawables()[2];

        long now = SystemClock.uptimeMillis();
        // The icon's centre: 400 wide, minus the right padding, minus half the 40-pixel icon, so
        // 380 with no padding; y 40 is mid-height of the 80-pixel view.
        float x = searchInput.getWidth() - searchInput.getPaddingRight() - clear.getBounds().width() / 2f;
        searchInput.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 40, 0));
        searchInput.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 40, 0));

        assertEquals("", searchInput.getText().toString());
        assertEquals(null, searchInput.getCompoundDrawables()[2]);
    }

    private SearchWordItemResEntity word(String text) {
        SearchWordItemResEntity word = new SearchWordItemResEntity();
        word.setWord(text);
        return word;
    }
}
