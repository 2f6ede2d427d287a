/*
 * Fetches a media account's details over the network and turns the response into a MediaDomain.
 * GetMediaDetail wraps the id in a QTMediaDetail, sends it with HttpRequest, and the response
 * callback sends the outcome to one listener method. OnError is used for an empty body, a
 * VolleyError, an unsuccessful result or unparseable JSON. OnSuccess receives the object mapped
 * from the body's "data" field.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MediaDomain;
import com.bradavia.android.weixin.net.HttpRequest;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示数据获取实现类
 */
public class MediaDetailMI implements MediaDetailM {
    /**
     * 获取数据回调
     */
    public interface GetMediaDetailListenter {
        void OnSuccess(MediaDomain result);

        void OnError(Exception e);

        void OnEmpty();
    }

    @Override
    public void GetMediaDetail(String id, final GetMediaDetailListenter listenter) {
        new HttpRequest().setArgs(new QTMediaDetail(id)).setCallback(new HttpRequest.ResponseCallback() {

            @Override
            public void onResponse(int what, String response, RespondEntity result, Object originObj, VolleyError error, Object... params) {
                // When the body is non-empty and there is no VolleyError but the result reports
                // failure, error is null, so OnError can receive null.
                if (ValidateUtils.isEmpty((Object) response) || ValidateUtils.isNotNull(error) || !result.isSuccess()) {
                    listenter.OnError(error);
                    return;
                }
                if (result.isSuccess()) {
                    try {
                        // The whole body is parsed again here, even though the HttpRequest layer
                        // has already produced the result object from it.
                        JSONObject object = new JSONObject(response);
                        // Only the "data" field of the body is mapped to MediaDomain; if "data" is
                        // missing, JSONException is thrown and OnError is called.
                        MediaDomain domain = (MediaDomain) JsonUtil.fromJson(object.getString("data").toString(), new TypeToken<MediaDomain>() {
                        }.getType());
                        listenter.OnSuccess(domain);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The exception is printed and then passed to the same OnError path that
                        // network failures use.
                        listenter.OnError(e);
                    }
                } else {
                    listenter.OnEmpty();
                }
            }
        }).execute();
    }
}
