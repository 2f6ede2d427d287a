package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.a_2;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): share
 * settings, under real and short names (a(handler) = setSsoHandler, a(int) = getSsoHandler,
 * e = setDefaultShareLocation, p = a setting whose meaning the caller doesn't show). Since no
 * sign-in is ever started, no handler is waiting for a result: the lookups answer null.
 */
public class SocializeConfig {

    public void setSsoHandler(UMSsoHandler handler) {
    }

    public void a(UMSsoHandler handler) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public a_2 a(int requestCode) {
        return null;
    }

    public void setDefaultShareLocation(boolean share) {
    }

    public void e(boolean share) {
    }

    public void p() {
    }
}
