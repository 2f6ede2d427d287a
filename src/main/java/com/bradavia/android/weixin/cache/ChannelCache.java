/*
 * Keeps the user's selected and unselected channel lists in static memory and saves both as one
 * JSON row through a content provider. resetChannels rebuilds the two lists from a full channel
 * list: it puts a synthetic alias entry at index 0 of the selected list, picks the fragment class
 * for each channel by its type, and falls back to the first 14 channels when none is selected.
 * updateChannels merges a server list into the current lists and writes the result, and
 * saveChannels writes the current lists as they are. setLocationCity swaps a city into the type-2
 * channel, and joinChannelIds builds a sorted, comma-separated id string. updateChannels and
 * saveChannels skip index 0, so resetChannels must have added the alias entry before either is
 * called.
 */
package com.bradavia.android.weixin.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.cache.db.provider.ArticleDetailContract;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFragment;
import com.bradavia.android.weixin.ui.frg.BeautifulGirlStaggeredFragment;
import com.bradavia.android.weixin.ui.frg.ChannelArticleListFragment;
import com.bradavia.android.weixin.ui.frg.JokeListFragment;
import com.bradavia.android.weixin.ui.frg.RecommendArticleListFragment;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能：频道缓存
 */
public class ChannelCache {
    /**
     * Created lazily by getInstance and replaced by resetChannels or cleared by clear; because the
     * lists are static, every instance sees the same data.
     */
    private static ChannelCache instance;
    /**
     * Index 0 holds the alias entry added by resetChannels, which is why the later loops and
     * saveChannels start at index 1.
     */
    private static List<ChannelItemRespEntity> selectedChannels = new ArrayList<ChannelItemRespEntity>();
    private static List<ChannelItemRespEntity> unselectedChannels = new ArrayList<ChannelItemRespEntity>();
    /**
     * Static, so the flag outlives resetChannels and clear; only setChanged and setLocationCity
     * write it.
     */
    private static boolean changed = false;
    /**
     * Fixed key of the single provider row holding all channels; the query, the update selection
     * and the inserted values all use it, so repeated saves overwrite one row.
     */
    public static final int LOCAL_ROW_ID = -10000;
    /**
     * Stays null until cacheLocationChannel finds a type-2 entry; clear does not reset it.
     */
    private static ChannelItemRespEntity locationChannel = null;

    private ChannelCache() {
    }

    public static ChannelCache getInstance() {
        // A plain check-then-create with no locking; the lists are static either way.
        if (ValidateUtils.isNull(instance)) {
            instance = new ChannelCache();
        }
        return instance;
    }

    /**
     * 功能：缓存本地频道
     */
    public void cacheLocationChannel(List<ChannelItemRespEntity> list) {
        // A null or empty list keeps any location channel cached earlier.
        if (ValidateUtils.isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ChannelItemRespEntity entity = list.get(i);
            // Only the first type-2 entry is kept; for [type 1, type 2 A, type 2 B] the result is
            // A.
            if (2 == entity.getType()) {
                locationChannel = entity;
                break;
            }
        }
    }

    /**
     * 功能：得到本地频道
     */
    public ChannelItemRespEntity getLocationChannel() {
        return locationChannel;
    }

