/*
 * Carries a list of Integer ids under the JSON key "wxuserid" for a follow request and moves the
 * list across Parcels. writeToParcel writes it with writeList. CREATOR reads it into a new
 * ArrayList and wraps that through Builder, so an unparceled entity holds a fresh list rather than
 * the sender's instance.
 */
package com.bradavia.android.weixin.entity.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @summary 关注主播接口通信请求实体
 * 
 * 
 */
public class FollowWxuserReqEntity implements Parcelable {

	/** 主播id列表 */
	@SerializedName("wxuserid")
	List<Integer> wxuserid;

	public List<Integer> getWxuserid() {
		return wxuserid;
	}

	public void setWxuserid(List<Integer> wxuserid) {
		this.wxuserid = wxuserid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeList(wxuserid);
				
	}

	public static final Parcelable.Creator<FollowWxuserReqEntity> CREATOR = new Parcelable.Creator<FollowWxuserReqEntity>() {

		@Override
		public FollowWxuserReqEntity[] newArray(int size) {
			return new FollowWxuserReqEntity[size];
		}

		@Override
		public FollowWxuserReqEntity createFromParcel(Parcel source) {
			// readList fills the list it is given instead of returning one, so an empty ArrayList
			// has to exist before the read.
			List<Integer> wxuserids = new ArrayList<Integer>();
			source.readList(wxuserids, Integer.class.getClassLoader());
		
			return new Builder().setWxuserid(wxuserids).getFollowWxuserReqEntity();
		}
	};

	public static class Builder {
		private FollowWxuserReqEntity followWxuserReqEntity = new FollowWxuserReqEntity();

		public Builder setWxuserid(List<Integer> wxuserid) {
			followWxuserReqEntity.wxuserid = wxuserid;
			return this;
		}
		

		public FollowWxuserReqEntity getFollowWxuserReqEntity() {
			return followWxuserReqEntity;
		}
	}
}
