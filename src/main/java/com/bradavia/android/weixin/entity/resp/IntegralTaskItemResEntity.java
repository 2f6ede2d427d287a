/*
 * Models one points task as sent by the server, mapped from JSON by Gson: display data such as
 * name, code and icon, reward and limit counters, and a sort index. The class is also Parcelable:
 * writeToParcel writes fourteen values in a fixed order, and CREATOR.createFromParcel reads them
 * back in exactly that order and feeds them into Builder. sortindex carries the xUtils @Id
 * annotation, so when the entity is stored through xUtils' database layer, that field serves as
 * its key.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 
 * Desc  :积分任务item
 */
public class IntegralTaskItemResEntity implements Parcelable {
	/**
	 * isshowtips and islimit are the only booleans; both are parcelled with writeValue and read
	 * back with readValue plus a Boolean cast.
	 */
	@SerializedName("isshowtips")
	boolean	isshowtips;
	@SerializedName("type")
	int	type;

	/**
	 * configname, configcode, icon and recordmark default to empty strings, which stay in place
	 * when the JSON leaves those keys out.
	 */
	@SerializedName("configname")
	String	configname	= "";
	@SerializedName("configcode")
	String	configcode	= "";
	@SerializedName("icon")
	String	icon		= "";
	@SerializedName("score")
	int	score;
	@SerializedName("remaintimes")
	int	remaintimes;
	@SerializedName("levelnum")
	int	levelnum;
	/**
	 * id is declared apart from the other fields, but the parcel writes it third, right after
	 * type. The position in writeToParcel, not the position of the declaration, is what
	 * createFromParcel must match.
	 */
	@SerializedName("id")
	int id;
	public int getId() {
    return id;
  }
	@SerializedName("islimit")
	boolean	islimit;
	@SerializedName("daytimes")
	int	daytimes;
	@SerializedName("interval")
	int	interval;
	@SerializedName("sortindex")
	@Id
	int	sortindex;
	@SerializedName("recordmark")
	String	recordmark	= "";


	public boolean isshowtips() {
		return isshowtips;
	}

