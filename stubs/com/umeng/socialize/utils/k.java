package com.umeng.socialize.utils;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): a = whether
 * the platform is signed in, which it never is here.
 */
public class k {

    public static boolean a(Activity activity, SHARE_MEDIA platform) {
        return false;
    }
}
