/*
 * Describes one advertisement entry inside a special topic: an object id, title, picture, ad type
 * and sort index, each mapped from its JSON key by Gson. It can be parcelled: writeToParcel writes
 * the five fields as int, string, string, int, int. CREATOR reads them back in that order and
 * rebuilds the entity through the nested Builder.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 专题的广告Item
 * 
 */
public class ArticleSpecialAdItemRespEntity implements Parcelable
{
	@SerializedName("objectid")
	int objectid;
	/**
	 * Defaults to "" when the JSON lacks the key, as adpic does. An explicit JSON null still
	 * replaces it with null.
	 */
	@SerializedName("title")
	String title = "";
	@SerializedName("adpic")
	String adpic = "";
	/**
	 * The shown code stores adtype and sortindex as plain ints, unchecked. A missing key leaves
	 * them at 0.
	 */
	@SerializedName("adtype")
	int adtype;
	@SerializedName("sortindex")
	int sortindex;

	public int getObjectid()
	{
		return objectid;
	}

	public String getTitle()
	{
		return title;
	}

	public String getAdpic()
	{
		return adpic;
	}

	public int getAdtype()
	{
		return adtype;
	}

	public int getSortindex()
	{
		return sortindex;
	}

	public void setObjectid(int objectid)
	{
		this.objectid = objectid;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setAdpic(String adpic)
	{
		this.adpic = adpic;
	}

	public void setAdtype(int adtype)
	{
		this.adtype = adtype;
	}

	public void setSortindex(int sortindex)
	{
		this.sortindex = sortindex;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Parcel keeps no field names, so this order is the format. createFromParcel reads int,
		// string, string, int, int in the same sequence, and any change on one side must be made
		// on the other.
		dest.writeInt(objectid);
		dest.writeString(title);
		dest.writeString(adpic);
		dest.writeInt(adtype);
		dest.writeInt(sortindex);
	}

	/**
	 * Android looks up this static CREATOR field by name to rebuild the object from a parcel.
	 */
	public static final Parcelable.Creator<ArticleSpecialAdItemRespEntity> CREATOR = new Creator<ArticleSpecialAdItemRespEntity>()
	{
		@Override
		public ArticleSpecialAdItemRespEntity[] newArray(int size)
		{
			return new ArticleSpecialAdItemRespEntity[size];
		}

		@Override
		public ArticleSpecialAdItemRespEntity createFromParcel(Parcel source)
		{
			// Each read consumes the next value in the order written. Swapping the two string
			// reads would silently exchange title and adpic, because both are strings.
			int objectid = source.readInt();
			String title = source.readString();
			String adpic = source.readString();
			int adtype = source.readInt();
			int sortindex = source.readInt();
			// The Builder writes the read values into one new instance and returns it.
			ArticleSpecialAdItemRespEntity mEntity = new ArticleSpecialAdItemRespEntity.Builder().setObjectid(objectid).setTitle(title).setAdpic(adpic).setAdtype(adtype).setSortindex(sortindex).getArticleSpeicalAdItemRespEntity();
			return mEntity;
		}
	};

	/**
	 * Holds one instance created in the constructor. Each setter assigns a field directly and
	 * returns this, and the final getter returns that same object rather than a copy.
	 */
	public static class Builder
	{
		private ArticleSpecialAdItemRespEntity articleSpeicalAdItemRespEntity;

		public Builder()
		{
			articleSpeicalAdItemRespEntity = new ArticleSpecialAdItemRespEntity();
		}

		public Builder setObjectid(int objectid)
		{
			articleSpeicalAdItemRespEntity.objectid = objectid;
			return this;
		}

		public Builder setTitle(String title)
		{
			articleSpeicalAdItemRespEntity.title = title;
			return this;
		}

		public Builder setAdpic(String adpic)
		{
			articleSpeicalAdItemRespEntity.adpic = adpic;
			return this;
		}

		public Builder setAdtype(int adtype)
		{
			articleSpeicalAdItemRespEntity.adtype = adtype;
			return this;
		}

		public Builder setSortindex(int sortindex)
		{
			articleSpeicalAdItemRespEntity.sortindex = sortindex;
			return this;
		}

		public ArticleSpecialAdItemRespEntity getArticleSpeicalAdItemRespEntity()
		{
			return articleSpeicalAdItemRespEntity;
		}
	}
}
