/*
 * Builds the qt 5010 call with no arguments. The map holds only "qt" and is returned directly,
 * without going through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:股票指数
 */
public class StockIndexRequest extends BaseApiRequest {

	public StockIndexRequest() {
	}

	@Override
	public int getRequestQT() {
		return 5010;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return maps;
	}
}
