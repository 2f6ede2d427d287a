package com.jianeng.android.push;

import android.content.Context;

/**
 * Plain stand-in for the jianeng push registration (a push service, not rebuilt): registers with
 * no server, so no push message ever arrives.
 */
public class PushManager {

    public static void register(Context context) {
    }
}
