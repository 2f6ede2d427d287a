// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): the
// short-named form of ValidateUtils.isEmpty.
package com.tandy.android.fw2.utils;

public class h {

    public static boolean a(Object obj) {
        return ValidateUtils.isEmpty(obj);
    }
}
