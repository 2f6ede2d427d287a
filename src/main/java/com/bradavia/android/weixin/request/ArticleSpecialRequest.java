/*
 * Parameter map for a topic's details: qt 1025 plus the topic id, and an action of "read" when the
 * read flag is set.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:专题详情
 */
public class ArticleSpecialRequest extends BaseApiRequest {

	private int specialId;
	private boolean read;

	public ArticleSpecialRequest(int specialId, boolean read) {
		this.specialId = specialId;
		this.read = read;
	}

	@Override
	public int getRequestQT() {
		return 1025;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("id", String.valueOf(specialId));
		// When read is false the action key is absent, not sent as an empty or false value.
		if (read) {
			maps.put("action", "read");
		}
		return maps;
	}
}
