/*
 * Holds an id and a name from JSON and carries them across components as a Parcelable, with the
 * same layout as ArticleMarkEntity: one int followed by one string.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 文章系统标签
 */
public class ArticleSystagEntity implements Parcelable {

	@SerializedName("id")
	int id;
	@SerializedName("name")
	String name = "";

	public ArticleSystagEntity() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
	}

	/**
	 * Reads int then string to mirror writeToParcel; swapping either side would mis-read the
	 * parcel.
	 */
	protected ArticleSystagEntity(Parcel in) {
		id = in.readInt();
		name = in.readString();
	}

	public static final Parcelable.Creator<ArticleSystagEntity> CREATOR = new Parcelable.Creator<ArticleSystagEntity>() {
		@Override
		public ArticleSystagEntity createFromParcel(Parcel source) {
			return new ArticleSystagEntity(source);
		}

		@Override
		public ArticleSystagEntity[] newArray(int size) {
			return new ArticleSystagEntity[size];
		}
	};

}
