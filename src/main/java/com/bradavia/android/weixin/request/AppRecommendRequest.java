/*
 * Paged parameter map for a recommended-app list: qt, page size ps, page index pi and a recommend
 * type. The two-argument constructor keeps the default page size of 20, and the three-argument one
 * replaces it.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:应用推荐列表
 */
public class AppRecommendRequest extends BaseApiRequest {

	private int pageIndex;
	private int recommendType;
	/**
	 * Default used by the two-argument constructor. Only the three-argument constructor changes
	 * it.
	 */
	private int pageSize = 20;

	public AppRecommendRequest(int pageIndex, int recommendType) {
		this.pageIndex = pageIndex;
		this.recommendType = recommendType;
	}

	public AppRecommendRequest(int pageIndex, int recommendType, int pageSize) {
		this.pageIndex = pageIndex;
		this.recommendType = recommendType;
		this.pageSize = pageSize;
	}

	@Override
	public int getRequestQT() {
		return 1302;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// Example: new AppRecommendRequest(2, 1) sends ps=20, pi=2, type=1.
		maps.put("ps", String.valueOf(pageSize));
		maps.put("pi", String.valueOf(pageIndex));
		maps.put("type", String.valueOf(recommendType));
		return maps;
	}
}
