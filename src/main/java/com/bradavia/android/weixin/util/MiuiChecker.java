/*
 * Reports whether the device runs MIUI by asking BuildPropReader whether any of three MIUI build
 * properties is present.
 */
package com.bradavia.android.weixin.util;

import java.io.IOException;

/**
 * Miui 判定.
 *
 * @ClassName: MiuiChecker
 */
public class MiuiChecker {

    private static final String miuiVersionCodeProp = "ro.miui.ui.version.code";

    private static final String miuiVersionNameProp = "ro.miui.ui.version.name";

    private static final String miuiStorageProp = "ro.miui.internal.storage";

    public static boolean isMiui() {
        try {
            BuildPropReader reader = BuildPropReader.getInstance();
            // A null default marks a missing property, so any one property found yields true; an
            // IOException from the reader yields false.
            return reader.getProperty(miuiVersionCodeProp, null) != null ||
                    reader.getProperty(miuiVersionNameProp, null) != null ||
                    reader.getProperty(miuiStorageProp, null) != null;
        } catch (IOException e) {
            return false;
        }
    }
}
