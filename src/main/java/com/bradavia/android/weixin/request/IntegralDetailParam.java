/*
 * Builds one page of the qt 1213 listing, with a fixed "ps" of 20 and the index as "pi", and
 * returns the map through obtainParamsWithHeadTs. Index 2 sends pi=2.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:积分明细
 */
public class IntegralDetailParam extends BaseApiRequest {

	private int pageIndex;

	public IntegralDetailParam(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public int getRequestQT() {
		return 1213;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps", "20");
		maps.put("pi", String.valueOf(pageIndex));
		return this.obtainParamsWithHeadTs(maps);
	}
}
