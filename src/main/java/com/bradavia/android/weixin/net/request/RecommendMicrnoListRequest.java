/*
 * Parameter map for the recommended subscription list. It carries only qt 1108, with no paging or
 * filter parameters.
 */
package com.bradavia.android.weixin.net.request;

import com.bradavia.android.weixin.request.BaseApiRequest;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:推荐订阅号
 */
public class RecommendMicrnoListRequest extends BaseApiRequest {

	public RecommendMicrnoListRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1108;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// Returned without further processing.
		return maps;
	}
}
