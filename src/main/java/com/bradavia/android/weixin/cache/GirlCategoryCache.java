/*
 * Holds the girl categories in an in-memory list, filled from a content-provider table on the
 * first getCategories call and reused after that. saveCategories upserts a list into the same
 * table on a background thread and does not touch the in-memory list. The last selected channel is
 * kept in shared preferences rather than in the table. The loaded flag changes only through
 * setLoaded, so callers decide when loading counts as complete.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.cache.db.provider.GirlCategoryContract.GirlCategoryTable;
import com.bradavia.android.weixin.entity.resp.GirlCategoryItemRespEntity;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 美女分类缓存
 * 
 */
public class GirlCategoryCache
{

	private List<GirlCategoryItemRespEntity> categories = new ArrayList<GirlCategoryItemRespEntity>();
	private boolean loaded;
	private static GirlCategoryCache instance;

	private GirlCategoryCache()
	{

	}

	public static GirlCategoryCache getInstance()
	{
		if (ValidateUtils.isNull(instance))
		{
			instance = new GirlCategoryCache();
		}
		return instance;
	}

	/**
	 * 初始化完成？
	 */
	public boolean isLoaded()
	{
		return loaded;
	}

	/**
	 * 初始化完成
	 */
	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	/**
	 * 获取上次reload的频道
	 */
	public int getSelectedChannel()
	{
		// Returns -1 when no channel has been saved yet.
		return PreferenceHelper.getInstance().getInt("KEY_SELECTED_GIRL_CHANNEL", -1);
	}

	/**
	 * 保存刷新频道
	 */
	public void setSelectedChannel(int channelId)
	{
		PreferenceHelper.getInstance().putInt("KEY_SELECTED_GIRL_CHANNEL", channelId);
	}

	/**
	 * 从DB中获取美女分类
	 */
	public List<GirlCategoryItemRespEntity> getCategories(Context context)
	{
		// Without a context, the current list is returned as it is, which is empty if nothing has
		// been loaded.
		if (ValidateUtils.isNull(context))
		{
			return categories;
		}

		// The table is queried only while the list is empty. Once filled, later calls return the
		// same list even if the table has changed since.
		if (ValidateUtils.isEmpty(categories))
		{
			Cursor cursor = context.getContentResolver().query(
					GirlCategoryTable.CONTENT_URI5, GirlCategoryTable.PROJECTION, null, null, null);

			if (cursor.moveToFirst())
			{
				do
				{
					final GirlCategoryItemRespEntity.Builder itemEntity = new GirlCategoryItemRespEntity.Builder();

					// columnId steps through PROJECTION positions 0 to 7 in order, so these reads
					// must stay in the same order as the columns in PROJECTION and as the keys
					// written in saveCategories.
					int columnId = 0;
					int id = cursor.getInt(cursor.getColumnIndex(GirlCategoryTable.PROJECTION[columnId++]));
					itemEntity.setId(id);

					String name = cursor.getString(cursor.getColumnIndex(GirlCategoryTable.PROJECTION[columnId++]));
					itemEntity.setName(name);

					String aliasName = cursor.getString(cursor.getColumnIndex(GirlCategoryTable.PROJECTION[columnId++]));
					itemEntity.setAliasname(aliasName);

					String flag = cursor.getString(cursor.getColumnIndex(GirlCategoryTable.PROJECTION[columnId++]));
					itemEntity.setFlag(flag);

					int sort = cursor.getInt(cursor.getColumnIndex(GirlCategoryTable.PROJECTION[columnId++]));
					itemEntity.setSort(sort);

					int type = cursor.getInt(cursor.getColumnIndex(GirlCategoryTable.PROJECTION[columnId++]));
					itemEntity.setType(type);

					int pid = cursor.getInt(cursor.getColumnIndex(GirlCategoryTable.PROJECTION[columnId++]));
					itemEntity.setPid(pid);

					String icon = cursor.getString(cursor.getColumnIndex(GirlCategoryTable.PROJECTION[columnId++]));
					itemEntity.setIcon(icon);

					categories.add(itemEntity.getGirlCategoryItemRespEntity());
				}
				while (cursor.moveToNext());
			}
			cursor.close();
		}

		return categories;
	}

	/**
	 * 保存美女分类到DB
	 */
	public void saveCategories(final Context context, final List<GirlCategoryItemRespEntity> categories)
	{
		if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty(categories))
		{
			return;
		}

		// The writes run on a new thread, so this method returns before any row is stored. The
		// caller's list is iterated on that thread, so it should not be changed while the thread
		// runs.
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				for (GirlCategoryItemRespEntity category : categories)
				{
					// 保存美女分类数据到ContentProvider
					ContentResolver contentResolver = context.getContentResolver();

					int categoryId = category.getId();

					// The selection is built by appending the integer id, so for id 7 it reads as
					// the first PROJECTION column equal to 7. It needs no selection arguments.
					Cursor cursor = context.getContentResolver().query(
							GirlCategoryTable.CONTENT_URI5,
							GirlCategoryTable.PROJECTION,
							GirlCategoryTable.PROJECTION[0] + "=" + categoryId, null, null);

					ContentValues values = new ContentValues();
					values.put(GirlCategoryTable.PROJECTION[0], category.getId());
					values.put(GirlCategoryTable.PROJECTION[1], category.getName());
					values.put(GirlCategoryTable.PROJECTION[2], category.getAliasname());
					values.put(GirlCategoryTable.PROJECTION[3], category.getFlag());
					values.put(GirlCategoryTable.PROJECTION[4], category.getSort());
					values.put(GirlCategoryTable.PROJECTION[5], category.getType());
					values.put(GirlCategoryTable.PROJECTION[6], category.getPid());
					values.put(GirlCategoryTable.PROJECTION[7], category.getIcon());

					// This is an upsert. If a row with id 7 already exists, it is updated in
					// place; otherwise a new row is inserted, so repeated saves do not duplicate
					// categories.
					if (cursor.moveToFirst())
					{
						// 更新原有数据
						contentResolver.update(GirlCategoryTable.CONTENT_URI5, values,
								GirlCategoryTable.PROJECTION[0] + "=" + categoryId, null);
					}
					else
					{
						contentResolver.insert(GirlCategoryTable.CONTENT_URI5, values);
					}
					cursor.close();
				}
			}
		}).start();
	}
}
