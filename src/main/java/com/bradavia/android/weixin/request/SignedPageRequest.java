/*
 * Signed page request with code 1201 at a fixed size of 20. The map gets its "sign" entry from
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

public class SignedPageRequest extends BaseApiRequest{
	
	private int		pageIndex;
	
	
	public SignedPageRequest(int pageIndex) {
		this.pageIndex =pageIndex;
	}

	@Override
	public int getRequestQT() {
		return 1201;
	}
	
	@Override
	public Map<String, String> getRequestParams() {		
		Map<String, String>maps =new HashMap<>();
		maps.put("qt",  String.valueOf(this.getRequestQT()));
		maps.put("ps",  "20");
		maps.put("pi",  String.valueOf(pageIndex));
		// If signing throws, the map keeps only qt, ps and pi.
		return this.obtainParamsWithHeadTs(maps);
	}

}
