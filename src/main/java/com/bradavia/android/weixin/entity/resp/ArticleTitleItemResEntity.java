/*
 * A Parcelable type with no fields. Its parcel form is empty, and CREATOR simply builds a new
 * empty instance from it.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文章标题项
 */
public class ArticleTitleItemResEntity implements Parcelable {


	public ArticleTitleItemResEntity() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing; any field added must be written here and read in the same order by the
	 * Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	protected ArticleTitleItemResEntity(Parcel in) {
	}

	public static final Parcelable.Creator<ArticleTitleItemResEntity> CREATOR = new Parcelable.Creator<ArticleTitleItemResEntity>() {
		@Override
		public ArticleTitleItemResEntity createFromParcel(Parcel source) {
			return new ArticleTitleItemResEntity(source);
		}

		@Override
		public ArticleTitleItemResEntity[] newArray(int size) {
			return new ArticleTitleItemResEntity[size];
		}
	};

}
