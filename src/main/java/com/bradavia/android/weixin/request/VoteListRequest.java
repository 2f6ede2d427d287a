/*
 * Builds qt, a fixed page size of 20 under ps and the page index under pi, then passes the map
 * through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 投票列表接口
 * 
 */
public class VoteListRequest extends BaseApiRequest {
	private int pageIndex = 0X00;

	public VoteListRequest(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public int getRequestQT() {
		return 5002;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("qt", String.valueOf(getRequestQT()));
		map.put("ps", "20");
		map.put("pi", String.valueOf(pageIndex));
		return obtainParamsWithHeadTs(map);
	}

}
