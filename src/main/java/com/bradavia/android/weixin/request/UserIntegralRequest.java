/*
 * Builds the qt 1221 call with the default constructor. The map holds only "qt" and goes through
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:用户积分信息
 */
public class UserIntegralRequest extends BaseApiRequest {

	@Override
	public int getRequestQT() {
		return 1221;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return this.obtainParamsWithHeadTs(maps);
	}
}
