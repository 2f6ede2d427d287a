/*
 * Wraps a current-city response, made of a success flag and one city item, for Gson parsing and
 * Parcelable transfer. writeToParcel puts the city item first as a nested Parcelable and the flag
 * second as a boxed value. CREATOR reads them back in that order and assembles the result through
 * Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 返回当前城市实体
 * 
 * 
 */
public class CityCurrentRespEntity implements Parcelable {

	// //////////////////////////////////JSON对应字段////////////////////////////////////////////////////////////////////////

	//成功标示
	@SerializedName("success")
	boolean success;

	//返回数据
	@SerializedName("data")
	CityItemRespEntity data;

	// //////////////////////////////////////GET  SET///////////////////////////////////////////////////////////////////

	public CityItemRespEntity getData() {
		return data;
	}
	public boolean getSuccess(){
		return success;
	}


	public void setData(CityItemRespEntity data) {
		this.data = data;
	}
	public void setSuccess(boolean success){

		this.success = success;
	}

	// ///////////////////////////////////////实现 Parcelable/////////////////////////////////////////////////////////////

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The nested item goes first, so the reader must call readParcelable before readValue.
		// Changing the order on only one side would misread both values.
		dest.writeParcelable(data,flags);
        dest.writeValue(success);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<CityCurrentRespEntity> CREATOR = new Creator<CityCurrentRespEntity>() {
		@Override
		public CityCurrentRespEntity[] newArray(int size) {
			return new CityCurrentRespEntity[size];
		}

		@Override
		public CityCurrentRespEntity createFromParcel(Parcel source) {
            // The city class's loader is passed so Parcel can find that class when it recreates
            // the item.
            CityItemRespEntity data = source.readParcelable(CityItemRespEntity.class.getClassLoader());
            // Cast to Boolean because writeValue boxed the flag.
            boolean success = (Boolean)source.readValue(Boolean.class.getClassLoader());


			return new Builder().setData(data).setSuccess(success).getCityCurrentRespEntity();
		}
	};

	// ////////////////////////////////////////建造者///////////////////////////////////////////////////////////////////


	public static class Builder{

		/**
		 * Filled by the chained setters and handed back by the getter without a copy.
		 */
		private CityCurrentRespEntity cityCurrentRespEntity;

		public Builder(){
			super();
			cityCurrentRespEntity = new CityCurrentRespEntity();
		}

		public Builder setData(CityItemRespEntity data){

			cityCurrentRespEntity.data = data;

			return this;
		}
		public Builder setSuccess(boolean success){

			cityCurrentRespEntity.success = success;

			return this;
		}


		 public CityCurrentRespEntity getCityCurrentRespEntity()
		{

			return cityCurrentRespEntity;
		}
	}
}
