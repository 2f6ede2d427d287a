/*
 * Model contract that fetches one media account's details by id and reports the outcome through a
 * listener.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

/**
 * 展示数据获取接口
 */
public interface MediaDetailM
{

    void GetMediaDetail(String id, MediaDetailMI.GetMediaDetailListenter listenter);
}
