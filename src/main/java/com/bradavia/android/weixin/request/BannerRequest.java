/*
 * Parameter map for a banner slot's images: qt 1304 plus the slot type under type.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:广告位轮播图
 */
public class BannerRequest extends BaseApiRequest {

	private int type;

	public BannerRequest(int type) {
		this.type = type;
	}

	@Override
	public int getRequestQT() {
		return 1304;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// The type is sent as the decimal form of the int passed in.
		maps.put("type", String.valueOf(type));
		return maps;
	}
}
