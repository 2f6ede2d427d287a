/*
 * Parameter map for an article's detail: qt 1009 plus the article id, and an action value only
 * when one is given.
 */
package com.bradavia.android.weixin.request;

import com.tandy.android.fw2.utils.ValidateUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:文章详情
 */
public class ArticleDetailRequest2 extends BaseApiRequest {

	private int articleId;
	private String action;

	public ArticleDetailRequest2(int articleId, String action) {
		this.articleId = articleId;
		this.action = action;
	}

	@Override
	public int getRequestQT() {
		return 1009;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("id", String.valueOf(articleId));
		// A null or empty action leaves the key out of the map entirely rather than sending an
		// empty value.
		if (ValidateUtils.isNotEmpty(action)) {
			maps.put("action", action);
		}
		return maps;
	}
}
