/*
 * Builds the qt 6002 call for one video id, passed as a string under "id" and put even when null.
 * The map is returned directly.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:视频播放地址
 */
public class VideoUrlRequest extends BaseApiRequest {

	private String id;

	public VideoUrlRequest(String id) {
		this.id = id;
	}

	@Override
	public int getRequestQT() {
		return 6002;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("id", id);
		return maps;
	}
}
