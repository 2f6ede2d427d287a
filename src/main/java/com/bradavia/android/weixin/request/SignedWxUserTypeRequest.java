/*
 * Signed request with code 1208 carrying a user id and a type. The map gets its "sign" entry from
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:签名微信号分类 
 */
public class SignedWxUserTypeRequest extends BaseApiRequest {
	
	private int	type;
	
	private int	wxUserId;
	
	public SignedWxUserTypeRequest(int type,int wxUserId){
		this.type =type;
		this.wxUserId=wxUserId;
	}
	
	@Override
	public int getRequestQT() {	
		return 1208;
	}

	
	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String>  maps =new HashMap<>();
		maps.put("qt", String.valueOf(this.getRequestQT()));	
		maps.put("wxuserid", String.valueOf(this.wxUserId));
		maps.put("type", String.valueOf(this.type));
		// Any exception while signing leaves the map unsigned, with only qt, wxuserid and type.
		return this.obtainParamsWithHeadTs(maps);
	}
	
	
	
}
