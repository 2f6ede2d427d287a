/*
 * Holds one account item from JSON (ids, alias, logo, memo, counters and flags, latest article
 * title and date) and passes it between components as a Parcelable. Gson fills the fields by key.
 * Only hasscribe has a public setter, and the nested Builder creates an instance with just wxalias
 * set. writeToParcel and the Parcel constructor must keep the same eleven-field order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 微信号列表项
 */
public class MicrnoItemResEntity implements Parcelable {

	@SerializedName("wxuserid")
	int wxuserid;
	@SerializedName("wxalias")
	String wxalias = "";
	@SerializedName("logourl")
	String logourl = "";
	@SerializedName("memo")
	String memo = "";
	/**
	 * An int rather than a boolean. setHasscribe is its only public setter and stores any value as
	 * given.
	 */
	@SerializedName("hasscribe")
	int hasscribe;
	@SerializedName("isspider")
	int isspider;
	@SerializedName("subcount")
	int subcount;
	@SerializedName("isauth")
	int isauth;
	@SerializedName("flag")
	String flag = "";
	@SerializedName("latestarticletitle")
	String latestarticletitle = "";
	@SerializedName("latestarticlepublishdate")
	String latestarticlepublishdate = "";

	public MicrnoItemResEntity() {
	}

	public int getWxuserid() {
		return wxuserid;
	}

	public String getWxalias() {
		return wxalias;
	}

	public String getLogourl() {
		return logourl;
	}

	public String getMemo() {
		return memo;
	}

	public int getHasscribe() {
		return hasscribe;
	}

	public int getIsspider() {
		return isspider;
	}

	public int getSubcount() {
		return subcount;
	}

	public int getIsauth() {
		return isauth;
	}

	public String getFlag() {
		return flag;
	}

	public String getLatestarticletitle() {
		return latestarticletitle;
	}

	public String getLatestarticlepublishdate() {
		return latestarticlepublishdate;
	}

	public void setHasscribe(int hasscribe) {
		this.hasscribe = hasscribe;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is int, three strings, four ints, three strings. The Parcel constructor reads
		// in the same sequence, so an added field needs the same position on both sides.
		dest.writeInt(wxuserid);
		dest.writeString(wxalias);
		dest.writeString(logourl);
		dest.writeString(memo);
		dest.writeInt(hasscribe);
		dest.writeInt(isspider);
		dest.writeInt(subcount);
		dest.writeInt(isauth);
		dest.writeString(flag);
		dest.writeString(latestarticletitle);
		dest.writeString(latestarticlepublishdate);
	}

	protected MicrnoItemResEntity(Parcel in) {
		wxuserid = in.readInt();
		wxalias = in.readString();
		logourl = in.readString();
		memo = in.readString();
		hasscribe = in.readInt();
		isspider = in.readInt();
		subcount = in.readInt();
		isauth = in.readInt();
		flag = in.readString();
		latestarticletitle = in.readString();
		latestarticlepublishdate = in.readString();
	}

	public static final Parcelable.Creator<MicrnoItemResEntity> CREATOR = new Parcelable.Creator<MicrnoItemResEntity>() {
		@Override
		public MicrnoItemResEntity createFromParcel(Parcel source) {
			return new MicrnoItemResEntity(source);
		}

		@Override
		public MicrnoItemResEntity[] newArray(int size) {
			return new MicrnoItemResEntity[size];
		}
	};

	/**
	 * Builds an instance with only wxalias set; every other field stays at its default (0 or "").
	 */
	public static class Builder {

		/**
		 * There is one instance per Builder. getMicrnoItemResEntity returns this same object each
		 * time, so a later setWxalias also changes objects already handed out.
		 */
		private MicrnoItemResEntity micrnoItemResEntity = new MicrnoItemResEntity();

		public Builder setWxalias(String wxalias) {
			micrnoItemResEntity.wxalias = wxalias;
			return this;
		}

		public MicrnoItemResEntity getMicrnoItemResEntity() {
			return micrnoItemResEntity;
		}
	}
}
