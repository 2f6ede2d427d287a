/*
 * Presenter contract with one call, getChannels, which starts loading the channel list.
 */
package com.bradavia.android.weixin.mvp.channel;

/**
 * 类描述：ChannelListPersenter
 */
public interface ChannelListPersenter {
    void getChannels();
}
