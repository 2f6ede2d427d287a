/*
 * Sends a request with code 1033 whose only payload is the caller's article id string, under the
 * key "articleids".
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:根据文章id的多个分类数组查询文章列表
 */
public class ArticleIdsRequest extends BaseApiRequest {

	/**
	 * The string is sent unchanged, and this class does no parsing. The key differs from the "ids"
	 * used by ArticleIdsBatchRequest.
	 */
	private String	articleIds;
	
	public ArticleIdsRequest(String articleIds){
		this.articleIds=articleIds;
	}
	
	@Override
	public int getRequestQT() {
		return 1033;
	}

	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	/**
	 * 
	 * @Title: buildParams
	 * @Description:文章id列表参数
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("articleids",String.valueOf(articleIds));
		return maps;		
	}
	
}
