package com.umeng.analytics;

/**
 * Plain stand-in for Umeng analytics (an analytics service, not rebuilt), under the short name the
 * caller uses: d(boolean) = whether activity durations are tracked. Records nothing.
 */
public class c_2 {

    public static void d(boolean track) {
    }
}
