/*
 * Carries app update details (description text, version code and name, download address and a
 * mustupdate int) and parcels them by hand. writeToParcel and the protected Parcel constructor
 * must handle the five fields in the same order. That order is updateinfo, versioncode,
 * versionname, downloadurl, mustupdate, not the declaration order.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class AppUpdateEntity implements Parcelable {

	private String updateinfo, versionname, downloadurl;

	private int mustupdate;

	private int versioncode;

	public String getUpdateinfo() {
		return updateinfo;
	}

	public void setUpdateinfo(String updateinfo) {
		this.updateinfo = updateinfo;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public void setMustupdate(int mustupdate) {
		this.mustupdate = mustupdate;
	}

	public int getMustupdate() {
		return mustupdate;
	}

	public static final Creator<AppUpdateEntity> CREATOR = new Creator<AppUpdateEntity>() {
		@Override
		public AppUpdateEntity createFromParcel(Parcel source) {
			return new AppUpdateEntity(source);
		}

		@Override
		public AppUpdateEntity[] newArray(int size) {
			return new AppUpdateEntity[size];
		}
	};

	/**
	 * Declared explicitly because adding the Parcel constructor removes Java's implicit default
	 * constructor. Without it, instances could no longer be created empty and filled through the
	 * setters.
	 */
	public AppUpdateEntity() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.updateinfo);
		dest.writeInt(this.versioncode);
		dest.writeString(this.versionname);
		dest.writeString(this.downloadurl);
		dest.writeInt(this.mustupdate);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; CREATOR calls this for each
	 * unparcelled instance.
	 */
	protected AppUpdateEntity(Parcel in) {
		this.updateinfo = in.readString();
		this.versioncode = in.readInt();
		this.versionname = in.readString();
		this.downloadurl = in.readString();
		this.mustupdate = in.readInt();
	}
}
