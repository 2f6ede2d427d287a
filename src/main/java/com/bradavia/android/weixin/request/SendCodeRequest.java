/*
 * Builds the qt 1223 call with a phone number and an integer type, sent as "phone" and "type". The
 * map is returned without obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:发送短信验证码
 */
public class SendCodeRequest extends BaseApiRequest {

	private String phone;
	private int type;

	public SendCodeRequest(String phone, int type) {
		this.phone = phone;
		this.type = type;
	}

	@Override
	public int getRequestQT() {
		return 1223;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("phone", phone);
		maps.put("type", String.valueOf(type));
		return maps;
	}
}
