/*
 * Holds a title and a minpic string mapped from JSON by Gson and parcels them as two strings in
 * that order. createFromParcel reads both back and rebuilds the object through the nested Builder,
 * which fills a single fresh instance.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName CommentArticleInfoRespEntity
 */
public class CommentArticleInfoRespEntity implements Parcelable{

	/**
	 * Both strings start as "", so an instance built without them reports empty text rather than
	 * null.
	 */
	@SerializedName("title")
	String title = "";
	@SerializedName("minpic")
	String minpic = "";

	public String getTitle()
	{
		return title;
	}

	public String getMinpic()
	{
		return minpic;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setMinpic(String minpic)
	{
		this.minpic = minpic;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Order title then minpic must match the reads in createFromParcel; swapping them would
		// exchange the two values without any error, since both are strings.
		dest.writeString(title);
		dest.writeString(minpic);
	}

	public static final Parcelable.Creator<CommentArticleInfoRespEntity> CREATOR = new Creator<CommentArticleInfoRespEntity>()
	{

		@Override
		public CommentArticleInfoRespEntity[] newArray(int size)
		{
			return new CommentArticleInfoRespEntity[size];
		}

		@Override
		public CommentArticleInfoRespEntity createFromParcel(Parcel source)
		{
			// readString returns null here if the value was null when written.
			String title = source.readString();
			String minpic = source.readString();
			CommentArticleInfoRespEntity.Builder builder = new CommentArticleInfoRespEntity.Builder().setTitle(title)
					.setMinpic(minpic);
			return builder.getCommentArticleInfoRespEntity();
		}

	};

	/**
	 * The Builder creates its target once; each setter writes straight into it and the getter
	 * returns that same instance.
	 */
	public static class Builder
	{
		private CommentArticleInfoRespEntity commentArticleInfoRespEntity;

		{
			commentArticleInfoRespEntity = new CommentArticleInfoRespEntity();
		}

		public CommentArticleInfoRespEntity.Builder setTitle(String title)
		{
			commentArticleInfoRespEntity.title = title;
			return this;
		}

		public CommentArticleInfoRespEntity.Builder setMinpic(String minpic)
		{
			commentArticleInfoRespEntity.minpic = minpic;
			return this;
		}

		public CommentArticleInfoRespEntity getCommentArticleInfoRespEntity()
		{
			return commentArticleInfoRespEntity;
		}
	}
	
}
