/*
 * Declares the presenter call that requests a page of videos with the given size, key, maid and
 * request type.
 */
package com.bradavia.android.weixin.mvp.videolist.p;

public interface VideoListPersenter {
    void getVideoList(int pagesize,String key,String maid,int requesttype);
}
