/*
 * Wraps one item of the pinned list, which can hold a topic, a list of articles and an
 * advertisement, all tagged with an integer type. It plugs into list code through
 * ArticleListItemImpl: the item type is the JSON type, the filter id comes from the advertisement,
 * and the article id is always -1. Gson fills the fields, the Builder and the CREATOR build
 * instances, and the parcel order is type, topicinfo, the article list, then adinfo.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 : 置顶广告子项包装类
 */
public class TopAdItemContainerRespEntity implements Parcelable, ArticleListItemImpl
{

	@SerializedName("type")
	int								type;										// item类型
	@SerializedName("topicinfo")
	TopicInfoRespEntity				topicinfo;									// 话题信息
	/**
	 * Gson leaves this null when the key is absent. After a Parcel round trip it is always a
	 * non-null list, possibly empty.
	 */
	@SerializedName("article")
	List<ArticleItemContaierRespEntity>	article;									// 文章相关信息集合
	@SerializedName("adinfo")
	TopAdInfoRespEntity				adinfo;										// 广告信息

	public int getType()
	{
		return type;
	}

	public TopicInfoRespEntity getTopicinfo()
	{
		return topicinfo;
	}

	public List<ArticleItemContaierRespEntity> getArticle()
	{
		return article;
	}

	public TopAdInfoRespEntity getAdinfo()
	{
		return adinfo;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setTopicinfo(TopicInfoRespEntity topicinfo)
	{
		this.topicinfo = topicinfo;
	}

	public void setArticle(List<ArticleItemContaierRespEntity> article)
	{
		this.article = article;
	}

	public void setAdinfo(TopAdInfoRespEntity adinfo)
	{
		this.adinfo = adinfo;
	}

	@Override
	public int getItemType()
	{

		return getType();
	}

	/**
	 * Uses the advertisement's adid as the filter id. For example, an adinfo with adid 42 that
	 * passes ValidateUtils.isNotEmpty gives 42, and when that check rejects adinfo the result is
	 * -1.
	 */
	@Override
	public int getFilterID()
	{
		return ValidateUtils.isNotEmpty(adinfo) ? adinfo.getAdid() : -1;
	}

	/**
	 * Always -1, whatever the article list holds.
	 */
	@Override
	public int getArticleID()
	{

		return -1;
	}

	@Override
	public int describeContents()
	{

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.type);
		dest.writeParcelable(this.topicinfo, flags);
		// writeList writes each element with writeValue, so every element must be a type that
		// Parcel can write, such as a Parcelable.
		dest.writeList(this.article);
		dest.writeParcelable(this.adinfo, flags);
	}

	public static class Builder
	{

		private TopAdItemContainerRespEntity	topAdItemContainerRespEntity	= null;

		public Builder()
		{
			this.topAdItemContainerRespEntity = new TopAdItemContainerRespEntity();
		}

		public TopAdItemContainerRespEntity.Builder setType(int type)
		{
			this.topAdItemContainerRespEntity.type = type;
			return this;
		}

		public TopAdItemContainerRespEntity.Builder setTopicinfo(TopicInfoRespEntity topicinfo)
		{
			this.topAdItemContainerRespEntity.topicinfo = topicinfo;
			return this;
		}

		public TopAdItemContainerRespEntity.Builder setArticle(List<ArticleItemContaierRespEntity> article)
		{
			this.topAdItemContainerRespEntity.article = article;
			return this;
		}

		public TopAdItemContainerRespEntity.Builder setAdinfo(TopAdInfoRespEntity adinfo)
		{
			this.topAdItemContainerRespEntity.adinfo = adinfo;
			return this;
		}

		public TopAdItemContainerRespEntity getTopAdItemContainerRespEntity()
		{
			return this.topAdItemContainerRespEntity;
		}

	}

	public static final Parcelable.Creator<TopAdItemContainerRespEntity>	CREATOR	= new Parcelable.Creator<TopAdItemContainerRespEntity>()
																							{
																								public TopAdItemContainerRespEntity[] newArray(int size)
																								{
																									return new TopAdItemContainerRespEntity[size];
																								}

																								public TopAdItemContainerRespEntity createFromParcel(Parcel source)
																								{
																									int mType = source.readInt();
																									TopicInfoRespEntity mTopicinfo = (TopicInfoRespEntity) source.readParcelable(TopicInfoRespEntity.class
																											.getClassLoader());
																									// The list is created here and then filled by
																									// readList, so the rebuilt item always has a
																									// non-null article list.
																									List<ArticleItemContaierRespEntity> mArticle = new ArrayList<ArticleItemContaierRespEntity>();
																									source.readList(mArticle, ArticleItemContaierRespEntity.class.getClassLoader());
																									// adinfo is read last because it was written last;
																									// readParcelable delegates to TopAdInfoRespEntity's
																									// own CREATOR, which reads its 17 values in order.
																									TopAdInfoRespEntity mAdinfo = (TopAdInfoRespEntity) source.readParcelable(TopAdInfoRespEntity.class.getClassLoader());
																									return new Builder().setType(mType)
																											.setTopicinfo(mTopicinfo)
																											.setArticle(mArticle)
																											.setAdinfo(mAdinfo)
																											.getTopAdItemContainerRespEntity();
																								}
																							};

}
