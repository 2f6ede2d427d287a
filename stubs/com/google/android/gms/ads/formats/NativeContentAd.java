package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Plain stand-in for Google Mobile Ads' content ad (an ad service, not rebuilt; never loaded):
 * b = headline, c = images, d = body, e = logo, f = call to action, g = advertiser.
 */
public abstract class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public abstract CharSequence b();

    public abstract List<NativeAd.Image> c();

    public abstract CharSequence d();

    public abstract NativeAd.Image e();

    public abstract CharSequence f();

    public abstract CharSequence g();
}
