/*
 * Builds the parameter map for posting a comment or a reply to one article. The map is passed
 * through the base class's obtainParamsWithHeadTs before it is returned. getRequestQT supplies the
 * qt value put into the map.
 */
package com.bradavia.android.weixin.net.request;

import com.bradavia.android.weixin.request.BaseApiRequest;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:发表评论或回复
 */
public class ArticleCommentRequest extends BaseApiRequest {

	private int articleId;
	private int parentCommentId;
	private int replyFloor;
	private String content;

	public ArticleCommentRequest(int articleId, int parentCommentId, int replyFloor, String content) {
		this.articleId = articleId;
		this.parentCommentId = parentCommentId;
		this.replyFloor = replyFloor;
		this.content = content;
	}

	@Override
	public int getRequestQT() {
		return 1011;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("articleid", String.valueOf(articleId));
		// parentCommentId is sent under the key replycommentid, and replyFloor under floor.
		maps.put("replycommentid", String.valueOf(parentCommentId));
		maps.put("floor", String.valueOf(replyFloor));
		maps.put("content", content);
		// Unlike the plain list requests, the map is not returned directly but goes through
		// obtainParamsWithHeadTs from BaseApiRequest.
		return this.obtainParamsWithHeadTs(maps);
	}
}
