/*
 * Request descriptor for one video's details: query type 6003 with the video id and an action. All
 * three values are put into the parameter map.
 */
package com.bradavia.android.weixin.mvp.videodetail;

import com.bradavia.android.weixin.request.BaseApiRequest;

import java.util.HashMap;
import java.util.Map;

public class VideoDetail extends BaseApiRequest{
    private String id;
    /**
     * 默认为 read
     */
    private String action = "read";

    public VideoDetail(String id,String action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public int getRequestQT() {
        return 6003;
    }

    /**
     * * <p>id</p>
     * * <p>action</p>
     * */
    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", id);
        params.put("action", action);
        return params;
    }
}
