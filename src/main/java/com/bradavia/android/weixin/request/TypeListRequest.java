/*
 * Requests the list for one type with code 1104, sending only qt and the type number, with no
 * paging keys.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 分类列表
 */
public class TypeListRequest extends BaseApiRequest {

	private int type;
	
	public TypeListRequest(int type){
		this.type = type;
	}
	
	@Override
	public int getRequestQT() {
		return 1104;
	}

	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	/**
	 * 
	 * @Title: buildParams
	 * @Description:分类列表
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams() {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// The type is sent as text with no range check, so type 3 gives "type" = "3".
		maps.put("type", String.valueOf(type));
		return maps;
	}
}
