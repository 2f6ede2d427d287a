/*
 * Presenter that links a MediaDetailView to a MediaDetailMI model. getMediaDetail passes the id to
 * the model with the presenter itself as listener, and each listener callback forwards unchanged
 * to the matching view method.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import com.bradavia.android.weixin.entity.resp.MediaDomain;

/**
 * 展示数据响应实现类
 */
public class MediaDetailPI implements MediaDetailP, MediaDetailMI.GetMediaDetailListenter {

    private MediaDetailView mView;
    private MediaDetailM mModel;

    public MediaDetailPI(MediaDetailView mView) {
        this.mView = mView;
        // Each presenter creates and owns its own model instance.
        this.mModel = new MediaDetailMI();
    }

    @Override
    public void OnSuccess(MediaDomain result) {
        mView.receiveMediaDetail(result);
    }


    @Override
    public void getMediaDetail(String id) {
        mModel.GetMediaDetail(id, this);
    }

    @Override
    public void OnError(Exception e) {
        mView.showLoadFaild(e);
    }

    @Override
    public void OnEmpty() {
        mView.showEmpty();
    }

}
