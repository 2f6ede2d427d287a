package com.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad module's facade (launch ads). The ad service that chooses a launch ad is not
 * rebuilt, so no ad is shown: showAd goes straight on to the screen it is given.
 */
public class AdManager {

    private static AdManager instance;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Called once from the application; there is no ad service to set up.
     */
    public void init(Context context) {
    }

    /**
     * Opens targetClass and closes activity.
     *
     * @return true, as the move to the next screen is done here
     */
    public boolean showAd(Activity activity, Class<?> targetClass) {
        activity.startActivity(new Intent(activity, targetClass));
        activity.finish();
        return true;
    }
}
