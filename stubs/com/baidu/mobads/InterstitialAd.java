package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

/**
 * Plain stand-in for Baidu Mobads' interstitial (an ad service, not rebuilt): loads no ad; a load
 * reports onAdFailed, it is never ready and showing does nothing.
 */
public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placeId) {
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return false;
    }

    public void showAd(Activity activity) {
    }

    public void loadAd() {
        final InterstitialAdListener target = listener;
        if (target != null) {
            NoAd.report(new Runnable() {
                @Override
                public void run() {
                    target.onAdFailed(NoAd.REASON);
                }
            });
        }
    }
}
