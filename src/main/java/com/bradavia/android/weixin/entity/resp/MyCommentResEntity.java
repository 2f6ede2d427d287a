/*
 * Holds a page of comment items plus a success flag and a total, filled by Gson from the
 * "success", "total" and "data" keys. writeToParcel and CREATOR move only these three fields, in
 * the order success, total, data, and the Creator rebuilds the object through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.entity.base.BaseResultCodeEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论响应实体类
 * 
 */
public class MyCommentResEntity extends BaseResultCodeEntity implements Parcelable
{
	@SerializedName("success")
	boolean success;
	
	@SerializedName("total")
	int          total;
	
	@SerializedName("data")
	List<MyCommentItemResEntity>   data;

	public boolean getSuccess() {
		return success;
	}

	public int getTotal() {
		return total;
	}

	public List<MyCommentItemResEntity> getData() {
		return data;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setData(List<MyCommentItemResEntity> data) {
		this.data = data;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue stores the boolean boxed with a type tag, which is why the reader uses
		// readValue and casts to Boolean before unboxing.
		dest.writeValue(success);
		dest.writeInt(total);
		// writeList writes each item through writeValue, so MyCommentItemResEntity entries go as
		// Parcelables; a null list is written as length -1, which readList turns into an empty
		// list rather than null.
		dest.writeList(data);
	}
	
	public static final Creator<MyCommentResEntity> CREATOR = new Creator<MyCommentResEntity>() {
		public MyCommentResEntity createFromParcel(Parcel source) {
			boolean temSuccess = (Boolean)source.readValue(Boolean.class.getClassLoader());
			int     temTotal   = source.readInt();
			
			// The list must exist before readList, which appends the items into it.
			List<MyCommentItemResEntity> temDatas = new ArrayList<MyCommentItemResEntity>();
			source.readList(temDatas, MyCommentItemResEntity.class.getClassLoader());
			
			return new Builder()
			.setSuccess(temSuccess)
			.setTotal(temTotal)
			.setData(temDatas)
			.getMyCommentResEntity();
		}

		public MyCommentResEntity[] newArray(int size) {
			return new MyCommentResEntity[size];
		}
	};
	
	/********************************************建造者模式******************************************/
	
	public static class Builder
	{
		/**
		 * getMyCommentResEntity returns this single instance, so setters called after it still
		 * change the returned object.
		 */
		private MyCommentResEntity                        myCommentResEntity;
		
		public Builder()
		{
			myCommentResEntity = new MyCommentResEntity();
		}
		
		public Builder setSuccess(boolean success)
		{
			myCommentResEntity.success = success;
			return this;
		}
		
		public Builder setTotal(int total)
		{
			myCommentResEntity.total = total;
			return this;
		}
		
		public Builder setData(List<MyCommentItemResEntity> data)
		{
			myCommentResEntity.data = data;
			return this;
		}
		
		public MyCommentResEntity getMyCommentResEntity()
		{
			return myCommentResEntity;
		}
	}
}
