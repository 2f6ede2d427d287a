/*
 * Paged parameter map for an article's comment list: qt 1010, the article id under id, and the
 * page index pi.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:文章评论列表
 */
public class ArticleCommentListRequest extends BaseApiRequest {

	private int articleId;
	private int pageIndex;

	public ArticleCommentListRequest(int articleId, int pageIndex) {
		this.articleId = articleId;
		this.pageIndex = pageIndex;
	}

	@Override
	public int getRequestQT() {
		return 1010;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("id", String.valueOf(articleId));
		// Page size is fixed at 20 and cannot be changed through the constructor.
		maps.put("ps", "20");
		// pi is sent exactly as passed, so the caller's page numbering is what the server
		// receives.
		maps.put("pi", String.valueOf(pageIndex));
		return maps;
	}
}
