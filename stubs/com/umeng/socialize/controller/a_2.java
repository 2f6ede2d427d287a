package com.umeng.socialize.controller;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt):
 * {@link UMServiceFactory} under the short name one caller uses; a = getUMSocialService.
 */
public class a_2 {

    public static UMSocialService a(String descriptor) {
        return UMServiceFactory.getUMSocialService(descriptor);
    }
}
