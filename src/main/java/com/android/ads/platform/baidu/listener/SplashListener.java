/*
 * Forwards each Baidu splash event only when a listener is set, so events that arrive before
 * setListener are lost. The splash events reuse AdLoadListener's load methods, so the receiver
 * must read onLoadStart as a dismissal and onRefresh as the ad being shown.
 */
package com.android.ads.platform.baidu.listener;

import com.android.ads.callback.AdLoadListener;
import com.baidu.mobads.SplashAdListener;

/**
 * Hands the Baidu splash callbacks on to the ad module's AdLoadListener: shown = onRefresh,
 * clicked = onLoadComplete, closed = onLoadStart, failed = onLoadError.
 */
public class SplashListener implements SplashAdListener {

    private AdLoadListener<Object> listener;

    public void setListener(AdLoadListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public void onAdPresent() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onLoadComplete();
        }
    }

    @Override
    public void onAdDismissed() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        if (listener != null) {
            // Baidu's reason text is dropped; every failure reports code 0.
            listener.onLoadError(0);
        }
    }
}
