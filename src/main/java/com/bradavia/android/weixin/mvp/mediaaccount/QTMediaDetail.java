/*
 * Request descriptor for a media account's details: query type 6004 plus the account id.
 * MediaDetailMI passes it as the arguments of an HttpRequest.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import com.bradavia.android.weixin.request.BaseApiRequest;

import java.util.HashMap;

public class QTMediaDetail extends BaseApiRequest {
    private String id;

    public QTMediaDetail(String id) {
        this.id = id;
    }

    @Override
    public int getRequestQT() {
        return 6004;
    }

    /**
     * * <p>id</p>
     * */
    @Override
    public HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The qt value is taken from getRequestQT(), so the parameter always matches the query
        // type.
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", id);
        return params;
    }


}
