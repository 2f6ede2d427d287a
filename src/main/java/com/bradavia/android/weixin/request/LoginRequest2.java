/*
 * Builds the qt 1225 login call from a phone number, a password, a code and a login type. Each
 * optional field is added only if it passes ValidateUtils.isNotEmpty, and the map is returned as
 * is.
 */
package com.bradavia.android.weixin.request;

import com.tandy.android.fw2.utils.ValidateUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:手机号登录(密码或验证码)
 */
public class LoginRequest2 extends BaseApiRequest {

	private String phone;
	private String password;
	private String code;
	private int loginType;

	public LoginRequest2(String phone, String password, String code, int loginType) {
		this.phone = phone;
		this.password = password;
		this.code = code;
		this.loginType = loginType;
	}

	@Override
	public int getRequestQT() {
		return 1225;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("phone", phone);
		// Example: if only the code passes the check, the map holds qt, phone, code and type, with
		// no "pwd".
		if (ValidateUtils.isNotEmpty(password)) {
			maps.put("pwd", password);
		}
		if (ValidateUtils.isNotEmpty(code)) {
			maps.put("code", code);
		}
		maps.put("type", String.valueOf(loginType));
		return maps;
	}
}
