/*
 * Builds qt and the user id under id, then always passes the map through obtainParamsWithHeadTs,
 * with no login check.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息接口
 * 
 */
public class UserInfoRequest2 extends BaseApiRequest {
	private int userId = 0X00;

	public UserInfoRequest2(int userId) {
		this.userId = userId;
	}

	@Override
	public int getRequestQT() {
		return 4007;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("id", String.valueOf(userId));
		return obtainParamsWithHeadTs(params);
	}

}
