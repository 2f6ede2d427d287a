/*
 * Wraps a channel list response, made of a list of channels and a success flag, for Gson parsing
 * and Parcelable transfer. Here the list is written before the flag, the reverse of the banner and
 * title responses. CREATOR reads them in this same order and then builds the result through
 * Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道实体
 * 
 * 
 */
public class ChannelRespEntity implements Parcelable {

	 //频道  
	@SerializedName("data")
	List<ChannelItemRespEntity> data;
	//请求返回是否成功
	@SerializedName("success")
	boolean success;
	
	public List<ChannelItemRespEntity> getData() {
		return data;
	}

	@SuppressWarnings("unused")
	public boolean getSuccess() {
		return success;
	}

	public void setData(List<ChannelItemRespEntity> data) {
		this.data = data;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	// ///////////////////////////////////////实现 Parcelable/////////////////////////////////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The list goes first, then the boxed flag, and createFromParcel must read them in this
		// order.
		dest.writeList(data);
		dest.writeValue(success);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<ChannelRespEntity> CREATOR = new Creator<ChannelRespEntity>() {
		@Override
		public ChannelRespEntity[] newArray(int size) {
			return new ChannelRespEntity[size];
		}

		@Override
		public ChannelRespEntity createFromParcel(Parcel source) {
			// A new ArrayList is filled from the Parcel so the restored entity gets its own list.
			// The channel class's loader lets Parcel recreate each item.
			List<ChannelItemRespEntity> data = new ArrayList<ChannelItemRespEntity>();
			source.readList(data, ChannelItemRespEntity.class.getClassLoader());
			boolean success = (Boolean)source.readValue(Boolean.class.getClassLoader());
			return new Builder().setData(data).setSuccess(success).getChannelRespEntity();
		}
	};

	// ////////////////////////////////////////建造者///////////////////////////////////////////////////////////////////

	public static class Builder {

		/**
		 * The getter returns this instance as is, without a copy.
		 */
		private ChannelRespEntity channelRespEntity;

		public Builder() {
			super();
			channelRespEntity = new ChannelRespEntity();
		}

		public Builder setData(List<ChannelItemRespEntity> data) {
			channelRespEntity.data = data;

			return this;
		}

		public Builder setSuccess(boolean success) {
			channelRespEntity.success = success;

			return this;
		}

		public ChannelRespEntity getChannelRespEntity() {

			return channelRespEntity;
		}
	}
}
