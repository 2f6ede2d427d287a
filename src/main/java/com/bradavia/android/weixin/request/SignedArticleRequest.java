/*
 * Sends a signed request with code 1205 carrying one article id. The map goes through
 * obtainParamsWithHeadTs, which adds a "sign" entry.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 签名文章请求
 */
public class SignedArticleRequest extends BaseApiRequest{
	
	private int    articleId;
	
	public SignedArticleRequest(int articleId){
		this.articleId =articleId;
	}
	
	@Override
	public int getRequestQT() {
		return 1205;
	}
	
	@Override
	public Map<String, String> getRequestParams() {
			
		Map<String, String>  maps =new HashMap<>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("articleid", String.valueOf(this.articleId));
		// If signing throws, the map comes back holding only qt and articleid.
		return this.obtainParamsWithHeadTs(maps);
	}

}
