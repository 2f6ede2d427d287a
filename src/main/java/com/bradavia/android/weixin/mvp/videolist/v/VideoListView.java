package com.bradavia.android.weixin.mvp.videolist.v;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;

import java.util.List;

/**
 * 类描述：视频列表接口
 */
public interface VideoListView {
    /**
     * videoList is null when the page holds no video.
     */
    void receiveVideoList(List<VideoDomain> videoList, RespondEntity result);

    /**
     * e may be null; see VideoListModelImpl.GetVideoListenter.OnError.
     */
    void showLoadFaild(Exception e);
}
