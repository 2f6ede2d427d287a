// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): hides the
// soft keyboard.
package com.tandy.android.fw2.utils;

import android.widget.EditText;

public class KeyboardUtils {

    public static void hideSoftInput(EditText editText) {
        AppUtils.hideSoftInput(editText);
    }
}
