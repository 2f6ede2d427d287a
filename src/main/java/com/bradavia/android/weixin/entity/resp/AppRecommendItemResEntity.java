/*
 * Recommended-app list item that Gson fills from JSON through the SerializedName keys and that can
 * be passed between components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, and CREATOR is what Android uses to rebuild it.
 * Builder assembles one by hand.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 推荐应用列表项
 */
public class AppRecommendItemResEntity implements Parcelable {

	@SerializedName("id")
	int id;
	/**
	 * String fields start empty, so a key absent from the JSON reads as an empty string rather
	 * than null.
	 */
	@SerializedName("name")
	String name = "";
	@SerializedName("thumburl")
	String thumburl = "";
	@SerializedName("version")
	String version = "";
	@SerializedName("pkgname")
	String pkgname = "";
	@SerializedName("downloadurl")
	String downloadurl = "";
	@SerializedName("introduction")
	String introduction = "";
	@SerializedName("size")
	String size = "";
	/**
	 * Kept as the int from the JSON; setIsinstall lets it be changed after parsing.
	 */
	@SerializedName("isinstall")
	int isinstall;

	public AppRecommendItemResEntity() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getThumburl() {
		return thumburl;
	}

	public String getVersion() {
		return version;
	}

	public String getPkgname() {
		return pkgname;
	}

	public int getIsinstall() {
		return isinstall;
	}

	public void setIsinstall(int isinstall) {
		this.isinstall = isinstall;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the wire order: id, name, thumburl, version, pkgname, downloadurl,
		// introduction, size, isinstall; a new field must go at the same place in the constructor
		// below.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(thumburl);
		dest.writeString(version);
		dest.writeString(pkgname);
		dest.writeString(downloadurl);
		dest.writeString(introduction);
		dest.writeString(size);
		dest.writeInt(isinstall);
	}

	/**
	 * Reads in exactly the order written above; a string written as null comes back null, not as
	 * the empty default.
	 */
	protected AppRecommendItemResEntity(Parcel in) {
		id = in.readInt();
		name = in.readString();
		thumburl = in.readString();
		version = in.readString();
		pkgname = in.readString();
		downloadurl = in.readString();
		introduction = in.readString();
		size = in.readString();
		isinstall = in.readInt();
	}

	public static final Parcelable.Creator<AppRecommendItemResEntity> CREATOR = new Parcelable.Creator<AppRecommendItemResEntity>() {
		@Override
		public AppRecommendItemResEntity createFromParcel(Parcel source) {
			return new AppRecommendItemResEntity(source);
		}

		@Override
		public AppRecommendItemResEntity[] newArray(int size) {
			return new AppRecommendItemResEntity[size];
		}
	};

	public static class Builder {

		/**
		 * The builder sets fields on one entity created up front; version and isinstall keep their
		 * defaults.
		 */
		private AppRecommendItemResEntity appRecommendItemResEntity = new AppRecommendItemResEntity();

		public Builder setId(int id) {
			appRecommendItemResEntity.id = id;
			return this;
		}

		public Builder setName(String name) {
			appRecommendItemResEntity.name = name;
			return this;
		}

		public Builder setThumburl(String thumburl) {
			appRecommendItemResEntity.thumburl = thumburl;
			return this;
		}

		public Builder setPkgname(String pkgname) {
			appRecommendItemResEntity.pkgname = pkgname;
			return this;
		}

		public Builder setDownloadurl(String downloadurl) {
			appRecommendItemResEntity.downloadurl = downloadurl;
			return this;
		}

		public Builder setIntroduction(String introduction) {
			appRecommendItemResEntity.introduction = introduction;
			return this;
		}

		public Builder setSize(String size) {
			appRecommendItemResEntity.size = size;
			return this;
		}

		/**
		 * Returns that same entity each time, so setters called afterwards still change it.
		 */
		public AppRecommendItemResEntity getAppRecommendItemResEntity() {
			return appRecommendItemResEntity;
		}
	}
}
