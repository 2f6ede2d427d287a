// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): the
// Application base the app extends; it hands its instance to every helper that needs a Context.
package com.tandy.android.fw2.utils.app;

import android.app.Application;
import android.content.Context;

public class TandyApplication extends Application {

    private static TandyApplication sInstance;

    public static TandyApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance == null ? null : sInstance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
