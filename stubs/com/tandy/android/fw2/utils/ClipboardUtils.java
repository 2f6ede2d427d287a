// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): puts text on
// the clipboard.
package com.tandy.android.fw2.utils;

import android.content.Context;

public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        AppUtils.copyToClipboard(context, text);
    }
}
