/*
 * Requests one page of articles for a single category id with code 1028. The page index and size
 * go under "pi" and "ps", and the size is "20" unless the three-argument constructor sets it.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:根据分类获取文章列表
 */
public class ArticlesByCidRequest extends BaseApiRequest {

	private int		pageIndex=0;
	private String	cid;
	private String	pageSize="20";
	
	public ArticlesByCidRequest(String cid,int pageIndex){
		this.cid=cid;
		this.pageIndex=pageIndex;
	}
	
	public ArticlesByCidRequest(String cid,int pageIndex,int pageSize){
		this.cid=cid;
		this.pageIndex=pageIndex;
		this.pageSize=String.valueOf(pageSize);
	}
	
	@Override
	public int getRequestQT() {
		return 1028;
	}

	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	/**
	 * 
	 * @Title: buildParams
	 * @Description:文章列表
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// pageSize is already a string, so String.valueOf leaves it as it is. With the
		// two-argument constructor this is "20".
		maps.put("ps", String.valueOf(pageSize));
		maps.put("pi", String.valueOf(pageIndex));
		// The cid goes in unchanged, so the server gets the caller's string exactly.
		maps.put("cid",cid);
		return maps;		
	}
}
