/*
 * Builds the qt 1022 call for one channel. The map holds "qt" and the channel id under "cid" and
 * is returned without obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:美女图片分类
 */
public class GirlCategoryRequest extends BaseApiRequest {

	private int channelId;

	public GirlCategoryRequest(int channelId) {
		this.channelId = channelId;
	}

	@Override
	public int getRequestQT() {
		return 1022;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("cid", String.valueOf(channelId));
		return maps;
	}
}
