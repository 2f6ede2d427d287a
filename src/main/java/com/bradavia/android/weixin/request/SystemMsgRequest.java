/*
 * Builds the qt 1314 call from two strings, timestamp and firstPull, sent as "timestamp" and
 * "firstpull". Both are put with no check, and the map is returned as is.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:系统消息
 */
public class SystemMsgRequest extends BaseApiRequest {

	private String timestamp;
	private String firstPull;

	public SystemMsgRequest(String timestamp, String firstPull) {
		this.timestamp = timestamp;
		this.firstPull = firstPull;
	}

	@Override
	public int getRequestQT() {
		return 1314;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("timestamp", timestamp);
		maps.put("firstpull", firstPull);
		return maps;
	}
}
