package com.baidu.mobads;

import org.json.JSONObject;

/**
 * Plain stand-in for Baidu Mobads (an ad service, not rebuilt): banner events. The stand-in only
 * ever reports onAdFailed.
 */
public interface AdViewListener {

    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();
}
