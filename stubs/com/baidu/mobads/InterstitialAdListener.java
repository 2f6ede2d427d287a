package com.baidu.mobads;

/**
 * Plain stand-in for Baidu Mobads (an ad service, not rebuilt): interstitial events. The stand-in
 * only ever reports onAdFailed.
 */
public interface InterstitialAdListener {

    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdFailed(String reason);

    void onAdDismissed();
}
