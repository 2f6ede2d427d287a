/*
 * Deprecated signed request with code 1206 carrying one user id. The map gets its "sign" entry
 * from obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 签名微信号请求（弃用）
 */
@Deprecated
public class SignedWxUserLegacyRequest extends BaseApiRequest{
	
	private int	wxUserId;
	
	public SignedWxUserLegacyRequest(int wxUserId){
		this.wxUserId=wxUserId;
	}
	
	@Override
	public int getRequestQT() {
		return 1206;
	}
	
	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String>  maps =new HashMap<>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("wxuserid", String.valueOf(this.wxUserId));
		// If signing throws, the map comes back holding only qt and wxuserid.
		return this.obtainParamsWithHeadTs(maps);
	}

}
