/*
 * Builds the qt 1219 call for one task, sending its integer id as "id", and returns the map
 * through obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:积分任务详情
 */
public class TaskDetailRequest extends BaseApiRequest {

	private int taskId;

	public TaskDetailRequest(int taskId) {
		this.taskId = taskId;
	}

	@Override
	public int getRequestQT() {
		return 1219;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("id", String.valueOf(taskId));
		return this.obtainParamsWithHeadTs(maps);
	}
}
