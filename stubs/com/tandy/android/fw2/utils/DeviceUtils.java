// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): screen and
// installed-package helpers.
package com.tandy.android.fw2.utils;

import android.content.Context;

import com.tandy.android.fw2.utils.app.TandyApplication;

public class DeviceUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth() {
        return TandyApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isInstalled(context, packageName);
    }

    public static boolean launchApp(Context context, String packageName) {
        return AppUtils.launch(context, packageName);
    }
}
