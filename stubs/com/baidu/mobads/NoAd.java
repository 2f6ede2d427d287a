package com.baidu.mobads;

import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for Baidu Mobads (an ad service, not rebuilt): posts a "no ad" report to the main
 * thread, after the caller has finished setting up, as the SDK reports asynchronously.
 */
public final class NoAd {

    public static final String REASON = "no ad: ad service not available in this build";

    private NoAd() {
    }

    public static void report(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
