/*
 * Gives a ViewPager one fragment per selected channel, taken from ChannelCache. The channel list
 * is copied in the constructor and copied again in notifyDataSetChanged. getItem picks the
 * fragment class from the channel's fragment name, or else from its type, and packs the channel's
 * id, name, widgets and subcategories into arguments. Exceptions from finishUpdate and saveState
 * are logged rather than thrown.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFragment;
import com.bradavia.android.weixin.ui.frg.BeautifulGirlStaggeredFragment;
import com.bradavia.android.weixin.ui.frg.ChannelArticleListFragment;
import com.bradavia.android.weixin.ui.frg.JokeListFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * A private copy, so changes in the cache only appear after notifyDataSetChanged.
     */
    private ArrayList<ChannelItemRespEntity> channels = new ArrayList<>();
    private Context context = null;

    public ChannelPagerAdapter(Context context, Fragment fragment) {
        // Uses the host fragment's child manager, so the pages live inside that fragment.
        super(fragment.getChildFragmentManager());
        this.context = context;
        channels.addAll(ChannelCache.getInstance().getSelectedChannels());
    }


    @Override
    public Fragment getItem(int position) {
        ChannelItemRespEntity channelItemRespEntity = channels.get(position);
        String className = channelItemRespEntity.getFragmentname();
        // An explicit fragment name wins; otherwise types 1, 2 and any unknown type map to the
        // article list, 3 to the girl grid, 4 to video and 5 to jokes.
        if (ValidateUtils.isEmpty((Object) className)) {
            switch (channelItemRespEntity.getType()) {
                case 1:
                    className = ChannelArticleListFragment.class.getName();
                    break;
                case 2:
                    className = ChannelArticleListFragment.class.getName();
                    break;
                case 3:
                    className = BeautifulGirlStaggeredFragment.class.getName();
                    break;
                case 4:
                    className = VideoFragment.class.getName();
                    break;
                case 5:
                    className = JokeListFragment.class.getName();
                    break;
                default:
                    className = ChannelArticleListFragment.class.getName();
                    break;
            }
        }
        //传参
        Bundle args = new Bundle();
        // Type 4 gets a video flag and a fixed "0" cid, type 2 passes its id as a city code, and
        // all others pass it as a channel id.
        if (4 == channelItemRespEntity.getType()) {
            args.putBoolean("KEY_CHANNEL_IS_VEDIO", true);
            args.putString("KEY_CHANNEL_ID", channelItemRespEntity.getId());
            args.putString("KEY_CHANNEL_CID", "0");
        } else if (2 == channelItemRespEntity.getType()) {
            args.putString("KEY_CHANNEL_CITY_CODE", channelItemRespEntity.getId());
        } else {
            args.putString("KEY_CHANNEL_ID", channelItemRespEntity.getId());
        }
        args.putString("KEY_CHANNEL_NAME", channelItemRespEntity.getAliasname());
        // Widgets and subcategories are copied into ArrayLists, and added only when non-null.
        if (ValidateUtils.isNotNull(channelItemRespEntity.getWidget())) {
            args.putParcelableArrayList("KEY_CHANNEL_WIDGET",
                    new ArrayList<>(channelItemRespEntity.getWidget()));
        }
        if (ValidateUtils.isNotNull(channelItemRespEntity.getSubcategory())) {
            args.putParcelableArrayList("KEY_CHANNEL_SUB",
                    new ArrayList<>(channelItemRespEntity.getSubcategory()));
        }
        // The event is tracked on every call, that is, each time the pager creates this page.
        AppUtils.trackEvent("首页",
                String.format(context.getString(R.string.event_name_index_channelname), channelItemRespEntity.getName()));
        return Fragment.instantiate(context, className, args);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getAliasname();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so notifyDataSetChanged rebuilds all
        // pages from the refreshed list.
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(View container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The list must be refreshed before super runs, so the count and pages it reads match the
        // cache.
        channels.clear();
        channels.addAll(ChannelCache.getInstance().getSelectedChannels());
        super.notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        Parcelable state = null;
        try {
            state = super.saveState();
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        // Null when saving failed, and then no page state is restored.
        return state;
    }

    public List<ChannelItemRespEntity> getChannels() {
        // Returns the live list, not a copy.
        return channels;
    }

}
