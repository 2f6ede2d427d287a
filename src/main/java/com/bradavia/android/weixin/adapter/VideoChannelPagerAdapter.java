/*
 * Gives a ViewPager one fragment per channel domain, taken from ChannelDomainCache. The list is
 * copied in the constructor and re-copied in notifyDataSetChanged. Every page is built as a video
 * page: the domain id goes in as both the channel id and the cid, and the video type is 1. The
 * fragment class comes from the domain's fragment name, or else from its type.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.cache.ChannelDomainCache;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.channel.ChannelDomain;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFragment;
import com.bradavia.android.weixin.ui.frg.BeautifulGirlStaggeredFragment;
import com.bradavia.android.weixin.ui.frg.ChannelArticleListFragment;
import com.bradavia.android.weixin.ui.frg.JokeListFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoChannelPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * A private copy of the cache, refreshed only by notifyDataSetChanged.
     */
    private ArrayList<ChannelDomain> domains = new ArrayList<>();
    private Context context = null;

    public VideoChannelPagerAdapter(Context context, Fragment fragment) {
        // Pages are managed by the host fragment's child manager.
        super(fragment.getChildFragmentManager());
        this.context = context;
        domains.addAll(ChannelDomainCache.getInstance().getChannelDomains());
    }


    @Override
    public Fragment getItem(int position) {
        ChannelDomain channelDomain = domains.get(position);
        String className = channelDomain.getFragmentname();
        // Same type mapping as the main channel pager, except an unknown type falls back to the
        // video fragment.
        if (ValidateUtils.isEmpty((Object) className)) {
            switch (channelDomain.getType()) {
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
                    className = VideoFragment.class.getName();
                    break;
            }
        }
        //传参
        Bundle args = new Bundle();
        // These arguments are the same for every type, including non-video fragment classes.
        args.putBoolean("KEY_CHANNEL_IS_VEDIO", true);
        args.putString("KEY_CHANNEL_ID", channelDomain.getId());
        args.putString("KEY_CHANNEL_CID", channelDomain.getId());
        args.putInt("KEY_CHANNEL_VIDEO_TPYE", 1);
        return Fragment.instantiate(context, className, args);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return domains.get(position).getAliasname();
    }

    @Override
    public int getCount() {
        return domains.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes every page count as gone, so notifyDataSetChanged rebuilds them all from the
        // refreshed list.
        return POSITION_NONE;
    }

    /**
     * Both finishUpdate overloads log exceptions instead of rethrowing them.
     */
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
        // Refreshed before super runs, so the pager reads the new count.
        domains.clear();
        domains.addAll(ChannelDomainCache.getInstance().getChannelDomains());
        super.notifyDataSetChanged();
    }

    @Override
    public Parcelable saveState() {
        // Stays null if saving throws.
        Parcelable state = null;
        try {
            state = super.saveState();
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        return state;
    }

    public List<ChannelDomain> getChannelDomains() {
        // Returns the live list, not a copy.
        return domains;
    }

}
