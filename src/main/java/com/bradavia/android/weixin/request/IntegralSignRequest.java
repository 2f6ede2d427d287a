/*
 * Builds the qt 1215 call carrying one integer under "type", and returns the map through
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:签到
 */
public class IntegralSignRequest extends BaseApiRequest {

	private int type;

	public IntegralSignRequest(int type) {
		this.type = type;
	}

	@Override
	public int getRequestQT() {
		return 1215;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("type", String.valueOf(type));
		return this.obtainParamsWithHeadTs(maps);
	}
}
