// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): reads the
// application's string resources.
package com.tandy.android.fw2.utils;

import com.tandy.android.fw2.utils.app.TandyApplication;

public class ResourceUtils {

    public static String getString(int resId) {
        return TandyApplication.getAppContext().getString(resId);
    }
}
