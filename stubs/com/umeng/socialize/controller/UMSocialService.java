package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt), under real and
 * short names: c = getConfig, a(content) = setShareMedia, a(text) = setShareContent,
 * b(...) = postShare, a(activity, platform, listener) = doOauthVerify. Nothing is shared and no
 * one signs in: a share completes with {@link #NOT_SHARED}, a sign-in ends in onError.
 */
public class UMSocialService {

    /** The status a share reports: not shared (a shared post reports 200). */
    public static final int NOT_SHARED = -1;

    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public SocializeConfig c() {
        return config;
    }

    public void a(QQShareContent content) {
    }

    public void a(String text) {
    }

    public void b(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, NOT_SHARED, null);
    }

    public void a(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(new SocializeException("sign-in not available in this build"), platform);
    }
}
