package com.bradavia.android.weixin.request;

import com.bradavia.android.weixin.log.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description:获取分享的转换url
 */

public class EncodedPublishUrlRequest extends BaseApiRequest{

	private String publishUrl;
	
	public EncodedPublishUrlRequest(String publishUrl) {
		this.publishUrl=publishUrl;
	}
	@Override
	public int getRequestQT() {
		return 1039;
	}
	
	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	
	/**
	 * 
	* @Title: buildParams 
	* @Description:构造分享的url参数
	* @return HashMap<String,String>    返回类型 
	 */
	public HashMap<String,String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		try {
			// Java always supports UTF-8, so the fallback below, which sends the raw url, does not
			// run in practice.
			maps.put("publishurl", URLEncoder.encode(this.publishUrl,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			AppLogger.logError(e.toString());
			maps.put("publishurl", this.publishUrl);
		}		
		return maps;		
	}
}
