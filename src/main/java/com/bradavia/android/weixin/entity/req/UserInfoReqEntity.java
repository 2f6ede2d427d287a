/*
 * Carries a user id and a token, under the JSON keys "uid" and "token", for a user-info request
 * and copies them through a Parcel as an int followed by a String. CREATOR reads them back in that
 * order and sets them via Builder. The defaults are 0 and "" until set. A token written as null
 * comes back as null, not "", because the Builder assigns whatever readString returns.
 */
package com.bradavia.android.weixin.entity.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * 
 * @summary 获取用户信息接口通信请求实体
 * 
 * 
 */
public class UserInfoReqEntity implements Parcelable {

	/** 用户ID */
	@SerializedName("uid")
	int uid = 0;
	/** 用户TOKEN */
	@SerializedName("token")
	String token = "";

	public int getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(uid);
		dest.writeString(token);
	}

	public static final Parcelable.Creator<UserInfoReqEntity> CREATOR = new Parcelable.Creator<UserInfoReqEntity>() {

		@Override
		public UserInfoReqEntity[] newArray(int size) {
			return new UserInfoReqEntity[size];
		}

		@Override
		public UserInfoReqEntity createFromParcel(Parcel source) {
			int uid = source.readInt();
			String token = source.readString();
			return new Builder().setUid(uid).setToken(token).getUserInfoReqEntity();
		}
	};

	public static class Builder {
		private UserInfoReqEntity userInfoReqEntity = new UserInfoReqEntity();

		public Builder setUid(int uid) {
			userInfoReqEntity.uid = uid;
			return this;
		}

		public Builder setToken(String token) {
			userInfoReqEntity.token = token;
			return this;
		}

		public UserInfoReqEntity getUserInfoReqEntity() {
			return userInfoReqEntity;
		}
	}
}
