/*
 * Builds the qt 6001 listing. The page size and request type are always sent, while "key" and
 * "maid" are added only when ValidateUtils.isNotEmpty accepts them. The map is returned as is.
 */
package com.bradavia.android.weixin.request;

import com.tandy.android.fw2.utils.ValidateUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description:视频列表
 */
public class VideoListRequest extends BaseApiRequest {

	private int pageSize;
	private String key;
	private String maid;
	private int requestType;

	public VideoListRequest(int pageSize, String key, String maid, int requestType) {
		this.pageSize = pageSize;
		this.key = key;
		this.maid = maid;
		this.requestType = requestType;
	}

	@Override
	public int getRequestQT() {
		return 6001;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qt", String.valueOf(this.getRequestQT()));
		maps.put("ps", String.valueOf(pageSize));
		// No page index is ever sent. If both strings fail the check, the map holds just qt, ps
		// and type.
		if (ValidateUtils.isNotEmpty(key)) {
			maps.put("key", key);
		}
		if (ValidateUtils.isNotEmpty(maid)) {
			maps.put("maid", maid);
		}
		maps.put("type", String.valueOf(requestType));
		return maps;
	}
}
