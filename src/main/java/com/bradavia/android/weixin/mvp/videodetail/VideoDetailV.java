package com.bradavia.android.weixin.mvp.videodetail;

import com.bradavia.android.weixin.entity.resp.VideoDetailEntity;
import com.bradavia.android.weixin.mvp.MvpView;

/**
 * @ module 视频详情
 */
public interface VideoDetailV extends MvpView {

  /**
   * 显示失败信息
   * @param error
     */
  void showLoadFaild (Exception error);

  /**
   * 接收到视详情数据
   * @param videoDetailEntity
     */
  void receiveVideoDetail(VideoDetailEntity videoDetailEntity);
}
