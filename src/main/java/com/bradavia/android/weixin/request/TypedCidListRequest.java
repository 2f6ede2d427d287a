/*
 * Requests a page of a type's list with code 1103 at 20 items per page. The cid is added only for
 * types 1 and 6.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:根据按首字母排序的分类id列表
 */
public class TypedCidListRequest extends BaseApiRequest {

	private int 	type;
	private int		pageIndex;
	/**
	 * For any other type this value is never read, so it may hold anything there.
	 */
	private String	cid;
	
	public TypedCidListRequest(int type,String cid,int pageIndex){
		this.type=type;
		this.cid=cid;
		this.pageIndex=pageIndex;
	}
	
	@Override
	public int getRequestQT() {
		return 1103;
	}
	
	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}

	/**
	 * @Title: buildParams
	 * @Description: 按照首字母获取分类列表
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams(){
		HashMap<String,String> maps =new HashMap<String,String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps","20");
		maps.put("pi", String.valueOf(pageIndex));
		maps.put("type", String.valueOf(type));
		
		// cid 只在类型 1 和 6 时提交
		if(1==type ||
				6 ==type){
			// For example, type 6 with cid "a" adds cid "a", while type 2 sends no cid key at all.
			maps.put("cid", cid);
		}
		return maps;		
	}
	
}
