package com.baidu.mobad.feeds;

import android.content.Context;

import com.baidu.mobads.NoAd;

import java.util.List;

/**
 * Plain stand-in for Baidu Mobads' native ads (an ad service, not rebuilt): a request loads no ad
 * and reports onNativeFail to the listener.
 */
public class BaiduNative {

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    public static void setAppSid(Context context, String appSid) {
    }

    public void makeRequest(RequestParameters parameters) {
        if (listener != null) {
            NoAd.report(new Runnable() {
                @Override
                public void run() {
                    listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                }
            });
        }
    }
}
