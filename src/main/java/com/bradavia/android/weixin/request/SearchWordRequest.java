/*
 * Builds the qt 1301 call. It sends the requested count as the page size "ps" and the key as
 * "searchkey", and returns the map as is.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:搜索联想词
 */
public class SearchWordRequest extends BaseApiRequest {

	private int count;
	private String key;

	public SearchWordRequest(int count, String key) {
		this.count = count;
		this.key = key;
	}

	@Override
	public int getRequestQT() {
		return 1301;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps", String.valueOf(count));
		maps.put("searchkey", key);
		return maps;
	}
}
