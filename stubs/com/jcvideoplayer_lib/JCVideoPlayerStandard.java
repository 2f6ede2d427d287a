package com.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;

/**
 * Plain stand-in for the JieCao video player (a video player engine, not rebuilt): a(video) sets
 * the player up for the app's video, which here shows its title and plays nothing.
 */
public class JCVideoPlayerStandard extends g {

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(VideoDomain video) {
        setTitle(video.getTitle());
    }
}
