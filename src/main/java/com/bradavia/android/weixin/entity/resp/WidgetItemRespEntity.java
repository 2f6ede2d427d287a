/*
 * Widget entry (code and url) that Gson fills from a channel response and that can cross component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor must stay in step, and
 * CREATOR is how Android rebuilds instances from a Parcel.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 频道挂件(如 stock)
 */
public class WidgetItemRespEntity implements Parcelable {

	@SerializedName("code")
	String code = "";
	@SerializedName("url")
	String url = "";

	public WidgetItemRespEntity() {
	}

	public String getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0 is the right flag set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes code then url. The Parcel constructor reads them back in exactly this order, and
		// changing one side alone would swap the two values.
		dest.writeString(code);
		dest.writeString(url);
	}

	protected WidgetItemRespEntity(Parcel in) {
		// Overwrites the "" defaults with whatever was written, so a null written here comes back
		// as null.
		code = in.readString();
		url = in.readString();
	}

	/**
	 * Android looks up this public static field by name to unparcel the type, so it must keep the
	 * name CREATOR.
	 */
	public static final Parcelable.Creator<WidgetItemRespEntity> CREATOR = new Parcelable.Creator<WidgetItemRespEntity>() {
		@Override
		public WidgetItemRespEntity createFromParcel(Parcel source) {
			return new WidgetItemRespEntity(source);
		}

		@Override
		public WidgetItemRespEntity[] newArray(int size) {
			return new WidgetItemRespEntity[size];
		}
	};

}
