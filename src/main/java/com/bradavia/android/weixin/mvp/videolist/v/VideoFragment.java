/*
 * Fragment that shows one video channel as a list, with pull-to-refresh for page 0 and load-more
 * for the next page. Each request goes through requestPage, which records the page index and a
 * serial number before creating a fresh presenter. Only the reply carrying the latest serial
 * reaches receiveVideoList or showLoadFaild, which clear the request flag, then either replace or
 * extend the adapter's list, or show the error view. Arguments must be read and views set up
 * before the first request, which is why onViewCreated runs obtainParams, initViews, then
 * requestPage.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.p.VideoListPersenterImpl;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.util.DomainFilter;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.jcvideoplayer_lib.g;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/**
 * 视频频道列表：一个频道的视频，下拉刷新，上拉加载下一页。
 * Arguments: KEY_CHANNEL_ID (channel id), KEY_CHANNEL_CID (sub channel id, "0" for all),
 * KEY_CHANNEL_VIDEO_TPYE (video list type, 0 when absent).
 */
public class VideoFragment extends MultiStateFragment implements VideoListView {
    /** - member variable - **/
    private SwipeRefreshLayout mSwlRefresh; //下拉刷新
    /**
     * Load-more list. setPullLoadEnable turns its footer loading on or off as pages run out or
     * fail.
     */
    private LoadMoreListView mLsv; //上拉加载更多
    private VideoAdapter mAdapter;
    /**
     * Falls back to mCid when KEY_CHANNEL_ID is absent. Both stay null when the fragment has no
     * arguments.
     */
    private String mChannelId;
    private String mCid;
    private int mVideoType;
    /**
     * Page requested last; 0 is the first page.
     */
    private int mPageIndex = 0;
    /**
     * True while the last page request sent has not yet been answered.
     */
    private boolean mRequesting = false;
    /**
     * Serial of the last page request sent; only its reply is applied.
     */
    private int mRequestSerial = 0;

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always asks for page 0, which receiveVideoList treats as replacing the
            // whole list.
            requestPage(0);
        }
    };

    private LoadMoreListView.LoadMoreListener mLoadMoreListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Asks for the page after the last one requested. requestPage ignores it while another
            // page is in flight.
            requestPage(mPageIndex + 1);
        }
    };

    /** - life cycle - **/

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_refresh_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parameters are read first because requestPage sends mChannelId, mCid and mVideoType.
        // Views must exist before any reply touches mLsv or mAdapter.
        obtainParams();
        initViews(view);
        showLodingView();
        requestPage(0);
    }

    @Override
    public void onPause() {
        // 离开页面时释放正在播放的视频
        g.p();
        super.onPause();
    }

    private void obtainParams() {
        Bundle arguments = getArguments();
        if (ValidateUtils.isNotNull(arguments)) {
            mCid = arguments.getString("KEY_CHANNEL_CID");
            // When KEY_CHANNEL_ID is missing, the channel id takes the same value as the sub
            // channel id.
            mChannelId = arguments.getString("KEY_CHANNEL_ID", mCid);
            mVideoType = arguments.getInt("KEY_CHANNEL_VIDEO_TPYE", 0);
        }
    }

    private void initViews(View view) {
        mSwlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        mLsv = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        // Removing the divider and its height lets list rows lie flush against each other.
        mLsv.setDivider(null);
        mLsv.setDividerHeight(0);
        mAdapter = new VideoAdapter(getActivity());
        mLsv.setAdapter(mAdapter);
        mLsv.setPullLoadEnable(true);
        mLsv.setLoadMoreListener(mLoadMoreListener);
        mSwlRefresh.setOnRefreshListener(mRefreshListener);
    }

    private void requestPage(int pageIndex) {
        // a load-more waits while a page is on its way; a refresh always goes out and supersedes it
        if (mRequesting && pageIndex > 0) {
            // Ends the footer's loading state so the list can trigger load-more again later,
            // without changing mPageIndex.
            mLsv.stopLoading();
            return;
        }
        mRequesting = true;
        // Stored before sending because receiveVideoList reads mPageIndex to decide whether to
        // clear the list.
        mPageIndex = pageIndex;
        // Example: load-more sends page 2 as serial 3, then a refresh sends page 0 as serial 4.
        // When the page-2 reply arrives, 3 != 4, so it is dropped and cannot append to the
        // refreshed list.
        final int serial = ++mRequestSerial;
        // A new presenter per request, with an anonymous view that filters by serial before
        // forwarding to this fragment.
        new VideoListPersenterImpl(new VideoListView() {
            @Override
            public void receiveVideoList(List<VideoDomain> videoList, RespondEntity result) {
                if (serial == mRequestSerial) {
                    VideoFragment.this.receiveVideoList(videoList, result);
                }
            }

            @Override
            public void showLoadFaild(Exception e) {
                if (serial == mRequestSerial) {
                    VideoFragment.this.showLoadFaild(e);
                }
            }
        }).getVideoList(pageIndex, mChannelId, mCid, mVideoType);
    }

    @Override
    protected void retry() {
        showLodingView();
        requestPage(0);
    }

    @Override
    public void receiveVideoList(List<VideoDomain> videoList, RespondEntity result) {
        // Cleared before the detached check so a later request is not blocked even when this reply
        // is discarded.
        mRequesting = false;
        // The fragment may be detached by the time the reply arrives. In that case views are left
        // untouched.
        if (ValidateUtils.isNull(getActivity())) {
            return;
        }
        mSwlRefresh.setRefreshing(false);
        mLsv.stopLoading();
        if (mPageIndex == 0) {
            // 刷新：新的第一页替换原列表
            mAdapter.clear();
        }
        // The new page goes through DomainFilter.removeFilteredVideos together with the items
        // already shown, and what it returns is appended.
        mAdapter.add(DomainFilter.removeFilteredVideos(mAdapter.getItemList(), videoList));
        // 已取完全部视频时关闭加载更多
        mLsv.setPullLoadEnable(mAdapter.getCount() < result.getTotal() && ValidateUtils.isNotEmpty(videoList));
        if (mAdapter.getCount() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    @Override
    public void showLoadFaild(Exception e) {
        // Cleared first for the same reason as in receiveVideoList.
        mRequesting = false;
        if (ValidateUtils.isNull(getActivity())) {
            return;
        }
        mSwlRefresh.setRefreshing(false);
        mLsv.stopLoading();
        if (mAdapter.getCount() == 0) {
            // 没有任何数据时显示错误页，可点击重试
            showErroView();
        } else {
            // With items already shown, a failed page keeps the list and only disables load-more,
            // so a refresh is then the way to fetch more.
            mLsv.setPullLoadEnable(false);
        }
    }
}
