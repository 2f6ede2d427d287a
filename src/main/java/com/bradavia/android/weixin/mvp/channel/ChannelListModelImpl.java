/*
 * Fetches the channel list over HTTP, parses the response's data field into ChannelDomain objects,
 * stores them in ChannelDomainCache and hands them to the listener. The listener hears back
 * through onSuccess with the parsed list, or through OnError with the request error or with null.
 * Whether the cache was empty is sampled before the request is sent, and once the response arrives
 * it decides whether loadChannelDomains runs after saving.
 */
package com.bradavia.android.weixin.mvp.channel;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.request.ChannelListRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.cache.ChannelDomainCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.JsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：ChannelListModelImpl
 */
public class ChannelListModelImpl implements ChannelListModel {
    @Override
    public void GetChannelList(final GetChannelListenter listenter) {
        // Sampled before the request goes out, so it reflects the cache at call time, not at
        // response time; it is true when ValidateUtils reports the cached list empty or its size
        // is 0.
        final boolean finalIsReFresh = ValidateUtils.isEmptyList(ChannelDomainCache.getInstance().getChannelDomains()) ||
                ChannelDomainCache.getInstance().getChannelDomains().size() == 0;
        new HttpRequest()
                .setArgs(new ChannelListRequest())
                .setCallback(new HttpRequest.ResponseCallback() {
                    @Override
                    public void onResponse(int requestCode, String result, RespondEntity baseResponseModel, Object object, VolleyError error, Object... params) {
                        // An empty body or any VolleyError goes to OnError with that error, which
                        // is null when only the body is empty.
                        if (ValidateUtils.isEmpty((Object) result) || ValidateUtils.isNotNull(error)) {
                            listenter.OnError(error);
                        } else if (baseResponseModel.isSuccess() && baseResponseModel.getTotal() > 0) {
                            List<ChannelDomain> channelDomains = null;
                            try {
                                // Reads the data field as a string and lets Gson turn it into a
                                // list; a JSONException is only printed, which leaves
                                // channelDomains null.
                                channelDomains = (List<ChannelDomain>) JsonUtil.fromJson(new JSONObject(result).getString("data").toString(), new TypeToken<List<ChannelDomain>>() {}.getType());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only a non-empty list touches the cache or calls onSuccess; with a
                            // null or empty parse result, neither listener method is called.
                            if (ValidateUtils.isNotNull(channelDomains) && channelDomains.size() > 0) {
                                // The cache is cleared and then saved on each successful non-empty
                                // fetch, before the listener is told.
                                ChannelDomainCache.getInstance().clearChannelDomains();
                                ChannelDomainCache.getInstance().saveChannelDomains(channelDomains);
                                // loadChannelDomains runs only when the cache held no channels at
                                // the moment GetChannelList was called.
                                if (finalIsReFresh) {
                                    ChannelDomainCache.getInstance().loadChannelDomains();
                                }
                                listenter.onSuccess(channelDomains);
                            }
                        } else {
                            listenter.OnError(null);
                        }


                    }
                })
                .execute();

    }

    public interface GetChannelListenter{
         void onSuccess(List<ChannelDomain> channelDomains);
         void OnError(Exception ex);
    }
}
