/*
 * Builds the qt 1307 call from a type, an id and an action, plus an optional operate type. The map
 * is returned as is.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:点赞
 */
public class CommentSupportRequest extends BaseApiRequest {

	private int type;
	private int id;
	private int action;
	/**
	 * -1 means "not given". The three-argument constructor leaves it at -1, and getRequestParams
	 * then leaves "operatetype" out.
	 */
	private int operateType = -1;

	public CommentSupportRequest(int type, int id, int action) {
		this.type = type;
		this.id = id;
		this.action = action;
	}

	public CommentSupportRequest(int type, int id, int action, int operateType) {
		this.type = type;
		this.id = id;
		this.action = action;
		this.operateType = operateType;
	}

	@Override
	public int getRequestQT() {
		return 1307;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("type", String.valueOf(type));
		maps.put("id", String.valueOf(id));
		maps.put("action", String.valueOf(action));
		// Passing -1 to the four-argument constructor therefore gives the same map as the
		// three-argument constructor.
		if (operateType != -1) {
			maps.put("operatetype", String.valueOf(operateType));
		}
		return maps;
	}
}
