/*
 * Parameter map for an article's counters and state: qt 1012 plus the article id under id.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:文章计数与状态
 */
public class ArticleInfoRequest extends BaseApiRequest {

	private int articleId;

	public ArticleInfoRequest(int articleId) {
		this.articleId = articleId;
	}

	@Override
	public int getRequestQT() {
		return 1012;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("id", String.valueOf(articleId));
		// Returned directly, without obtainParamsWithHeadTs.
		return maps;
	}
}