    /**
     * 功能：重置频道
     */
    public synchronized void resetChannels(List<ChannelItemRespEntity> list) {
        // 不存在不处理
        if (ValidateUtils.isEmpty(list)) {
            // Null or empty input leaves both lists and the singleton exactly as they were.
            return;
        }
        // 判断本地城市是否加了
        if (PreferenceHelper.getInstance().getBoolean("IS_LOCATION_CITY_SURE", false)) {
            // With the location city confirmed, the first type-2 entry whose alias equals the
            // fixed alias literal is dropped from the caller's list.
            List<ChannelItemRespEntity> localList = new ArrayList<ChannelItemRespEntity>();
            for (ChannelItemRespEntity entity : list) {
                if ((2 == entity.getType())
                        && "\u672c\u5730".equals(entity.getAliasname())) {
                    localList.add(entity);
                    break;
                }
            }
            // 移除
            if (ValidateUtils.isNotEmpty(localList)) {
                list.removeAll(localList);
            }
            // 判断如果没有本地频道则重置
            boolean isLocalType = false;
            for (ChannelItemRespEntity entity : list) {
                // There is no break, so the whole list is scanned; one type-2 entry anywhere sets
                // the value to true, and it stays true.
                isLocalType = (2 == entity.getType()) ? true
                        : isLocalType;
            }
            // 如果不存在则重置
            if (!isLocalType) {
                // Clearing the flag sends the next call into the else branch below.
                PreferenceHelper.getInstance().put("IS_LOCATION_CITY_SURE", false);
            }
        } else {
            // Without a confirmed city, the cached location city picks the candidate. With no
            // city, it is the first type-2 entry; otherwise it is the first type-2 entry whose id
            // differs from the city code. Example: city code 101 with type-2 ids "101" and "202"
            // gives "202".
            CityItemRespEntity entity = CityCache.getInstance().getLocationCity();
            ChannelItemRespEntity temp = null;
            // 如果不存在城市
            if (ValidateUtils.isNull(entity)) {
                for (ChannelItemRespEntity channel : list) {
                    if (channel.getType() == 2) {
                        temp = channel;
                        break;
                    }
                }
            } else {
                for (ChannelItemRespEntity channel : list) {
                    if ((2 == channel.getType())
                            && !String.valueOf(entity.getCode()).equals(channel.getId())) {
                        temp = channel;
                        break;
                    }
                }
            }
            // 移除
            if (ValidateUtils.isNotNull(temp)) {
                // The candidate is removed only when its alias equals the fixed literal; otherwise
                // the list is left unchanged.
                if ("\u672c\u5730".equals(temp.getAliasname())) {
                    list.remove(temp);
                }
            }
        }


        /*
         * 保存编辑部分
		 */
        // 先清空
        selectedChannels.clear();
        // Entries from earlier calls are discarded, and the caller's own entity objects go into
        // the lists, so setters called on them later change the cache too.
        unselectedChannels.clear();
        // 单例置空
        instance = null;
        instance = new ChannelCache();
        // 将别名频道加入已选中频道
        ChannelItemRespEntity.Builder builder = new ChannelItemRespEntity.Builder();
        // The alias entry has type -2, so joinChannelIds leaves it out; it is shown with
        // RecommendArticleListFragment.
        builder.setSort(-2);
        builder.setType(-2);
        builder.setName(ProjectApplication.getInstance().getResources().getString(R.string.channel_alias_name));
        builder.setAliasname(ProjectApplication.getInstance().getResources().getString(R.string.channel_alias_name));
        builder.setFragmentname(RecommendArticleListFragment.class.getName());
        selectedChannels.add(builder.getChannelItemRespEntity());
        // 移除默认频道
        int removeIndex = -1;
        // Only the first entry of type -1 is removed.
        for (int i = 0; i < list.size(); i++) {
            ChannelItemRespEntity entity = list.get(i);
            if (entity.getType() == -1) {
                removeIndex = i;
                break;
            }
        }
        if (-1 != removeIndex) {
            list.remove(removeIndex);
        }
        // 判断是已选还是未选，如果为空，则默认前14个为已选，其他为未选
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ChannelItemRespEntity entity = list.get(i);
            // 判断设置不同的FragmentName
            switch (entity.getType()) {
                case 1:
                    entity.setFragmentname(ChannelArticleListFragment.class.getName());
                    break;
                case 2:
                    entity.setFragmentname(ChannelArticleListFragment.class.getName());
                    break;
                case 3:
                    entity.setFragmentname(BeautifulGirlStaggeredFragment.class.getName());
                    break;
                case 4:
                    entity.setFragmentname(VideoFragment.class.getName());
                    break;
                case 5:
                    entity.setFragmentname(JokeListFragment.class.getName());
                    break;
                default:
                    entity.setFragmentname(ChannelArticleListFragment.class.getName());
                    break;
            }
            // 判断是已选还是未选
            int isSelected = entity.getIsSelected();
            // An isSelected value other than 0 or 1 puts the entity in neither list unless the
            // fallback below runs.
            if (0 == isSelected) {
                unselectedChannels.add(entity);
            } else if (1 == isSelected) {
                selectedChannels.add(entity);
            }
        }

