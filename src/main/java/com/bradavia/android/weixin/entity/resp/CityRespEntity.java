/*
 * Carries a city list response made of a success flag, a total and a list of CityItemRespEntity
 * items, mapped from JSON by Gson and passed between components as a Parcelable. writeToParcel
 * writes the list first, then success boxed through writeValue, then total. createFromParcel reads
 * them in exactly that order and assembles the result with the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CityRespEntity
 */
public class CityRespEntity implements Parcelable{
	
	@SerializedName("success")
	boolean success;
	@SerializedName("total")
	int total;
	/**
	 * Stays null until Gson or setData fills it.
	 */
	@SerializedName("data")
	List<CityItemRespEntity> data;
	
	public List<CityItemRespEntity> getData() {
		return data;
	}

	public boolean getSuccess() {
		return success;
	}

	public int getTotal() {
		return total;
	}
	public void setData(List<CityItemRespEntity> data) {
		this.data = data;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList records each element together with its class name, so every item is flattened
		// by CityItemRespEntity's own writeToParcel.
		dest.writeList(data);
		dest.writeValue(success);
		dest.writeInt(total);
	}
	
	public static final Parcelable.Creator<CityRespEntity> CREATOR = new Creator<CityRespEntity>()
	{

		@Override
		public CityRespEntity[] newArray(int size)
		{
			return new CityRespEntity[size];
		}

		@Override
		public CityRespEntity createFromParcel(Parcel source)
		{
			// readList appends into the list it is given, so an empty ArrayList is supplied; the
			// class loader passed is the one that can resolve CityItemRespEntity and its CREATOR.
			List<CityItemRespEntity> data = new ArrayList<CityItemRespEntity>();
			source.readList(data, CityItemRespEntity.class.getClassLoader());
			// success went in through writeValue, so it comes back as a Boolean object that is
			// unboxed here.
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
			int total = source.readInt();
			CityRespEntity.Builder builder = new CityRespEntity.Builder().setData(data).setSuccess(success).setTotal(total);
			return builder.getCityRespEntity();
		}
	};
	
	/**
	 * Same pattern as the item Builder: one instance created up front, mutated by each setter and
	 * returned as is.
	 */
	public static class Builder
	{
		private CityRespEntity cityRespEntity;

		{
			cityRespEntity = new CityRespEntity();
		}

		public CityRespEntity.Builder setData(List<CityItemRespEntity> data)
		{
			cityRespEntity.data = data;
			return this;
		}

		public CityRespEntity.Builder setSuccess(boolean success)
		{
			cityRespEntity.success = success;
			return this;
		}
		
		public CityRespEntity.Builder setTotal(int total)
		{
			cityRespEntity.total = total;
			return this;
		}
		
		public CityRespEntity getCityRespEntity()
		{
			return cityRespEntity;
		}
		
	}
}
