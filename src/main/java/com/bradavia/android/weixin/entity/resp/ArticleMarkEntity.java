/*
 * Holds an id and a name read from JSON by Gson and moves them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: int first,
 * then string.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 文章标记
 */
public class ArticleMarkEntity implements Parcelable {

	@SerializedName("id")
	int id;
	@SerializedName("name")
	String name = "";

	public ArticleMarkEntity() {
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

	protected ArticleMarkEntity(Parcel in) {
		id = in.readInt();
		name = in.readString();
	}

	public static final Parcelable.Creator<ArticleMarkEntity> CREATOR = new Parcelable.Creator<ArticleMarkEntity>() {
		@Override
		public ArticleMarkEntity createFromParcel(Parcel source) {
			return new ArticleMarkEntity(source);
		}

		@Override
		public ArticleMarkEntity[] newArray(int size) {
			return new ArticleMarkEntity[size];
		}
	};

}
