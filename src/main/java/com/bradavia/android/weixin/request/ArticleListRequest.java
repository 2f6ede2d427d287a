/*
 * Paged parameter map for the hot-article ranking: qt 1005, a ranking type, and page index pi.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:热文排行列表
 */
public class ArticleListRequest extends BaseApiRequest {

	private int type;
	private int pageIndex;

	public ArticleListRequest(int type, int pageIndex) {
		this.type = type;
		this.pageIndex = pageIndex;
	}

	@Override
	public int getRequestQT() {
		return 1005;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("type", String.valueOf(type));
		// Page size is fixed at 20, as in the comment list request.
		maps.put("ps", "20");
		maps.put("pi", String.valueOf(pageIndex));
		return maps;
	}
}
