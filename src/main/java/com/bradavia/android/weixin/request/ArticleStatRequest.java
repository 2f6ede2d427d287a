/*
 * Builds a new parameter map per call holding the qt code from getRequestQT and the article id, as
 * a string, under the key articleid.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

public class ArticleStatRequest extends BaseApiRequest {
	private int articleId;

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	public ArticleStatRequest(int articleId) {
		this.articleId = articleId;
	}

	@Override
	public int getRequestQT() {
		return 3004;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("articleid", String.valueOf(articleId));
		return params;
	}
}
