package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): QQ sign-on,
 * which never starts.
 */
public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
