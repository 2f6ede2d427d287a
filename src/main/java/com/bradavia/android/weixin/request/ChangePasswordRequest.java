/*
 * Builds the parameter map for the qt 1228 password change call. It puts the new and old passwords
 * under "newpwd" and "oldpwd" and returns the map through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:修改密码
 */
public class ChangePasswordRequest extends BaseApiRequest {

	private String newPassword;
	private String oldPassword;

	public ChangePasswordRequest(String newPassword, String oldPassword) {
		this.newPassword = newPassword;
		this.oldPassword = oldPassword;
	}

	@Override
	public int getRequestQT() {
		return 1228;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("newpwd", newPassword);
		maps.put("oldpwd", oldPassword);
		return this.obtainParamsWithHeadTs(maps);
	}
}