	public void setIsshowtips(boolean isshowtips) {
		this.isshowtips = isshowtips;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getConfigname() {
		return configname;
	}

	public String getConfigcode() {
		return configcode;
	}

	public String getIcon() {
		return icon;
	}

	public int getScore() {
		return score;
	}

	public int getRemaintimes() {
		return remaintimes;
	}

	public int getLevelnum() {
		return levelnum;
	}

	public boolean getIslimit() {
		return islimit;
	}

	public int getDaytimes() {
		return daytimes;
	}

	public int getInterval() {
		return interval;
	}

	public String getRecordmark() {
		return recordmark;
	}

	public int getSortindex() {
		return sortindex;
	}

	public void setId(int id) {
	  this.id = id;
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

	public void setScore(int score) {
		this.score = score;
	}

	public void setRemaintimes(int remaintimes) {
		this.remaintimes = remaintimes;
	}

	public void setLevelnum(int levelnum) {
		this.levelnum = levelnum;
	}

	public void setIslimit(boolean islimit) {
		this.islimit = islimit;
	}

	public void setDaytimes(int daytimes) {
		this.daytimes = daytimes;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setRecordmark(String recordmark) {
		this.recordmark = recordmark;
	}



	public void setSortindex(int sortindex) {
		this.sortindex = sortindex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel format: isshowtips, type, id, the three display strings, score,
		// remaintimes, levelnum, islimit, daytimes, interval, recordmark, sortindex.
		// createFromParcel depends on it slot for slot.
		dest.writeValue(isshowtips);
		dest.writeInt(type);
		dest.writeInt(id);
		dest.writeString(configname);
		dest.writeString(configcode);
		dest.writeString(icon);
		dest.writeInt(score);
		dest.writeInt(remaintimes);
		dest.writeInt(levelnum);
		// writeValue stores a type tag before the boolean, so this slot is larger than a plain
		// writeInt and must be read with readValue.
		dest.writeValue(islimit);
		dest.writeInt(daytimes);
		dest.writeInt(interval);
		dest.writeString(recordmark);
		dest.writeInt(sortindex);
	}

	/**
	 * The creator reads each value into a local first and only then builds, so the reading order
	 * does not depend on the order of the Builder calls.
	 */
	public static final Parcelable.Creator<IntegralTaskItemResEntity> CREATOR	= new Parcelable.Creator<IntegralTaskItemResEntity>() {

																					@Override
																					public IntegralTaskItemResEntity[] newArray(int size) {
																						return new IntegralTaskItemResEntity[size];
																					}

					@Override
					public IntegralTaskItemResEntity createFromParcel(Parcel source) {
						// The Boolean is auto-unboxed, and it is never null here because
						// writeToParcel always writes a boxed boolean into this slot.
						boolean isshowtips = (Boolean) source.readValue(Boolean.class.getClassLoader());
						int type = source.readInt();
						int id  = source.readInt();
						String configname = source.readString();
						String configcode = source.readString();
						String icon = source.readString();
						int score = source.readInt();
						int remaintimes = source.readInt();
						int levelnum = source.readInt();
						boolean islimit = (Boolean) source.readValue(Boolean.class.getClassLoader());
						int daytimes = source.readInt();
						int interval = source.readInt();
						String recordmark = source.readString();
						int sortindex = source.readInt();
						// The Builder setters can be chained in any order, since each one only
						// assigns one field of the same instance.
						return new Builder().setIsshowtips(isshowtips)
						                    .setType(type)
						                    .setId(id)
						                    .setConfigname(configname)
						                    .setConfigcode(configcode)
						                    .setIcon(icon)
						                    .setScore(score)
						                    .setRemaintimes(remaintimes)
						                    .setLevelnum(levelnum)
						                    .setIslimit(islimit)
						                    .setDaytimes(daytimes)
						                    .setInterval(interval)
						                    .setRecordmark(recordmark)
						                    .setSortindex(sortindex).getIntegralTaskItemResEntity();
					}
				};

  /**
   * Builder wraps one instance made in its constructor, and getIntegralTaskItemResEntity returns
   * that very instance, so later setter calls on the Builder also change the returned task.
   */
  public static class Builder {
		private IntegralTaskItemResEntity	integralTaskItemResEntity;

		public Builder() {
			integralTaskItemResEntity = new IntegralTaskItemResEntity();
		}

		public Builder setIsshowtips(boolean isshowtips) {
			integralTaskItemResEntity.isshowtips = isshowtips;
			return this;
		}

		public Builder setType(int type) {
			integralTaskItemResEntity.type = type;
			return this;
		}

		public Builder setId(int id) {
	    integralTaskItemResEntity.id = id;
	    return this;
    }
		public Builder setConfigname(String configname) {
			integralTaskItemResEntity.configname = configname;
			return this;
		}

		public Builder setConfigcode(String configcode) {
			integralTaskItemResEntity.configcode = configcode;
			return this;
		}

		public Builder setIcon(String icon) {
			integralTaskItemResEntity.icon = icon;
			return this;
		}

		public Builder setScore(int score) {
			integralTaskItemResEntity.score = score;
			return this;
		}

		public Builder setRemaintimes(int remaintimes) {
			integralTaskItemResEntity.remaintimes = remaintimes;
			return this;
		}

		public Builder setLevelnum(int levelnum) {
			integralTaskItemResEntity.levelnum = levelnum;
			return this;
		}

		public Builder setIslimit(boolean islimit) {
			integralTaskItemResEntity.islimit = islimit;
			return this;
		}

		public Builder setDaytimes(int daytimes) {
			integralTaskItemResEntity.daytimes = daytimes;
			return this;
		}

		public Builder setInterval(int interval) {
			integralTaskItemResEntity.interval = interval;
			return this;
		}

		public Builder setRecordmark(String recordmark) {
			integralTaskItemResEntity.recordmark = recordmark;
			return this;
		}

		public Builder setSortindex(int sortindex) {
			integralTaskItemResEntity.sortindex = sortindex;
			return this;
		}

		public IntegralTaskItemResEntity getIntegralTaskItemResEntity() {
			return integralTaskItemResEntity;
		}
	}
}
