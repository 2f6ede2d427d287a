// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): application,
// package, storage, clipboard and keyboard helpers on the running application.
package com.tandy.android.fw2.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tandy.android.fw2.utils.app.TandyApplication;

import java.io.File;

public class AppUtils {

    private static final String KEY_FIRST_LAUNCH = "TANDY_FIRST_LAUNCH";

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** The application's cache folder, ending in "/". */
    public static String getCacheDirPath() {
        return TandyApplication.getAppContext().getCacheDir().getAbsolutePath() + File.separator;
    }

    /** The application's external files folder, or its internal one, ending in "/". */
    public static String getRootPath() {
        Context context = TandyApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** The Wi-Fi MAC address, or "" when the system gives none. */
    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) TandyApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Seconds since the epoch. */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(EditText editText) {
        hideSoftInput(editText);
    }

    /** True until setFirstLaunch(false) is called. */
    public static boolean isFirstLaunch() {
        return PreferenceHelper.getInstance().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        PreferenceHelper.getInstance().putBoolean(KEY_FIRST_LAUNCH, firstLaunch);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (ValidateUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the package's launcher screen; false when it has none. */
    static boolean launch(Context context, String packageName) {
        android.content.Intent intent = ValidateUtils.isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    static PackageInfo packageInfo() {
        Context context = TandyApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
