package com.google.android.gms.ads.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * Plain stand-in for Google Mobile Ads' PublisherInterstitialAd (an ad service, not rebuilt):
 * a(String) = setAdUnitId, a(AdListener) = setAdListener, a(request) = loadAd, e = isLoaded,
 * h = show. It loads no ad: a load reports onAdFailedToLoad (no fill) on the main thread, it is
 * never loaded and showing does nothing.
 */
public class f {

    private AdListener listener;

    public f(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(d request) {
        final AdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    public boolean e() {
        return false;
    }

    public void h() {
    }
}
