/*
 * Builds a new parameter map per call with qt and four record fields sent as platform, objecttype,
 * objectid and viewcode, with numbers converted to strings.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 访问记录
 * 
 */

public class ViewRecordRequest extends BaseApiRequest {

	/**
	 * Named values for the constructor arguments; PLATFORM_DEFAULT, TYPE_VIEW and
	 * VIEW_CODE_DEFAULT also serve as field initializers below.
	 */
	public static final int PLATFORM_DEFAULT = 1001;
	public static final int OBJECT_TYPE_ARTICLE = 2001;
	public static final int OBJECT_TYPE_COMMENT = 3001;
	public static final int OBJECT_TYPE_USER = 3002;
	public static final int TYPE_VIEW = 0X01;
	public static final int TYPE_CLICK = 0X02;
	public static final String VIEW_CODE_DEFAULT = "1";
	
	private int platform = PLATFORM_DEFAULT;
	private int objectType = TYPE_VIEW;
	private int objectId = 0X00;
	private String viewCode = VIEW_CODE_DEFAULT;

	@Override
	public Map getRequestParams() {
		return buildParams();
	}

	/**
	 * Every field is overwritten here, so the field initializers never reach the map; a null
	 * viewCode is put into the HashMap as a null value.
	 */
	public ViewRecordRequest(int platform, int objectType, int objectId, String viewCode) {
		this.platform = platform;
		this.objectType = objectType;
		this.objectId = objectId;
		this.viewCode = viewCode;
	}

	@Override
	public int getRequestQT() {
		return 1316;
	}

	public HashMap<String, String> buildParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("platform", String.valueOf(platform));
		params.put("objecttype", String.valueOf(objectType));
		params.put("objectid", String.valueOf(objectId));
		params.put("viewcode", viewCode);
		return params;
	}
}
