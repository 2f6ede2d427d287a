/*
 * Describes one topic: topicid, title, minpic and maxpic strings, hit count, memo, publishdate
 * text, subtitle, author, three int flags and shareurl, mapped by Gson from the annotated JSON
 * keys. An extra int key carries the xUtils database @Id annotation and has no JSON name. As a
 * Parcelable, writeToParcel and CREATOR move the thirteen JSON-backed fields in one fixed order,
 * and the entity is rebuilt through the nested Builder. key is not among those fields.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 专题实体
 * 
 */
public class TopicInfoRespEntity implements Parcelable
{
	@Id
	int		key;
	/**
	 * Exposed as getId and setId rather than under its field name; the Builder's setId also writes
	 * here.
	 */
	@SerializedName(value = "topicid")
	int		topicid;
	@SerializedName(value = "title")
	String	title		= "";
	/**
	 * JSON key maxpic lands in largerpic, and showtype below lands in showType; renaming a JSON
	 * key means changing the annotation, not the field.
	 */
	@SerializedName(value = "maxpic")
	String	largerpic	= "";
	@SerializedName(value = "hitcount")
	int		hitcount;
	@SerializedName(value = "memo")
	String	memo		= "";
	@SerializedName(value = "publishdate")
	String	publishdate	= "";
	/**
	 * subtitle, author, minpic and shareurl have no default, so they are null when the JSON omits
	 * them, unlike the four fields above that default to "".
	 */
	@SerializedName(value = "subtitle")
	String	subtitle;
	@SerializedName(value = "author")
	String	author;
	@SerializedName(value = "showtype")
	int		showType;
	@SerializedName(value = "isshowtag")
	int		isshowtag;
	@SerializedName(value = "isad")
	int		isad;
	@SerializedName(value = "minpic")
	String	minpic;
	@SerializedName(value = "shareurl")
	String	shareurl;

	public int getId()
	{
		return topicid;
	}

	public String getTitle()
	{
		return title;
	}

	public String getLargerpic()
	{
		return largerpic;
	}

	public int getHitcount()
	{
		return hitcount;
	}

	public String getMemo()
	{
		return memo;
	}

	public String getPublishdate()
	{
		return publishdate;
	}

	public String getSubtitle()
	{
		return subtitle;
	}

	public String getAuthor()
	{
		return author;
	}

	public int getIsshowtag()
	{
		return isshowtag;
	}

	public int getShowType()
	{
		return showType;
	}

	public int getIsad()
	{
		return isad;
	}

	public String getMinpic()
	{
		return minpic;
	}

	public String getShareurl()
	{
		return shareurl;
	}

