/*
 * Parameter map for one picture set: qt 1019 plus the set's id. No paging parameters are sent.
 */
package com.bradavia.android.weixin.net.request;

import com.bradavia.android.weixin.request.BaseApiRequest;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:美女图集
 */
public class GirlItemListRequest extends BaseApiRequest {

	private int girlId;

	public GirlItemListRequest(int girlId) {
		this.girlId = girlId;
	}

	@Override
	public int getRequestQT() {
		return 1019;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("id", String.valueOf(girlId));
		// Returned as is, without the obtainParamsWithHeadTs step that the comment and bind-phone
		// requests use.
		return maps;
	}
}
