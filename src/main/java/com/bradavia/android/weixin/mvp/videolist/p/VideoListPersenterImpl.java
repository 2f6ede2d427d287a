/*
 * Connects a VideoListView to a VideoListModelImpl. getVideoList forwards its four arguments
 * unchanged and registers this presenter as the callback. Results are relayed to receiveVideoList,
 * whose list can be null when the page parsed empty, or to showLoadFaild, whose exception can be
 * null. The model is created in the constructor, and the view is kept as it was given.
 */
package com.bradavia.android.weixin.mvp.videolist.p;

import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.m.VideoListModel;
import com.bradavia.android.weixin.mvp.videolist.m.VideoListModelImpl;
import com.bradavia.android.weixin.mvp.videolist.v.VideoListView;

import java.util.List;

public class VideoListPersenterImpl implements VideoListModelImpl.GetVideoListenter,VideoListPersenter {

    private VideoListModel mModel;
    private VideoListView mView;

    public VideoListPersenterImpl(VideoListView mView) {
        this.mView = mView;
        mModel = new VideoListModelImpl();
    }

    @Override
    public void onSuccess(List<VideoDomain> videoList, RespondEntity result) {
        mView.receiveVideoList(videoList,result);
    }

    @Override
    public void OnError(Exception e) {
        mView.showLoadFaild(e);
    }

    @Override
    public void getVideoList(int pagesize, String key, String maid, int requesttype) {
        mModel.GetVideoList(pagesize, key,  maid, requesttype , this);
    }
}
