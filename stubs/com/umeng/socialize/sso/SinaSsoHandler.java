package com.umeng.socialize.sso;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): Sina weibo
 * sign-on, which never starts.
 */
public class SinaSsoHandler extends UMSsoHandler {
}
