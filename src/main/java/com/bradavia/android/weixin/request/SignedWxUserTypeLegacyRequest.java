/*
 * Deprecated signed request with code 1204 carrying a type and a user id. The map gets its "sign"
 * entry from obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/** 
 * @Description:签名微信号分类(弃用)
 */
@Deprecated
public class SignedWxUserTypeLegacyRequest extends BaseApiRequest {
	
	private int	type;
	
	private int	wxUserId;
	
	public SignedWxUserTypeLegacyRequest(int type,int wxUserId){
		this.type =type;
		this.wxUserId=wxUserId;
	}
	
	@Override
	public int getRequestQT() {
		return 1204;
	}
	
	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String>maps =new HashMap<>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("type", String.valueOf(this.type));
		maps.put("wxuserid", String.valueOf(this.wxUserId));
		// Any exception while signing leaves the map unsigned, with only qt, type and wxuserid.
		return this.obtainParamsWithHeadTs(maps);
	}

}
