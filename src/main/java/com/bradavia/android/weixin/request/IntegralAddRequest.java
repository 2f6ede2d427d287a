/*
 * Builds the qt 1230 call that reports a code and an object id under "code" and "objectid", and
 * returns the map through obtainParamsWithHeadTs. A null string becomes a null value in the map.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:完成任务上传明细
 */
public class IntegralAddRequest extends BaseApiRequest {

	private String code;
	private String objectId;

	public IntegralAddRequest(String code, String objectId) {
		this.code = code;
		this.objectId = objectId;
	}

	@Override
	public int getRequestQT() {
		return 1230;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("code", code);
		maps.put("objectid", objectId);
		return this.obtainParamsWithHeadTs(maps);
	}
}
