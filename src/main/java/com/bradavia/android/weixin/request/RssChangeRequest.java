/*
 * Builds the qt 1209 call with the last update time under "time", and returns the map through
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import com.tandy.android.fw2.utils.ValidateUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:订阅更新数
 */
public class RssChangeRequest extends BaseApiRequest {

	/**
	 * The update time is kept as a string and sent unchanged. A value that fails
	 * ValidateUtils.isNotEmpty leaves the key out.
	 */
	private String updateTime;

	public RssChangeRequest(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public int getRequestQT() {
		return 1209;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		if (ValidateUtils.isNotEmpty(updateTime)) {
			maps.put("time", updateTime);
		}
		return this.obtainParamsWithHeadTs(maps);
	}
}