	public void setId(int topicid)
	{
		this.topicid = topicid;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setLargerpic(String largerpic)
	{
		this.largerpic = largerpic;
	}

	public void setHitcount(int hitcount)
	{
		this.hitcount = hitcount;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public void setPublishdate(String publishdate)
	{
		this.publishdate = publishdate;
	}

	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public void setShowType(int showType)
	{
		this.showType = showType;
	}

	public void setIsshowtag(int isshowtag)
	{
		this.isshowtag = isshowtag;
	}

	public void setIsad(int isad)
	{
		this.isad = isad;
	}

	public void setMinpic(String minpic)
	{
		this.minpic = minpic;
	}

	public void setShareurl(String shareurl)
	{
		this.shareurl = shareurl;
	}

	/**
	 * Builder writes into one entity created in its constructor, and getTopicInfoRespEntity
	 * returns that same instance. No setter touches key.
	 */
	public static class Builder
	{
		private TopicInfoRespEntity	topicInfoRespEntity;

		public Builder()
		{
			topicInfoRespEntity = new TopicInfoRespEntity();
		}

		public Builder setId(int topicid)
		{
			topicInfoRespEntity.topicid = topicid;
			return this;
		}

		public Builder setTitle(String title)
		{
			topicInfoRespEntity.title = title;
			return this;
		}

		public Builder setLargerpic(String largerpic)
		{
			topicInfoRespEntity.largerpic = largerpic;
			return this;
		}

		public Builder setHitcount(int hitcount)
		{
			topicInfoRespEntity.hitcount = hitcount;
			return this;
		}

		public Builder setMemo(String memo)
		{
			topicInfoRespEntity.memo = memo;
			return this;
		}

		public Builder setPublishdate(String publishdate)
		{
			topicInfoRespEntity.publishdate = publishdate;
			return this;
		}

		public Builder setSubtitle(String subtitle)
		{
			topicInfoRespEntity.subtitle = subtitle;
			return this;
		}

		public Builder setAuthor(String author)
		{
			topicInfoRespEntity.author = author;
			return this;
		}

		public Builder setShowType(int showType)
		{
			topicInfoRespEntity.showType = showType;
			return this;
		}

		/**
		 * The entity's setter is setIsshowtag; both write isshowtag.
		 */
		public Builder setIsShowTag(int isshowtag)
		{
			topicInfoRespEntity.isshowtag = isshowtag;
			return this;
		}

		public Builder setIsad(int isad)
		{
			topicInfoRespEntity.isad = isad;
			return this;
		}

		public Builder setMinpic(String minpic)
		{
			topicInfoRespEntity.minpic = minpic;
			return this;
		}

		public Builder setShareurl(String shareurl)
		{
			topicInfoRespEntity.shareurl = shareurl;
			return this;
		}

		public TopicInfoRespEntity getTopicInfoRespEntity()
		{
			return topicInfoRespEntity;
		}
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Thirteen values in fixed order, ints and strings interleaved; createFromParcel reads
		// them in the same order, and a swapped pair shifts every later read.
		dest.writeInt(topicid);
		dest.writeString(title);
		dest.writeString(largerpic);
		dest.writeInt(hitcount);
		dest.writeString(memo);
		dest.writeString(publishdate);
		dest.writeString(subtitle);
		dest.writeString(author);
		dest.writeInt(showType);
		dest.writeInt(isshowtag);
		dest.writeInt(isad);
		dest.writeString(minpic);
		dest.writeString(shareurl);
	}

	public static final Parcelable.Creator<TopicInfoRespEntity>	CREATOR	= new Parcelable.Creator<TopicInfoRespEntity>()
																				{
																					@Override
																					public TopicInfoRespEntity[] newArray(
																							int size)
																					{
																						return new TopicInfoRespEntity[size];
																					}

																					@Override
																					public TopicInfoRespEntity createFromParcel(
																							Parcel source)
																					{
																						// Reads mirror writeToParcel one for one; key is not
																						// read and stays 0.
																						int topicid = source
																								.readInt();
																						String title = source
																								.readString();
																						String largerpic = source
																								.readString();
																						int hitcount = source
																								.readInt();
																						String memo = source
																								.readString();
																						String publishdate = source
																								.readString();
																						String subtitle = source
																								.readString();
																						String author = source
																								.readString();
																						int showType = source
																								.readInt();
																						int isshowtag = source
																								.readInt();
																						int isad = source
																								.readInt();
																						String minpic = source
																								.readString();
																						String shareurl = source
																								.readString();
																						// Strings parcelled as null stay null here rather
																						// than reverting to the "" defaults.
																						return new TopicInfoRespEntity.Builder()
																								.setId(topicid)
																								.setTitle(
																										title)
																								.setLargerpic(
																										largerpic)
																								.setHitcount(
																										hitcount)
																								.setMemo(
																										memo)
																								.setPublishdate(
																										publishdate)
																								.setSubtitle(
																										subtitle)
																								.setAuthor(
																										author)
																								.setShowType(
																										showType)
																								.setIsShowTag(
																										isshowtag)
																								.setIsad(
																										isad)
																								.setMinpic(
																										minpic)
																								.setShareurl(
																										shareurl)
																								.getTopicInfoRespEntity();
																					}
																				};
}
