/*
 * Holds a paged list reply for accounts: a success flag, a total count and the items on this page,
 * parsed by Gson. It extends BaseResultCodeEntity and is also Parcelable. writeToParcel writes
 * success, total and data in that order, and CREATOR reads them back in the same sequence before
 * building the object with the Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.entity.base.BaseResultCodeEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MicrnoResEntity extends BaseResultCodeEntity implements Parcelable {

	@SerializedName("success")
	boolean success;
	/**
	 * total comes from the JSON separately from data, so it can differ from data.size() when data
	 * holds only part of the accounts.
	 */
	@SerializedName("total")
	int total;//微信号总数
	@SerializedName("data")
	List<MicrnoItemResEntity> data;
	
	public boolean getSuccess() {
		return success;
	}
	public int getTotal() {
		return total;
	}
	public List<MicrnoItemResEntity> getData() {
		return data;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setData(List<MicrnoItemResEntity> data) {
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Only the three fields declared in this class are written here. The order is boxed boolean,
	 * then int, then list, and createFromParcel must read readValue, readInt and readList in that
	 * same sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(success);
		dest.writeInt(total);
		dest.writeList(data);
	}
	
	/**
	 * The Builder writes into one instance and returns it from getMicrnoResEntity without copying,
	 * so later setter calls still affect that object.
	 */
	public static class Builder{
		private MicrnoResEntity micrnoResEntity;
		public Builder(){
			micrnoResEntity = new MicrnoResEntity();
		}
		public Builder setSuccess(boolean success) {
			micrnoResEntity.success = success;
			return this;
		}
		public Builder setTotal(int total) {
			micrnoResEntity.total = total;
			return this;
		}
		public Builder setData(	List<MicrnoItemResEntity> data) {
			micrnoResEntity.data = data;
			return this;
		}
		public MicrnoResEntity getMicrnoResEntity(){
			return micrnoResEntity;
		}
	}
	
	public static final Parcelable.Creator<MicrnoResEntity> CREATOR =
			new Parcelable.Creator<MicrnoResEntity>() {

		@Override
		public MicrnoResEntity[] newArray(int size) {
			return new MicrnoResEntity[size];
			
		}

		@Override
		public MicrnoResEntity createFromParcel(Parcel source) {
			// The cast turns the Boolean written by writeValue back into a primitive, and it must
			// be read before total so that the int is read at the right position.
			boolean success= (Boolean) source.readValue(Boolean.class.getClassLoader());
			int total = source.readInt();
			List<MicrnoItemResEntity> data = new ArrayList<MicrnoItemResEntity>();
			source.readList(data, MicrnoItemResEntity.class.getClassLoader());
			
			return new MicrnoResEntity.Builder()
					.setSuccess(success)
					.setTotal(total)
					.setData(data)
					.getMicrnoResEntity();
		}
	};
}
