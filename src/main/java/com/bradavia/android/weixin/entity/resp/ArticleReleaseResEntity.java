/*
 * Holds the reply to an article release: a score object, a data object and a success flag, read
 * from the "score", "data" and "success" JSON keys. writeToParcel writes the two nested
 * Parcelables and then the boxed flag. CREATOR reads them in that order and assembles the result
 * through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleReleaseResEntity implements Parcelable
{
	@SerializedName("score")
	IntegralScoreEntity score;
	@SerializedName("data")
	ArticleReleaseItemResEntity data;
	@SerializedName("success")
	boolean success;

	public IntegralScoreEntity getScore()
	{
		return score;
	}

	public ArticleReleaseItemResEntity getData()
	{
		return data;
	}

	public boolean getSuccess()
	{
		return success;
	}

	public void setScore(IntegralScoreEntity score)
	{
		this.score = score;
	}

	public void setData(ArticleReleaseItemResEntity data)
	{
		this.data = data;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeParcelable writes the object's class name and then its contents. A null score or
		// data is written as a null marker and comes back as null. The flags are passed on to the
		// nested objects unchanged.
		dest.writeParcelable(this.score, flags);
		dest.writeParcelable(this.data, flags);
		dest.writeValue(this.success);
	}

	public static final Creator<ArticleReleaseResEntity> CREATOR = new Creator<ArticleReleaseResEntity>()
	{
		@Override
		public ArticleReleaseResEntity[] newArray(int size)
		{
			return new ArticleReleaseResEntity[size];
		}

		@Override
		public ArticleReleaseResEntity createFromParcel(Parcel source)
		{
			// The class loader is used to resolve the class name written by writeParcelable. The
			// two reads must stay in the same order as the two writes.
			IntegralScoreEntity score = source.readParcelable(IntegralScoreEntity.class.getClassLoader());
			ArticleReleaseItemResEntity data = source.readParcelable(ArticleReleaseItemResEntity.class.getClassLoader());
			// Reads the Boolean that writeValue boxed, then unboxes it into the primitive.
			boolean success = (Boolean) source.readValue(Boolean.class.getClassLoader());
			ArticleReleaseResEntity mEntity = new ArticleReleaseResEntity.Builder().setScore(score).setData(data).setSuccess(success).getArticleReleaseResEntity();
			return mEntity;
		}
	};

	/**
	 * Fills one instance created in the constructor, and each setter returns this for chaining.
	 * getArticleReleaseResEntity returns that instance itself.
	 */
	public static class Builder
	{
		private ArticleReleaseResEntity articleReleaseResEntity;

		public Builder()
		{
			articleReleaseResEntity = new ArticleReleaseResEntity();
		}

		public Builder setScore(IntegralScoreEntity score)
		{
			articleReleaseResEntity.score = score;
			return this;
		}

		public Builder setData(ArticleReleaseItemResEntity data)
		{
			articleReleaseResEntity.data = data;
			return this;
		}

		public Builder setSuccess(boolean success)
		{
			articleReleaseResEntity.success = success;
			return this;
		}

		public ArticleReleaseResEntity getArticleReleaseResEntity()
		{
			return articleReleaseResEntity;
		}
	}

}
