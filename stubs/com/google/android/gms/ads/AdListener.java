package com.google.android.gms.ads;

/**
 * Plain stand-in for Google Mobile Ads (an ad service, not rebuilt): the ad events, all empty by
 * default: a = closed, b = left the app, c = opened, d = loaded. The stand-in only ever reports
 * onAdFailedToLoad.
 */
public abstract class AdListener {

    /** The code the stand-in reports: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
