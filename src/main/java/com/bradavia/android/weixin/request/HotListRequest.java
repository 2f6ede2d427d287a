/*
 * Requests one page of a list with code 1041 at a fixed size of 20. The map is built directly in
 * getRequestParams.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

public class HotListRequest extends BaseApiRequest{
	private int pageIndex=0;
	
	
	
	public HotListRequest(int pageIndex) {
		this.pageIndex =pageIndex;
	}



	@Override
	public int getRequestQT() {
		return 1041;
	}
	
	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps =new HashMap<>();
		maps.put("qt",  String.valueOf(this.getRequestQT()));
		// The page size is fixed, since no constructor takes one.
		maps.put("ps",  "20");
		maps.put("pi",  String.valueOf(pageIndex));
		return maps;
	}
}
