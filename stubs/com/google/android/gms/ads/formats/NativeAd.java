package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Plain stand-in for Google Mobile Ads' native ad formats (an ad service, not rebuilt): the stand-in
 * loads none, so no instance of a format ever exists.
 */
public abstract class NativeAd {

    /** An image of an ad; a() = its drawable. */
    public abstract static class Image {
        public abstract Drawable a();
    }
}
