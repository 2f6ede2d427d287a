/*
 * Builds the parameter map for one API call from two entries, the qt code returned by getRequestQT
 * and the ad id given to the constructor, each as a string.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * AD点击
 * 
 */
public class AdClickRequest extends BaseApiRequest {
	private String adId = "";

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	public AdClickRequest(String adId) {
		this.adId = adId;
	}

	@Override
	public int getRequestQT() {
		return 1317;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("adid", adId);
		return params;
	}
}
