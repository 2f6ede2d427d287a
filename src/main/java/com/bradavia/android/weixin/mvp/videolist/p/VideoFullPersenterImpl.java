/*
 * Connects a VideoFullView to a VideoFullModelImpl. getVideoUrl forwards the id with the operation
 * type "read" and registers this presenter as the callback. The model's onSuccess and OnError are
 * then relayed directly to the view's receiveVideoList and showLoadFaild. The presenter creates
 * its own model in the constructor and keeps no other state.
 */
package com.bradavia.android.weixin.mvp.videolist.p;

import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.m.VideoFullModel;
import com.bradavia.android.weixin.mvp.videolist.m.VideoFullModelImpl;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFullView;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoFullPersenterImpl implements VideoFullModelImpl.GetVideoUrltenter,VideoFullPersenter {

    private VideoFullModel mModel;
    private VideoFullView mView;

    public VideoFullPersenterImpl(VideoFullView mView) {
        this.mView = mView;
        mModel = new VideoFullModelImpl();
    }


    @Override
    public void getVideoUrl(String id, JCVideoPlayerStandard jcVideoPlayerStandard) {
        mModel.getVideoUrl(id,"read",this , jcVideoPlayerStandard);
    }

    @Override
    public void onSuccess(VideoDomain vd, JCVideoPlayerStandard jcVideoPlayerStandard) {
        mView.receiveVideoList(vd,jcVideoPlayerStandard);
    }

    @Override
    public void OnError(Exception e) {
        mView.showLoadFaild(e);
    }
}
