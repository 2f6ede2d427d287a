/*
 * Builds the qt 3003 listing with no arguments. The map holds only "qt" and is returned directly,
 * without going through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:小编推送列表
 */
public class XBPushListRequest extends BaseApiRequest {

	public XBPushListRequest() {
	}

	@Override
	public int getRequestQT() {
		return 3003;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return maps;
	}
}
