/*
 * Holds one gallery picture's URL and description from JSON and passes them between components as
 * a Parcelable of two strings.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 图集图片
 */
public class Galleryinfo implements Parcelable {

	@SerializedName("picurl")
	String picurl = "";
	@SerializedName("description")
	String description = "";

	public Galleryinfo() {
	}

	public String getPicurl() {
		return picurl;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes picurl before description. The Parcel constructor reads in the same order, so
	 * reordering one side alone swaps the two values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(picurl);
		dest.writeString(description);
	}

	protected Galleryinfo(Parcel in) {
		picurl = in.readString();
		description = in.readString();
	}

	public static final Parcelable.Creator<Galleryinfo> CREATOR = new Parcelable.Creator<Galleryinfo>() {
		@Override
		public Galleryinfo createFromParcel(Parcel source) {
			return new Galleryinfo(source);
		}

		@Override
		public Galleryinfo[] newArray(int size) {
			return new Galleryinfo[size];
		}
	};

}
