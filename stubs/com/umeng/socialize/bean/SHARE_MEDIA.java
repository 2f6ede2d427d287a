package com.umeng.socialize.bean;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): the share
 * platforms. A class rather than an enum, since {@link h} adds platforms under its short name.
 */
public class SHARE_MEDIA {

    public static final SHARE_MEDIA QQ = new SHARE_MEDIA("qq");

    private final String name;

    protected SHARE_MEDIA(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
