/*
 * Wraps one int, iscollected, mapped from JSON by Gson. It is parcelled as a single int and
 * rebuilt through the nested Builder in createFromParcel.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName DataAdapterRespEntity
 */
public class DataAdapterRespEntity implements Parcelable{
	/**
	 * Stored as an int, not a boolean; nothing here gives particular values a meaning.
	 */
	@SerializedName("iscollected")
	int iscollected;

	public int getIscollected() {
		return iscollected;
	}

	public void setIscollected(int iscollected) {
		this.iscollected = iscollected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A single writeInt, matched by the single readInt in createFromParcel.
		dest.writeInt(iscollected);
	}
	
	public static final Parcelable.Creator<DataAdapterRespEntity> CREATOR = new Creator<DataAdapterRespEntity>() {

		@Override
		public DataAdapterRespEntity[] newArray(int size) {
			return new DataAdapterRespEntity[size];
		}

		@Override
		public DataAdapterRespEntity createFromParcel(Parcel source) {
			int iscollected = source.readInt();
			DataAdapterRespEntity.Builder builder = new DataAdapterRespEntity.Builder()
						.setIscollected(iscollected);
			return builder.getDataAdapterRespEntity();
		}

	};
	
	/**
	 * The Builder creates one instance in its initializer, sets the field on it and returns that
	 * same object from the getter.
	 */
	public static class Builder
	{
		private DataAdapterRespEntity dataAdapterRespEntity;

		{
			dataAdapterRespEntity = new DataAdapterRespEntity();
		}

		public DataAdapterRespEntity.Builder setIscollected(int iscollected)
		{
			dataAdapterRespEntity.iscollected = iscollected;
			return this;
		}

		public DataAdapterRespEntity getDataAdapterRespEntity()
		{
			return dataAdapterRespEntity;
		}
	}
	
	
}
