/*
 * Keeps the collected article IDs in an in-memory list that mirrors a content-provider table.
 * loadIds replaces the list with the table's rows, and addId and removeId change the list and the
 * table together, so containsId can answer without a query. The single instance is created on
 * first use. After release, the next getInstance builds a new, empty cache that stays empty until
 * loadIds runs again.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.db.provider.UpArticleContract.UpArticleTable;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 收藏缓存
 * 
 */
public class CollectIdCache
{

	private List<Integer> ids = new ArrayList<Integer>();
	private static CollectIdCache instance;

	private CollectIdCache()
	{

	}

	public static CollectIdCache getInstance()
	{
		if (ValidateUtils.isNull(instance))
		{
			instance = new CollectIdCache();
		}
		return instance;
	}

	/**
	 * 从DB加载
	 */
	public void loadIds(Context context)
	{
		if (!ValidateUtils.isNull(context))
		{
			// The list is cleared before reading, so repeated loads replace the IDs instead of
			// adding duplicates; a null context leaves the list as it is.
			ids.clear();

			Cursor cursor = context.getContentResolver().query(UpArticleTable.CONTENT_URI8,
					UpArticleTable.PROJECTION, null, null, null);
			if (cursor.moveToFirst())
			{
				do
				{
					int articleId = cursor.getInt(cursor.getColumnIndex(UpArticleTable.PROJECTION[0]));
					ids.add(articleId);

				}
				while (cursor.moveToNext());
			}
			cursor.close();
		}
	}

	/**
	 * 删除ID
	 */
	public void removeId(Integer id)
	{
		if (id != 0 && ids.contains(id))
		{
			// Because id is an Integer, this calls List.remove(Object), which removes the value
			// and not the element at that index; removeId(5) drops the entry 5 even when the list
			// has fewer than six entries.
			ids.remove(id);

			ProjectApplication
					.getInstance()
					.getContentResolver()
					.delete(UpArticleTable.CONTENT_URI8, UpArticleTable.PROJECTION[0] + "=?",
							new String[] { id + "" });
		}
	}

	/**
	 * 添加ID
	 */
	public void addId(int id)
	{
		// Zero is rejected and duplicates are skipped, so each non-zero ID is inserted into the
		// table at most once through this method.
		if (id != 0 && !ids.contains(id))
		{
			ids.add(id);

			ContentValues values = new ContentValues();
			values.put(UpArticleTable.PROJECTION[0], id);

			ProjectApplication.getInstance().getContentResolver()
					.insert(UpArticleTable.CONTENT_URI8, values);
		}
	}

	/**
	 * 是否包含于缓存中
	 */
	public boolean containsId(int id)
	{
		// An ID of zero is always reported as absent, matching addId, which never stores it.
		return id != 0 ? ids.contains(id) : false;
	}

	public void release()
	{
		ids.clear();
		ids = null;
		instance = null;
	}
}
