/*
 * Model contract: fetch the channel list and report the result through a
 * ChannelListModelImpl.GetChannelListenter.
 */
package com.bradavia.android.weixin.mvp.channel;

/**
 * 类描述：ChannelListModel
 */
public interface ChannelListModel {
    void GetChannelList(ChannelListModelImpl.GetChannelListenter listenter);
}
