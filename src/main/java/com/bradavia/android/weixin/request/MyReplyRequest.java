/*
 * Builds one page of the qt 1211 listing and returns it through obtainParamsWithHeadTs. The page
 * size is fixed at 20 and the index goes in "pi", so index 3 sends ps=20 and pi=3.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:我的评论回复
 */
public class MyReplyRequest extends BaseApiRequest {

	private int pageIndex;

	public MyReplyRequest(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public int getRequestQT() {
		return 1211;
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
