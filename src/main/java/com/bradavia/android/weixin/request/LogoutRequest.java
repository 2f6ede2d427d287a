/*
 * Builds the qt 1233 call with no arguments. The map holds only "qt" and, unlike the bare list
 * calls, goes through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:退出登录
 */
public class LogoutRequest extends BaseApiRequest {

	public LogoutRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1233;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return this.obtainParamsWithHeadTs(maps);
	}
}
