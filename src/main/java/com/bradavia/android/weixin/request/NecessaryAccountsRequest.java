/*
 * Builds the qt 1101 call with no arguments. The map holds only "qt" and is returned directly,
 * without going through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:必读微信号
 */
public class NecessaryAccountsRequest extends BaseApiRequest {

	public NecessaryAccountsRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1101;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return maps;
	}
}
