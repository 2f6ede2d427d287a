package com.umeng.socialize.bean;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): the weibo
 * platforms, under the short name the caller uses for the platform type.
 */
public class h extends SHARE_MEDIA {

    public static final h SINA = new h("sina");
    public static final h TENCENT = new h("tencent");

    private h(String name) {
        super(name);
    }
}
