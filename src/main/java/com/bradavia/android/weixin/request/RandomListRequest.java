/*
 * Builds the parameter map for one random-list page: qt, the page index under pi, a fixed page
 * size under ps, and the caller's seed under random.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 随机列表
 * 
 */
public class RandomListRequest extends BaseApiRequest {
	private int pageIndex = 0X00;
	private int randomSeed = 0X00;

	public RandomListRequest(int pageIndex, int randomSeed) {
		this.pageIndex = pageIndex;
		this.randomSeed = randomSeed;
	}

	@Override
	public int getRequestQT() {
		return 5011;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("qt", String.valueOf(getRequestQT()));
		map.put("pi", String.valueOf(pageIndex));
		// The page size is fixed at 6, and no constructor changes it.
		map.put("ps", "6");
		map.put("random", String.valueOf(randomSeed));
		return map;
	}

}
