/*
 * Holds a JSON response made of a success flag and one item object, and moves it between Android
 * components as a Parcelable. The flag is written first as a boxed value and the item second as a
 * nested Parcelable. CREATOR reads them in that same order and assembles the result through
 * Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleTitleResEntity  implements Parcelable{

	// //////////////////////////////////JSON对应字段////////////////////////////////////////////////////////////////////////

	@SerializedName("success")
	boolean success;

	@SerializedName("data")
	ArticleTitleItemResEntity data;



	// //////////////////////////////////////GET  SET///////////////////////////////////////////////////////////////////

	public boolean getSuccess() {
		return success;
	}

	public ArticleTitleItemResEntity getData() {
		return data;
	}


	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setData(ArticleTitleItemResEntity data) {
		this.data = data;
	}

	// ///////////////////////////////////////实现 Parcelable/////////////////////////////////////////////////////////////

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue boxes the boolean, which is why the reader takes it back with readValue and
		// casts it to Boolean.
		dest.writeValue(success);
		dest.writeParcelable(data,flags);
	}

	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<ArticleTitleResEntity> CREATOR = new Creator<ArticleTitleResEntity>() {
		@Override
		public ArticleTitleResEntity[] newArray(int size) {
			return new ArticleTitleResEntity[size];
		}

		@Override
		public ArticleTitleResEntity createFromParcel(Parcel source) {

			boolean success = (Boolean) source.readValue(Boolean.class
					.getClassLoader());
			// The item class's loader is passed so Parcel can locate that class when it recreates
			// the nested object.
			ArticleTitleItemResEntity data = source.readParcelable(ArticleTitleItemResEntity.class
					.getClassLoader());


			return new Builder().setSuccess(success)
					.setData(data).getArticleTitleResEntity();
		}
	};

	// ////////////////////////////////////////建造者///////////////////////////////////////////////////////////////////

	public static class Builder {

		/**
		 * Created once in the constructor. Every setter changes it, and the getter returns it as
		 * is rather than a copy.
		 */
		private ArticleTitleResEntity articleTitleResEntity;

		public Builder() {
			super();
			articleTitleResEntity = new ArticleTitleResEntity();
		}

		public Builder setSuccess(boolean success) {
			articleTitleResEntity.success = success;

			return this;
		}

		public Builder setData(ArticleTitleItemResEntity data) {
			articleTitleResEntity.data = data;

			return this;
		}

		public ArticleTitleResEntity getArticleTitleResEntity() {

			return articleTitleResEntity;
		}
	}
}
