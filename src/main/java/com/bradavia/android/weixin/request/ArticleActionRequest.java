/*
 * Builds the parameter map for an article request with code 1040. The map always holds qt and the
 * article id, and it adds an action only when one was given and is not empty.
 */
package com.bradavia.android.weixin.request;

import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 文章action
 */
public class ArticleActionRequest extends BaseApiRequest {

	private int articleId;
	/**
	 * With the one-argument constructor this field stays null, and buildParams then leaves out the
	 * action key.
	 */
	private String action=null;

	public ArticleActionRequest(int articleId){
		this.articleId=articleId;
	}
	
	public ArticleActionRequest(int articleId, String action) {
		this.articleId = articleId;
		this.action = action;
	}
	
	@Override
	public int getRequestQT() {
		return 1040;
	}

	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	/**
	 * 
	 * @Title: buildParams
	 * @Description:构造参数
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams() {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("id", String.valueOf(this.articleId));
		// The action is sent only when ValidateUtils judges it not empty, so an empty one sends
		// just qt and id.
		if (ValidateUtils.isNotEmpty(this.action))
			maps.put("action", this.action);

		return maps;
	}
}
