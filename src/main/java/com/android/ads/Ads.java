package com.android.ads;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad module's banner facade used on the article detail page. The ad services are
 * not rebuilt, so init leaves the banner container empty and the lifecycle calls have nothing to
 * pause, resume or free.
 */
public class Ads {

    private static Ads instance;

    private Ads() {
    }

    public static synchronized Ads getInstance() {
        if (instance == null) {
            instance = new Ads();
        }
        return instance;
    }

    public void init(Activity activity, ViewGroup container) {
    }

    public void resume(Activity activity) {
    }

    public void pause(Activity activity) {
    }

    public void destroy(Activity activity) {
    }
}
