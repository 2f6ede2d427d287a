/*
 * Wraps a success flag and one nested AppRecommendDetailDataResEntity under the JSON keys
 * "success" and "data", and moves both across Parcels. writeToParcel writes the flag as a boxed
 * value and the nested object with writeParcelable. CREATOR reads them back in that order and
 * builds the result through Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * @summary Api 获取获取应用推荐信息通信响应实体
 * 
 * 
 */
public class AppRecommendDetailResEntity implements Parcelable {

	/** 是否成功 */
	@SerializedName("success")
	boolean success;
	/** 获取APP推荐信息通信响应数据实体 */
	@SerializedName("data")
	AppRecommendDetailDataResEntity data;

	public boolean getSuccess() {
		return success;
	}

	public AppRecommendDetailDataResEntity getData() {
		return data;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(AppRecommendDetailDataResEntity data) {
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue autoboxes the boolean and writes a type tag before it, so the read side must
		// use readValue, not readInt.
		dest.writeValue(success);
		// writeParcelable records the nested object's class name before its fields. A null data is
		// written as a null marker and read back as null.
		dest.writeParcelable(data, flags);
	}

	public static final Parcelable.Creator<AppRecommendDetailResEntity> CREATOR = new Parcelable.Creator<AppRecommendDetailResEntity>() {

		@Override
		public AppRecommendDetailResEntity[] newArray(int size) {
			return new AppRecommendDetailResEntity[size];
		}

		@Override
		public AppRecommendDetailResEntity createFromParcel(Parcel source) {

			boolean success = (Boolean) source.readValue(Boolean.class
					.getClassLoader());
			AppRecommendDetailDataResEntity data = source
					.readParcelable(AppRecommendDetailDataResEntity.class
							.getClassLoader());
			return new Builder().setSuccess(success).setData(data)
					.getAppRecommendDetailResEntity();
		}
	};

	public static class Builder {
		private AppRecommendDetailResEntity appRecommendDetailResEntity = new AppRecommendDetailResEntity();

		public Builder setSuccess(boolean success) {
			appRecommendDetailResEntity.success = success;
			return this;
		}

		public Builder setData(AppRecommendDetailDataResEntity data) {
			appRecommendDetailResEntity.data = data;
			return this;
		}

		public AppRecommendDetailResEntity getAppRecommendDetailResEntity() {
			return appRecommendDetailResEntity;
		}
	}
}
