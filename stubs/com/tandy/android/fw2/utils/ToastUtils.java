// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): shows toasts
// on the application context, from any thread.
package com.tandy.android.fw2.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tandy.android.fw2.utils.app.TandyApplication;

public class ToastUtils {

    public static void show(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        toast(TandyApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(int resId, Object... formatArgs) {
        toast(TandyApplication.getInstance().getString(resId, formatArgs), Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showRes(int resId, Object... formatArgs) {
        show(resId, formatArgs);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToastRes(int resId, Object... formatArgs) {
        show(resId, formatArgs);
    }

    public static void showLong(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    private static void toast(final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(TandyApplication.getInstance(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TandyApplication.getInstance(), text, duration).show();
                }
            });
        }
    }
}
