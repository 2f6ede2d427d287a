// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): facts about
// the running application and other installed packages.
package com.tandy.android.fw2.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tandy.android.fw2.utils.app.TandyApplication;

public class AppInfoUtils {

    /** The manifest meta-data UMENG_CHANNEL, or "" when the manifest gives none. */
    public static String getChannel() {
        Context context = TandyApplication.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The product id: the application's string resource config_pid, or "" when it has none. */
    public static String getPid() {
        Context context = TandyApplication.getAppContext();
        int id = context.getResources().getIdentifier("config_pid", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getVersion() {
        return AppUtils.getVersionName();
    }

    public static int getVersionCode() {
        return AppUtils.getVersionCode();
    }

    public static String getVersionName() {
        return AppUtils.getVersionName();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppUtils.isInstalled(context, packageName);
    }

    public static boolean launchApp(Context context, String packageName) {
        return AppUtils.launch(context, packageName);
    }
}
