package com.google.android.gms.ads;

/**
 * Plain stand-in for Google Mobile Ads (an ad service, not rebuilt): ad sizes; c is the banner.
 */
public final class AdSize {

    public static final AdSize c = new AdSize();

    private AdSize() {
    }
}
