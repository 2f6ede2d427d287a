/*
 * Requests a page of a list with code 1032, sending only qt, the page size and the page index. The
 * size is "20" unless the two-argument constructor sets it.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

public class ListPageRequest extends BaseApiRequest {
	
	private int 	pageIndex=0;
	private String	pageSize="20";
	
	public ListPageRequest(int pageIndex){
		this.pageIndex=pageIndex;
	}
	
	public ListPageRequest(int pageIndex,int pageSize){
		this.pageIndex=pageIndex;
		this.pageSize=String.valueOf(pageSize);
	}
	
	@Override
	public int getRequestQT() {
		return 1032;
	}
	
	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}

	public HashMap<String, String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// For example, new ListPageRequest(3) gives ps "20" and pi "3", while new
		// ListPageRequest(3, 10) gives ps "10".
		maps.put("ps", String.valueOf(pageSize));
		maps.put("pi", String.valueOf(pageIndex));
		return maps;		
	}
	
}
