/*
 * Reads and writes daily sign-in records in the local database through static methods, keyed by
 * the current user's uid and today's date from AppUtils. Errors are printed and swallowed.
 */
package com.bradavia.android.weixin.cache;

import com.bradavia.android.weixin.entity.resp.UserSignDbEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.net.UserManager;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class UserSignCache
{
	/** 构造方法 */
	public UserSignCache()
	{}
	
	/** 删除签到信息 */
	public static void deleteUserSign()
	{
		try
		{
			DatabaseManager.getInstance().getDatabase()
					.deleteAll(UserSignDbEntity.class);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	/** 获得签到信息 */
	public static UserSignDbEntity getUserSign()
	{
		
		try
		{
			// Finds today's record for the current user; null means no sign-in today or a failed
			// query.
			return DatabaseManager
					.getInstance()
					.getDatabase()
					.findFirst(Selector.from(UserSignDbEntity.class)
							.where("uid", "=",
									Integer.valueOf(UserManager.getUid2()))
							.and("date", "=",
									AppUtils.getCurrentDate()));
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/** 签到 */
	public static void saveUserSign(int days)
	{
		UserSignDbEntity userSignDbEntity = new UserSignDbEntity();
		userSignDbEntity.setDate(AppUtils.getCurrentDate());
		userSignDbEntity.setUid(UserManager.getUid2());
		userSignDbEntity.setSigndays(days);
		try
		{
			// Uses save, not saveOrUpdate, so each call writes a new row with the given day count.
			DatabaseManager.getInstance().getDatabase()
					.save(userSignDbEntity);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}
}
