/*
 * Holds a code and a description read from JSON under the keys "code" and "description", and
 * carries them between Android components as a Parcelable. writeToParcel and parseParcel must keep
 * the same field order. The creator rebuilds each object through BaseResultCodeBuilder, whose
 * setters write the fields directly.
 */
package com.bradavia.android.weixin.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseResultCodeEntity implements Parcelable {

	@SerializedName("code")
	int code;
	@SerializedName("description")
	private String description;

	// Getters and Setters
	public int getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// Parcelable methods

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A flag saying whether description is null goes first. The reader must take it before the
		// int and the string so that the later reads stay aligned.
		dest.writeValue(Boolean.valueOf(description == null));
		dest.writeInt(code);
		dest.writeString(description);
	}

	public static final Parcelable.Creator<BaseResultCodeEntity> CREATOR = new Parcelable.Creator<BaseResultCodeEntity>() {

		@Override
		public BaseResultCodeEntity[] newArray(int size) {
			return createArray(size);
		}

		@Override
		public BaseResultCodeEntity createFromParcel(Parcel in) {
			return parseParcel(in);
		}

		public BaseResultCodeEntity[] createArray(int size) {
			return new BaseResultCodeEntity[size];
		}

		public BaseResultCodeEntity parseParcel(Parcel in) {
			boolean isNull = (Boolean) in.readValue(Boolean.class.getClassLoader());
			int resultCode = in.readInt();
			String description = in.readString();
			return new BaseResultCodeBuilder().setCode2(resultCode).setDescription2(description).build();
		}
	};

	// Builder class

	public static class BaseResultCodeBuilder {

		private BaseResultCodeEntity entity;

		public BaseResultCodeBuilder() {
			entity = new BaseResultCodeEntity();
		}

		public BaseResultCodeBuilder setCode2(int code) {
			entity.code = code;
			return this;
		}

		public BaseResultCodeBuilder setDescription2(String description) {
			entity.description = description;
			return this;
		}

		/**
		 * Returns the builder's one instance, not a copy, so later setter calls on this builder
		 * change an entity already returned.
		 */
		public BaseResultCodeEntity build() {
			return entity;
		}

	}
}
