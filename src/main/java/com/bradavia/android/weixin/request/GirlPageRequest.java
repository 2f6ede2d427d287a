/*
 * Builds one page of the qt 1018 listing for a channel. It sends the channel as "cid", the page
 * size as "ps" and the page index as "pi", and returns the map as is.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:美女图片分页
 */
public class GirlPageRequest extends BaseApiRequest {

	private int channelId;
	private int pageIndex;
	/**
	 * The page size defaults to 20 and stays 20 with the two-argument constructor; only the
	 * three-argument constructor overrides it.
	 */
	private int pageSize = 20;

	public GirlPageRequest(int channelId, int pageIndex) {
		this.channelId = channelId;
		this.pageIndex = pageIndex;
	}

	public GirlPageRequest(int channelId, int pageIndex, int pageSize) {
		this.channelId = channelId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	@Override
	public int getRequestQT() {
		return 1018;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("cid", String.valueOf(channelId));
		maps.put("ps", String.valueOf(pageSize));
		maps.put("pi", String.valueOf(pageIndex));
		return maps;
	}
}
