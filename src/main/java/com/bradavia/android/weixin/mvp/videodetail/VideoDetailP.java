/*
 * Fetches one video's detail over HTTP and passes the result, or a failure, to the attached view.
 * attachView and detachView set and clear the single view reference. Each callback checks that
 * reference for null, so responses that arrive after detach are dropped.
 */
package com.bradavia.android.weixin.mvp.videodetail;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.VideoDetailEntity;
import com.bradavia.android.weixin.mvp.Presenter;
import com.bradavia.android.weixin.net.HttpRequest;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ module 视频详情
 */
public class VideoDetailP implements Presenter<VideoDetailV> {
  private VideoDetailV view;

  @Override
  public void attachView(VideoDetailV view) {
    this.view = view;
  }

  @Override
  public void detachView() {
    this.view = null;
  }

  /**
   * 获取视频详情
   * @param id
   * @param action
     */
  public void getVideoDetail(String id,String action) {
    // Builds the request from a VideoDetail argument object holding id and action, then runs it
    // with execute(); the result arrives in the callback below.
    new HttpRequest().setArgs(new VideoDetail(id,action)).setCallback(new HttpRequest.ResponseCallback() {
      @Override
      public void onResponse(int requestCode, String response, RespondEntity respondEntity, Object reserved, VolleyError error, Object... args) {
        // An empty body or a Volley error counts as a failure; error is null when only the body is
        // empty.
        if (ValidateUtils.isEmpty((Object) response) || ValidateUtils.isNotNull(error)) {
          if(!ValidateUtils.isNull(view)){
            view.showLoadFaild(error);
          }
          return;
        }
        if (respondEntity.isSuccess()) {
          try {
            JSONObject jsonObject = new JSONObject(response);
            // Only the "data" object is mapped to VideoDetailEntity. A JSONException is
            // logged and reported to the view as a load failure.
            VideoDetailEntity videoDetailEntity = JsonUtil.fromJson(jsonObject.getString("data").toString(), new TypeToken<VideoDetailEntity>() {
            }.getType());
            if(view!=null){
              view.receiveVideoDetail(videoDetailEntity);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            if (!ValidateUtils.isNull(view)) {
              view.showLoadFaild(error);
            }
          }
        } else {
          // When the server marks the response unsuccessful, the view gets showLoadFaild with
          // error, which is null on this path.
          if (!ValidateUtils.isNull(view)) {
            view.showLoadFaild(error);

          }
        }
      }
    }).execute();
  }
}
