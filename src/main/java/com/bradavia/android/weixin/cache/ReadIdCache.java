/*
 * Keeps the IDs of read items in an in-memory list that mirrors a content-provider table. loadIds
 * replaces the list from the table, and addId appends to both. No removal is offered. containsId
 * answers from the list alone, and release discards the list and the instance so the next
 * getInstance starts empty.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.db.provider.UpCommentTable;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 已读缓存
 * 
 */
public class ReadIdCache
{

	private List<Integer> ids = new ArrayList<Integer>();
	private static ReadIdCache instance;

	private ReadIdCache()
	{

	}

	public static ReadIdCache getInstance()
	{
		if (ValidateUtils.isNull(instance))
		{
			instance = new ReadIdCache();
		}
		return instance;
	}

	/**
	 * 从DB加载已读ID
	 */
	public void loadIds(Context context)
	{
		if (!ValidateUtils.isNull(context))
		{
			// Clearing first makes a reload replace the list instead of duplicating the IDs.
			ids.clear();

			Cursor cursor = context.getContentResolver().query(UpCommentTable.contentUri2,
					UpCommentTable.projection, null, null, null);
			if (cursor.moveToFirst())
			{
				do
				{
					int id = cursor.getInt(cursor.getColumnIndex(UpCommentTable.projection[0]));
					ids.add(id);

				}
				while (cursor.moveToNext());
			}
			cursor.close();
		}
	}

	/**
	 * 添加已读ID
	 */
	public void addId(int id)
	{
		// Zero is ignored and an ID already in the list is not inserted again.
		if (id != 0 && !ids.contains(id))
		{
			ids.add(id);

			ContentValues values = new ContentValues();
			values.put(UpCommentTable.projection[0], id);

			ProjectApplication.getInstance().getContentResolver()
					.insert(UpCommentTable.contentUri2, values);
		}
	}

	/**
	 * 缓存中是否包含已读ID
	 */
	public boolean containsId(int id)
	{
		return id != 0 ? ids.contains(id) : false;
	}

	public void release()
	{
		ids.clear();
		ids = null;
		instance = null;
	}
}
