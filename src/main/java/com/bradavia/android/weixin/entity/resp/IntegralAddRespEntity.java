/*
 * Wraps the result of an add-points request, a data payload plus a success flag read by Gson, and
 * makes it Parcelable. The creator reads data and then success, in the same order writeToParcel
 * writes them, and assembles the result through Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Desc  :增加积分的返回结果
 */
public class IntegralAddRespEntity implements Parcelable {

	@SerializedName("data")
	IntegralAddEntity data;
	@SerializedName("success")
	boolean success;
	public IntegralAddEntity getData() {
		return data;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setData(IntegralAddEntity data) {
		this.data = data;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(data, flags);
		// writeValue boxes the boolean, so readValue returns a non-null Boolean and the cast in
		// createFromParcel never unboxes null.
		dest.writeValue(success);
	}
	public static final Parcelable.Creator<IntegralAddRespEntity> CREATOR = new Parcelable.Creator<IntegralAddRespEntity>() {

		@Override
		public IntegralAddRespEntity[] newArray(int size) {
			return new IntegralAddRespEntity[size];
		}

		@Override
		public IntegralAddRespEntity createFromParcel(Parcel source) {
			IntegralAddEntity data = source.readParcelable(IntegralAddEntity.class.getClassLoader());
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
			return new Builder().setData(data).setSuccess(success).getIntegralAddRespEntity();
		}
	};
	/**
	 * Builder fills a single instance created in its constructor, so every getter call returns
	 * that same object and later setter calls still change it.
	 */
	public static class Builder{
		private IntegralAddRespEntity	integralAddRespEntity;

		public Builder(){
			integralAddRespEntity = new IntegralAddRespEntity();
		}
		public Builder setData(IntegralAddEntity data){
			integralAddRespEntity.data = data;
			return this;
		}
		public Builder setSuccess(boolean success){
			integralAddRespEntity.success = success;
			return this;
		}
		public IntegralAddRespEntity getIntegralAddRespEntity(){
			return integralAddRespEntity;
		}
	}
}
