/*
 * Builds a new parameter map per call with the qt code from getRequestQT, the object id string
 * under id and the integer object type under type, each sent as a string.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

public class ObjectTypeRequest extends BaseApiRequest {
	private String objectId = "";
	private int objectType = 0;

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	public ObjectTypeRequest(String objectId, int objectType) {
		this.objectId = objectId;
		this.objectType = objectType;
	}

	@Override
	public int getRequestQT() {
		return 1313;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("id", objectId);
		params.put("type", String.valueOf(objectType));
		return params;
	}
}
