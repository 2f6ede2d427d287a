/*
 * Requests one page of 20 of a user's articles with code 1110. It always sends wxuserid, and sends
 * syswxuserid only when that id is nonzero.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:微信号文章列表/微信号文章搜索
 */
public class WxUserArticlesRequest extends BaseApiRequest {

	/**
	 * A value of 0 means absent, and buildParams then leaves this key out.
	 */
	private int 	sysWxUserId=0;
	private int		pageIndex;
	private String	wxUserId;
	
	public WxUserArticlesRequest(String wxUserId,int sysWxUserId,int pageIndex){
		this.wxUserId = wxUserId;
		this.sysWxUserId= sysWxUserId;
		this.pageIndex=pageIndex;
	}
	@Override
	public int getRequestQT() {
		return 1110;
	}
	
	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}

	/**
	 * @Title: buildParams
	 * @Description:微信号文章列表参数
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams() {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps", "20");
		maps.put("pi", String.valueOf(pageIndex));
		maps.put("wxuserid",this.wxUserId);			
		// For example, a sysWxUserId of 0 leaves the key out, while 7 adds "syswxuserid" = "7".
		if (this.sysWxUserId != 0) {
			maps.put("syswxuserid", String.valueOf(this.sysWxUserId));
		}
		return maps;
	}	
}
