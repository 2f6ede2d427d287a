/*
 * Creates a GDT NativeAD on each loadAd call and asks it for one ad with loadAD(1). Every callback
 * except a status change ends in deliver, which passes the first ad, or null, to the listener if
 * one is set. A show is reported through AdCountReporter only when an ad arrived, and before
 * delivery; the no-ad and error paths report nothing. Call setNativeAdListener before the result
 * comes back.
 */
package com.android.ads.splash.nativead;

import android.content.Context;

import com.android.ads.bean.AdCountEntity;
import com.android.ads.stat.AdCountReporter;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

/**
 * Loads one GDT native ad for a list row. The listener gets the ad, or null when there is none.
 */
public class NativeAdLoader {

    private Context context;
    private NativeAdListener listener;

    public NativeAdLoader(Context context) {
        this.context = context;
    }

    public void setNativeAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * @param entity 广告统计数据, may be null
     */
    public void loadAd(String appId, String placeId, final AdCountEntity entity) {
        new NativeAD(context, appId, placeId, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                // A null or empty list is treated like onNoAD: null goes out and no show is
                // counted.
                if (list == null || list.isEmpty()) {
                    deliver(null);
                    return;
                }
                AdCountReporter.reportShow(entity);
                deliver(list.get(0));
            }

            @Override
            public void onNoAD(int code) {
                deliver(null);
            }

            // Status changes of a loaded ad are not passed on.
            @Override
            public void onADStatusChanged(NativeADDataRef ref) {
            }

            @Override
            public void onADError(NativeADDataRef ref, int code) {
                // An error on an ad reaches the listener as null, the same as no ad.
                deliver(null);
            }
        }).loadAD(1);
    }

    /**
     * With no listener set, the result is dropped silently.
     */
    private void deliver(NativeADDataRef ref) {
        if (listener != null) {
            listener.onAdLoaded(ref);
        }
    }

    public interface NativeAdListener {
        void onAdLoaded(NativeADDataRef ref);
    }
}
