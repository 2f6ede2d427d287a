package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): a platform's
 * single sign-on handler under its short name; a(...) = authorizeCallBack. No sign-in is ever
 * started, so there is nothing to finish.
 */
public class a_2 {

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
