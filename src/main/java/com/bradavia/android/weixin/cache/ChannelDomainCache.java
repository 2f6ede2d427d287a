/*
 * Caches ChannelDomain records in a static list and reads and writes them through the database
 * manager's database. loadChannelDomains replaces the list with every stored record plus a new
 * alias entry at index 0. Saving, deleting and clearing act only on the database, so the in-memory
 * list changes only on load. Database exceptions are printed and not rethrown, so callers get no
 * error signal.
 */
package com.bradavia.android.weixin.cache;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.mvp.channel.ChannelDomain;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFragment;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：频道缓存
 */
public class ChannelDomainCache {
    private static ChannelDomainCache instance;
    /**
     * Empty until loadChannelDomains runs; getChannelDomains returns this same live list.
     */
    private static List<ChannelDomain> channelDomains = new ArrayList<>();

    private ChannelDomainCache() {
    }

    public static ChannelDomainCache getInstance() {
        if (ValidateUtils.isNull(instance)) {
            instance = new ChannelDomainCache();
        }
        return instance;
    }


    /*************************************
     * Getters & Setters
     ****************************************/

    public List<ChannelDomain> getChannelDomains()
    {
        return channelDomains;
    }


    /*************************************
     * 基本数据操作
     ****************************************/
    /**
     * 功能：保持
     */
    public synchronized void saveChannelDomains(List<ChannelDomain> channels)
    {
        // The in-memory list is not updated, so saved records show only after the next load.
        try {
            //1、执行操作
            DatabaseManager.getInstance().getDatabase().saveAll(channels);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 功能：删除
     */
    public synchronized void deleteChannelDomains(List<ChannelDomain> channels)
    {
        try {
            //1、执行操作
            DatabaseManager.getInstance().getDatabase().deleteAll(channels);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：查询频道
     */
    public synchronized List<ChannelDomain> loadChannelDomains()
    {
        try {
            // The list is replaced rather than appended to, so repeated loads do not pile up alias
            // entries. If findAll throws, the previous list is kept and no alias is added.
            channelDomains = DatabaseManager.getInstance().getDatabase().findAll(ChannelDomain.class);
            //添加默认别名频道
            {
                channelDomains.add(0, createAliasDomain());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return channelDomains;
    }

    /**
     * 功能：删除所有频道
     */
    public synchronized void clearChannelDomains()
    {
        // Deletes every stored ChannelDomain record; the in-memory list keeps its contents.
        try {
            //1、执行操作
            DatabaseManager.getInstance().getDatabase().deleteAll(ChannelDomain.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /*************************************
     * 功能操作
     ****************************************/

    /**
     * 功能：创建别名频道数据结构
     */
    private ChannelDomain createAliasDomain()
    {
        // Sort and type are -2, matching the alias in ChannelCache, but this one is shown with
        // VideoFragment.
        ChannelDomain.Builder builderAlias = new ChannelDomain.Builder();
        builderAlias.setSort(-2);
        builderAlias.setType(-2);
        builderAlias.setName(ProjectApplication.getInstance().getResources().getString(R.string.channel_alias_name));
        builderAlias.setAliasname(ProjectApplication.getInstance().getResources().getString(R.string.channel_alias_name));
        builderAlias.setFragmentname(VideoFragment.class.getName());

        return builderAlias.getChannelDomain();
    }

}
