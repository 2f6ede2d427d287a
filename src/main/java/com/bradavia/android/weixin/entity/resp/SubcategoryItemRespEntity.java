/*
 * Holds a subcategory's name, icon and operate URL from JSON and passes them between components as
 * a Parcelable of three strings, with no setters.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * 频道子分类
 */
public class SubcategoryItemRespEntity implements Parcelable {

	@SerializedName("name")
	String name = "";
	@SerializedName("icon")
	String icon = "";
	/**
	 * The annotation ties the field to the key jnoperateurl, so the field can be renamed without
	 * changing parsing.
	 */
	@SerializedName("jnoperateurl")
	String jnoperateurl = "";

	public SubcategoryItemRespEntity() {
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getJnoperateurl() {
		return jnoperateurl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order name, icon, jnoperateurl must match the Parcel constructor reads; a mismatch
		// would swap the strings silently.
		dest.writeString(name);
		dest.writeString(icon);
		dest.writeString(jnoperateurl);
	}

	protected SubcategoryItemRespEntity(Parcel in) {
		name = in.readString();
		icon = in.readString();
		jnoperateurl = in.readString();
	}

	public static final Parcelable.Creator<SubcategoryItemRespEntity> CREATOR = new Parcelable.Creator<SubcategoryItemRespEntity>() {
		@Override
		public SubcategoryItemRespEntity createFromParcel(Parcel source) {
			return new SubcategoryItemRespEntity(source);
		}

		@Override
		public SubcategoryItemRespEntity[] newArray(int size) {
			return new SubcategoryItemRespEntity[size];
		}
	};

}
