/*
 * Checks, in a Robolectric FragmentActivity, that ActivityChecker.showLoadImageTip shows a dialog,
 * records in PreferenceHelper that the tip was asked, and turns image loading off when its OK
 * button is clicked. It also checks that isRestricted is false for a live activity and true for a
 * finishing one or null.
 */
package com.bradavia.android.weixin.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.app.TandyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TandyApplication.class)
public class ActivityCheckerTest {

    @Test
    public void theMobileDataTipIsMarkedAskedAndTurnsPicturesOff() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertFalse(ActivityChecker.isRestricted(activity));
        // Image loading must start enabled, read with a default of true, so that the false read
        // after the OK click can only come from that click.
        assertTrue(PreferenceHelper.getInstance().getBoolean("IS_ENABLE_LOAD_IMAGE", true));

        ActivityChecker.showLoadImageTip(activity);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The asked flag is already stored while the dialog is still showing, before any button is
        // pressed.
        assertTrue(PreferenceHelper.getInstance().getBoolean("IS_TIPS_LOAD_IMAGE", false));

        tip.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(tip.isShowing());
        assertFalse(PreferenceHelper.getInstance().getBoolean("IS_ENABLE_LOAD_IMAGE", true));

        activity.finish();
        // finish() only marks the activity as finishing, and that alone is expected to make
        // isRestricted return true.
        assertTrue(ActivityChecker.isRestricted(activity));
        assertTrue(ActivityChecker.isRestricted(null));
    }
}
