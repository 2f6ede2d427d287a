/*
 * Builds a new parameter map each call with the qt code from getRequestQT and the article id under
 * the key id, not articleid as in the other article requests.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

public class ArticleIdRequest extends BaseApiRequest {
	private int articleId;

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	public ArticleIdRequest(int articleId) {
		this.articleId = articleId;
	}

	@Override
	public int getRequestQT() {
		return 3001;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("id", String.valueOf(articleId));
		return params;
	}
}
