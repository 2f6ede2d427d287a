/*
 * Parameter map for looking up the current city by IP address: qt 1311 plus the IP string.
 */
package com.bradavia.android.weixin.net.request;

import com.bradavia.android.weixin.request.BaseApiRequest;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:根据ip获取当前城市
 */
public class LocationCityRequest extends BaseApiRequest {

	private String ip;

	public LocationCityRequest(String ip) {
		this.ip = ip;
	}

	@Override
	public int getRequestQT() {
		return 1311;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// The IP is put in as given, so a null from AppUtils.getLocalIpAddress is sent as a null
		// value.
		maps.put("ip", ip);
		return maps;
	}
}
