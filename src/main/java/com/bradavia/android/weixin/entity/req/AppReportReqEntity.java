/*
 * Holds an app's name, package name, numeric version and version name for a report request, with
 * Gson keys given by the annotations, and passes them between Android components as a Parcelable.
 * The parcel holds name, packagename, version and versionname in that order. createFromParcel
 * reads them back in the same order and builds the object with the nested Builder.
 */
package com.bradavia.android.weixin.entity.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppReportReqEntity implements Parcelable {

	/**
	 * The three strings default to empty, so they are null only if a setter or the parcel passes
	 * null in.
	 */
	@SerializedName("name")
	String name = "";
	@SerializedName("packagename")
	String packagename = "";
	@SerializedName("version")
	int version;
	@SerializedName("versionname")
	String versionname = "";

	// Getters and Setters
	public String getName() {
		return name;
	}

	public String getPackagename() {
		return packagename;
	}

	public int getVersion() {
		return version;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// Parcelable methods

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(packagename);
		// The int sits between the strings, so a reader must take exactly two strings, then the
		// int, then one string.
		dest.writeInt(version);
		dest.writeString(versionname);
	}

	public static final Parcelable.Creator<AppReportReqEntity> CREATOR = new Parcelable.Creator<AppReportReqEntity>() {

		@Override
		public AppReportReqEntity[] newArray(int size) {
			return new AppReportReqEntity[size];
		}

		@Override
		public AppReportReqEntity createFromParcel(Parcel in) {

			String name = in.readString();
			String packagename = in.readString();
			int version = in.readInt();
			String versionname = in.readString();
			return new AppReportReqEntity.Builder().setName(name).setPackagename(packagename).setVersion(version)
					.setVersionname(versionname).getAppReportReqEntity();
		}
	};

	// Builder class

	public static class Builder {
		private AppReportReqEntity appReportReqEntity;

		public Builder() {
			appReportReqEntity = new AppReportReqEntity();
		}

		public Builder setName(String name) {
			appReportReqEntity.name = name;
			return this;
		}

		public Builder setPackagename(String packagename) {
			appReportReqEntity.packagename = packagename;
			return this;
		}

		public Builder setVersion(int version) {
			appReportReqEntity.version = version;
			return this;
		}

		public Builder setVersionname(String versionname) {
			appReportReqEntity.versionname = versionname;
			return this;
		}

		/**
		 * Returns the builder's own instance rather than a copy.
		 */
		public AppReportReqEntity getAppReportReqEntity() {
			return appReportReqEntity;
		}

	}
}
