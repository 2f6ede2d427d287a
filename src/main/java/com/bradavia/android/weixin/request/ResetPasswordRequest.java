/*
 * Builds the qt 1227 call from a phone number, a new password and a code, sent as "phone", "pwd"
 * and "code". Unlike LoginRequest2, all three are put with no emptiness check, and the map is
 * returned as is.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:重置密码
 */
public class ResetPasswordRequest extends BaseApiRequest {

	private String phone;
	private String password;
	private String code;

	public ResetPasswordRequest(String phone, String password, String code) {
		this.phone = phone;
		this.password = password;
		this.code = code;
	}

	@Override
	public int getRequestQT() {
		return 1227;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("phone", phone);
		maps.put("pwd", password);
		maps.put("code", code);
		return maps;
	}
}
