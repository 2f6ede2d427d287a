/*
 * Describes one task definition: name, code, icon, type, score, a limit flag, daily count,
 * description, interval, id and level. Gson fills it from JSON keys of the same names, and it is
 * passed between Android components as a Parcelable. writeToParcel writes the eleven fields in
 * declaration order, and createFromParcel reads them back in that order and assembles the task
 * through Builder. islimit is the only field written with writeValue rather than a typed call, so
 * it is read back as a boxed Boolean.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <task对象>
 *
 */
public class TaskDetailEntity implements Parcelable {

	public static final Parcelable.Creator<TaskDetailEntity> CREATOR = new Parcelable.Creator<TaskDetailEntity>() {
		@Override
		public TaskDetailEntity[] newArray(int paramInt)
		{
			return new TaskDetailEntity[paramInt];
		}
		@Override
		public TaskDetailEntity createFromParcel(Parcel parcel)
		{
			// The order is three strings, two ints, the boxed boolean, an int, a string, then
			// three ints, and it must match writeToParcel step for step. Several ints sit next to
			// each other (type and score; interval, id and levelnum), so reordering among them
			// gives no error but silently swaps values. For example, swapping the reads of
			// interval and id would turn a task with interval 60 and id 7 into one with interval 7
			// and id 60.
			String configname = parcel.readString();
			String configcode = parcel.readString();
			String icon = parcel.readString();
			int type = parcel.readInt();
			int score = parcel.readInt();
			// readValue returns the Boolean written by writeValue, and the cast unboxes it. This
			// works because the primitive field was boxed on write and so is never null.
			boolean islimit = (boolean) parcel.readValue(Boolean.class.getClassLoader());
			int daytimes = parcel.readInt();
			String description = parcel.readString();
			int interval = parcel.readInt();
			int id = parcel.readInt();
			int levelnum = parcel.readInt();
			
			return new Builder().setConfigname(configname)
			.setConfigcode(configcode)
			.setIcon(icon)
			.setType(type)
			.setScore(score)
			.setIslimit(islimit)
			.setDaytimes(daytimes)
			.setDescription(description)
			.setInterval(interval)
			.setId(id)
			.setLevelnum(levelnum)
			.getTaskDetailEntity();
		}
	};
	
	/*
	 * 任务名称；
	 */
	@SerializedName("configname")
	String configname = "";
	
	/*
	 * 任务编码；
	 */
	@SerializedName("configcode")
	String configcode = "";

	/*
	 * 任务icon；
	 */
	@SerializedName("icon")
	String icon = "";

	/*
	 * 任务类型；
	 */
	@SerializedName("type")
	int type;

	/*
	 * 分数；
	 */
	@SerializedName("score")
	int score;

	/*
	 * 是否限制次数,true/false;
	 */
	@SerializedName("islimit")
	boolean islimit;

	/*
	 * 每日完成次数;
	 */
	@SerializedName("daytimes")
	int daytimes;

	/*
	 * 描述信息；
	 */
	@SerializedName("description")
	String description = "";

	/*
	 * 每次任务能获得积分的间隔时间;
	 */
	@SerializedName("interval")
	int interval;
	
	/**
	 * id has no initializer, so a JSON reply without "id" leaves it at the int default 0, as with
	 * the other int fields.
	 */
	@SerializedName("id")
	int id;
	
	/*
	 * 体系任务层级
	 */
	@SerializedName("levelnum")
	int levelnum;

	public String getConfigname() {
		return configname;
	}

	public String getConfigcode() {
		return configcode;
	}

	public String getIcon() {
		return icon;
	}

	public int getType() {
		return type;
	}

	public int getScore() {
		return score;
	}

	public boolean getIslimit() {
		return islimit;
	}

	public int getDaytimes() {
		return daytimes;
	}

	public String getDescription() {
		return description;
	}

	public int getInterval() {
		return interval;
	}

	public int getId() {
		return id;
	}
	
	public int getLevelnum() {
		return levelnum;
	}

	public void setConfigname(String configname) {
		this.configname = configname;
	}

	public void setConfigcode(String configcode) {
		this.configcode = configcode;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setIslimit(boolean islimit) {
		this.islimit = islimit;
	}

	public void setDaytimes(int daytimes) {
		this.daytimes = daytimes;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setLevelnum(int levelnum) {
		this.levelnum = levelnum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * To add a field, append a write here and the matching read at the same position in
	 * createFromParcel. Add a Builder setter too if the creator is to set it.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int ex)
	{
		parcel.writeString(this.configname);
		parcel.writeString(this.configcode);
		parcel.writeString(this.icon);
		parcel.writeInt(this.type);
		parcel.writeInt(this.score);
		// writeValue boxes the primitive and writes a type tag before it, which readValue uses to
		// return a Boolean.
		parcel.writeValue(this.islimit);
		parcel.writeInt(this.daytimes);
		parcel.writeString(this.description);
		parcel.writeInt(this.interval);
		parcel.writeInt(this.id);
		parcel.writeInt(this.levelnum);
	}

	 /**
	  * Builder writes straight into the one TaskDetailEntity it creates. getTaskDetailEntity
	  * returns that same instance on every call, and setters used afterwards keep changing the
	  * returned object.
	  */
	 public static class Builder {
		 
		private TaskDetailEntity taskDetailEntity = new TaskDetailEntity();
		
		public Builder setConfigname(String configname)
        {
			this.taskDetailEntity.configname = configname;
            return this;
        }
		 
		public Builder setConfigcode(String configcode)
        {
			this.taskDetailEntity.configcode = configcode;
            return this;
        }
		 
		public Builder setIcon(String icon)
        {
			this.taskDetailEntity.icon = icon;
            return this;
        }
		
		public Builder setType(int type)
        {
			this.taskDetailEntity.type = type;
            return this;
        }
		
		public Builder setScore(int score)
        {
			this.taskDetailEntity.score = score;
            return this;
        }
		
		public Builder setIslimit(boolean islimit)
        {
			this.taskDetailEntity.islimit = islimit;
            return this;
        }
		 
		public Builder setDaytimes(int daytimes)
        {
			this.taskDetailEntity.daytimes = daytimes;
            return this;
        }
		 
		public Builder setDescription(String description)
        {
			this.taskDetailEntity.description = description;
            return this;
        }
		 
		 public Builder setInterval(int interval)
        {
			this.taskDetailEntity.interval = interval;
            return this;
        }
		 
		 public Builder setId(int id)
        {
			this.taskDetailEntity.id = id;
            return this;
        }
		 
		public Builder setLevelnum(int levelnum)
        {
			this.taskDetailEntity.levelnum = levelnum;
            return this;
        }
		
		public TaskDetailEntity getTaskDetailEntity()
        {
            return this.taskDetailEntity;
        }
	}
}
