/*
 * Declares the single call that fetches one video's details and later hands them back, together
 * with the given player, through a GetVideoUrltenter.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

import com.jcvideoplayer_lib.JCVideoPlayerStandard;

public interface VideoFullModel {
    void getVideoUrl(String url, String operatetype, VideoFullModelImpl.GetVideoUrltenter listener , JCVideoPlayerStandard jcVideoPlayerStandard);
}
