/*
 * Holds one special-topic tag as an id and a name, read from the "tagid" and "tagname" JSON keys.
 * writeToParcel writes the int and then the string, and CREATOR reads them back in that order
 * before assembling the tag through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 专题标签Item
 * 
 */
public class ArticleSpecialTagItemRespEntity implements Parcelable
{
	@SerializedName("tagid")
	int tagid;
	/**
	 * Defaults to "" when the JSON omits "tagname".
	 */
	@SerializedName("tagname")
	String tagname = "";

	public int getTagid()
	{
		return tagid;
	}

	public String getTagname()
	{
		return tagname;
	}

	public void setTagid(int tagid)
	{
		this.tagid = tagid;
	}

	public void setTagname(String tagname)
	{
		this.tagname = tagname;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The reader expects exactly an int followed by a string. Adding a field means adding it
		// at the same position in both writeToParcel and createFromParcel.
		dest.writeInt(tagid);
		dest.writeString(tagname);
	}

	public static final Parcelable.Creator<ArticleSpecialTagItemRespEntity> CREATOR = new Creator<ArticleSpecialTagItemRespEntity>()
	{
		@Override
		public ArticleSpecialTagItemRespEntity[] newArray(int size)
		{
			return new ArticleSpecialTagItemRespEntity[size];
		}

		@Override
		public ArticleSpecialTagItemRespEntity createFromParcel(Parcel source)
		{
			int tagid = source.readInt();
			String tagname = source.readString();
			// The Builder assigns both values to its single new instance and returns that
			// instance.
			ArticleSpecialTagItemRespEntity mEntity = new ArticleSpecialTagItemRespEntity.Builder().setTagid(tagid).setTagname(tagname).getArticleSpeicalTagItemRespEntity();
			return mEntity;
		}
	};

	/**
	 * Wraps one instance made in the constructor. Setters write into it and return this, and the
	 * getter returns that same object.
	 */
	public static class Builder
	{
		private ArticleSpecialTagItemRespEntity articleSpeicalTagItemRespEntity;

		public Builder()
		{
			articleSpeicalTagItemRespEntity = new ArticleSpecialTagItemRespEntity();
		}

		public Builder setTagid(int tagid)
		{
			articleSpeicalTagItemRespEntity.tagid = tagid;
			return this;
		}

		public Builder setTagname(String tagname)
		{
			articleSpeicalTagItemRespEntity.tagname = tagname;
			return this;
		}

		public ArticleSpecialTagItemRespEntity getArticleSpeicalTagItemRespEntity()
		{
			return articleSpeicalTagItemRespEntity;
		}
	}
}
