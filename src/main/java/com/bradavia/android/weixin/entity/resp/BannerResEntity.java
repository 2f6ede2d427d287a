/*
 * Wraps a banner list response, made of a success flag and a list of banner items, for Gson
 * parsing and Parcelable transfer. The flag is written first as a boxed value, then the list.
 * CREATOR reads them in that order and builds the result through Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取广告实体类
 * 
 * 
 */
public class BannerResEntity  implements Parcelable{

	@SerializedName("success")
	boolean success;

	@SerializedName("data")
	List<BannerItemResEntity> data;

	public boolean getSuccess() {
		return success;
	}

	public List<BannerItemResEntity> getData() {
		return data;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(List<BannerItemResEntity> data) {
		this.data = data;
	}

	// ///////////////////////////////////////实现 Parcelable/////////////////////////////////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Boxed through writeValue, so the reader must use readValue and cast back to Boolean to
		// stay in step.
		dest.writeValue(success);
		dest.writeList(data);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<BannerResEntity> CREATOR = new Creator<BannerResEntity>() {
		@Override
		public BannerResEntity[] newArray(int size) {
			return new BannerResEntity[size];
		}

		@Override
		public BannerResEntity createFromParcel(Parcel source) {

			boolean success = (Boolean)source.readValue(Boolean.class.getClassLoader());
			// A fresh ArrayList is filled from the Parcel, so the restored entity always receives
			// its own list object. The item class's loader lets Parcel recreate each banner item.
			List<BannerItemResEntity> data = new ArrayList<BannerItemResEntity>();
			source.readList(data, BannerItemResEntity.class.getClassLoader());

			return new Builder().setSuccess(success)
					.setData(data).getBannerResEntity();
		}
	};

	// ////////////////////////////////////////建造者///////////////////////////////////////////////////////////////////

	public static class Builder{

		/**
		 * The getter returns this same instance without copying it.
		 */
		private BannerResEntity bannerResEntity;

		public Builder(){
			super();
			bannerResEntity = new BannerResEntity();
		}

		public Builder setSuccess(boolean success){
			bannerResEntity.success = success;

			return this;
		}

		public Builder setData(List<BannerItemResEntity> data){
			bannerResEntity.data  = data;

			return this;
		}

		public BannerResEntity getBannerResEntity(){
			return bannerResEntity;
		}
	}
}
