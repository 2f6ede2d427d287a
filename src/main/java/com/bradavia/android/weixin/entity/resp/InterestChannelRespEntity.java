/*
 * Holds the reply listing the channels the user is interested in: a success flag and a list of
 * channel items, filled by Gson through the @SerializedName keys. It can be sent through an
 * Android Parcel, where writeToParcel and CREATOR must handle the fields in the same order.
 * CREATOR rebuilds the object through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 我感兴趣的频道实体类
 */
public class InterestChannelRespEntity implements Parcelable {
	
	@SerializedName("success")
	boolean success;
	@SerializedName("data")
	List<InterestChannelItemRespEntity> data;
	
	public boolean getSuccess() {
		return success;
	}

	public List<InterestChannelItemRespEntity> getData() {
		return data;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(List<InterestChannelItemRespEntity> data) {
		this.data = data;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean is boxed by writeValue, so createFromParcel has to read it back with
		// readValue and cast; success must stay ahead of the list or the reader will misread both.
		dest.writeValue(success);
		dest.writeList(data);
	}
	
	/**
	 * Every setter changes the one instance made in the constructor, and
	 * getInterestChannelRespEntity returns that same object each time, so setter calls after the
	 * get still change it.
	 */
	public static class Builder{
		private InterestChannelRespEntity interestChannelRespEntity;
		public Builder(){
			interestChannelRespEntity = new InterestChannelRespEntity();
		}
		public Builder setSuccess(boolean success) {
			interestChannelRespEntity.success = success;
			return this;
		}
		public Builder setData(	List<InterestChannelItemRespEntity> data) {
			interestChannelRespEntity.data = data;
			return this;
		}
		public InterestChannelRespEntity getInterestChannelRespEntity(){
			return interestChannelRespEntity;
		}
	}
	
	public static final Parcelable.Creator<InterestChannelRespEntity> CREATOR =
			new Parcelable.Creator<InterestChannelRespEntity>() {

		@Override
		public InterestChannelRespEntity[] newArray(int size) {
			return new InterestChannelRespEntity[size];
			
		}

		@Override
		public InterestChannelRespEntity createFromParcel(Parcel source) {
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
			// readList fills a list the caller supplies, so a new ArrayList is made first; the
			// item class loader lets the parcel rebuild each element.
			List<InterestChannelItemRespEntity> data = new ArrayList<InterestChannelItemRespEntity>();
			source.readList(data, InterestChannelItemRespEntity.class.getClassLoader());
			
			return new InterestChannelRespEntity.Builder()
					.setSuccess(success)
					.setData(data)
					.getInterestChannelRespEntity();
		}
	};
}
