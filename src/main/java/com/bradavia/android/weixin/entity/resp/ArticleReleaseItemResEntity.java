/*
 * A Parcelable result type that carries no fields. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so a parcel round trip yields a fresh empty instance.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文章发布结果
 */
public class ArticleReleaseItemResEntity implements Parcelable {


	public ArticleReleaseItemResEntity() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * Reads nothing; any field added later must be read here in the same order that writeToParcel
	 * writes it.
	 */
	protected ArticleReleaseItemResEntity(Parcel in) {
	}

	public static final Parcelable.Creator<ArticleReleaseItemResEntity> CREATOR = new Parcelable.Creator<ArticleReleaseItemResEntity>() {
		@Override
		public ArticleReleaseItemResEntity createFromParcel(Parcel source) {
			return new ArticleReleaseItemResEntity(source);
		}

		@Override
		public ArticleReleaseItemResEntity[] newArray(int size) {
			return new ArticleReleaseItemResEntity[size];
		}
	};

}
