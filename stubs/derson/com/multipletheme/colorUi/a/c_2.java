package derson.com.multipletheme.colorUi.a;

import android.util.AttributeSet;

/**
 * Stand-in for MultipleTheme's ViewAttributeUtil (not served by any registry): a(attrs) gives the
 * theme attribute that a view's android:background refers to ("?attr/..."), or -1 when the
 * background is no theme reference.
 */
public class c_2 {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public static int a(AttributeSet attrs) {
        if (attrs == null) {
            return -1;
        }
        String value = attrs.getAttributeValue(ANDROID_NS, "background");
        if (value == null || !value.startsWith("?")) {
            return -1;
        }
        try {
            return Integer.parseInt(value.substring(1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
