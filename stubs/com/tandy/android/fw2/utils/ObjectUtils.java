// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): the same
// checks as ValidateUtils under another name.
package com.tandy.android.fw2.utils;

public class ObjectUtils {

    public static boolean isNull(Object obj) {
        return ValidateUtils.isNull(obj);
    }

    public static boolean isNotNull(Object obj) {
        return ValidateUtils.isNotNull(obj);
    }

    public static boolean isNotEmpty(Object obj) {
        return ValidateUtils.isNotEmpty(obj);
    }
}
