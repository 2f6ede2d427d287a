/*
 * Holds one banner entry filled from JSON by Gson, with nine string fields, an int operate code
 * and two long times, and lets it travel as a Parcelable. writeToParcel emits the fields in a
 * fixed order, and CREATOR reads them back in exactly that order, because a Parcel carries no
 * field names. Adding, removing or reordering a field means changing both sides together. Builder
 * then assembles the read values into one instance.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 广告实体
 * 
 * 
 */
public class BannerItemResEntity implements Parcelable {

	/**
	 * The string fields start as empty strings, so an instance from the constructor or from
	 * Builder has non-null text until a setter or Gson overwrites it. A key absent from the JSON
	 * keeps that default, since Gson creates the object through the no-arg constructor.
	 */
	@SerializedName("id")
	String id = "";

	@SerializedName("title")
	String title = "";

	/**
	 * A plain int that defaults to Java's zero. Only its value is stored; nothing in this class
	 * interprets it.
	 */
	@SerializedName("operate")
	int operate;

	@SerializedName("operatecontent")
	String operatecontent = "";

	@SerializedName("largepic")
	String largepic = "";

	@SerializedName("smallpic")
	String smallpic = "";

	@SerializedName("remark")
	String remark = "";

	@SerializedName("jnactionurl")
	String jnactionurl = "";

	@SerializedName("description")
	String description = "";

	/**
	 * Both times are stored as raw longs and copied through the Parcel unchanged; no unit or range
	 * is checked here.
	 */
	@SerializedName("starttime")
	long starttime;

	@SerializedName("expiretime")
	long expiretime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getOperate() {
		return operate;
	}

	public String getOperatecontent() {
		return operatecontent;
	}

	public String getLargepic() {
		return largepic;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public String getRemark() {
		return remark;
	}

	public String getJnactionurl() {
		return jnactionurl;
	}

	public String getDescription() {
		return description;
	}

	public long getStarttime() {
		return starttime;
	}

	public long getExpiretime() {
		return expiretime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public void setOperatecontent(String operatecontent) {
		this.operatecontent = operatecontent;
	}

	public void setLargepic(String largepic) {
		this.largepic = largepic;
	}

	public void setSmallpic(String smallpic) {
		this.smallpic = smallpic;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setJnactionurl(String jnactionurl) {
		this.jnactionurl = jnactionurl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public void setExpiretime(long expiretime) {
		this.expiretime = expiretime;
	}

	// ///////////////////////////////////////实现 Parcelable/////////////////////////////////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is id, title, operate, operatecontent, largepic, smallpic, remark,
		// jnactionurl, description, starttime, expiretime, and createFromParcel must match it one
		// for one.
		dest.writeString(id);
		dest.writeString(title);
		dest.writeInt(operate);
		dest.writeString(operatecontent);
		dest.writeString(largepic);
		dest.writeString(smallpic);
		dest.writeString(remark);
		dest.writeString(jnactionurl);
		dest.writeString(description);
		dest.writeLong(starttime);
		dest.writeLong(expiretime);
	}

	@SuppressWarnings("unchecked")
	public static final Creator<BannerItemResEntity> CREATOR = new Creator<BannerItemResEntity>() {
		@Override
		public BannerItemResEntity[] newArray(int size) {
			return new BannerItemResEntity[size];
		}

		@Override
		public BannerItemResEntity createFromParcel(Parcel source) {

			// Each read takes the next value in write order. Swapping two readString calls would
			// silently put, for example, the title into id rather than fail.
			String id = source.readString();
			String title = source.readString();
			int operate = source.readInt();
			String operatecontent = source.readString();
			String largepic = source.readString();
			String smallpic = source.readString();
			String remark = source.readString();
			String jnactionurl = source.readString();
			String description = source.readString();
			long starttime = source.readLong();
			long expiretime = source.readLong();

			return new Builder().setId(id).setTitle(title)
					.setOperate(operate).setOperatecontent(operatecontent)
					.setLargepic(largepic).setSmallpic(smallpic)
					.setRemark(remark).setJnactionurl(jnactionurl)
					.setDescription(description).setStarttime(starttime)
					.setExpiretime(expiretime).getBannerItemResEntity();
		}
	};

	// ////////////////////////////////////////建造者///////////////////////////////////////////////////////////////////

	public static class Builder {

		/**
		 * One instance per Builder. Each setter writes its field directly and returns this so
		 * calls chain, and the getter returns that same object rather than a copy.
		 */
		private BannerItemResEntity bannerItemResEntity;

		public Builder() {
			super();
			bannerItemResEntity = new BannerItemResEntity();
		}

		public Builder setId(String id) {
			bannerItemResEntity.id = id;

			return this;
		}

		public Builder setTitle(String title) {
			bannerItemResEntity.title = title;

			return this;
		}

		public Builder setOperate(int operate) {
			bannerItemResEntity.operate = operate;

			return this;
		}

		public Builder setOperatecontent(String operatecontent) {
			bannerItemResEntity.operatecontent = operatecontent;

			return this;
		}

		public Builder setLargepic(String largepic) {
			bannerItemResEntity.largepic = largepic;

			return this;
		}

		public Builder setSmallpic(String smallpic) {
			bannerItemResEntity.smallpic = smallpic;

			return this;
		}

		public Builder setRemark(String remark) {
			bannerItemResEntity.remark = remark;

			return this;
		}

		public Builder setJnactionurl(String jnactionurl) {
			bannerItemResEntity.jnactionurl = jnactionurl;

			return this;
		}

		public Builder setDescription(String description) {
			bannerItemResEntity.description = description;

			return this;
		}

		public Builder setStarttime(long starttime) {
			bannerItemResEntity.starttime = starttime;

			return this;
		}

		public Builder setExpiretime(long expiretime) {
			bannerItemResEntity.expiretime = expiretime;

			return this;
		}

		/**
		 * Can be called more than once and returns the same instance each time, so later setter
		 * calls still change objects already handed out.
		 */
		public BannerItemResEntity getBannerItemResEntity() {

			return bannerItemResEntity;
		}
	}
}
