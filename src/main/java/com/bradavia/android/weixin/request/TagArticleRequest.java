/*
 * Builds one page of the qt 1026 listing for a tag, with a fixed "ps" of 20, the index as "pi" and
 * the tag as "tag". Page 2 of tag t sends ps=20, pi=2 and tag=t.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:标签文章列表
 */
public class TagArticleRequest extends BaseApiRequest {

	private int pageIndex;
	private String tag;

	public TagArticleRequest(int pageIndex, String tag) {
		this.pageIndex = pageIndex;
		this.tag = tag;
	}

	@Override
	public int getRequestQT() {
		return 1026;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps", "20");
		maps.put("pi", String.valueOf(pageIndex));
		maps.put("tag", tag);
		return maps;
	}
}
