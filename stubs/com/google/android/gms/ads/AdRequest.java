package com.google.android.gms.ads;

/**
 * Plain stand-in for Google Mobile Ads (an ad service, not rebuilt): a banner ad request, built by
 * Builder (b = addTestDevice).
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
