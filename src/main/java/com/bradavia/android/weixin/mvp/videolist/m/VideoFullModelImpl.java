/*
 * Fetches one video's details by sending a VideoUrlRequest built from the id through HttpRequest,
 * then reports the outcome asynchronously to a GetVideoUrltenter. The response callback takes one
 * of three paths: a Volley error, a successful result whose "data" member is parsed into a
 * VideoDomain, or an unsuccessful result. The player object plays no part in the request and is
 * passed back unchanged to onSuccess alongside the parsed video.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

import android.util.Log;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.VideoUrlRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.google.gson.reflect.TypeToken;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFullModelImpl implements VideoFullModel {

    @Override
    public void getVideoUrl(String id, String operatetype, final GetVideoUrltenter listener, final JCVideoPlayerStandard jcVideoPlayerStandard) {
        new HttpRequest().setArgs(
                new VideoUrlRequest(id)
        ).setCallback(new HttpRequest.ResponseCallback() {
            @Override
            public void onResponse(int targetVersionCode, String data, RespondEntity result, Object obj, VolleyError error, Object... params) {
                Log.e("----" + targetVersionCode, "onResponse: " + data);
                // The error is checked first, so when Volley reports a failure the result entity
                // is never consulted.
                if (ValidateUtils.isNotNull(error)) {
                    listener.OnError(error);
                } else if (result.isSuccess()) {
                    try {
                        JSONObject obj_new = new JSONObject(data);
                        // getString throws JSONException when the body has no "data" member, and
                        // the catch below turns that into an OnError call.
                        String hotarticlelist2 = obj_new.getString("data").toString();
                        VideoDomain tmp = (VideoDomain) JsonUtil.fromJson(hotarticlelist2, new TypeToken<VideoDomain>() {
                        }.getType());
                        listener.onSuccess(tmp, jcVideoPlayerStandard);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.OnError(e);
                    }
                } else {
                    // This path covers a response with no Volley error whose result is not marked
                    // successful. The listener then gets a generic exception with the message
                    // "request failed".
                    listener.OnError(new Exception("request failed"));
                }
            }
        }).execute();
    }

    /**
     * OnError can receive a VolleyError, a JSONException from parsing, or the generic exception
     * above.
     */
    public interface GetVideoUrltenter {
        void onSuccess(VideoDomain vd, JCVideoPlayerStandard jcVideoPlayerStandard);

        void OnError(Exception e);
    }

}
