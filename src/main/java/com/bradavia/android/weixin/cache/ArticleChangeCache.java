/*
 * Keeps the app's article-change record in the local database, reading and resetting the first
 * stored RssArticleChangeEntity row. Each method looks up that first row fresh, changes a field
 * and writes it back with saveOrUpdate. The methods are synchronized on the single instance, so
 * these read-modify-write steps don't interleave. Database errors are printed and swallowed.
 */
package com.bradavia.android.weixin.cache;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.resp.RssArticleChangeEntity;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.ValidateUtils;

public class ArticleChangeCache
{
	/** 实例对象 */
	private static ArticleChangeCache	instance;
	
	/**
	 * Synchronized so two threads can't each create an instance on first use.
	 */
	public static synchronized ArticleChangeCache getInstance()
	{
		if (ValidateUtils.isNull(instance))
		{
			instance = new ArticleChangeCache();
		}
		return instance;
	}
	
	private ArticleChangeCache()
	{}
	
	/**
	 * Returns null when the database call throws DbException.
	 */
	public synchronized RssArticleChangeEntity getArticleChange()
	{
		RssArticleChangeEntity item = null;
		try
		{
			item = DatabaseManager.getInstance().getDatabase()
					.findFirst(RssArticleChangeEntity.class);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return item;
	}
	
	public synchronized void resetCount()
	{
		try
		{
			RssArticleChangeEntity changeItem = DatabaseManager.getInstance()
					.getDatabase().findFirst(RssArticleChangeEntity.class);
			if (ValidateUtils.isNotNull(changeItem))
			{
				changeItem.setCount(0);
				DatabaseManager.getInstance().getDatabase().saveOrUpdate(changeItem);
			}
			// The broadcast is sent even when no row exists, so listeners refresh the count either
			// way; it is skipped only when a database call throws.
			LocalBroadcastManager.getInstance(ProjectApplication.getInstance())
					.sendBroadcast(new Intent("RSS_COUNT_CHANGE"));
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	/** 将indexshow置为0并保存 */
	public synchronized void resetIndexShow()
	{
		try
		{
			RssArticleChangeEntity changeItem = DatabaseManager.getInstance()
					.getDatabase().findFirst(RssArticleChangeEntity.class);
			if (ValidateUtils.isNotNull(changeItem))
			{
				changeItem.setIndexshow(0);
				DatabaseManager.getInstance().getDatabase().saveOrUpdate(changeItem);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

}
