/*
 * Holds the word-search response: a success flag plus a list of SearchWordItemResEntity items,
 * parsed by Gson and passed as a Parcelable. writeToParcel writes the flag and then the list.
 * createFromParcel reads both back in the same order, filling a new ArrayList before handing it to
 * Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * <SearchByWord block 数据；>
 *
 */
public class SearchWordResEntity implements Parcelable {
	
	public static final Parcelable.Creator<SearchWordResEntity> CREATOR = new Parcelable.Creator<SearchWordResEntity>() {
		@Override
		public SearchWordResEntity[] newArray(int paramInt)
		{
			return new SearchWordResEntity[paramInt];
		}
		@Override
		public SearchWordResEntity createFromParcel(Parcel parcel)
		{
			// success is stored with writeValue, so it comes back as a Boolean that is cast and
			// unboxed here.
			boolean  success= (boolean)parcel.readValue(Boolean.class.getClassLoader());
			// readList appends into the list it is given, which is why a fresh ArrayList is made
			// first. Each element is recreated through SearchWordItemResEntity's CREATOR using
			// that class's loader. A list written as null is read back as an empty list rather
			// than null.
			List<SearchWordItemResEntity> data = new ArrayList<SearchWordItemResEntity>();
            parcel.readList(data,SearchWordItemResEntity.class.getClassLoader());
            
			return new Builder().setSuccess(success)
			.setData(data)
			.getSearchWordResEntity();
		}
	};
	
	/*
	 * 请求是否成功；
	 */
	@SerializedName("success")
	boolean success;
	
	/*
	 * 数据；
	 */
	@SerializedName("data")
	List<SearchWordItemResEntity> data;
	
	public boolean getSuccess() {
		return success;
	}
	public List<SearchWordItemResEntity> getData() {
		return data;
	}
	
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setData(List<SearchWordItemResEntity> data) {
		this.data = data;
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int paramInt)
	{
		parcel.writeValue(this.success);
		// writeList writes each item with writeValue, which for a Parcelable element calls that
		// item's own writeToParcel.
		parcel.writeList(this.data);
	}
	
	
	 public static class Builder {
		 
		private SearchWordResEntity searchWordResEntity = new SearchWordResEntity();
		
		public Builder setSuccess(boolean success)
        {
            this.searchWordResEntity.success = success;
            return this;
        }
		
		public Builder setData(List<SearchWordItemResEntity> data)
        {
            this.searchWordResEntity.data = data;
            return this;
        }
		
		public SearchWordResEntity getSearchWordResEntity()
        {
            return this.searchWordResEntity;
        }
	}


}
