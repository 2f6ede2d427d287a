/*
 * Holds the city list in memory and mirrors it to a content-provider table. loadFromDb replaces
 * the list with the table's rows, and saveCities merges a new list into memory on a background
 * thread, then upserts every city into the table by code. The getters read only the in-memory
 * list, so they return nothing useful until one of those two has filled it. The list reference is
 * volatile, and loads and saves assign a new list object rather than editing the one readers may
 * hold.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.db.provider.CityContract;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityCache
{
	/** 实例对象 */
	private static CityCache							instance;
	
	/** 城市列表 */
	private volatile ArrayList<CityItemRespEntity>	cities;
	
	public static CityCache getInstance()
	{
		if (ValidateUtils.isNull(instance))
		{
			instance = new CityCache();
		}
		return instance;
	}
	
	// Constructs
	public CityCache()
	{
		cities = new ArrayList<CityItemRespEntity>();
	}
	
	public CityItemRespEntity getLocationCity()
	{
		CityItemRespEntity cityItem = null;
		// -1 marks that no location code has been stored; then, or with an empty list, or when no
		// city has that code, the method returns null.
		int locationCode = PreferenceHelper.getInstance().getInt(
				"LOCATION_CITY_CODE", -1);
		if (-1 != locationCode && !ValidateUtils.isEmpty(cities))
		{
			for (CityItemRespEntity item : cities)
			{
				cityItem = item;
				if (locationCode == cityItem.getCode())
				{
					return cityItem;
				}
			}
			cityItem = null;
		}
		return cityItem;
	}
	
	public List<CityItemRespEntity> getCityList()
	{
		// Returns the live list, so changes made by the caller show up in the cache.
		return cities;
	}
	
	public List<CityItemRespEntity> getCityListCopy()
	{
		List<CityItemRespEntity> copyCities = null;
		// Returns null rather than an empty list when nothing is cached; otherwise a shallow copy
		// whose elements are the same objects as the cache's.
		if (!ValidateUtils.isEmpty(cities))
		{
			PreferenceHelper.getInstance().getInt("LOCATION_CITY_CODE", -1);
			copyCities = new ArrayList<CityItemRespEntity>();
			for(CityItemRespEntity city:cities)
			{
				copyCities.add(city);
			}
		}
		return copyCities;
	}
	
	/***************************************** 城市数据库 *****************************************************************/
	/**
	 * 从数据库加载城市列表
	 */
	public void loadFromDb()
	{
		// Reads the columns by name through PROJECTION entries 1 to 6; the list is swapped in only
		// after every row is built, and an empty table leaves the current list unchanged.
		Cursor cursor = ProjectApplication
				.getInstance()
				.getContentResolver()
				.query(CityContract.CityTable.CONTENT_URI3,
						CityContract.CityTable.PROJECTION, null, null, null);
		try
		{
		if (cursor.moveToFirst())
		{
			ArrayList<CityItemRespEntity> loaded = new ArrayList<CityItemRespEntity>();
			do
			{
				CityItemRespEntity.Builder cityBuilder = new CityItemRespEntity.Builder();
				cityBuilder.setCode(cursor.getInt(cursor
						.getColumnIndex(CityContract.CityTable.PROJECTION[1])));
				cityBuilder.setPcode(cursor.getInt(cursor
						.getColumnIndex(CityContract.CityTable.PROJECTION[2])));
				cityBuilder.setName(cursor.getString(cursor
						.getColumnIndex(CityContract.CityTable.PROJECTION[3])));
				cityBuilder
						.setFirstletter(cursor.getString(cursor
								.getColumnIndex(CityContract.CityTable.PROJECTION[4])));
				cityBuilder.setFlag(cursor.getString(cursor
						.getColumnIndex(CityContract.CityTable.PROJECTION[5])));
				cityBuilder.setSort(cursor.getInt(cursor
						.getColumnIndex(CityContract.CityTable.PROJECTION[6])));
				loaded.add(cityBuilder.getCityItemRespEntity());
			}
			while (cursor.moveToNext());
			cities = loaded;
		}
		}
		finally
		{
			cursor.close();
		}
	}
	/******************************************************* 城市数据库 *****************************************************************/

	/**
	 * <p>
	 * 保存城市列表,直接保存全部城市列表
	 * </p>
	 * 
	 * @param newCities
	 */
	public void saveCities(final List<CityItemRespEntity> newCities)
	{
		// A null or empty list does nothing; otherwise the method returns at once, and the merge
		// and database writes run on a new thread.
		if (!ValidateUtils.isEmpty(newCities))
		{
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					/** 如果内存为空则直接添加城市列表，否则替换内存和数据库重复的城市 */
					if (ValidateUtils.isEmpty(cities))
					{
						cities = new ArrayList<CityItemRespEntity>(newCities);
					}
					else
					{
						// Cities are matched by name. Cached cities that also appear in newCities
						// are kept, updated with the new values, and new names not already cached
						// are added. For example, cache {A, B} merged with {B, C} leaves {B, C}.
						List<CityItemRespEntity>	allCities	=	new ArrayList<CityItemRespEntity>();
						for(CityItemRespEntity cityInMemory:cities)
						{
							for(CityItemRespEntity newCity:newCities)
							{
								if(cityInMemory.getName().equals(newCity.getName()))
								{
									if(ValidateUtils.isNotNull(newCity))
									{
										cityInMemory.setCode(newCity.getCode());
										cityInMemory.setFirstletter(newCity.getFirstletter());
										cityInMemory.setFlag(newCity.getFlag());
										cityInMemory.setName(newCity.getName());
										cityInMemory.setPcode(newCity.getPcode());
										cityInMemory.setSort(newCity.getSort());
										allCities.add(cityInMemory);
									}
									break;
								}
							}
						}
						// The cached check also scans names added in this loop, so when newCities
						// repeats a name only its first entry is kept.
						for(CityItemRespEntity newCity:newCities)
						{
							boolean cached = false;
							for(CityItemRespEntity city:allCities)
							{
								cached = cached || city.getName().equals(newCity.getName());
							}
							if(!cached)
							{
								allCities.add(newCity);
							}
						}
						cities = new ArrayList<CityItemRespEntity>(allCities);
					}
					// Writes from a snapshot so a later reassignment of cities by another save
					// doesn't change what this loop stores.
					List<CityItemRespEntity> cityListCopy = new ArrayList<CityItemRespEntity>(
							cities);
					for (CityItemRespEntity cityItem : cityListCopy)
					{
						Cursor cursor = null;
						try
						{
							// Rows are matched by city code, not name: an existing row with that
							// code is updated with all six columns, otherwise a new row is
							// inserted.
							cursor = ProjectApplication
									.getInstance()
									.getContentResolver()
									.query(CityContract.CityTable.CONTENT_URI3,
											CityContract.CityTable.PROJECTION,
											CityContract.CityTable.PROJECTION[1]
													+ "=" + cityItem.getCode(),
											null, null);
							ContentValues cValues = new ContentValues();
							cValues.put(
									CityContract.CityTable.PROJECTION[1],
									cityItem.getCode());
							cValues.put(
									CityContract.CityTable.PROJECTION[2],
									cityItem.getPcode());
							cValues.put(
									CityContract.CityTable.PROJECTION[3],
									cityItem.getName());
							cValues.put(
									CityContract.CityTable.PROJECTION[4],
									cityItem.getFirstletter());
							cValues.put(
									CityContract.CityTable.PROJECTION[5],
									cityItem.getFlag());
							cValues.put(
									CityContract.CityTable.PROJECTION[6],
									cityItem.getSort());
							if (cursor.moveToFirst())
							{
								ProjectApplication
										.getInstance()
										.getContentResolver()
										.update(CityContract.CityTable.CONTENT_URI3,
												cValues,
												CityContract.CityTable.PROJECTION[1]
														+ "="
														+ cityItem.getCode(),
												null);
							}
							else
							{
								ProjectApplication
										.getInstance()
										.getContentResolver()
										.insert(CityContract.CityTable.CONTENT_URI3,
												cValues);
							}
						}
						catch (Exception e)
						{
							// Errors are caught per city, so one failed row doesn't stop the rest
							// from being written.
							e.printStackTrace();
						}
						finally
						{
							if (ValidateUtils.isNotNull(cursor))
							{
								cursor.close();
							}
						}
					}
				}
			}).start();
		}
	}
	
	/**
	 * 取得推荐城市
	 */
	public List<CityItemRespEntity> getFlaggedCities()
	{
		// Returns null when no cities are cached, and an empty list when none is flagged.
		List<CityItemRespEntity> flaggedCities = null;
		if (!ValidateUtils.isEmpty(cities))
		{
			flaggedCities = new ArrayList<CityItemRespEntity>();
			String flag = null;
			for (CityItemRespEntity item : cities)
			{
				// A city counts as recommended when the text before the first comma of its flag is
				// "1": "1,0" qualifies, "0,1" doesn't.
				flag = item.getFlag();
				/** 只要标识不为空，判断其是否为热门推荐城市 */
				if (!ValidateUtils.isEmpty((Object) flag)
						&& "1".equals(flag.split(",")[0]))
				{
					flaggedCities.add(item);
				}
			}
			/** 按照排序值从小到大排序 */
			if (ValidateUtils
					.isNotEmpty(flaggedCities))
			{
				// Sorts ascending by sort value; for sorts 3, 1, 2 the order becomes 1, 2, 3, and
				// equal sorts keep their relative order since Collections.sort is stable.
				Collections.sort(flaggedCities,
						new Comparator<CityItemRespEntity>()
						{
							@Override
							public int compare(CityItemRespEntity first,
									CityItemRespEntity second)
							{
								return compareBySort(first, second);
							}
							
							public int compareBySort(
									CityItemRespEntity first,
									CityItemRespEntity second)
							{
								return first.getSort() > second.getSort() ? 1
										: (first.getSort() < second.getSort() ? -1 : 0);
							}
						});
			}
		}
		return flaggedCities;
	}
	
	/**
	 * 取得置顶城市
	 */
	public List<CityItemRespEntity> getTopCities()
	{
		List<CityItemRespEntity> topCities = null;
		List<CityItemRespEntity> flaggedCity = getFlaggedCities();
		if (!ValidateUtils.isEmpty(flaggedCity))
		{
			// Three or fewer flagged cities are returned as the same list; more are cut to the
			// first three after sorting, e.g. sorts 1, 2, 3, 4 give 1, 2, 3.
			if (flaggedCity.size() <= 3)
			{
				topCities = flaggedCity;
			}
			else
			{
				topCities = new ArrayList<CityItemRespEntity>();
				topCities.addAll(flaggedCity.subList(0, 3));
			}
		}
		return topCities;
	}
	
	/**
	 * <p>
	 * 根据自媒体渠道获取城市信息
	 * </p>
	 * 
	 * @param channel
	 */
	public CityItemRespEntity getCityByChannel(ChannelItemRespEntity channel)
	{
		CityItemRespEntity cityItem = null;
		// A channel matches when its id string equals the city code written as text, so id "101"
		// matches code 101 and "0101" doesn't; no match gives null.
		if (!ValidateUtils.isNull(channel) && !ValidateUtils.isEmpty(cities))
		{
			for (CityItemRespEntity item : cities)
			{
				cityItem = item;
				if (ValidateUtils.isNotEmpty((Object) channel.getId())
						&& channel.getId().equals(cityItem.getCode() + ""))
				{
					return cityItem;
				}
			}
			cityItem = null;
		}
		return cityItem;
	}
}
