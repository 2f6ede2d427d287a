/*
 * Builds the qt 1015 call from a type, a related id, a reason code and free text, and returns the
 * map through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:举报
 */
public class CommentReplyRequest extends BaseApiRequest {

	private int type;
	private int relationId;
	private int reason;
	private String content;

	public CommentReplyRequest(int type, int relationId, int reason, String content) {
		this.type = type;
		this.relationId = relationId;
		this.reason = reason;
		this.content = content;
	}

	@Override
	public int getRequestQT() {
		return 1015;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("type", String.valueOf(type));
		maps.put("relationid", String.valueOf(relationId));
		// The reason code goes out under the key "class", not "reason".
		maps.put("class", String.valueOf(reason));
		maps.put("content", content);
		return this.obtainParamsWithHeadTs(maps);
	}
}
