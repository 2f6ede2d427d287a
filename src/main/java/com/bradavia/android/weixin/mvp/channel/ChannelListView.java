/*
 * View side of the channel flow: receives the loaded ChannelDomain list or the failure exception.
 */
package com.bradavia.android.weixin.mvp.channel;

import java.util.List;

/**
 * 类描述：频道列表接口
 */
public interface ChannelListView {
    void receiveChannelList(List<ChannelDomain> channelDomains);
    void showLoadFaild(Exception ex);
}
