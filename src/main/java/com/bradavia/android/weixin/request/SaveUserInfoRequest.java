/*
 * Builds the qt 1226 call with a nickname and an avatar url, and returns the map through
 * obtainParamsWithHeadTs.
 */
package com.bradavia.android.weixin.request;

import com.tandy.android.fw2.utils.ValidateUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:保存用户资料
 */
public class SaveUserInfoRequest extends BaseApiRequest {

	private String nickname;
	private String avatarUrl;

	public SaveUserInfoRequest(String nickname, String avatarUrl) {
		this.nickname = nickname;
		this.avatarUrl = avatarUrl;
	}

	@Override
	public int getRequestQT() {
		return 1226;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		// The nickname is always put, so a null nickname becomes a null value in the map. The
		// avatar url is added only when it passes ValidateUtils.isNotEmpty.
		maps.put("nickname", nickname);
		if (ValidateUtils.isNotEmpty(avatarUrl)) {
			maps.put("avatarurl", avatarUrl);
		}
		return this.obtainParamsWithHeadTs(maps);
	}
}
