// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): installed-
// package helpers.
package com.tandy.android.fw2.utils;

import android.content.Context;

public class PackageUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isInstalled(context, packageName);
    }

    public static boolean openApp(Context context, String packageName) {
        return AppUtils.launch(context, packageName);
    }
}
