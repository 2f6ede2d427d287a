/*
 * Holds the reply for the latest or popular accounts: a success flag and a list of
 * MicrnoNeedListResEntity groups, each with its own category and accounts. For parceling, the
 * boxed flag is written first and the list second, and CREATOR reads them in the same order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 最新微信号/热门微信号实体类
 */
public class MicrnoNeedResEntity  implements Parcelable{
	
	@SerializedName("success")
	boolean success;
	@SerializedName("data")
	List<MicrnoNeedListResEntity> data;
	
	public boolean getSuccess() {
		return success;
	}

	public List<MicrnoNeedListResEntity> getData() {
		return data;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(List<MicrnoNeedListResEntity> data) {
		this.data = data;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue boxes the boolean; the reader uses readValue and casts it. Keeping the flag
		// ahead of the list is what lets the reader find both.
		dest.writeValue(success);
		dest.writeList(data);
	}
	
	/**
	 * The Builder sets fields on one instance made in its constructor; getMicrnoNeedResEntity
	 * returns that instance itself.
	 */
	public static class Builder{
		private MicrnoNeedResEntity micrnoNeedResEntity;
		public Builder(){
			micrnoNeedResEntity = new MicrnoNeedResEntity();
		}
		public Builder setSuccess(boolean success) {
			micrnoNeedResEntity.success = success;
			return this;
		}
		public Builder setData(	List<MicrnoNeedListResEntity> data) {
			micrnoNeedResEntity.data = data;
			return this;
		}
		public MicrnoNeedResEntity getMicrnoNeedResEntity(){
			return micrnoNeedResEntity;
		}
	}
	
	public static final Parcelable.Creator<MicrnoNeedResEntity> CREATOR =
			new Parcelable.Creator<MicrnoNeedResEntity>() {

		@Override
		public MicrnoNeedResEntity[] newArray(int size) {
			return new MicrnoNeedResEntity[size];
			
		}

		@Override
		public MicrnoNeedResEntity createFromParcel(Parcel source) {
			boolean success= (Boolean) source.readValue(Boolean.class.getClassLoader());
			// The list is created empty and then filled by readList. The group class loader lets
			// each element be rebuilt as a MicrnoNeedListResEntity.
			List<MicrnoNeedListResEntity> data = new ArrayList<MicrnoNeedListResEntity>();
			source.readList(data, MicrnoNeedListResEntity.class.getClassLoader());
			
			return new MicrnoNeedResEntity.Builder()
					.setSuccess(success)
					.setData(data)
					.getMicrnoNeedResEntity();
		}
	};
}
