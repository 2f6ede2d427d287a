/*
 * Builds a fresh parameter map per call holding the qt code from getRequestQT and the article id,
 * converted to a string, under the key articleid.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

public class ArticleDetailRequest extends BaseApiRequest {
	private int articleId = 0;

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	public ArticleDetailRequest(int articleId) {
		this.articleId = articleId;
	}

	@Override
	public int getRequestQT() {
		return 3002;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("articleid", String.valueOf(articleId));
		return params;
	}
}
