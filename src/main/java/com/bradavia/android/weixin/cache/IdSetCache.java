/*
 * Mirrors one column of the up-joke content-provider table as a list of integer ids in memory.
 * loadFromDb replaces the list with the table's ids, addId and removeId change memory and table
 * together, and containsId reads memory only. Id 0 is ignored by add, remove and contains.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.db.provider.UpJokeContract;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class IdSetCache
{
	/** 实例对象 */
	private static IdSetCache	instance;
	/** id列表 */
	private List<Integer>			ids;
	
	public static IdSetCache getInstance()
	{
		if (ValidateUtils.isNull(instance))
		{
			instance = new IdSetCache();
		}
		return instance;
	}
	
	private IdSetCache()
	{
		ids = new ArrayList<Integer>();
	}
	
	/**  ============================= id列表================================================================================= */
	/** 加载数据库数据 */
	public void loadFromDb(Context context)
	{
		if (!ValidateUtils.isNull(context))
		{
			// Clearing first keeps a reload from doubling ids already in memory.
			ids.clear();
			Cursor cursor = context.getContentResolver().query(
					UpJokeContract.UpJokeTable.contentUri3,
					UpJokeContract.UpJokeTable.projection, null, null, null);
			if (cursor.moveToFirst())
			{
				do
				{
					int id = cursor
							.getInt(cursor
									.getColumnIndex(UpJokeContract.UpJokeTable.projection[0]));
					ids.add(id);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
		}
	}

	public void removeId(Integer id)
	{
		if (id != 0 && ids.contains(id))
		{
			// Because id is an Integer, this calls remove(Object) and drops the matching value;
			// with an int it would remove by position instead.
			ids.remove(id);
			// Deletes with a bound argument, so id 42 deletes rows whose first projection column
			// equals "42".
			ProjectApplication
					.getInstance()
					.getContentResolver()
					.delete(UpJokeContract.UpJokeTable.contentUri3,
							UpJokeContract.UpJokeTable.projection[0] + "=?",
							new String[]
							{ "" + id });
		}
	}

	public void addId(int stepId)
	{
		if (stepId != 0 && !ids.contains(stepId))
		{
			ids.add(stepId);
			ContentValues cValues = new ContentValues();
			cValues.put(UpJokeContract.UpJokeTable.projection[0], stepId);
			ProjectApplication.getInstance()
					.getContentResolver()
					.insert(UpJokeContract.UpJokeTable.contentUri3, cValues);
		}
	}

	public boolean containsId(int stepId)
	{
		boolean isContain = false;
		if (stepId != 0)
		{
			isContain = ids.contains(stepId);
		}
		return isContain;
	}
	
	public void release()
	{
		// Dropping the instance makes the next getInstance start empty until loadFromDb runs.
		ids.clear();
		ids = null;
		instance = null;
	}
}
