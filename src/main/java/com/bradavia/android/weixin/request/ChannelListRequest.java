/*
 * Builds the qt 1001 call with no arguments. The map holds only "qt" and is returned directly,
 * without going through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:频道列表
 */
public class ChannelListRequest extends BaseApiRequest {

	public ChannelListRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1001;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return maps;
	}
}
