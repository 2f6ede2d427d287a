/*
 * Parameter map for the app update check. It carries only qt 1306.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:应用升级
 */
public class AppUpdateRequest extends BaseApiRequest {

	public AppUpdateRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1306;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// Returned directly, with no version or channel fields added here.
		return maps;
	}
}
