/*
 * Builds qt, an id and the integer type under type, then passes the map through
 * obtainParamsWithHeadTs; the id comes from whichever constructor was used.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

import com.tandy.android.fw2.utils.ValidateUtils;

public class UserTypeRequest extends BaseApiRequest {
	private int userId;
	private String stringId;
	private int type = 0X00;

	public UserTypeRequest(int userId, int type) {
		this.userId = userId;
		this.type = type;
	}

	public UserTypeRequest(String stringId, int type) {
		this.stringId = stringId;
		this.type = type;
	}

	@Override
	public int getRequestQT() {
		return 4005;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("qt", String.valueOf(getRequestQT()));
		// the string id, when given, takes precedence over the numeric one
		if (ValidateUtils.isValid(stringId)) {
			map.put("id", stringId);
		} else {
			map.put("id", String.valueOf(userId));
		}
		map.put("type", String.valueOf(type));
		return obtainParamsWithHeadTs(map);
	}

}
