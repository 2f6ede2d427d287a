/*
 * Builds the qt 1212 call from a page type and an optional url, and returns the map through
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import com.tandy.android.fw2.utils.ValidateUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:积分商城/任务地址
 */
public class IntegralRequest extends BaseApiRequest {

	private int pageType;
	private String url;

	public IntegralRequest(int pageType, String url) {
		this.pageType = pageType;
		this.url = url;
	}

	@Override
	public int getRequestQT() {
		return 1212;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("type", String.valueOf(pageType));
		// When ValidateUtils.isNotEmpty rejects the url, the "url" key is left out entirely rather
		// than sent with no value.
		if (ValidateUtils.isNotEmpty(url)) {
			maps.put("url", url);
		}
		return this.obtainParamsWithHeadTs(maps);
	}
}
