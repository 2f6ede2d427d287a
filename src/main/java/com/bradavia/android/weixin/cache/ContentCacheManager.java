/*
 * Saves articles and topics through the xUtils database from DatabaseManager and checks whether
 * they are already stored there. After a successful save, each save method sends an HttpRequest
 * built from ActionParams. Every public method is synchronized on the single instance, so these
 * database calls do not overlap when they go through this class. A DbException is printed and
 * swallowed. A failed save therefore sends no request, and a failed lookup reports the item as not
 * cached.
 */
package com.bradavia.android.weixin.cache;

import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.ActionParams;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.ValidateUtils;

public class ContentCacheManager
{

	private static ContentCacheManager instance;

	private ContentCacheManager()
	{

	}

	public static ContentCacheManager getInstance()
	{
		if (ValidateUtils.isNull(instance))
		{
			instance = new ContentCacheManager();
		}
		return instance;
	}

	/**
	 * 保存文章到本地
	 */
	public synchronized void saveArticle(ArticleItemRespEntity article)
	{
		try
		{
			// If save throws, the request on the next line is skipped, so a request goes out only
			// for an article that was saved.
			DatabaseManager.getInstance().getDatabase().save(article);
			new HttpRequest().setArgs(new ActionParams(article.getId(), 1)).execute();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存文章所属专题到本地
	 */
	public synchronized void saveTopicArticle(ArticleItemRespEntity article, final int topicId,
			int articleId)
	{
		// A topicId of zero saves nothing and sends no request.
		if (topicId != 0)
		{
			try
			{
				// The stored topic entity carries only the id; none of its other fields are set
				// before saving.
				TopicInfoRespEntity entity = new TopicInfoRespEntity();
				entity.setId(topicId);
				DatabaseManager.getInstance().getDatabase().save(entity);
				new HttpRequest().setArgs(new ActionParams(topicId, articleId)).execute();
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 文章是否已经缓存
	 */
	public synchronized boolean isArticleCached(ArticleItemRespEntity article)
	{
		boolean isCached = false;
		// An article with id 0 is never looked up and is reported as not cached.
		if (article.getId() != 0)
		{
			try
			{
				ArticleItemRespEntity articleItemRespEntity = (ArticleItemRespEntity) DatabaseManager
						.getInstance()
						.getDatabase()
						.findFirst(Selector.from(ArticleItemRespEntity.class).where("id", "=",
										article.getId()));
				isCached = ValidateUtils.isNotNull(articleItemRespEntity);

				if (isCached)
				{
					return isCached;
				}

				// If the article row is missing, the lookup falls back to a topic row whose
				// topicid equals the article's topicid, so an article also counts as cached when
				// its topic has been saved.
				TopicInfoRespEntity newsTopicInfoEntity = (TopicInfoRespEntity) DatabaseManager
						.getInstance()
						.getDatabase()
						.findFirst(Selector.from(TopicInfoRespEntity.class).where("topicid", "=",
										article.getTopicid()));
				isCached = ValidateUtils.isNotNull(newsTopicInfoEntity);

				if (isCached)
				{
					return isCached;
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}

		return isCached;
	}

	public synchronized void saveTopic(TopicInfoRespEntity entity)
	{
		try
		{
			DatabaseManager.getInstance().getDatabase().save(entity);
			new HttpRequest().setArgs(new ActionParams(entity.getId(), 3)).execute();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public synchronized boolean isTopicCached(TopicInfoRespEntity entity)
	{
		boolean isCached = false;
		if (entity.getId() != 0)
		{
			try
			{
				// The entity's id is matched against the topicid column, not the id column.
				TopicInfoRespEntity newsTopicInfoEntity = (TopicInfoRespEntity) DatabaseManager
						.getInstance()
						.getDatabase()
						.findFirst(Selector.from(TopicInfoRespEntity.class).where("topicid", "=", entity.getId()));

				isCached = ValidateUtils.isNotNull(newsTopicInfoEntity);
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
		return isCached;
	}
}
