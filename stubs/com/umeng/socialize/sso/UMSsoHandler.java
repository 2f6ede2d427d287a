package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): a platform's
 * single sign-on handler. No sign-in is ever started, so there is nothing to finish.
 */
public class UMSsoHandler extends a_2 {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }
}
