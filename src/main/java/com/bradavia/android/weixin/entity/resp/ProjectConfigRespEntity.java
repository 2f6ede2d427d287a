/*
 * Wraps the project configuration response: a success flag and one ProjectConfigDataRespEntity,
 * filled by Gson from "success" and "data". It is parceled as a boxed boolean followed by the
 * nested Parcelable, and CREATOR reads both back in that order and rebuilds the object through the
 * nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProjectConfigRespEntity implements Parcelable
{
	@SerializedName("success")
	boolean success;
	
	@SerializedName("data")
	ProjectConfigDataRespEntity data;

	public boolean getSuccess() {
		return success;
	}

	public ProjectConfigDataRespEntity getData() {
		return data;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(ProjectConfigDataRespEntity data) {
		this.data = data;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(success);
		// A null data is written as a null marker, and readParcelable then returns null, so a
		// missing config survives the round trip as null.
		dest.writeParcelable(data, flags);
	}
	
	public static final Creator<ProjectConfigRespEntity> CREATOR = new Creator<ProjectConfigRespEntity>() {
		public ProjectConfigRespEntity createFromParcel(Parcel source) {
			// The cast unboxes the Boolean that writeValue stored; reading the boolean before the
			// data mirrors writeToParcel.
			boolean                          temSuccess = (Boolean)source.readValue(Boolean.class.getClassLoader());
			ProjectConfigDataRespEntity     temDataRespEntity   = source.readParcelable(ProjectConfigDataRespEntity.class.getClassLoader());
			
			return new Builder().setSuccess(temSuccess).setData(temDataRespEntity).getProjectConfigDataRespEntity();
		}

		public ProjectConfigRespEntity[] newArray(int size) {
			return new ProjectConfigRespEntity[size];
		}
	};
	
	/********************************************建造者模式******************************************/
	
	public static class Builder
	{
		/**
		 * This field holds the outer ProjectConfigRespEntity; getProjectConfigDataRespEntity
		 * returns that same instance without copying.
		 */
		private ProjectConfigRespEntity                        projectConfigDataRespEntity;
		
		public Builder()
		{
			projectConfigDataRespEntity = new ProjectConfigRespEntity();
		}
		
		public Builder setSuccess(boolean success)
		{
			projectConfigDataRespEntity.success = success;
			return this;
		}
		
		public Builder setData(ProjectConfigDataRespEntity data)
		{
			projectConfigDataRespEntity.data = data;
			return this;
		}
		
		public ProjectConfigRespEntity getProjectConfigDataRespEntity()
		{
			return projectConfigDataRespEntity;
		}
	}
}
