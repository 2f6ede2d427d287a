/*
 * Declares the presenter call that asks for one video's details by its string argument, for the
 * given player.
 */
package com.bradavia.android.weixin.mvp.videolist.p;

import com.jcvideoplayer_lib.JCVideoPlayerStandard;

public interface VideoFullPersenter {
    void getVideoUrl(String url, JCVideoPlayerStandard jcVideoPlayerStandard);
}
