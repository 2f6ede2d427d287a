/*
 * Holds project configuration values as five ints filled by Gson from the keys in the annotations;
 * a key missing from the JSON leaves its field at 0. writeToParcel writes the five ints in
 * declaration order, and CREATOR reads them back in the same order before setting them through the
 * nested Builder. Because all five are ints, a mismatch in order would not fail but would silently
 * put values into the wrong fields.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 项目配置-数据体
 */
public class ProjectConfigDataRespEntity implements Parcelable
{
	/**
	 * Stored as a plain int like every value here; no range is checked on read or write.
	 */
	@SerializedName("minversion")
    int minversion;
	
	@SerializedName("menable")
    int menable;
	
	@SerializedName("downinwifi")//仅在WIFI下载
    int downinwifi;
	
	@SerializedName("autoinstall")//是否自动安装
    int autoinstall;
	
	@SerializedName("isallowcomment")//是否允许评价
    int isallowcomment;

	public int getMinversion() {
		return minversion;
	}

	public int getMenable() {
		return menable;
	}

	public int getDowninwifi() {
		return downinwifi;
	}

	public int getAutoinstall() {
		return autoinstall;
	}

	public int getIsallowcomment() {
		return isallowcomment;
	}

	public void setMinversion(int minversion) {
		this.minversion = minversion;
	}

	public void setMenable(int menable) {
		this.menable = menable;
	}

	public void setDowninwifi(int downinwifi) {
		this.downinwifi = downinwifi;
	}

	public void setAutoinstall(int autoinstall) {
		this.autoinstall = autoinstall;
	}

	public void setIsallowcomment(int isallowcomment) {
		this.isallowcomment = isallowcomment;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// For example, writing downinwifi before menable while the reader still reads menable
		// second would give menable the downinwifi value.
		dest.writeInt(minversion);
		dest.writeInt(menable);
		dest.writeInt(downinwifi);
		dest.writeInt(autoinstall);
		dest.writeInt(isallowcomment);
	}
	
	public static final Creator<ProjectConfigDataRespEntity> CREATOR = new Creator<ProjectConfigDataRespEntity>() {
		public ProjectConfigDataRespEntity createFromParcel(Parcel source) {
			// Each readInt takes the next int in the parcel, matching the writes one to one.
			int  temMinVersion     = source.readInt();
			int  temMEnable        = source.readInt();
			int  temDownInWifi     = source.readInt();
			int  temAutoInstall    = source.readInt();
			int  temIsAllowComment = source.readInt();
			
			// getProjectConfigRespEntity returns the ProjectConfigDataRespEntity instance built
			// here.
			return new Builder().
				     setMinversion(temMinVersion).
				     setMenable(temMEnable).
				     setDowninwifi(temDownInWifi).
				     setAutoinstall(temAutoInstall).
				     setIsallowcomment(temIsAllowComment).
				     getProjectConfigRespEntity();
		}

		public ProjectConfigDataRespEntity[] newArray(int size) {
			return new ProjectConfigDataRespEntity[size];
		}
	};
	
	/********************************************建造者模式******************************************/
	
	public static class Builder
	{
		/**
		 * A single instance created in the constructor and mutated by each setter; the getter
		 * hands out this same object.
		 */
		private ProjectConfigDataRespEntity                        projectConfigRespEntity;
		
		public Builder()
		{
			projectConfigRespEntity = new ProjectConfigDataRespEntity();
		}
		
		public Builder setMinversion(int minversion)
		{
			projectConfigRespEntity.minversion = minversion;
			return this;
		}

		public Builder setMenable(int menable)
		{
			projectConfigRespEntity.menable = menable;
			return this;
		}

		public Builder setDowninwifi(int downinwifi)
		{
			projectConfigRespEntity.downinwifi = downinwifi;
			return this;
		}

		public Builder setAutoinstall(int autoinstall)
		{
			projectConfigRespEntity.autoinstall = autoinstall;
			return this;
		}

		public Builder setIsallowcomment(int isallowcomment)
		{
			projectConfigRespEntity.isallowcomment = isallowcomment;
			return this;
		}
		
		public ProjectConfigDataRespEntity getProjectConfigRespEntity()
		{
			return projectConfigRespEntity;
		}
	}

}
