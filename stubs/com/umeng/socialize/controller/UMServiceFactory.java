package com.umeng.socialize.controller;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): hands out the
 * share service.
 */
public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
