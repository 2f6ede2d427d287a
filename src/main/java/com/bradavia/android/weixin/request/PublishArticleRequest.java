/*
 * Publishes an article with code 1037. It sends the publish URL, the title and the talk text
 * exactly as given.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:文章分享文章
 */
public class PublishArticleRequest extends BaseApiRequest {

	private String talk;
	private String publishUrl;
	private String title;
	
	public PublishArticleRequest(String publishUrl,String title,String talk) {
		this.talk=talk;
		this.publishUrl=publishUrl;
		this.title=title;		
	}
	@Override
	public int getRequestQT() {
		return 1037;
	}
	
	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	
	public HashMap<String,String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// Unlike EncodedPublishUrlRequest, the URL is put in here without any URL encoding.
		maps.put("publishurl", this.publishUrl);
		maps.put("title", title);
	    maps.put("talk",talk);
		return maps;		
	}

}
