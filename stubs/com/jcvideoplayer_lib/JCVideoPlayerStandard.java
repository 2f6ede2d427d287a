package com.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.p.VideoFullPersenterImpl;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFullView;

/**
 * Plain stand-in for the JieCao video player (a video player engine, not rebuilt): a(video) sets
 * the player up for the app's video, which here shows its title; a tap on the thumbnail asks the
 * app's VideoFullPersenterImpl for the play URL and "plays" the URL it gets (no decoding, no sound).
 */
public class JCVideoPlayerStandard extends g implements VideoFullView {

    private VideoDomain video;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        ag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video != null) {
                    new VideoFullPersenterImpl(JCVideoPlayerStandard.this).getVideoUrl(video.getId(), JCVideoPlayerStandard.this);
                }
            }
        });
    }

    public void a(VideoDomain video) {
        this.video = video;
        setTitle(video.getTitle());
    }

    @Override
    public void receiveVideoList(VideoDomain videoDomain, JCVideoPlayerStandard player) {
        if (videoDomain != null) {
            player.play(videoDomain.getSourceurl());
        }
    }

    @Override
    public void showLoadFaild(Exception e) {
    }
}
