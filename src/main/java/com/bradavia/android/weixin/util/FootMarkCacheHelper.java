/*
 * Keeps a browsing history of articles in an xUtils database table, one row per article id, with
 * the article stored as JSON. saveFootMark inserts a row for a new article or rewrites the JSON of
 * an existing one. loadFootMarks decodes all rows, newest row first, and clearFootMarks deletes
 * every row. Database errors are logged or printed and never passed to the caller.
 */
package com.bradavia.android.weixin.util;

import android.content.Context;

import com.bradavia.android.weixin.entity.cache.FootMarkCacheEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.google.gson.reflect.TypeToken;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: FootMarkCacheHelper
 * @Description: 足迹缓存辅助类
 */
public class FootMarkCacheHelper {
	/**
	 * @Title: saveFootMark
	 * @Description: 存储足迹
	 * @param itemRespEntity 要存储的文章
	 */
	public static void saveFootMark(Context context, TopArticleItemContainerRespEntity itemRespEntity) {
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(itemRespEntity)) {
			return;
		}
		try {
			int articleId = itemRespEntity.getArticleID();
			FootMarkCacheEntity cacheEntity = DatabaseManager
					.getInstance()
					.getDatabase()
					.findFirst(Selector.from(FootMarkCacheEntity.class).where("keyId", "=", articleId));
			// A revisited article keeps its original row and id and gets only refreshed JSON, so
			// its place in the load order does not change.
			if (ValidateUtils.isNull(cacheEntity)) {
				cacheEntity = new FootMarkCacheEntity();
				cacheEntity.setKeyId(articleId);
				cacheEntity.setCacheStr(JsonUtil.toJson(itemRespEntity, TopArticleItemContainerRespEntity.class));
				DatabaseManager.getInstance().getDatabase().save(cacheEntity);
			} else {
				cacheEntity.setCacheStr(JsonUtil.toJson(itemRespEntity, TopArticleItemContainerRespEntity.class));
				DatabaseManager.getInstance().getDatabase().update(cacheEntity, new String[0]);
			}
		} catch (DbException e) {
			// Failures are only logged, and the caller cannot tell whether the save happened.
			AppLogger.logError(e.toString());
		}
	}

	/**
	 * @Title: loadFootMarks
	 * @Description: 加载足迹
	 * @return 足迹列表，按id倒序
	 */
	public static List<TopArticleItemContainerRespEntity> loadFootMarks() {
		List<FootMarkCacheEntity> cacheEntities = null;
		List<TopArticleItemContainerRespEntity> itemRespEntities = new ArrayList<TopArticleItemContainerRespEntity>();
		try {
			cacheEntities = DatabaseManager.getInstance().getDatabase()
					.findAll(Selector.from(FootMarkCacheEntity.class).orderBy("id", true));
		} catch (DbException e) {
			// After a query failure cacheEntities stays null, so the method returns an empty list.
			AppLogger.logError(e.toString());
		}
		if (ValidateUtils.isNotEmpty(cacheEntities)) {
			for (FootMarkCacheEntity cacheEntity : cacheEntities) {
				TopArticleItemContainerRespEntity itemRespEntity = JsonUtil.fromJson(cacheEntity.getCacheStr(),
						new TypeToken<TopArticleItemContainerRespEntity>() {
						}.getType());
				// Rows whose JSON decodes to null are left out, so the result can be shorter than
				// the table.
				if (ValidateUtils.isNotNull(itemRespEntity)) {
					itemRespEntities.add(itemRespEntity);
				}
			}
		}
		return itemRespEntities;
	}

	/**
	 * @Title: clearFootMarks
	 * @Description: 清除所有足迹
	 */
	public static void clearFootMarks() {
		try {
			DatabaseManager.getInstance().getDatabase().deleteAll(FootMarkCacheEntity.class);
		} catch (DbException e) {
			// Errors are only printed, and rows may remain after a failed clear.
			e.printStackTrace();
		}
	}
}
