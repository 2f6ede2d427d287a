package com.bradavia.android.weixin.mvp.videolist.v;

import com.bradavia.android.weixin.mvp.MvpView;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 类描述：单个视频播放地址接口
 */
public interface VideoFullView extends MvpView {
    /**
     * Receives the looked-up video together with the player that asked for it.
     */
    void receiveVideoList(VideoDomain videoDomain, JCVideoPlayerStandard jcVideoPlayerStandard);

    void showLoadFaild(Exception e);
}
