package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Plain stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt): an empty view
 * that loads no ad. b = resume, c = pause, d = destroy.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
