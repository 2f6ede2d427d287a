/*
 * Builds one page of the qt 1024 listing for one id. The page size is fixed at 20 ("ps"), the
 * index goes in "pi" and the id in "id", and the map is returned directly.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:专题列表
 */
public class SpecialArticleRequest extends BaseApiRequest {

	private int pageIndex;
	private int specialId;

	/**
	 * The argument order is page index first, then id, the reverse of GirlPageRequest's
	 * channel-then-page order.
	 */
	public SpecialArticleRequest(int pageIndex, int specialId) {
		this.pageIndex = pageIndex;
		this.specialId = specialId;
	}

	@Override
	public int getRequestQT() {
		return 1024;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps", "20");
		maps.put("pi", String.valueOf(pageIndex));
		maps.put("id", String.valueOf(specialId));
		return maps;
	}
}
