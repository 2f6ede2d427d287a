/*
 * Sends a signed request with code 1203 carrying a type and an article id. The map gets its "sign"
 * entry from obtainParamsWithHeadTs before it is returned.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:签名文章分类 
 */
public class SignedArticleTypeRequest extends BaseApiRequest {
	
	/**
	 * The type is sent as text with no check, so any int value is passed on.
	 */
	private int               type;
	private int               articleId;
	
	public SignedArticleTypeRequest(int type,int articleId){
		this.type=type;
		this.articleId=articleId;
	}
	
	
	@Override
	public int getRequestQT() {
		return 1203;
	}
	
	@Override
	public Map<String, String> getRequestParams() {	
			
		Map<String, String>  maps =new HashMap<>();
	
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("type", String.valueOf(this.type));
		maps.put("articleid", String.valueOf(this.articleId));
		
		return this.obtainParamsWithHeadTs(maps);
	}
	
	
}
