// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): version and
// clipboard helpers on the running application.
package com.tandy.android.fw2.utils;

import com.tandy.android.fw2.utils.app.TandyApplication;

public class SystemUtils {

    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }

    public static void copyToClipboard(String text) {
        AppUtils.copyToClipboard(TandyApplication.getAppContext(), text);
    }
}
