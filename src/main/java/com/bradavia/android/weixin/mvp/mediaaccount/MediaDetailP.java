/*
 * Presenter contract that requests a media account's details by id.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

/**
 * 展示数据响应接口
 */
public interface MediaDetailP
{

    void getMediaDetail(String id);
}
