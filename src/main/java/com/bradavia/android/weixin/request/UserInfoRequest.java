/*
 * Builds the qt 1232 call with no arguments. The map holds only "qt" and is returned through
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:当前用户信息
 */
public class UserInfoRequest extends BaseApiRequest {

	public UserInfoRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1232;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return this.obtainParamsWithHeadTs(maps);
	}
}
