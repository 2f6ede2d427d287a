/*
 * Holds a related gallery's id, title and small picture from JSON and passes them between
 * components as a Parcelable of three strings.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 相关图集
 */
public class RefGallery implements Parcelable {

	/**
	 * The id is a string here, unlike the int ids of most types in this package, so it is parceled
	 * with writeString.
	 */
	@SerializedName("id")
	String id = "";
	@SerializedName("title")
	String title = "";
	@SerializedName("smallpic")
	String smallpic = "";

	public RefGallery() {
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSmallpic() {
		return smallpic;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The reads in the Parcel constructor follow this order: id, title, smallpic.
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(smallpic);
	}

	protected RefGallery(Parcel in) {
		id = in.readString();
		title = in.readString();
		smallpic = in.readString();
	}

	public static final Parcelable.Creator<RefGallery> CREATOR = new Parcelable.Creator<RefGallery>() {
		@Override
		public RefGallery createFromParcel(Parcel source) {
			return new RefGallery(source);
		}

		@Override
		public RefGallery[] newArray(int size) {
			return new RefGallery[size];
		}
	};

}
