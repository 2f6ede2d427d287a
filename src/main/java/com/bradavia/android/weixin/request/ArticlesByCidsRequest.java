/*
 * Requests a page of articles across several category ids with code 1027. It also sends the stored
 * app install time under "opentime", which is read from preferences each time buildParams runs.
 */
package com.bradavia.android.weixin.request;

import com.tandy.android.fw2.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:根据cids多个分类数组查询文章列表
 */
public class ArticlesByCidsRequest extends BaseApiRequest {

	private int pageIndex = 0;
	/**
	 * The default is an empty string, but both constructors overwrite it with the caller's value.
	 */
	private String cids = "";
	private String pageSize="20";
	
	public ArticlesByCidsRequest(int pageIndex,int pageSize,String cids){
		this.pageIndex = pageIndex;
		this.pageSize=String.valueOf(pageSize);
		this.cids = cids;
	}

	public ArticlesByCidsRequest(int pageIndex, String cids) {
		this.cids = cids;
		this.pageIndex = pageIndex;
	}

	@Override
	public int getRequestQT() {
		return 1027;
	}

	@Override
	public Map getRequestParams() {
		return this.buildParams();
	}
	/**
	 * 
	 * @Title: buildParams
	 * @Description:构造参数
	 * @return HashMap<String,String> 返回类型
	 */
	public HashMap<String, String> buildParams() {
		HashMap<String, String> maps = new HashMap<String, String>();
		maps.put("cids", cids);
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps", pageSize);
		maps.put("pi", String.valueOf(pageIndex));
		maps.put("opentime", getOpenTime());
		return maps;
	}

	/**
	 * Reads the long stored under APP_INSTALL_TIME and returns it as text. When nothing is stored,
	 * the default 0 gives "0".
	 */
	private String getOpenTime() {
		String rstTme=String.valueOf(PreferenceHelper.getInstance().getLong("APP_INSTALL_TIME",(long)0));
		return rstTme;
	}
}
