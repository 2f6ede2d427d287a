/*
 * View contract the presenter reports to: failure, no data, or the loaded media details.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import com.bradavia.android.weixin.entity.resp.MediaDomain;

/**
 * 展示结果显示接口
 */
public interface MediaDetailView
{
    void showLoadFaild(Exception e);

    void showEmpty();

    void receiveMediaDetail(MediaDomain result);
}
