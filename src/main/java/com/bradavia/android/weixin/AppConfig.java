/*
 * Compile-time constants for the release build of the newsflash flavor, such as the package name
 * and version. Permissions reads PACKAGE_NAME from here to build the MiPush permission string.
 */
package com.bradavia.android.weixin;

// Fields from build type:release
public final class AppConfig {
    public static final String FLAVOR_NAME = "newsflash";
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.bradavia.android.newsflash";
    public static final int VERSION_CODE = 10300;
    public static final String VERSION_NAME = "1.3.0";

    public static final boolean DEBUG_MODE = false;
}
