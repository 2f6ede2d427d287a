/*
 * Builds the qt 1207 listing with no arguments. Unlike ChannelListRequest, its one-key map is
 * returned through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:我的订阅号列表
 */
public class MicrnoListRequest extends BaseApiRequest {

	public MicrnoListRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1207;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return this.obtainParamsWithHeadTs(maps);
	}
}
