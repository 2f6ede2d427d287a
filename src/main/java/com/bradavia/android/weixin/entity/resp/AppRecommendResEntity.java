/*
 * Holds an app recommendation response: a success flag, a total count and a list of item entities.
 * Gson fills it through the SerializedName keys, and it is passed between Android components as a
 * Parcelable. writeToParcel writes success, then total, then the list. CREATOR reads them back in
 * that same order and assembles a new instance through the nested Builder. A change to the field
 * order on one side must be made on the other too, or values will be read from the wrong
 * positions.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能：APP推荐实体
 * 
 */
public class AppRecommendResEntity implements Parcelable {

	@SerializedName("success")
	boolean success;

	@SerializedName("total")
	int total;
	
	@SerializedName("data")
	List<AppRecommendItemResEntity> data;

	public boolean getSuccess() {
		return success;
	}

	public int getTotal() {
		return total;
	}

	public List<AppRecommendItemResEntity> getData() {
		return data;
	}
	
	
	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setData(List<AppRecommendItemResEntity> data) {
		this.data = data;
	}

	public static final Parcelable.Creator<AppRecommendResEntity> CREATOR = new Parcelable.Creator<AppRecommendResEntity>() {

		@Override
		public AppRecommendResEntity[] newArray(int size) {
			return new AppRecommendResEntity[size];
		}

		@Override
		public AppRecommendResEntity createFromParcel(Parcel source) {
			// readValue returns a boxed Boolean that is cast and unboxed. Because success is a
			// primitive, writeToParcel always writes a non-null Boolean here.
			boolean success = (Boolean) (source.readValue(Boolean.class
					.getClassLoader()));
			int total = source.readInt();
			// The list is a fresh ArrayList filled by readList, so the rebuilt entity gets its own
			// list instance.
			List<AppRecommendItemResEntity> data = new ArrayList<AppRecommendItemResEntity>();
			source.readList(data, SearchWordItemResEntity.class.getClassLoader());

			return new AppRecommendResEntity.Builder()
					.setSuccess(success)
					.setTotal(total)
					.setData(data)
					.getAppRecommendResEntity();
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(success);
		dest.writeInt(total);
		dest.writeList(data);
	}
	
	/**
	 * Assigns fields directly on the one instance it owns and returns that same instance from
	 * getAppRecommendResEntity. Setter calls made after that still change the returned object.
	 */
	public static class Builder {
		private AppRecommendResEntity appRecommendResEntity =new AppRecommendResEntity();

		public Builder setSuccess(final boolean success){
			appRecommendResEntity.success = success;
			return this;
		}
		
		public Builder setTotal(final int total){
			appRecommendResEntity.total = total;
			return this;
		}
		
		public Builder setData(final List<AppRecommendItemResEntity> data){
			appRecommendResEntity.data =data;
			return this;
		}
		
		public AppRecommendResEntity getAppRecommendResEntity(){
			return  appRecommendResEntity;
		}
	}
}
