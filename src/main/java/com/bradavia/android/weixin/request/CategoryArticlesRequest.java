package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:分类首页文章列表
 */
public class CategoryArticlesRequest extends BaseApiRequest {

	private int 	pageIndex=0;
	/**
	 * categoryid is always sent, as "0" unless the three-argument constructor sets it.
	 */
	private int categoryId = 0; 
	/**
	 * Page size stays "20" unless one of the longer constructors sets it.
	 */
	private String	pageSize="20";
	
	public CategoryArticlesRequest(int pageIndex){
		this.pageIndex=pageIndex;
	}

	public CategoryArticlesRequest(int pageIndex,int pageSize){
		this.pageIndex=pageIndex;
		this.pageSize=String.valueOf(pageSize);
	}
	
	public CategoryArticlesRequest(int pageIndex,int pageSize,int categoryId){
		this.pageIndex=pageIndex;
		this.pageSize=String.valueOf(pageSize);
		this.categoryId=categoryId;
	}
	
	@Override
	public int getRequestQT() {
		return 1030;
	}
	
	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}

	/**
	 * 
	* @Title: buildParams 
	* @Description:分类首页文章列表参数
	* @return HashMap<String,String>    返回类型 
	 */
	public HashMap<String, String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps", String.valueOf(pageSize));
		maps.put("pi", String.valueOf(pageIndex));
		maps.put("categoryid", String.valueOf(categoryId));
		return maps;		
	}
	
}
