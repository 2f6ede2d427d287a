/*
 * Builds qt, the vote id under id and the chosen option under optionid, then passes the map
 * through obtainParamsWithHeadTs; the constructor always replaces the -1 and 0 field defaults.
 */
package com.bradavia.android.weixin.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 投票
 *  
 */

public class VoteRequest extends BaseApiRequest {
	private int voteId = 0X00;
	private int optionId = -0X01;

	public VoteRequest(int voteId, int optionId) {
		this.voteId = voteId;
		this.optionId = optionId;
	}

	@Override
	public int getRequestQT() {
		return 5001;
	}

	@Override
	public Map<String, String> getRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qt", String.valueOf(getRequestQT()));
		params.put("id", String.valueOf(voteId));
		params.put("optionid", String.valueOf(optionId));
		return obtainParamsWithHeadTs(params);
	}

}
