/*
 * Describes an item to share: an id, a title, a share URL, a type and an icon bitmap, with Gson
 * keys given by the annotations. The object crosses Android components as a Parcelable.
 * writeToParcel and parseParcel use one field order (int, two strings, int, then the bitmap), and
 * parseParcel reassembles the entity through ShareEntityBuilder.
 */
package com.bradavia.android.weixin.entity.base;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareEntity implements Parcelable {

	@SerializedName("id")
	int id;
	/**
	 * title and shareUrl start as empty strings, so they read as "" until they are set or filled
	 * from JSON.
	 */
	@SerializedName("title")
	String title = "";
	@SerializedName("shareurl")
	String shareUrl = "";
	@SerializedName("type")
	int type;
	@SerializedName("icon")
	Bitmap icon;

	// Getters and Setters
	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	
	public int getType() {
		return type;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// Parcelable methods

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(shareUrl);
		dest.writeInt(type);
		// writeValue stores the bitmap as a Parcelable, since Bitmap implements Parcelable, and
		// the reader casts the result of readValue back to Bitmap. A null icon is written and read
		// back as null.
		dest.writeValue(icon);
	}

	public static final Parcelable.Creator<ShareEntity> CREATOR = new Parcelable.Creator<ShareEntity>() {

		@Override
		public ShareEntity[] newArray(int size) {
			return createArray(size);
		}

		@Override
		public ShareEntity createFromParcel(Parcel in) {
			return parseParcel(in);
		}

		public ShareEntity[] createArray(int size) {
			return new ShareEntity[size];
		}

		public ShareEntity parseParcel(Parcel in) {
			int id = in.readInt();
			String title = in.readString();
			String shareUrl = in.readString();
			int type = in.readInt();
			Bitmap icon = (Bitmap) in.readValue(Bitmap.class.getClassLoader());
			// The order of the setter calls here does not matter; only the read order above must
			// match writeToParcel.
			return new ShareEntityBuilder().setId(id).setTitle(title).setType(type).setIcon(icon).setShareUrl(shareUrl)
					.build();
		}
	};

	// Builder class

	public static class ShareEntityBuilder {

		private ShareEntity entity;

		public ShareEntityBuilder() {
			entity = new ShareEntity();
		}

		public ShareEntityBuilder setId(int id) {
			entity.id = id;
			return this;
		}

		public ShareEntityBuilder setTitle(String title) {
			entity.title = title;
			return this;
		}

		public ShareEntityBuilder setShareUrl(String shareUrl) {
			entity.shareUrl = shareUrl;
			return this;
		}
		
		public ShareEntityBuilder setType(int type) {
			entity.type = type;
			return this;
		}

		public ShareEntityBuilder setIcon(Bitmap icon) {
			entity.icon = icon;
			return this;
		}

		/**
		 * Returns the same instance on each call, so later setter calls on this builder change the
		 * entity already returned.
		 */
		public ShareEntity build() {
			return entity;
		}

	}
}
