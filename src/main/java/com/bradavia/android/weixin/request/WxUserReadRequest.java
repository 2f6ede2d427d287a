/*
 * Deprecated read request with code 1107. It sends one user id and the fixed action "read", with
 * no paging keys.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:阅读数
 */
@Deprecated
public class WxUserReadRequest extends BaseApiRequest {
	
	private int wxUserId;
	
	public WxUserReadRequest(int wxUserId){
		this.wxUserId=wxUserId;
	}
	
	@Override
	public int getRequestQT() {
		return 1107;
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
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// The int id is sent as text, so 15 becomes "15".
		maps.put("wxuserid",String.valueOf(this.wxUserId));
		maps.put("action","read");
		return maps;		
	}	
}
