/*
 * Builds the parameter map for one API call from the qt code returned by getRequestQT and the ad
 * id given to the constructor; a new HashMap is made on each call.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * AD展示
 * 
 */
public class AdShowRequest extends BaseApiRequest {
	private String adId = "";

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	public AdShowRequest(String adId) {
		this.adId = adId;
	}

	@Override
	public int getRequestQT() {
		return 1318;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("adid", adId);
		return params;
	}
}
