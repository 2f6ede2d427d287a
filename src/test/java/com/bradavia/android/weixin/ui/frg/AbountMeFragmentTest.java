/*
 * Hosts AbountMeFragment in a FragmentActivity through open and checks its title, its loaded page
 * and how it closes. The first test reads the title TextView and the WebView as the root's first
 * two children, so a change in that child order breaks it. It then expects a click on the title to
 * finish the activity. The second test calls onGestureResult directly and expects only RIGHT to
 * finish the activity.
 */
package com.bradavia.android.weixin.ui.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradavia.android.weixin.widget.GestureLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbountMeFragmentTest {

    private FragmentActivity open(AbountMeFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so fragment.getView() is already set when
        // open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void showsItsTitleAndPageAndTheTitleGoesBack() {
        AbountMeFragment fragment = new AbountMeFragment();
        FragmentActivity activity = open(fragment);
        ViewGroup root = (ViewGroup) fragment.getView();
        TextView title = (TextView) root.getChildAt(0);
        WebView web = (WebView) root.getChildAt(1);

        assertEquals("关于我们", title.getText().toString());
        // The Robolectric shadow records the last URL that was passed to the WebView to load.
        assertEquals("http://m.portal.example/appweb/AboutUs", shadowOf(web).getLastLoadedUrl());
        assertTrue(fragment.isFragmentPageReady());

        title.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipeRightClosesThePageSwipeLeftDoesNot() {
        AbountMeFragment fragment = new AbountMeFragment();
        FragmentActivity activity = open(fragment);

        // LEFT is sent first, so a finishing activity afterwards can only come from the RIGHT
        // call.
        fragment.onGestureResult(GestureLayout.GestureDirection.LEFT);
        assertFalse(activity.isFinishing());
        fragment.onGestureResult(GestureLayout.GestureDirection.RIGHT);
        assertTrue(activity.isFinishing());
    }
}
