/*
 * Row of the local vote record, stored through the xUtils database layer, saying which option a
 * user picked in a vote and when; only voteId and optionId can be read back through getters.
 */
package com.bradavia.android.weixin.entity.cache;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 本地投票记录: 投票id与所选选项
 */
public class VoteCacheEntity {

	@Id
	int id;
	int voteId;
	String optionId;
	String createTime;
	int userId;

	public VoteCacheEntity() {
	}

	public int getVoteId() {
		return voteId;
	}

	public String getOptionId() {
		return optionId;
	}

	public void setVoteId(int voteId) {
		this.voteId = voteId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
