/*
 * Builds a parameter map holding only qt 1308 and returns it directly, without
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:服务器时间戳
 */
public class JsonParser extends BaseApiRequest {

	public JsonParser() {
	}

	@Override
	public int getRequestQT() {
		return 1308;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return maps;
	}
}
