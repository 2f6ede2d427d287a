/*
 * Builds the qt 1214 listing with no arguments. The map holds only "qt" and is returned through
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:积分任务列表
 */
public class TaskListRequest extends BaseApiRequest {

	public TaskListRequest() {
	}

	@Override
	public int getRequestQT() {
		return 1214;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		return this.obtainParamsWithHeadTs(maps);
	}
}
