package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Plain stand-in for Baidu Mobads' splash (an ad service, not rebuilt): shows nothing in the given
 * container and reports onAdFailed, so the splash screen moves on.
 */
public class SplashAd {

    public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, String placeId,
            boolean canClick) {
        if (listener != null) {
            NoAd.report(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(NoAd.REASON);
                }
            });
        }
    }

    public static void setAppSid(Context context, String appSid) {
    }
}
