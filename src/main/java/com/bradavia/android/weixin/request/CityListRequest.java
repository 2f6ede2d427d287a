/*
 * Builds the qt 1312 call with no arguments. The map holds only "qt" and is returned directly,
 * without going through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:城市列表
 */
public class CityListRequest extends BaseApiRequest {

	public CityListRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1312;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return maps;
	}
}
