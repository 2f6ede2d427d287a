/*
 * Builds a new paging parameter map per call: qt from getRequestQT, the page size under ps and the
 * page index under pi.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 分页列表
 * 
 */
@Deprecated
public class PagedListRequest extends BaseApiRequest {
	private int pageIndex = 0;
	/**
	 * Kept as a string so it can go into the map directly; the one-argument constructor leaves it
	 * at 20.
	 */
	private String pageSize = "20";

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	public PagedListRequest(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public PagedListRequest(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = String.valueOf(pageSize);
	}

	@Override
	public int getRequestQT() {
		return 1002;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("ps", pageSize);
		params.put("pi", String.valueOf(pageIndex));
		return params;
	}
}
