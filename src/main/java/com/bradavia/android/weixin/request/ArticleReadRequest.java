/*
 * Builds a paged request with code 1029 for one article, always tagged with the action "read". The
 * page size is "20" unless the three-argument constructor sets it.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:文章详情
 */
public class ArticleReadRequest extends BaseApiRequest {
	
	private int 	pageIndex=0;
	private int 	articleId;
	/**
	 * The size is kept as text so buildParams can put it in the map directly. The int constructor
	 * converts it, so a size of 50 becomes "50".
	 */
	private String	pageSize="20";
	
	public ArticleReadRequest(int articleId,int pageIndex){
		this.articleId=articleId;
		this.pageIndex=pageIndex;
	}
	
	public ArticleReadRequest(int articleId,int pageIndex,int pageSize){
		this.articleId=articleId;
		this.pageIndex=pageIndex;
		this.pageSize=String.valueOf(pageSize);
	}
	
	@Override
	public int getRequestQT() {
		return 1029;
	}
	
	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}


	/**
	 * 
	 * @Title: buildParams
	 * @Description:文章详情参数
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps", pageSize);
		maps.put("pi", String.valueOf(pageIndex));
		maps.put("id",String.valueOf(articleId));
		// The action is fixed, and unlike ArticleActionRequest no constructor can send a different
		// one.
		maps.put("action","read");
		return maps;		
	}
	
}
