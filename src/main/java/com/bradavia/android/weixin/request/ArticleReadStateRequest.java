/*
 * Marks one article as read with code 1106. It sends only qt, the id and the fixed action "read",
 * with no paging keys.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 阅读请求
 */
public class ArticleReadStateRequest extends BaseApiRequest {
	
	private int 	articleId;
	
	public ArticleReadStateRequest(int articleId){
		this.articleId=articleId;
	}
	
	@Override
	public int getRequestQT() {
		return 1106;
	}
	
	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}


	/**
	 * 
	 * @Title: buildParams
	 * @Description:阅读参数
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt",String.valueOf(this.getRequestQT()));
		// The int id is sent as text, so an id of 42 becomes "42". No range check is made.
		maps.put("id",String.valueOf(articleId));
		maps.put("action","read");
		return maps;		
	}
	
}
