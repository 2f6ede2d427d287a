/*
 * Looks up and updates stored VideoDomain rows in the local database by id, answering saved, read,
 * dared and uploaded questions from flag columns set to 1. In the lookup and markRead methods, a
 * domain whose filterID is 0 skips the database entirely. Changes the video list should see go out
 * as an ACTION_VIDEO_CHANGED local broadcast. All methods are synchronized on the single instance,
 * and database errors are printed while the default result is returned.
 */
package com.bradavia.android.weixin.cache;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDomainCache
{
	/** 实例对象 */
	private static VideoDomainCache	instance;
	
	public static VideoDomainCache getInstance()
	{
		if (ValidateUtils.isNull(instance))
		{
			instance = new VideoDomainCache();
		}
		return instance;
	}
	
	private VideoDomainCache()
	{}
	
	public synchronized VideoDomain refreshDomain(VideoDomain domain)
	{
		if (domain.getFilterID() != 0)
		{
			try
			{
				VideoDomain dbDomain = DatabaseManager
						.getInstance()
						.getDatabase()
						.findFirst(Selector.from(VideoDomain.class).where("id",
								"=", domain.getId()));
				// Returns the stored row in place of the argument when one exists, so callers see
				// the saved flags; otherwise the argument is returned unchanged.
				domain = !ValidateUtils.isNotNull(dbDomain) ? domain : dbDomain;
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
		return domain;
	}
	
	public synchronized boolean isSaved(VideoDomain domain)
	{
		boolean isSaved = false;
		// Each check runs a single query for a row with this id and the flag column equal to 1; a
		// found row means true.
		if (domain.getFilterID() != 0)
		{
			try
			{
				isSaved = ValidateUtils
						.isNotNull(DatabaseManager
								.getInstance()
								.getDatabase()
								.findFirst(Selector.from(VideoDomain.class)
										.where("id", "=", domain.getId())
										.and("saveflag", "=", 1)));
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
		return isSaved;
	}
	
	public synchronized boolean isRead(VideoDomain domain)
	{
		boolean isRead = false;
		if (domain.getFilterID() != 0)
		{
			try
			{
				isRead = ValidateUtils
						.isNotNull(DatabaseManager
								.getInstance()
								.getDatabase()
								.findFirst(Selector.from(VideoDomain.class)
										.where("id", "=", domain.getId())
										.and("isread", "=", 1)));
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
		return isRead;
	}
	
	public synchronized void markRead(VideoDomain domain)
	{
		if (!ValidateUtils.isNull(domain) && domain.getFilterID() != 0)
		{
			try
			{
				VideoDomain readDomain = DatabaseManager
						.getInstance()
						.getDatabase()
						.findFirst(Selector.from(VideoDomain.class)
								.where("id", "=", domain.getId())
								.and("isread", "=", 1));
				// The broadcast goes out only the first time a video becomes read; an already-read
				// row is re-saved from the stored copy, not from the passed domain.
				if (ValidateUtils.isNull(readDomain))
				{
					LocalBroadcastManager
							.getInstance(ProjectApplication.getInstance())
							.sendBroadcast(
									new Intent("ACTION_VIDEO_CHANGED"));
				}
				else
				{
					domain = readDomain;
				}
				domain.setIsread(1);
				DatabaseManager.getInstance().getDatabase()
						.saveOrUpdate(domain);
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public synchronized boolean isDared(VideoDomain domain)
	{
		boolean isDared = false;
		if (domain.getFilterID() != 0)
		{
			try
			{
				isDared = ValidateUtils
						.isNotNull(DatabaseManager
								.getInstance()
								.getDatabase()
								.findFirst(Selector.from(VideoDomain.class)
										.where("id", "=", domain.getId())
										.and("isdare", "=", 1)));
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
		return isDared;
	}
	
	public synchronized boolean isUploaded(VideoDomain domain)
	{
		boolean isUploaded = false;
		if (domain.getFilterID() != 0)
		{
			try
			{
				isUploaded = ValidateUtils
						.isNotNull(DatabaseManager
								.getInstance()
								.getDatabase()
								.findFirst(Selector.from(VideoDomain.class)
										.where("id", "=", domain.getId())
										.and("upflag", "=", 1)));
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
		return isUploaded;
	}
	
	public synchronized void updateDomain(VideoDomain domain)
	{
		try
		{
			DatabaseManager.getInstance().getDatabase().saveOrUpdate(domain);
			// Broadcast only after the save succeeds, since a DbException skips it.
			LocalBroadcastManager.getInstance(ProjectApplication.getInstance())
					.sendBroadcast(new Intent("ACTION_VIDEO_CHANGED"));
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}
	
	public synchronized List<VideoDomain> getSavedDomains()
	{
		List<VideoDomain> domains = new ArrayList<VideoDomain>();
		try
		{
			// Ordered by savetime with the descending flag set, so the latest save time comes
			// first; on error the empty list is returned.
			domains = DatabaseManager
					.getInstance()
					.getDatabase()
					.findAll(Selector.from(VideoDomain.class)
							.where("saveflag", "=", 1)
							.orderBy("savetime", true));
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return domains;
	}
	
	public synchronized void clearSaveFlags(List<VideoDomain> domains)
	{
		try
		{
			// An exception stops the loop, leaving earlier domains cleared and later ones
			// unchanged.
			for (VideoDomain domain : domains)
			{
				// Only the flag is reset; rows stay in the table, so the read and other flags are
				// kept.
				domain.setSaveFlag(0);
				DatabaseManager.getInstance().getDatabase()
						.saveOrUpdate(domain);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}
}
