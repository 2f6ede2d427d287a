/*
 * Builds qt and the user id under id, then passes the map through obtainParamsWithHeadTs only
 * while UserManager.isLogin() is true; otherwise those two entries go out alone.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

import com.bradavia.android.weixin.net.UserManager;

/**
 * 用户信息接口
 * 
 */
public class UserIdRequest extends BaseApiRequest {
	private int userId;

	public UserIdRequest(int userId) {
		this.userId = userId;
	}

	@Override
	public int getRequestQT() {
		return 4003;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("id", String.valueOf(userId));
		return UserManager.isLogin() ? obtainParamsWithHeadTs(params) : params;
	}
}
