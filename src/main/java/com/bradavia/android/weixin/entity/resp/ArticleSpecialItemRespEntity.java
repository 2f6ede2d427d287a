/*
 * Holds one list item parsed from JSON (id, title, subtitle, two picture strings, publish date and
 * a review text) and passes it between components as a Parcelable. Gson fills the fields by key
 * through the no-argument constructor, so absent string keys stay empty strings. There are no
 * setters, so the values change only through Gson, the Parcel constructor or package code.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 专题列表项
 */
public class ArticleSpecialItemRespEntity implements Parcelable {

	@SerializedName("id")
	int id;
	@SerializedName("title")
	String title = "";
	@SerializedName("subtitle")
	String subtitle = "";
	@SerializedName("smallpic")
	String smallpic = "";
	/**
	 * Maps the JSON key largerpic, not the largepic that other entities in this package use.
	 */
	@SerializedName("largerpic")
	String largerpic = "";
	@SerializedName("publishdate")
	String publishdate = "";
	@SerializedName("listreview")
	String listreview = "";

	public ArticleSpecialItemRespEntity() {
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public String getLargerpic() {
		return largerpic;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public String getListreview() {
		return listreview;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes id and then six strings. The constructor below must read them back in exactly
		// this order, since a Parcel holds values by position, not by name.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(smallpic);
		dest.writeString(largerpic);
		dest.writeString(publishdate);
		dest.writeString(listreview);
	}

	protected ArticleSpecialItemRespEntity(Parcel in) {
		id = in.readInt();
		title = in.readString();
		subtitle = in.readString();
		smallpic = in.readString();
		largerpic = in.readString();
		publishdate = in.readString();
		listreview = in.readString();
	}

	public static final Parcelable.Creator<ArticleSpecialItemRespEntity> CREATOR = new Parcelable.Creator<ArticleSpecialItemRespEntity>() {
		@Override
		public ArticleSpecialItemRespEntity createFromParcel(Parcel source) {
			return new ArticleSpecialItemRespEntity(source);
		}

		@Override
		public ArticleSpecialItemRespEntity[] newArray(int size) {
			return new ArticleSpecialItemRespEntity[size];
		}
	};

}
