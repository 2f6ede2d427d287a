/*
 * Sends a paged search with code 1102. The search key goes in unchanged under "searchkey".
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:搜索 
 */
public class SearchRequest extends BaseApiRequest {

	private int 	pageIndex;
	private String	searchKey;
	/**
	 * The two-argument constructor leaves this at 0, and buildParams treats 0 as meaning no size
	 * was given.
	 */
	private int		pageSize;
	
	public SearchRequest(String searchKey,int pageIndex){
		this.pageIndex=pageIndex;
		this.searchKey=searchKey;
	}
	
	public SearchRequest(String searchKey,int pageIndex,int pageSize){
		this.pageIndex=pageIndex;
		this.searchKey=searchKey;
		this.pageSize=pageSize;
	}
	
	@Override
	public int getRequestQT() {
		return 1102;
	}

	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	/**
	 * 
	 * @Title: buildParams
	 * @Description:构造搜索参数
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams() {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// A size of 0 means the default, so new SearchRequest("k", 1) sends ps "20". A size of 10
		// sends "10".
		maps.put("ps", (pageSize != 0)?String.valueOf(pageSize):"20");
		maps.put("pi", String.valueOf(pageIndex));
		maps.put("searchkey", searchKey);
		return maps;
	}
	
}
