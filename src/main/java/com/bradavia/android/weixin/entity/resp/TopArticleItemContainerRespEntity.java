/*
 * Wraps one item of the pinned list that holds a score, a topic, an article and a joke, tagged
 * with an integer type. Through ArticleListItemImpl it supplies three values: the item type, a
 * filter id that prefers the article's id and falls back to the joke's, and an article id taken
 * from the article alone. Gson fills the fields and the Builder and the CREATOR assemble
 * instances. The parcel order is score, type, topicinfo, article, joke.
 */
package com.bradavia.android.weixin.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.google.gson.annotations.SerializedName;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 功能 : 置顶文章子项包装类
 */
public class TopArticleItemContainerRespEntity implements Parcelable, ArticleListItemImpl
{

	@SerializedName("score")
	IntegralScoreEntity		score;								// 积分
	@SerializedName("type")
	int						type;								// item类型
	@SerializedName("topicinfo")
	TopicInfoRespEntity		topicinfo;							// 话题信息
	@SerializedName("article")
	ArticleItemContaierRespEntity	article;							// 文章相关信息
	@SerializedName("joke")
	JokeItemRespEnitty		joke						= null;

	public IntegralScoreEntity getScore()
	{
		return score;
	}

	public int getType()
	{
		return type;
	}

	public TopicInfoRespEntity getTopicinfo()
	{
		return topicinfo;
	}

	public ArticleItemContaierRespEntity getArticle()
	{
		return article;
	}

	public JokeItemRespEnitty getJoke()
	{
		return joke;
	}

	public void setScore(IntegralScoreEntity score)
	{
		this.score = score;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setTopicinfo(TopicInfoRespEntity topicinfo)
	{
		this.topicinfo = topicinfo;
	}

	public void setArticle(ArticleItemContaierRespEntity article)
	{
		this.article = article;
	}

	public void setJoke(JokeItemRespEnitty joke)
	{
		this.joke = joke;
	}

	@Override
	public int getItemType()
	{

		return getType();
	}

	/**
	 * Checks article first. An article whose articleinfo id is 7 gives 7 even when a joke is
	 * present. With no article but a joke whose id is 3, the result is 3. With neither, it is -1.
	 * When article passes the check, getArticleinfo() is expected to return a non-null value.
	 */
	@Override
	public int getFilterID()
	{

		return ValidateUtils.isNotEmpty(article) ? article.getArticleinfo().getId() : (ValidateUtils.isNotEmpty(joke) ? joke.getId() : -1);
	}

	/**
	 * Unlike getFilterID, this ignores the joke. A joke-only item therefore reports -1 here but
	 * the joke's id as its filter id.
	 */
	@Override
	public int getArticleID()
	{

		return ValidateUtils.isNotEmpty(article) ? article.getArticleinfo().getId() : -1;
	}

	@Override
	public int describeContents()
	{

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Every member except type goes through writeParcelable, so IntegralScoreEntity,
		// TopicInfoRespEntity, ArticleItemContaierRespEntity and JokeItemRespEnitty each have to
		// implement Parcelable.
		dest.writeParcelable(this.score, flags);
		dest.writeInt(this.type);
		dest.writeParcelable(this.topicinfo, flags);
		dest.writeParcelable(this.article, flags);
		dest.writeParcelable(this.joke, flags);
	}

	public static class Builder
	{

		/**
		 * getTopArticleItemContainerRespEntity returns this same instance rather than a copy, so
		 * later Builder calls change the returned object.
		 */
		private TopArticleItemContainerRespEntity	topArticleItemContainerRespEntity	= null;

		public Builder()
		{
			this.topArticleItemContainerRespEntity = new TopArticleItemContainerRespEntity();
		}

		public TopArticleItemContainerRespEntity.Builder setScore(IntegralScoreEntity score)
		{
			this.topArticleItemContainerRespEntity.score = score;
			return this;
		}

		public TopArticleItemContainerRespEntity.Builder setType(int type)
		{
			this.topArticleItemContainerRespEntity.type = type;
			return this;
		}

		public TopArticleItemContainerRespEntity.Builder setTopicinfo(TopicInfoRespEntity topicinfo)
		{
			this.topArticleItemContainerRespEntity.topicinfo = topicinfo;
			return this;
		}

		public TopArticleItemContainerRespEntity.Builder setArticle(ArticleItemContaierRespEntity article)
		{
			this.topArticleItemContainerRespEntity.article = article;
			return this;
		}

		public TopArticleItemContainerRespEntity.Builder setJoke(JokeItemRespEnitty joke)
		{
			this.topArticleItemContainerRespEntity.joke = joke;
			return this;
		}

		public TopArticleItemContainerRespEntity getTopArticleItemContainerRespEntity()
		{
			return this.topArticleItemContainerRespEntity;
		}

	}

	public static final Parcelable.Creator<TopArticleItemContainerRespEntity>	CREATOR	= new Parcelable.Creator<TopArticleItemContainerRespEntity>()
																							{
																								public TopArticleItemContainerRespEntity[] newArray(int size)
																								{
																									return new TopArticleItemContainerRespEntity[size];
																								}

																								public TopArticleItemContainerRespEntity createFromParcel(Parcel source)
																								{
																									// The reads follow the write order exactly. Moving
																									// the readInt for type without the matching change
																									// in writeToParcel would make it consume part of a
																									// neighbouring parcelable's data.
																									IntegralScoreEntity mScore = (IntegralScoreEntity) source.readParcelable(IntegralScoreEntity.class
																											.getClassLoader());
																									int mType = source.readInt();
																									TopicInfoRespEntity mTopicinfo = (TopicInfoRespEntity) source.readParcelable(TopicInfoRespEntity.class
																											.getClassLoader());
																									ArticleItemContaierRespEntity mArticle = (ArticleItemContaierRespEntity) source
																											.readParcelable(ArticleItemContaierRespEntity.class.getClassLoader());
																									JokeItemRespEnitty mJoke = (JokeItemRespEnitty) source.readParcelable(JokeItemRespEnitty.class
																											.getClassLoader());
																									return new TopArticleItemContainerRespEntity.Builder().setScore(mScore)
																											.setType(mType)
																											.setTopicinfo(mTopicinfo)
																											.setArticle(mArticle)
																											.setJoke(mJoke)
																											.getTopArticleItemContainerRespEntity();
																								}
																							};

}
