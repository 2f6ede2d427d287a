/*
 * Requests a page of videos by sending a VideoListRequest, built from the page size, key, maid and
 * request type, through HttpRequest and reports back to a GetVideoListenter. An empty body or a
 * Volley error counts as failure. Otherwise, a successful result with a positive total has its
 * "data" array parsed into a list of VideoDomain. An empty parsed list is delivered as null, not
 * as an empty list.
 */
package com.bradavia.android.weixin.mvp.videolist.m;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.VideoListRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListModelImpl implements VideoListModel {

    @Override
    public void GetVideoList(int pagesize, String key, String maid, final int requesttype, final GetVideoListenter listener) {
        new HttpRequest().setArgs(
                new VideoListRequest(pagesize, key, maid, requesttype)
        ).setCallback(new HttpRequest.ResponseCallback() {
            @Override
            public void onResponse(int targetVersionCode, String data, RespondEntity result, Object obj, VolleyError error, Object... params) {
                // When the body is empty but Volley reports no error, OnError is called with a
                // null exception.
                if (ValidateUtils.isEmpty((Object) data) || ValidateUtils.isNotNull(error)) {
                    listener.OnError(error);
                } else {
                    // Parsing is attempted only when the server reports success with at least one
                    // item in total.
                    if (result.isSuccess() && result.getTotal() > 0) {
                        try {
                            JSONObject obj_new = new JSONObject(data);
                            String hotarticlelist2 = obj_new.getString("data").toString();
                            List<VideoDomain> tmp = (List<VideoDomain>) JsonUtil.fromJson(hotarticlelist2, new TypeToken<List<VideoDomain>>() {
                            }.getType());
                            // A "data" value of [] parses to a list of size 0 and is delivered as
                            // onSuccess(null, result), so a listener must handle a null list even
                            // though result reports a total above 0.
                            if (tmp.size() > 0) {
                                listener.onSuccess(tmp, result);
                            } else {
                                listener.onSuccess(null, result);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing "data" member ends up here and reaches the listener as a
                            // JSONException.
                            listener.OnError(e);
                        }

                    }
                    // A failed response, or a successful one with total 0, goes to OnError. error is always null
                    // here, because a non-null error was handled by the outer check.
                    if (!result.isSuccess() || result.getTotal() == 0) {
                        listener.OnError(error);
                    }
                }

            }
        }).execute();
    }

    /**
     * onSuccess also receives the raw RespondEntity so the caller can read values such as the
     * total. The list it receives can be null.
     */
    public interface GetVideoListenter {
        void onSuccess(List<VideoDomain> list, RespondEntity result);

        void OnError(Exception e);
    }

}
