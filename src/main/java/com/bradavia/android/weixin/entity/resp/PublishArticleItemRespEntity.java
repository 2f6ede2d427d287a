/*
 * Holds one published article's id and picture strings from JSON and passes them between
 * components as a Parcelable. Gson fills the fields by key through the no-argument constructor, so
 * absent keys leave id at 0 and the strings empty.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 已发布文章
 */
public class PublishArticleItemRespEntity implements Parcelable {

	@SerializedName("id")
	int id;
	@SerializedName("largepic")
	String largepic = "";
	/**
	 * Held as one string, as received; this class does not split it.
	 */
	@SerializedName("piclist")
	String piclist = "";
	@SerializedName("smallpic")
	String smallpic = "";

	public PublishArticleItemRespEntity() {
	}

	public int getId() {
		return id;
	}

	public String getLargepic() {
		return largepic;
	}

	public String getPiclist() {
		return piclist;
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
		// Writes an int and then three strings. The constructor below reads them in the same
		// order, so a reorder on one side alone swaps picture values.
		dest.writeInt(id);
		dest.writeString(largepic);
		dest.writeString(piclist);
		dest.writeString(smallpic);
	}

	protected PublishArticleItemRespEntity(Parcel in) {
		id = in.readInt();
		largepic = in.readString();
		piclist = in.readString();
		smallpic = in.readString();
	}

	public static final Parcelable.Creator<PublishArticleItemRespEntity> CREATOR = new Parcelable.Creator<PublishArticleItemRespEntity>() {
		@Override
		public PublishArticleItemRespEntity createFromParcel(Parcel source) {
			return new PublishArticleItemRespEntity(source);
		}

		@Override
		public PublishArticleItemRespEntity[] newArray(int size) {
			return new PublishArticleItemRespEntity[size];
		}
	};

}
