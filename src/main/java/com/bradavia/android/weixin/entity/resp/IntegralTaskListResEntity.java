/*
 * Holds the task-list response, a success flag and a list of IntegralTaskItemResEntity items,
 * filled by Gson and made Parcelable. Unlike the goods list response, it writes the flag before
 * the list. createFromParcel reads in that same order before building the object through Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 
 * Desc  :任务信息
 */
public class IntegralTaskListResEntity implements Parcelable{

	@SerializedName("success")
	boolean success;
	@SerializedName("data")
	ArrayList<IntegralTaskItemResEntity> data;
	
	public boolean getSuccess() {
		return success;
	}
	public ArrayList<IntegralTaskItemResEntity> getData() {
		return data;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setData(ArrayList<IntegralTaskItemResEntity> data) {
		this.data = data;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
  public void writeToParcel(Parcel dest, int flags) {
	dest.writeValue(success);
    // writeList writes each task through writeValue, which in turn runs that task's own
    // writeToParcel; a null data list comes back as an empty ArrayList.
    dest.writeList(data);
  }
	public static final Parcelable.Creator<IntegralTaskListResEntity> CREATOR = new Parcelable.Creator<IntegralTaskListResEntity>() {

		@Override
		public IntegralTaskListResEntity[] newArray(int size) {
			return new IntegralTaskListResEntity[size];
		}

		@Override
		public IntegralTaskListResEntity createFromParcel(Parcel source) {
			boolean success = (Boolean)source.readValue(Boolean.class.getClassLoader());
			ArrayList<IntegralTaskItemResEntity> data = new ArrayList<IntegralTaskItemResEntity>();
			// The task class loader is passed so readList can find the CREATOR of each nested
			// IntegralTaskItemResEntity.
			source.readList(data, IntegralTaskItemResEntity.class.getClassLoader());
			return new Builder().setSuccess(success).setData(data).getIntegralTaskListResEntity();
		}
	};
	/**
	 * getIntegralTaskListResEntity returns the single instance the Builder has been filling, not a
	 * copy.
	 */
	public static class Builder{
		private IntegralTaskListResEntity	integralTaskListResEntity;
		public Builder(){
			integralTaskListResEntity = new IntegralTaskListResEntity();
		}
		public Builder setSuccess(boolean success){
			integralTaskListResEntity.success = success;
			return this;
		}
		public Builder setData(ArrayList<IntegralTaskItemResEntity> data){
			integralTaskListResEntity.data = data;
			return this;
		}
		public IntegralTaskListResEntity getIntegralTaskListResEntity(){
			return this.integralTaskListResEntity;
		}
	}

}
