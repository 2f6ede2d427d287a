/*
 * Builds the parameter map for one API call with the qt code from getRequestQT and the article id
 * under the key articleid, both as strings; a new map is made each call.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

public class ArticleCountRequest extends BaseApiRequest {
	private int articleId;

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	public ArticleCountRequest(int articleId) {
		this.articleId = articleId;
	}

	@Override
	public int getRequestQT() {
		return 3005;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("articleid", String.valueOf(articleId));
		return params;
	}
}
