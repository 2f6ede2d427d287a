/*
 * Connects a ChannelListView to a ChannelListModelImpl it creates itself: getChannels passes this
 * object as the model's listener, and the two listener callbacks forward the channel list, or the
 * exception (possibly null), straight to the view. Each getChannels call sends a separate request.
 */
package com.bradavia.android.weixin.mvp.channel;

import java.util.List;

/**
 * 类描述：ChannelListPersenterImpl
 */
public class ChannelListPersenterImpl implements ChannelListModelImpl.GetChannelListenter, ChannelListPersenter {
    private ChannelListView mView;
    private ChannelListModel mListModel;

    public ChannelListPersenterImpl(ChannelListView view) {
        this.mView = view;
        this.mListModel = new ChannelListModelImpl();
    }

    @Override
    public void onSuccess(List<ChannelDomain> channelDomains) {
        mView.receiveChannelList(channelDomains);
    }

    @Override
    public void OnError(Exception ex) {
        mView.showLoadFaild(ex);
    }

    @Override
    public void getChannels() {
        mListModel.GetChannelList(this);
    }
}
