/*
 * Shows video channels as ViewPager pages under a sliding tab strip, with a search button, and
 * loads the channel list through ChannelListPersenterImpl. onViewCreated first asks the presenter
 * for channels and then builds the adapter, pager and tabs. When the presenter reports back,
 * receiveChannelList refreshes the adapter and tabs and switches to the content state; a failure
 * switches to the error state, and retry asks again. Page selection and search taps also send
 * tracking events through AppUtils.
 */
package com.bradavia.android.weixin.mvp.channel;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.VideoChannelPagerAdapter;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.SearchIndexFragment;
import com.bradavia.android.weixin.widget.PagerSlidingTabStrip;
import com.jcvideoplayer_lib.g;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

public class MainVideoFragment extends MultiStateFragment implements ChannelListView {    // 频道适配器
    private VideoChannelPagerAdapter mAdapter = null;
    // 滑动条
    private PagerSlidingTabStrip mTpiIndicator = null;
    // ViewPager
    private ViewPager mVipMain = null;
    private ChannelListPersenter mPersenter ;
    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_main_video, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before initUi, so the request is already issued when the adapter and tab
        // strip are created; receiveChannelList dereferences both, so they must exist by the time
        // a result is delivered.
        initData();
        initUi();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重新显示到最前端中
        if (ValidateUtils.isNotNull(mTpiIndicator)) {
            if (!hidden) {
                mTpiIndicator.refreshTabs();
            }
        }
    }

    @Override
    public void retry() {
        // Sends a fresh channel request; its outcome comes back through receiveChannelList or
        // showLoadFaild.
        mPersenter.getChannels();
    }

    /**
     * 初始化ui
     */
    private void initUi() {
        // Setup runs only while mAdapter or mTpiIndicator is still null; once both exist, later
        // calls leave the current adapter, pager and listeners in place.
        if (!ValidateUtils.isNotNull(mAdapter) || !ValidateUtils.isNotNull(mTpiIndicator)) {
            mAdapter = new VideoChannelPagerAdapter(getActivity(), this);
            mVipMain = (ViewPager) findView(R.id.vp_pager);
            mVipMain.setAdapter(mAdapter);
            // Keeps one page on each side of the visible page alive.
            mVipMain.setOffscreenPageLimit(1);
            mTpiIndicator = (PagerSlidingTabStrip) findView(R.id.tpi_main_indicator);
            mTpiIndicator.setViewPager(mVipMain);
            mTpiIndicator.setOnPageChangeListener(mPageChangeListener);
            findView(R.id.imb_video_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The search screen gets KEY_SEARCH_TYPT = 1 in its arguments bundle.
                    bundle.putInt("KEY_SEARCH_TYPT", 1);
                    NavigationHelper.startDetailActivity(getActivity(), SearchIndexFragment.class.getName(), bundle);
                    // 埋点
                    AppUtils.trackEventByResId(R.string.event_type_video_channel, R.string.event_name_video_ss);
                }
            });

            // If the adapter already holds channels when it is created, the content view shows at
            // once instead of waiting for the request result.
            if (mAdapter.getChannelDomains()!= null && mAdapter.getChannelDomains().size()>0){
                showContentView();
            }

        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mPersenter = new ChannelListPersenterImpl(this);
        mPersenter.getChannels();

    }


    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            // g.p() runs on every page selection, before the tracking event that carries the
            // selected page's title.
            g.p();
            // 埋点
            AppUtils.trackEvent(getString(R.string.event_type_video_channel), getString(R.string.event_name_video_channel, mAdapter.getPageTitle(position)));
        }
    };

    @Override
    public void showLoadFaild(Exception ex) {
        // The exception is ignored here; it is null when the response body was empty without an
        // error, or when the response was not a success with channels.
        showErroView();
    }

    @Override
    public void receiveChannelList(List<ChannelDomain> channelDomains) {
        // The list argument is not used; the adapter and tab strip are only notified of a data
        // change before the content view is shown.
        mAdapter.notifyDataSetChanged();
        mTpiIndicator.notifyDataSetChanged();
        showContentView();
    }
}
