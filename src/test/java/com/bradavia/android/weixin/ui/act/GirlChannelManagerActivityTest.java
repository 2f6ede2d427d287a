/*
 * Checks that GirlChannelManagerActivity's status bar colour follows ThemeHelper's night mode: day
 * colour at start, night colour after one toggle, day colour again after a second. The main looper
 * is idled after each toggle so the change is applied before the colour is read.
 */
package com.bradavia.android.weixin.ui.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class GirlChannelManagerActivityTest {

    /**
     * Night mode is held outside the activity, so it is switched back after every test. Otherwise
     * a test failing between toggles would leave later tests starting in night mode.
     */
    @After
    public void dayMode() {
        if (ThemeHelper.isNightMode()) {
            ThemeHelper.toggleNightMode();
        }
    }

    @Test
    public void theStatusBarFollowsTheNightModeSwitch() {
        GirlChannelManagerActivity activity = Robolectric.buildActivity(GirlChannelManagerActivity.class).setup().get();
        int day = activity.getResources().getColor(R.color.bg_statu_bar);
        int night = activity.getResources().getColor(R.color.bg_gray_night);
        assertEquals(day, activity.getWindow().getStatusBarColor());

        ThemeHelper.toggleNightMode();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(night, activity.getWindow().getStatusBarColor());

        ThemeHelper.toggleNightMode();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day, activity.getWindow().getStatusBarColor());
    }
}
