package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Plain stand-in for Google Mobile Ads' app install ad (an ad service, not rebuilt; never loaded):
 * b = headline, c = images, d = body, e = icon, f = call to action, g = star rating, h = store,
 * i = price.
 */
public abstract class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public abstract CharSequence b();

    public abstract List<NativeAd.Image> c();

    public abstract CharSequence d();

    public abstract NativeAd.Image e();

    public abstract CharSequence f();

    public abstract Double g();

    public abstract CharSequence h();

    public abstract CharSequence i();
}