        // 如果没有已选项，设置前14个为已选
        if (selectedChannels.size() <= 1) {
            // 清空分类
            unselectedChannels.clear();
            for (int i = 0; i < size; i++) {
                ChannelItemRespEntity entity = list.get(i);
                // 前14个默认为已选,大于数量为未选
                if (i < 14) {
                    //默认选中
                    entity.setIsSelected(1);
                    selectedChannels.add(entity);
                } else {
                    entity.setIsSelected(0);
                    unselectedChannels.add(entity);
                }
            }
        }
    }

    /**
     * 功能：更新频道并保存到数据库
     */
    public synchronized void updateChannels(List<ChannelItemRespEntity> list) {
        // 先判断list，若为空则代表没更新
        if (ValidateUtils.isEmpty(list)) {
            // A null or empty server list means no update: nothing is merged and nothing is saved.
            return;
        }

        // 已选新数据
        List<ChannelItemRespEntity> newSelectedChannels = new ArrayList<ChannelItemRespEntity>();
        // 未选新数据
        List<ChannelItemRespEntity> newUnSelectedChannels = new ArrayList<ChannelItemRespEntity>();

        // 找出服务器有本地没有的加入未选
        List<ChannelItemRespEntity> unAddNew = new ArrayList<ChannelItemRespEntity>();
        // 记录视频频道
        ChannelItemRespEntity videoChannel = new ChannelItemRespEntity();
        // First pass: each server id is looked up in the selected list from index 1, then in the
        // unselected list. videoChannel starts as an empty entity and is replaced only by a new
        // type-4 channel; if there are several, the last one wins.
        for (int i = 0; i < list.size(); i++) {
            ChannelItemRespEntity server = list.get(i);
            boolean isAddNew = true;
            // 遍历本地查是否存在
            for (int k = 1; k < selectedChannels.size(); k++) {
                ChannelItemRespEntity local = selectedChannels.get(k);
                if (local.getId().equals(server.getId())) {
                    isAddNew = false;
                    break;
                }
            }
            // 如果没有找到再去未选里找
            if (isAddNew) {
                for (int j = 0; j < unselectedChannels.size(); j++) {
                    ChannelItemRespEntity local = unselectedChannels.get(j);
                    if (local.getId().equals(server.getId())) {
                        isAddNew = false;
                        break;
                    }
                }
            }
            // 本地都不包含，且不是本地频道，加入未选频道
            if (isAddNew && (2 != server.getType())) {
                // 非视频频道加进数组，视频频道单独记录
                if (4 != server.getType()) {
                    // New type-2 channels are never added. Any other new channel, video or not,
                    // sets IS_TIPS_VIDEO_CHANNEL.
                    unAddNew.add(server);
                } else {
                    videoChannel = server;
                }
                // 记录到本地
                PreferenceHelper.getInstance().put("IS_TIPS_VIDEO_CHANNEL", true);
            }
        }
        // 加上新频道
        if (ValidateUtils.isNotEmpty(unAddNew)) {
            // New channels go into the in-memory unselected list and into the list that will be
            // saved.
            newUnSelectedChannels.addAll(unAddNew);
            unselectedChannels.addAll(unAddNew);
        }
        // 已选新数据，跳过别名频道
        for (int l = 1; l < selectedChannels.size(); l++) {
            // Second pass: a selected entry is kept if the server has its id, or if both entries
            // are type 2 and the local alias is not the fixed literal. Entries that are not kept
            // are left out of the saved data but stay in selectedChannels.
            ChannelItemRespEntity local = selectedChannels.get(l);
            boolean isDeleted = true;
            for (int k = 0; k < list.size(); k++) {
                ChannelItemRespEntity server = list.get(k);
                // 如果在服务器存在，则加入，并修改属性
                if (server.getId().equals(local.getId())) {
                    isDeleted = false;
                    // 修改属性
                    local.setAliasname(server.getAliasname());
                    local.setFlag(server.getFlag());
                    local.setName(server.getName());
                    local.setSort(server.getSort());
                    local.setType(server.getType());
                    local.setGender(server.getGender());
                    // The server's selection state is ignored, so a channel the user selected
                    // stays selected.
                    local.setIsSelected(1);
                    local.setSubcategory(server.getSubcategory());
                    local.setWidget(server.getWidget());
                }
                // 如果均为本地频道，更新索引和排序
                if ((2 == server.getType())
                        && (2 == local.getType())
                        && !"\u672c\u5730".equals(local.getAliasname())) {
                    // This check runs against every server entry without a break, so flag and sort
                    // come from the last server type-2 entry.
                    isDeleted = false;
                    // 更新本地频道的索引和排序
                    local.setFlag(server.getFlag());
                    local.setSort(server.getSort());
                    // 如果为本地频道必须置为选中
                    local.setIsSelected(1);
                }
            }
            // 如果找到则加入已选新数据
            if (!isDeleted) {
                newSelectedChannels.add(local);
            }
        }

        // 对应加入到已选频道，先加入视频频道
        if (ValidateUtils.isNotEmpty(videoChannel)
                && (4 == videoChannel.getType())) {
            // Runs only when the first pass found a new type-4 channel. Example: selected [alias,
            // A] caps the index at 2, so the video channel is appended.
            videoChannel.setFragmentname(VideoFragment.class.getName());
            // Index 3 in selectedChannels counts the alias at 0; newSelectedChannels has no
            // alias, so it uses index 2. Both indexes are capped at the list size.
            selectedChannels.add(Math.min(3, selectedChannels.size()), videoChannel);
            newSelectedChannels.add(Math.min(2, newSelectedChannels.size()), videoChannel);
        }

        // 未选新数据
        for (int j = 0; j < unselectedChannels.size(); j++) {
            // Same matching as the selected pass, except isSelected is kept. New channels were
            // appended to unselectedChannels and already added to the saved list, so the contains
            // check stops them from being added twice.
            ChannelItemRespEntity local = unselectedChannels.get(j);
            boolean isDeleted = true;
            for (int k = 0; k < list.size(); k++) {
                ChannelItemRespEntity server = list.get(k);
                // 如果在服务器存在，则加入，并修改属性
                if (server.getId().equals(local.getId())) {
                    isDeleted = false;
                    // 修改属性，注意不能修改是否选中状态
                    local.setAliasname(server.getAliasname());
                    local.setFlag(server.getFlag());
                    local.setName(server.getName());
                    local.setSort(server.getSort());
                    local.setType(server.getType());
                    local.setGender(server.getGender());
                    local.setSubcategory(server.getSubcategory());
                    local.setWidget(server.getWidget());
                }
                // 如果均为本地频道，更新索引和排序
                if ((2 == server.getType())
                        && (2 == local.getType())
                        && !"\u672c\u5730".equals(local.getAliasname())) {
                    isDeleted = false;
                    // 更新本地频道的索引和排序
                    local.setFlag(server.getFlag());
                    local.setSort(server.getSort());
                }
            }
            // 如果找到则加入未选新数据
            if (!isDeleted && !unAddNew.contains(local)) {
                newUnSelectedChannels.add(local);
            }
        }
        // 保存到数据库
        saveToDatabase(ProjectApplication.getInstance(), "KEY_CHANNEL_LSIT",
                newSelectedChannels, newUnSelectedChannels);
    }

    /**
     * 功能：保存频道
     */
    public synchronized void saveChannels(final Context context, final String salt) {
        // 集合
        List<ChannelItemRespEntity> selected = new ArrayList<>(selectedChannels.subList(1, selectedChannels.size()));
        // 已选新数据，跳过别名频道
        saveToDatabase(context, salt, selected, unselectedChannels);
    }

    /**
     * 功能：保存到数据库
     */
    private synchronized void saveToDatabase(final Context context, final String salt, List<ChannelItemRespEntity> selected, List<ChannelItemRespEntity> unselected) {
        // With no context, nothing is written and IS_CHANNEL_CACHE_DB is not set.
        if (ValidateUtils.isNull(context)) {
            return;
        }
        // 一次性将频道保存起来
        List<ChannelItemRespEntity> channels = new ArrayList<ChannelItemRespEntity>();

        // 将频道加入集合
        if (ValidateUtils.isNotEmpty(selected)) {
            // Selected entries come before unselected ones in one array; null or empty lists add
            // nothing. saveChannels passes a copy of its selected list without index 0.
            channels.addAll(selected);
        }
        // 将频道加入集合
        if (ValidateUtils.isNotEmpty(unselected)) {
            channels.addAll(unselected);
        }
        // 转为JSON
        final String json = JsonUtil.toJson(channels);
        // 存储频道到本地,新线程储存
        Thread newThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The JSON is built on the caller's thread before this thread starts, so later
                // changes to the lists do not affect this write.
                ContentResolver contentResolver = context.getContentResolver();
                // 先查询数据是否存在
                Cursor cursor = contentResolver.query(
                        ArticleDetailContract.ArticleDetailTable.CONTENT_URI2,
                        ArticleDetailContract.ArticleDetailTable.PROJECTION,
                        ArticleDetailContract.ArticleDetailTable.PROJECTION[0] + "=" + LOCAL_ROW_ID, null, null);
                // 设置Values
                final ContentValues values = new ContentValues();
                // 定义默认ID
                values.put(ArticleDetailContract.ArticleDetailTable.PROJECTION[0], LOCAL_ROW_ID);
                // Column 0 holds LOCAL_ROW_ID and column 1 the JSON; both the update and the
                // insert path write both columns.
                values.put(ArticleDetailContract.ArticleDetailTable.PROJECTION[1], json);
                // 如果存在就更新
                if (cursor != null && cursor.moveToFirst()) {
                    // An existing row is updated. If the cursor is null or empty, a new row is
                    // inserted instead.
                    contentResolver.update(
                            ArticleDetailContract.ArticleDetailTable.CONTENT_URI2,
                            values,
                            ArticleDetailContract.ArticleDetailTable.PROJECTION[0] + "="
                                    + LOCAL_ROW_ID, null);
                } else {
                    // 插入数据
                    contentResolver.insert(
                            ArticleDetailContract.ArticleDetailTable.CONTENT_URI2,
                            values);
                }
                // The cursor is closed only after the write, on both paths.
                if (cursor != null) {
                    cursor.close();
                }
                // 记录到本地
                PreferenceHelper.getInstance().put("IS_CHANNEL_CACHE_DB", true);
            }
        });
        // start returns at once, so the row and IS_CHANNEL_CACHE_DB are written after this method
        // has returned.
        newThread.start();
    }

    /**
     * 功能：获取已选频道
     */
    public List<ChannelItemRespEntity> getSelectedChannels() {
        // Returns the live static list; setLocationCity and other callers change the cache
        // directly through it.
        return selectedChannels;
    }

    /**
     * 功能：获取未选频道
     */
    public List<ChannelItemRespEntity> getUnselectedChannels() {
        // Returns the live static list, not a copy.
        return unselectedChannels;
    }

    /**
     * 功能：数据是否改变
     */
    public void setChanged(boolean changed) {
        // Static, so the value is shared by every instance.
        ChannelCache.changed = changed;
    }

    /**
     * 功能：数据是否改变
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * 功能：清空
     */
    public void clear() {
        // Leaves locationChannel and changed untouched; until resetChannels runs again there is no
        // alias at index 0.
        unselectedChannels.clear();
        selectedChannels.clear();
        instance = null;
    }

    /**
     * 功能：设置本地频道
     *
     * @param entity 城市实体类
     * @param index  要放的下标
     */
    public void setLocationCity(CityItemRespEntity entity, int index) {
        // 设置成功后替换掉本地频道
        if (ValidateUtils.isNull(entity)) {
            // A null city changes nothing: the city code is not stored and changed is not set.
            return;
        }
        // The first type-2 entry in each list is found. The selected one is rewritten to the city,
        // or a new one is built if there is none; any unselected type-2 entry is removed. The city
        // code is then stored and changed is set.
        ChannelItemRespEntity temp = null;
        // 查找本地频道
        for (int i = 0; i < getUnselectedChannels().size(); i++) {
            ChannelItemRespEntity channel = getUnselectedChannels().get(i);
            if (2 == channel.getType()) {
                temp = channel;
                break;
            }
        }
        // 找到后设为相应值
        int removeIndex = -1;
        ChannelItemRespEntity selected = null;
        for (int j = 0; j < getSelectedChannels().size(); j++) {
            ChannelItemRespEntity channel = getSelectedChannels().get(j);
            if (2 == channel.getType()) {
                selected = channel;
                removeIndex = j;
                break;
            }
        }

        // 如果已选中不存在本地频道
        if (ValidateUtils.isNull(selected)) {
            ChannelItemRespEntity.Builder builder = new ChannelItemRespEntity.Builder();
            builder.setAliasname(entity.getName());
            builder.setName(entity.getName());
            builder.setId(String.valueOf(entity.getCode()));
            builder.setFragmentname(ChannelArticleListFragment.class.getName());
            builder.setType(2);
            builder.setIsSelected(1);
            // An index from 0 to the list size inserts there; anything else falls back to index 2.
            // Example: index 7 with 5 entries goes to 2.
            if (index >= 0 && index <= getSelectedChannels().size()) {
                // 将本地频道放到指定位置
                getSelectedChannels().add(index, builder.getChannelItemRespEntity());
            } else {
                // 将本地频道放到选中第三个
                getSelectedChannels().add(2, builder.getChannelItemRespEntity());
            }
            // 替换掉未选中的
            if (ValidateUtils.isNotNull(temp)) {
                // Removing the unselected type-2 entry keeps the location channel from being
                // listed twice.
                getUnselectedChannels().remove(temp);
            }
        } else {
            // 设置ID
            selected.setId(String.valueOf(entity.getCode()));

            // 设置别名
            selected.setAliasname(entity.getName());

            // 设置名称
            selected.setName(entity.getName());

            // 设置选中
            selected.setIsSelected(1);

            // 设置成功后替换掉
            selected.setType(2);

            // 如果存在，则修改下属性
            if (ValidateUtils.isNotNull(temp)) {
                // 替换掉未选中的
                getUnselectedChannels().remove(temp);
                // 替换索引和排序
                selected.setFlag(temp.getFlag());
                // In this branch the selected entry is changed in place and takes flag and sort
                // from the removed unselected entry.
                selected.setSort(temp.getSort());
            }
            // 替换掉
            getSelectedChannels().set(removeIndex, selected);
        }
        // 存储定位城市
        PreferenceHelper.getInstance().put("LOCATION_CITY_CODE", entity.getCode());

        // 频道信息改变
        setChanged(true);
    }

    /**
     * 功能：得到频道ID，以逗号分隔
     */
    public String joinChannelIds() {
        // 排序
        List<ChannelItemRespEntity> allChannels = new ArrayList<ChannelItemRespEntity>();
        // A copy, so the removal and sorting below leave the cache's order unchanged.
        allChannels.addAll(ChannelCache.getInstance().getSelectedChannels());
        // 遍历找出本地频道并移除，下面重新赋值
        int temp = -1;
        // The first type-2 entry is dropped and replaced by the cached location channel if one
        // exists; with none cached, no location id appears.
        for (int i = 0; i < allChannels.size(); i++) {
            ChannelItemRespEntity channel = allChannels.get(i);
            if (2 == channel.getType()) {
                temp = i;
                break;
            }
        }
        if (-1 != temp) {
            allChannels.remove(temp);
        }
        // 如果存在缓存的本地频道，则重新添加
        ChannelItemRespEntity entity = ChannelCache.getInstance().getLocationChannel();
        if (ValidateUtils.isNotNull(entity)) {
            allChannels.add(entity);
        }
        // 排序
        Collections.sort(allChannels, new Comparator() {
            // Sorts by numeric id, ascending; ids that cannot be parsed get Long.MIN_VALUE and
            // sort first.
            @Override
            public int compare(Object o, Object o1) {
                return compareChannels((ChannelItemRespEntity) o, (ChannelItemRespEntity) o1);
            }

            public int compareChannels(ChannelItemRespEntity entity1, ChannelItemRespEntity entity2) {
                // 取出ID比较
                int compareTo;
                long id1 = parseChannelId(entity1);
                long id2 = parseChannelId(entity2);
                // Compares instead of subtracting, because MIN_VALUE minus a positive id would
                // overflow.
                compareTo = (id1 > id2) ? 1 : ((id1 < id2) ? -1 : 0);
                return compareTo;
            }
        });
        // 拼接频道ID
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < allChannels.size(); i++) {
            ChannelItemRespEntity channel = allChannels.get(i);
            // 大于等于0时拼接，不需要别名
            if (channel.getType() >= 0) {
                // Only entries with type 0 or higher are joined, which leaves out the alias;
                // commas go only between ids. Example: ids "12" and "3" give "3,12".
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(channel.getId());
            }
        }
        // An empty string when no entry qualifies.
        return builder.toString();
    }

    /**
     * Parses as int and widens to long; a null, non-numeric or out-of-int-range id is logged and
     * maps to Long.MIN_VALUE.
     */
    private static long parseChannelId(ChannelItemRespEntity entity) {
        try {
            return Integer.parseInt(entity.getId());
        } catch (Exception e) {
            AppLogger.logError(e.toString());
            return Long.MIN_VALUE;
        }
    }
}
