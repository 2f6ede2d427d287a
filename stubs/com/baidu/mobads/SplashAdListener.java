package com.baidu.mobads;

/**
 * Plain stand-in for Baidu Mobads (an ad service, not rebuilt): splash events. The stand-in only
 * ever reports onAdFailed.
 */
public interface SplashAdListener {

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
