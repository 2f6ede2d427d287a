/*
 * Requests one page of a list with code 1105 at a fixed size of 20, sending only qt, ps and pi.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 热门列表
 */
public class RecommendListRequest extends BaseApiRequest {

	/**
	 * The index is sent as "pi" exactly as given. No range check is made, so a negative index is
	 * passed through as it is.
	 */
	private int pageIndex;
	
	public RecommendListRequest(int pageIndex){
		this.pageIndex=pageIndex;
	}
	
	@Override
	public int getRequestQT() {
		return 1105;
	}
	
	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	
	public HashMap<String, String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps","20");
		maps.put("pi", String.valueOf(pageIndex));
		return maps;		
	}
}
