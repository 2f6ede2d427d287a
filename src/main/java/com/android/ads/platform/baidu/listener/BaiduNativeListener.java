/*
 * Adapts Baidu's native network listener to AdLoadListener: a load with ads goes to onAdLoaded, a
 * null or empty list goes to onEmpty, and a failure goes to onLoadError. Set the listener before
 * the request; until then, results are dropped.
 */
package com.android.ads.platform.baidu.listener;

import com.android.ads.callback.AdLoadListener;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

/**
 * Hands the Baidu native ad results on to the ad module's AdLoadListener.
 */
public class BaiduNativeListener implements BaiduNative.BaiduNativeNetworkListener {

    private AdLoadListener<NativeResponse> listener;

    public void setListener(AdLoadListener<NativeResponse> listener) {
        this.listener = listener;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> list) {
        if (listener == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            listener.onEmpty();
        } else {
            listener.onAdLoaded(list);
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        if (listener != null) {
            // The enum's ordinal is passed on as the code, and 0 when Baidu gives none, so 0 can
            // also mean the first error constant.
            listener.onLoadError(errorCode == null ? 0 : errorCode.ordinal());
        }
    }
}
