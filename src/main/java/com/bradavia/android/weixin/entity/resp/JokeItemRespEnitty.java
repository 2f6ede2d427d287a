/*
 * Holds one joke entry from JSON (id, text, site name, support count) and passes it between
 * components as a Parcelable.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 段子
 */
public class JokeItemRespEnitty implements Parcelable {

	@SerializedName("id")
	int id;
	@SerializedName("content")
	String content = "";
	@SerializedName("sitename")
	String sitename = "";
	/**
	 * Stays 0 when the JSON has no supportcount key, since int fields default to 0.
	 */
	@SerializedName("supportcount")
	int supportcount;

	public JokeItemRespEnitty() {
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getSitename() {
		return sitename;
	}

	public int getSupportcount() {
		return supportcount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The layout is int, string, string, int. The Parcel constructor must read in that order,
		// and swapping an int with a string would mis-read every later value.
		dest.writeInt(id);
		dest.writeString(content);
		dest.writeString(sitename);
		dest.writeInt(supportcount);
	}

	protected JokeItemRespEnitty(Parcel in) {
		id = in.readInt();
		content = in.readString();
		sitename = in.readString();
		supportcount = in.readInt();
	}

	public static final Parcelable.Creator<JokeItemRespEnitty> CREATOR = new Parcelable.Creator<JokeItemRespEnitty>() {
		@Override
		public JokeItemRespEnitty createFromParcel(Parcel source) {
			return new JokeItemRespEnitty(source);
		}

		@Override
		public JokeItemRespEnitty[] newArray(int size) {
			return new JokeItemRespEnitty[size];
		}
	};

}
