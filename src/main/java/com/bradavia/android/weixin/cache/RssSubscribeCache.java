/*
 * Tracks in memory whether each self-media account, keyed by wxuserid, is subscribed. Entries are
 * stored as one-entry maps in a list. saveSubscriptions rebuilds the list from a server list and
 * marks every account 1, and setSubscription adds or replaces one account and broadcasts the
 * change. isSubscribed prefers the stored value over the caller's default. Nothing is persisted.
 */
package com.bradavia.android.weixin.cache;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RssSubscribeCache
{
	/** 实例对象 */
	private static RssSubscribeCache instance;
	
	/** 订阅列表 */
	private List<Map<Integer, Integer>> subscriptions;
	
	public static RssSubscribeCache getInstance()
	{
		if (ValidateUtils.isNull(instance))
		{
			instance = new RssSubscribeCache();
		}
		return instance;
	}


	/** 构造方法 */
	private RssSubscribeCache()
	{
		subscriptions = new ArrayList<Map<Integer, Integer>>();
	}
	
	/** ############################# 保存自媒体订阅列表 ############################################# */
	public void saveSubscriptions(List<MicrnoItemResEntity> channels)
	{
		// Clears first so accounts missing from the new list no longer count as subscribed.
		clear();

		if (!ValidateUtils.isEmpty(channels))
		{
			for (int i = 0; i < channels.size(); i++)
			{
				Map<Integer, Integer> map = new HashMap<Integer, Integer>();
				map.put(channels.get(i).getWxuserid(), 1);
				subscriptions.add(map);
			}
		}
	}

	/** 设置自媒体订阅列表 */
	public void setSubscription(int wxuserID, int subscribe)
	{
		if (wxuserID != 0)
		{
			/** 判断subscriptions中是否包含wxuserID */
			int i = 0;
			for (; i < subscriptions.size(); i++)
			{
				if (subscriptions.get(i).containsKey(wxuserID))
				{
					break;
				}
			}
			// The loop leaves i at the list size when no entry has the id, which is turned into -1
			// to pick the append branch.
			if (i >= subscriptions.size())
			{
				i = -1;
			}

			if (-1 != i)
			{
				/** 如果包含wxuserID，则取代原来的键值对 */
				Map<Integer, Integer> map = new HashMap<Integer, Integer>();
				map.put(wxuserID, subscribe);
				subscriptions.set(i, map);
			}
			else
			{
				/** 如果不包含原来的键值对，直接添加 */
				Map<Integer, Integer> map = new HashMap<Integer, Integer>();
				map.put(wxuserID, subscribe);
				subscriptions.add(map);
			}
			// Sent for every nonzero id, even when the value didn't change.
			LocalBroadcastManager
					.getInstance(ProjectApplication.getInstance())
					.sendBroadcast(new Intent("ACTION_MY_RSS_CHANGED"));
		}
	}

	/** ############################# 自媒体是否已被订阅 ################################################### */
	public boolean isSubscribed(int wxuserID, int subscrib)
	{
		boolean isSubscribed = false;
		if (wxuserID != 0)
		{
			for (int i = 0; i < subscriptions.size(); i++)
			{
				Map<Integer, Integer> map = subscriptions.get(i);
				/** 判断subscriptions中是否包含wxuserID */
				if (map.containsKey(wxuserID))
				{
					isSubscribed = (map.get(wxuserID)==1 ) ? true : false;
					return isSubscribed;
				}
			}
			// Used only when the account has no stored entry: a stored 0 for account 5 returns
			// false even if the caller passes 1. Id 0 always gives false.
			isSubscribed = (subscrib == 1) ? true : false;
		}
		return isSubscribed;
	}

	public void clear()
	{
		if (!ValidateUtils.isNull(subscriptions))
		{
			subscriptions.clear();
		}
	}
}
