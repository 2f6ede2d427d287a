/*
 * Holds a task-detail payload and a success flag that Gson reads from JSON, and carries both
 * between Android components through a Parcel. Gson fills the package-private fields by their
 * @SerializedName keys, and the Builder and the CREATOR set the same fields on a fresh instance. A
 * Parcel is read back by position, so writeToParcel and createFromParcel must keep the same order:
 * data first, then success.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 功能 : 任务明细响应实体
 */
public class TaskDetailRespEntity implements Parcelable
{

	/**
	 * This field is written with writeParcelable and read with readParcelable, so TaskDetailEntity
	 * has to implement Parcelable.
	 */
	@SerializedName("data")
	TaskDetailEntity	data;
	@SerializedName("success")
	boolean				success;

	public TaskDetailEntity getData()
	{
		return data;
	}

	public boolean getSuccess()
	{
		return success;
	}

	public void setData(TaskDetailEntity data)
	{
		this.data = data;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeParcelable(data, flags);
		// writeValue boxes the boolean into a Boolean, which is why createFromParcel casts the
		// result of readValue back to Boolean before unboxing it.
		out.writeValue(success);
	}

	public static class Builder
	{

		/**
		 * The Builder writes straight into this one instance, and getTaskDetailRespEntity returns
		 * it rather than a copy, so setter calls made after that change the object already handed
		 * out.
		 */
		private TaskDetailRespEntity	taskDetailRespEntity	= null;

		public Builder()
		{
			this.taskDetailRespEntity = new TaskDetailRespEntity();
		}

		public TaskDetailRespEntity.Builder setData(TaskDetailEntity data)
		{
			this.taskDetailRespEntity.data = data;
			return this;
		}

		public TaskDetailRespEntity.Builder setSuccess(boolean success)
		{
			this.taskDetailRespEntity.success = success;
			return this;
		}

		public TaskDetailRespEntity getTaskDetailRespEntity()
		{
			return this.taskDetailRespEntity;
		}

	}

	public static final Parcelable.Creator<TaskDetailRespEntity>	CREATOR	= new Parcelable.Creator<TaskDetailRespEntity>()
																					{
																						public TaskDetailRespEntity[] newArray(int size)
																						{
																							return new TaskDetailRespEntity[size];
																						}

																						public TaskDetailRespEntity createFromParcel(Parcel in)
																						{
																							TaskDetailEntity mData = in.readParcelable(TaskDetailEntity.class
																									.getClassLoader());
																							boolean mSuccess = (Boolean) in.readValue(Boolean.class.getClassLoader());
																							return new Builder().setData(mData).setSuccess(mSuccess).getTaskDetailRespEntity();
																						}
																					};

}
