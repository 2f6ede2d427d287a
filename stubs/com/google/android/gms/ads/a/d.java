package com.google.android.gms.ads.a;

/**
 * Plain stand-in for Google Mobile Ads' PublisherAdRequest (an ad service, not rebuilt), built by
 * a_2 (b = addTestDevice, a = build).
 */
public final class d {

    private d() {
    }

    public static final class a_2 {

        public a_2 b(String testDevice) {
            return this;
        }

        public d a() {
            return new d();
        }
    }
}
