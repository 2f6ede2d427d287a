/*
 * Groups system messages under a timestamp. Gson fills timestamp from the "timestamp" key and the
 * list of SystemMsgRespEntity from the "messageinfo" key, and the object travels between
 * components as a Parcelable. writeToParcel writes the timestamp and then the list.
 * createFromParcel reads them in the same order into a new ArrayList and assembles the container
 * with Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgContainerRespEntity implements Parcelable
{

	public static final Parcelable.Creator<SystemMsgContainerRespEntity> CREATOR = new Parcelable.Creator<SystemMsgContainerRespEntity>() {
		@Override
		public SystemMsgContainerRespEntity[] newArray(int paramInt)
		{
			return new SystemMsgContainerRespEntity[paramInt];
		}

		@Override
		public SystemMsgContainerRespEntity createFromParcel(Parcel parcel)
		{
			String timestamp = parcel.readString();
			// readList fills the list passed in, loading each element with SystemMsgRespEntity's
			// class loader. A list written as null arrives as an empty list.
			List<SystemMsgRespEntity> list = new ArrayList<SystemMsgRespEntity>();
			parcel.readList(list, SystemMsgRespEntity.class.getClassLoader());
			return new Builder().setTimestamp(timestamp)
					.setList(list)
					.getSystemMsgContainerRespEntity();
		}
	};

	@SerializedName("timestamp")
	String timestamp = "";
	/**
	 * The JSON key differs from the field name. Renaming the field does not affect parsing, but
	 * changing this key stops the messages from being filled.
	 */
	@SerializedName("messageinfo")
	List<SystemMsgRespEntity> list;

	public String getTimestamp() {
		return timestamp;
	}

	public List<SystemMsgRespEntity> getList() {
		return list;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setList(List<SystemMsgRespEntity> list) {
		this.list = list;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeString(this.timestamp);
		parcel.writeList(this.list);
	}

	/**
	 * Setters write into one held container, and getSystemMsgContainerRespEntity returns that same
	 * object each call.
	 */
	public static class Builder {

		private SystemMsgContainerRespEntity systemMsgContainerRespEntity = new SystemMsgContainerRespEntity();

		public Builder setTimestamp(String timestamp)
		{
			this.systemMsgContainerRespEntity.timestamp = timestamp;
			return this;
		}

		public Builder setList(List<SystemMsgRespEntity> list)
		{
			this.systemMsgContainerRespEntity.list = list;
			return this;
		}

		public SystemMsgContainerRespEntity getSystemMsgContainerRespEntity()
		{
			return this.systemMsgContainerRespEntity;
		}
	}
}
