/*
 * Builds the qt 1220 call with no arguments. The map holds only "qt" and is returned directly,
 * without going through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:积分热门商品
 */
public class GoodsListRequest extends BaseApiRequest {

	public GoodsListRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1220;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return maps;
	}
}
