package com.android.ads.stat;

import android.util.Log;

import com.android.ads.bean.AdCountEntity;

/**
 * Stand-in for the ad statistics service: stamps the action on the entity and logs it, as the
 * service that would count shows and clicks is not rebuilt.
 */
public class AdCountReporter {

    private static final String TAG = AdCountReporter.class.getSimpleName();

    public static void reportShow(AdCountEntity entity) {
        report(entity, "show");
    }

    public static void reportClick(AdCountEntity entity) {
        report(entity, "click");
    }

    private static void report(AdCountEntity entity, String actionType) {
        if (entity == null) {
            return;
        }
        entity.setActionType(actionType);
        entity.setActionTime(String.valueOf(System.currentTimeMillis()));
        Log.d(TAG, actionType + " ad " + entity.getAdId() + " union " + entity.getUnionId());
    }
}
