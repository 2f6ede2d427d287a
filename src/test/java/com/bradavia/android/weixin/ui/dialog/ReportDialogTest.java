/*
 * Drives ReportDialog through two submits and stores what its ReportDialogListener receives in the
 * two fields. The first submit keeps the default choice and types nothing, so the callback gets
 * type 1 and the reason's own label, and the dialog closes. The second checks the radio button
 * with id 3 and types into the only EditText, so the callback gets type 3 and the trimmed text.
 * The helpers walk the dialog's decor view because the submit button and the text field are found
 * by label and type, not by resource id.
 */
package com.bradavia.android.weixin.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bradavia.android.weixin.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportDialogTest {

    private int type;
    private String content;

    @Test
    public void reportsTheChosenReasonWithTheTypedTextOrTheReasonItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportDialog.ReportDialogListener listener = new ReportDialog.ReportDialogListener() {
            @Override
            public void onReport(int reportType, String text) {
                type = reportType;
                content = text;
            }
        };

        ReportDialog dialog = new ReportDialog(activity, R.style.CustomDialog, listener);
        dialog.show();
        submit(dialog);
        assertEquals(1, type);
        assertEquals("广告垃圾", content);
        assertFalse(dialog.isShowing());

        dialog = new ReportDialog(activity, R.style.CustomDialog, listener);
        dialog.show();
        ((RadioButton) dialog.findViewById(3)).setChecked(true);
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(" 虚假内容 ");
        submit(dialog);
        assertEquals(3, type);
        assertEquals("虚假内容", content);
    }

    /**
     * Keeps the last matching Button whose label equals 提交. If none matches, submit stays null and
     * performClick throws a NullPointerException.
     */
    private static void submit(ReportDialog dialog) {
        Button submit = null;
        for (View view : buttons(dialog.getWindow().getDecorView(), new ArrayList<View>())) {
            if ("提交".contentEquals(((Button) view).getText())) {
                submit = (Button) view;
            }
        }
        submit.performClick();
    }

    /**
     * Depth-first walk that appends every Button except RadioButtons, which extend Button, to the
     * caller's list and returns that same list.
     */
    private static List<View> buttons(View view, List<View> found) {
        if (view instanceof Button && !(view instanceof RadioButton)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Returns the first view, in depth-first order, that is an instance of type, or null when no
     * view is.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View result = find(((ViewGroup) view).getChildAt(i), type);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }
}
