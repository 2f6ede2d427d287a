/*
 * Holds one city record whose fields Gson fills from the JSON keys named in the annotations, and
 * passes it between Android components as a Parcelable. writeToParcel flattens the seven fields in
 * a fixed order. CREATOR reads them back in that same order and rebuilds the object through the
 * nested Builder, which fills one fresh instance field by field. The three string fields start as
 * empty strings, so an instance that never receives those values reports "" rather than null.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName CityItemRespEntity
 * @Description city实体类
 */
public class CityItemRespEntity implements Parcelable{
	
	/**
	 * Each annotation key equals its field name, so the JSON mapping depends on the annotation
	 * rather than the field name; renaming a field is harmless only while its annotation stays
	 * unchanged.
	 */
	@SerializedName("id")
	int id;
	@SerializedName("code")
	int code;
	@SerializedName("pcode")
	int pcode;
	@SerializedName("name")
	String name = "";
	@SerializedName("firstletter")
	String firstletter = "";
	@SerializedName("flag")
	String flag = "";
	@SerializedName("sort")
	int sort;
	
	public int getId() {
		return id;
	}
	public int getCode() {
		return code;
	}
	public int getPcode() {
		return pcode;
	}
	public String getName() {
		return name;
	}
	public String getFirstletter() {
		return firstletter;
	}
	public String getFlag() {
		return flag;
	}
	public int getSort() {
		return sort;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setPcode(int pcode) {
		this.pcode = pcode;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setFirstletter(String firstletter) {
		this.firstletter = firstletter;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order id, code, pcode, name, firstletter, flag, sort is a contract with
		// createFromParcel: swapping two ints silently swaps their values, and moving an int past
		// a string makes every later read misaligned.
		dest.writeInt(id);
		dest.writeInt(code);
		dest.writeInt(pcode);
		dest.writeString(name);
		dest.writeString(firstletter);
		dest.writeString(flag);
		dest.writeInt(sort);
	}
	
	public static final Parcelable.Creator<CityItemRespEntity> CREATOR = new Creator<CityItemRespEntity>()
	{

		@Override
		public CityItemRespEntity[] newArray(int size)
		{
			return new CityItemRespEntity[size];
		}

		@Override
		public CityItemRespEntity createFromParcel(Parcel source)
		{
			// Reads mirror writeToParcel step for step (int, int, int, string, string, string,
			// int); readString returns null for a string that was null when written.
			int id = source.readInt();
			int code = source.readInt();
			int pcode = source.readInt();
			String name = source.readString();
			String firstLetter = source.readString();
			String flag = source.readString();
			int sort = source.readInt();
			CityItemRespEntity.Builder builder = new CityItemRespEntity.Builder().setId(id).setCode(code).setPcode(pcode)
					.setName(name).setFirstletter(firstLetter).setFlag(flag)
					.setSort(sort);
			return builder.getCityItemRespEntity();
		}
	};
	
	/**
	 * The instance initializer creates the target once, so every setter mutates that same object
	 * and getCityItemRespEntity returns it directly; setters called after the get still change the
	 * returned entity.
	 */
	public static class Builder
	{
		private CityItemRespEntity cityItemRespEntity;

		{
			cityItemRespEntity = new CityItemRespEntity();
		}

		public CityItemRespEntity.Builder setId(int id)
		{
			cityItemRespEntity.id = id;
			return this;
		}

		public CityItemRespEntity.Builder setCode(int code)
		{
			cityItemRespEntity.code = code;
			return this;
		}
		
		public CityItemRespEntity.Builder setPcode(int pcode)
		{
			cityItemRespEntity.pcode = pcode;
			return this;
		}
		
		public CityItemRespEntity.Builder setName(String name)
		{
			cityItemRespEntity.name = name;
			return this;
		}
		
		public CityItemRespEntity.Builder setFirstletter(String firstletter)
		{
			cityItemRespEntity.firstletter = firstletter;
			return this;
		}
		
		public CityItemRespEntity.Builder setFlag(String flag)
		{
			cityItemRespEntity.flag = flag;
			return this;
		}
		
		public CityItemRespEntity.Builder setSort(int sort)
		{
			cityItemRespEntity.sort = sort;
			return this;
		}
		
		public CityItemRespEntity getCityItemRespEntity()
		{
			return cityItemRespEntity;
		}
		
	}
}
