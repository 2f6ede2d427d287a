package com.umeng.socialize.media;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): the content of
 * a QQ share, set by a(String) and b(String) (the cover and the title, as the caller passes them);
 * nothing is shared, so nothing keeps them.
 */
public class QQShareContent {

    public void a(String cover) {
    }

    public void b(String title) {
    }
}
