/*
 * Sends a batch request with code 1111 whose only payload is the caller's article id string, under
 * the key "ids".
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 阅读和喜欢的批量请求
 */
public class ArticleIdsBatchRequest extends BaseApiRequest{
	/**
	 * The string is sent as given, and this class does no splitting or joining of ids. Note the
	 * key is "ids" here, not "articleids" as in ArticleIdsRequest.
	 */
	private String	articleIds;
	
	public ArticleIdsBatchRequest(String articleIds){
		this.articleIds=articleIds;
	}
	
	@Override
	public int getRequestQT() {
		return 1111;
	}

	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	
	/**
	 * 
	 * @Title: buildParams
	 * @Description:批量文章参数
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ids",String.valueOf(articleIds));
		return maps;		
	}
}
