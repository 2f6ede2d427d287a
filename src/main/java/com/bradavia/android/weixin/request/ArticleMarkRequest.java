/*
 * Builds the parameter map for marking an article: qt, the article id under id, systag,
 * articlemark, and the current user's uid and token from UserManager.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

import com.bradavia.android.weixin.net.UserManager;

public class ArticleMarkRequest extends BaseApiRequest {
	private int articleId;
	private String sysTag;
	private String articleMark;

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	public ArticleMarkRequest(int articleId, String sysTag, String articleMark) {
		this.articleId = articleId;
		this.sysTag = sysTag;
		this.articleMark = articleMark;
	}

	@Override
	public int getRequestQT() {
		return 3000;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("id", String.valueOf(articleId));
		params.put("systag", sysTag);
		params.put("articlemark", articleMark);
		// uid and token are read from UserManager each time buildParams runs, not when the request
		// is constructed, so they reflect the user at the moment the map is built.
		params.put("uid", String.valueOf(UserManager.getUid2()));
		params.put("token", UserManager.getToken2());
		return params;
	}
}
