/*
 * Holds the skill list response: a success flag and a list of OperateSkillItemRespEntity items,
 * filled by Gson from "success" and "data". It is written to a parcel as the boolean followed by
 * the list, read back in that order by CREATOR, and rebuilt through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩法响应实体类
 */
public class OperateSkillRespEntity implements Parcelable
{
	@SerializedName("success")
	boolean                        success;

	@SerializedName("data")
	List<OperateSkillItemRespEntity> data;

	public boolean getSuccess()
	{
		return success;
	}

	public List<OperateSkillItemRespEntity> getData()
	{
		return data;
	}


	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public void setData(List<OperateSkillItemRespEntity> data)
	{
		this.data = data;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean goes through writeValue, so it is read with readValue and a Boolean cast.
		dest.writeValue(success);
		dest.writeList(data);
	}
	
	public static final Creator<OperateSkillRespEntity> CREATOR = new Creator<OperateSkillRespEntity>() {
		public OperateSkillRespEntity createFromParcel(Parcel source) {
			// Read order mirrors writeToParcel: the boxed boolean first, then the list.
			boolean           temSuccess = (Boolean)source.readValue(Boolean.class.getClassLoader());
			// A fresh ArrayList receives the items; if a null list was written, it comes back
			// empty, not null.
			List<OperateSkillItemRespEntity>        temData    = new ArrayList<OperateSkillItemRespEntity>();
			source.readList(temData, OperateSkillItemRespEntity.class.getClassLoader());
			return new Builder().setSuccess(temSuccess).setData(temData).getOperateSkillRespEntity();
		}

		public OperateSkillRespEntity[] newArray(int size) {
			return new OperateSkillRespEntity[size];
		}
	};
	
	/********************************************建造者模式******************************************/
	
	public static class Builder
	{
		/**
		 * One instance per Builder, returned as is by getOperateSkillRespEntity.
		 */
		private OperateSkillRespEntity                        operateSkillRespEntity;
		
		public Builder()
		{
		  operateSkillRespEntity = new OperateSkillRespEntity();
		}
		
		public Builder setSuccess(boolean success)
		{
		  operateSkillRespEntity.success = success;
			return this;
		}
		
		public Builder setData(List<OperateSkillItemRespEntity> data)
		{
		  operateSkillRespEntity.data = data;
			return this;
		}
		
		public OperateSkillRespEntity getOperateSkillRespEntity()
		{
			return operateSkillRespEntity;
		}
	}
}
