/*
 * Deprecated signed page request with code 1202 at a fixed size of 20. The map gets its "sign"
 * entry from obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:用户签名页(弃用)
 */
@Deprecated
public class SignedPageLegacyRequest extends BaseApiRequest{
	
	private int		pageIndex;
	
	
	public SignedPageLegacyRequest(int pageIndex) {
		this.pageIndex =pageIndex;
	}

	@Override
	public int getRequestQT() {
		return 1202;
	}
	
	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String>maps =new HashMap<>();
		maps.put("qt",  String.valueOf(this.getRequestQT()));
		// The page size is fixed, and a page index of 2 sends pi "2".
		maps.put("ps",  "20");
		maps.put("pi",  String.valueOf(pageIndex));
		return this.obtainParamsWithHeadTs(maps);
	}

}
