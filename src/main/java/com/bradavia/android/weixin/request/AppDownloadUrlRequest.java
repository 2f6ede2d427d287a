/*
 * Parameter map for fetching one app's download address: qt 1305 plus the app id under id.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:应用下载地址
 */
public class AppDownloadUrlRequest extends BaseApiRequest {

	private int appId;

	public AppDownloadUrlRequest(int appId) {
		this.appId = appId;
	}

	@Override
	public int getRequestQT() {
		return 1305;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("id", String.valueOf(appId));
		// Returned directly, like the other app requests.
		return maps;
	}
}
