/*
 * Carries two server time values, both strings, that Gson reads from the "timestamp" and "stamp"
 * keys, and moves them through a Parcel. Both fields start empty on a new instance, so they stay
 * empty unless parsing, a setter or the Builder assigns them. The Builder and the CREATOR fill the
 * same package-private fields, and the round trip depends on writeToParcel and createFromParcel
 * using the same order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 功能 : 服务器时间戳响应实体
 */
public class TimeStampRespEntity implements Parcelable
{

	@SerializedName("timestamp")
	String	timestamp	= "";

	@SerializedName("stamp")
	String	stamp		= "";

	public String getTimestamp()
	{
		return timestamp;
	}

	public String getStamp()
	{
		return stamp;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setStamp(String stamp)
	{
		this.stamp = stamp;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// Both values are plain strings, so swapping their order here or in createFromParcel
		// raises no error; it just exchanges timestamp and stamp without notice.
		out.writeString(timestamp);
		out.writeString(stamp);
	}

	/***************************************************************************
	 * 建造者
	 **************************************************************************/
	public static class Builder
	{

		/**
		 * getTimeStampRespEntity hands back this same instance, not a copy, so reusing the Builder
		 * afterwards changes the object already returned.
		 */
		private TimeStampRespEntity	timeStampRespEntity	= null;

		public Builder()
		{
			timeStampRespEntity = new TimeStampRespEntity();
		}

		public TimeStampRespEntity.Builder setTimestamp(String timestamp)
		{
			this.timeStampRespEntity.timestamp = timestamp;
			return this;
		}

		public TimeStampRespEntity.Builder setStamp(String stamp)
		{
			this.timeStampRespEntity.stamp = stamp;
			return this;
		}

		public TimeStampRespEntity getTimeStampRespEntity()
		{
			return this.timeStampRespEntity;
		}
	}

	/***************************************************************************
	 * 序列化工具
	 **************************************************************************/
	public static final Parcelable.Creator<TimeStampRespEntity>	CREATOR	= new Parcelable.Creator<TimeStampRespEntity>()
																				{
																					public TimeStampRespEntity[] newArray(int size)
																					{
																						return new TimeStampRespEntity[size];
																					}

																					public TimeStampRespEntity createFromParcel(Parcel in)
																					{
																						String mTimestamp = in.readString();
																						String mStamp = in.readString();
																						// The parceled values, including any null, replace
																						// the empty-string defaults of the fresh instance.
																						return new Builder().setTimestamp(mTimestamp).setStamp(mStamp).getTimeStampRespEntity();
																					}
																				};
}
