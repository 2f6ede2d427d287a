/*
 * Declares the paged video-list fetch, whose outcome arrives through a GetVideoListenter.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

public interface VideoListModel {
    void GetVideoList(int pagesize, String key, String maid, int requesttype, VideoListModelImpl.GetVideoListenter listener);
}
