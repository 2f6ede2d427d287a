// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): shows a view
// in a dialog.
package com.tandy.android.fw2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtils {

    /**
     * Shows view in a dialog without a title, placed by gravity and as wide as widthRatio of the
     * screen; returns the dialog.
     */
    public static Dialog showDialog(Activity activity, android.view.View view, int gravity, float widthRatio) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthRatio);
            window.setAttributes(params);
        }
        dialog.show();
        return dialog;
    }
}
