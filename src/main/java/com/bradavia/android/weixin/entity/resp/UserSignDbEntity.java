/*
 * Row type for the xUtils database: one local sign-in record per user and date, keyed by the @Id
 * field. Only the consecutive-day count can be read back through a getter.
 */
package com.bradavia.android.weixin.entity.resp;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 本地签到记录: 用户、日期与连续签到天数
 */
public class UserSignDbEntity {

	@Id
	int id;
	int uid;
	String date;
	int signdays;

	public UserSignDbEntity() {
	}

	public int getSigndays() {
		return signdays;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSigndays(int signdays) {
		this.signdays = signdays;
	}

}
