/*
 * Holds one pinned topic entry of an article list: an integer type, the topic's details and its
 * articles. Gson fills these from the JSON keys named in the annotations. The entity moves between
 * Android components as a Parcelable. writeToParcel and CREATOR must handle the same three values
 * in the same order, and the reader rebuilds the object through the nested Builder. As an
 * ArticleListItemImpl it reports its type as item type, the topic id as filter id and -1 as
 * article id.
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
 * 置顶专题条目
 * 
 */

public class TopTopicItemContainerRespEntity implements Parcelable, ArticleListItemImpl
{
	/**
	 * Returned unchanged by getItemType.
	 */
	@SerializedName(value = "type")
	int									type;
	@SerializedName(value = "topicinfo")
	TopicInfoRespEntity topicinfo;
	@SerializedName(value = "article")
	List<ArticleItemContaierRespEntity>	article;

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

	/**
	 * Builder writes straight into one entity made in its constructor and returns itself from each
	 * setter. getTopArticleItemContainerRespEntity returns that same instance, not a copy, so
	 * setters called afterwards still change it.
	 */
	public static class Builder
	{
		private TopTopicItemContainerRespEntity	topArticleItemContainerRespEntity;

		public Builder()
		{
			topArticleItemContainerRespEntity = new TopTopicItemContainerRespEntity();
		}

		public Builder setType(int type)
		{
			topArticleItemContainerRespEntity.type = type;
			return this;
		}

		public Builder setTopicinfo(TopicInfoRespEntity topicinfo)
		{
			topArticleItemContainerRespEntity.topicinfo = topicinfo;
			return this;
		}

		public Builder setArticle(List<ArticleItemContaierRespEntity> article)
		{
			topArticleItemContainerRespEntity.article = article;
			return this;
		}

		public TopTopicItemContainerRespEntity getTopArticleItemContainerRespEntity()
		{
			return topArticleItemContainerRespEntity;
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
		// Order is type, topic, list; createFromParcel reads in exactly this order, so adding or
		// moving a value needs the same change there.
		dest.writeInt(type);
		dest.writeParcelable(topicinfo, flags);
		dest.writeList(article);

	}

	public static final Parcelable.Creator<TopTopicItemContainerRespEntity>	CREATOR	= new Parcelable.Creator<TopTopicItemContainerRespEntity>()
																							{
																								@Override
																								public TopTopicItemContainerRespEntity[] newArray(
																										int size)
																								{
																									return new TopTopicItemContainerRespEntity[size];
																								}

																								@Override
																								public TopTopicItemContainerRespEntity createFromParcel(
																										Parcel source)
																								{
																									int type = source.readInt();
																									// The class loader of TopicInfoRespEntity lets the
																									// parcel locate that class when unmarshalling the
																									// nested topic.
																									TopicInfoRespEntity topicinfo = source
																											.readParcelable(TopicInfoRespEntity.class
																													.getClassLoader());
																									// readList appends into the list it is given, so a
																									// fresh ArrayList is made first; the rebuilt entity
																									// always holds this new list.
																									List<ArticleItemContaierRespEntity> article = new ArrayList<ArticleItemContaierRespEntity>();
																									source.readList(
																											article,
																											ArticleItemContaierRespEntity.class
																													.getClassLoader());

																									return new TopTopicItemContainerRespEntity.Builder()
																											.setType(type)
																											.setTopicinfo(
																													topicinfo)
																											.setArticle(article)
																											.getTopArticleItemContainerRespEntity();
																								}
																							};

	@Override
	public int getItemType()
	{
		return getType();
	}

	@Override
	public int getFilterID()
	{
		// Filter id is the topic id, so a topic with topicid 12 gives 12. When
		// ValidateUtils.isNotNull rejects topicinfo, -1 is returned instead of dereferencing it.
		return ValidateUtils.isNotNull(topicinfo) ? topicinfo.getId() : -1;
	}

	@Override
	public int getArticleID()
	{
		// Always -1, whatever the topic or its articles hold.
		return -1;
	}
}
