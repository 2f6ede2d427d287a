/*
 * Carries a response with a success flag and a list of GirlCategoryItemRespEntity items, mapped
 * from JSON by Gson. writeToParcel writes success first through writeValue, then the list.
 * createFromParcel reads them back in that order and builds the result with the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName GirlCategoryRespEntity
 * @Description 美女类型列表
 */
public class GirlCategoryRespEntity implements Parcelable{
	@SerializedName("success")
	boolean success;
	/**
	 * Null until Gson or setData fills it.
	 */
	@SerializedName("data")
	List<GirlCategoryItemRespEntity> data;
	public boolean getSuccess() {
		return success;
	}
	public List<GirlCategoryItemRespEntity> getData() {
		return data;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setData(List<GirlCategoryItemRespEntity> data) {
		this.data = data;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order, success then data, is the reverse of CityRespEntity's; createFromParcel here
		// must keep reading the boxed Boolean before the list.
		dest.writeValue(success);
		dest.writeList(data);
	}
	
	public static final Parcelable.Creator<GirlCategoryRespEntity> CREATOR = new Creator<GirlCategoryRespEntity>()
	{

		@Override
		public GirlCategoryRespEntity[] newArray(int size)
		{
			return new GirlCategoryRespEntity[size];
		}

		@Override
		public GirlCategoryRespEntity createFromParcel(Parcel source)
		{
			// writeValue stored a boxed Boolean, which is read back and unboxed here.
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
			// readList fills the supplied empty list, using GirlCategoryItemRespEntity's class
			// loader to find each element's CREATOR.
			List<GirlCategoryItemRespEntity> data = new ArrayList<GirlCategoryItemRespEntity>();
			source.readList(data, GirlCategoryItemRespEntity.class.getClassLoader());
			GirlCategoryRespEntity.Builder builder = new GirlCategoryRespEntity.Builder()
					.setSuccess(success)
					.setData(data);
			return builder.getGirlCategoryRespEntity();
		}
	};
	
	/**
	 * The Builder holds one instance created up front, mutated by each setter and returned
	 * directly by the getter.
	 */
	public static class Builder
	{
		private GirlCategoryRespEntity girlCategoryRespEntity;

		{
			girlCategoryRespEntity = new GirlCategoryRespEntity();
		}

		public GirlCategoryRespEntity.Builder setSuccess(boolean success)
		{
			girlCategoryRespEntity.success = success;
			return this;
		}

		public GirlCategoryRespEntity.Builder setData(List<GirlCategoryItemRespEntity> data)
		{
			girlCategoryRespEntity.data = data;
			return this;
		}
		
		public GirlCategoryRespEntity getGirlCategoryRespEntity()
		{
			return girlCategoryRespEntity;
		}
		
	}
}
