/*
 * Screen for one media account: a header with avatar, name, description and video total sits above
 * a paged list of that account's videos. onViewCreated reads the account id, builds the list and
 * header, then starts two independent requests. MediaDetailPI fills the header through
 * receiveMediaDetail. VideoListPersenterImpl fills the list through receiveVideoList, which also
 * stops the loading footer and shows the content view. Scrolling to the end requests the next
 * page. A local "ACTION_VIDEO_CHANGED" broadcast marks the list stale so it is redrawn on the next
 * resume.
 */
package com.bradavia.android.weixin.mvp.mediaaccount;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MediaDomain;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.p.VideoListPersenter;
import com.bradavia.android.weixin.mvp.videolist.p.VideoListPersenterImpl;
import com.bradavia.android.weixin.mvp.videolist.v.SaveVideoAdapter;
import com.bradavia.android.weixin.mvp.videolist.v.VideoListView;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.util.DomainFilter;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/**
 * 媒体详情
 */
public class MediaFragment extends MultiStateFragment implements MediaDetailView, VideoListView {

    private LoadMoreListView mLsv;
    private SaveVideoAdapter mAdapter;
    private String mId;
    private View mHeadView;
    private CircleImageView mImvAvatar;
    private TextView mHeadName, mHeadMemo, mHeadNum;
    private MediaDetailP mPersenter;
    private VideoListPersenter mListPersenter;
    /**
     * Page last requested. It starts at 0 and is only increased by the load-more listener, so
     * retry repeats the current page rather than the first.
     */
    private int mPageIndex = 0;
    /**
     * Type value sent with every video list request from this screen.
     */
    private String mType = "2";
    private LoadMoreListView.LoadMoreListener mLoadMoreListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The index is incremented before the request, so the first load-more after the
            // initial page 0 asks for page 1.
            mPageIndex++;
            mListPersenter.getVideoList(mPageIndex, mId, mType, 0);
            AppUtils.trackEventByResId(R.string.event_type_video_detail, R.string.event_name_video_load_more);
        }
    };
    private VideoChangedBroadCast mRecevier;
    /**
     * Set to 1 by the receiver when a video changes and reset to 0 in onResume, so each broadcast
     * causes at most one redraw.
     */
    private int isNotify = 0;

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // obtainParams must run first because both requests send mId. initViews must run before
        // initDatas because the callbacks use mLsv, mAdapter and the header views.
        obtainParams();
        initViews(view);
        initDatas();
    }

    @SuppressWarnings("deprecation")
    private void initViews(View view) {
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction("ACTION_VIDEO_CHANGED");
        mRecevier = new VideoChangedBroadCast();
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRecevier, filter_dynamic);
        mLsv = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        int itemHeight = (int) getResources().getDimension(R.dimen.list_item_height);
        mLsv.setDivider(null);
        mLsv.setDividerHeight(0);
        mAdapter = new SaveVideoAdapter(getActivity());
        // The header is added before setAdapter, which older ListView versions require.
        mLsv.addHeaderView(obtainHeadView());
        mLsv.setAdapter(mAdapter);
        mLsv.setPullLoadEnable(true);
        mLsv.setLoadMoreListener(mLoadMoreListener);
    }

    private View obtainHeadView() {
        // The header is inflated once and cached; later calls return the same view and keep the
        // same child references.
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_media, null);
            mHeadView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            mHeadView.setClickable(true);
            mImvAvatar = (CircleImageView) mHeadView.findViewById(R.id.imv_media_avatar);
            mHeadName = (TextView) mHeadView.findViewById(R.id.txv_media_name);
            mHeadMemo = (TextView) mHeadView.findViewById(R.id.txv_media_meno);
            mHeadNum = (TextView) mHeadView.findViewById(R.id.txv_media_total);
            // 顶部返回按钮
            mHeadView.findViewById(R.id.imb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return mHeadView;
    }

    @Override
    protected void retry() {
        // Both requests are re-sent with the current page index. The adapter is not cleared, so
        // new results are added to the rows it already holds.
        mPersenter.getMediaDetail(mId);//获取媒体详细资料
        mListPersenter.getVideoList(mPageIndex, mId, mType, 0);
    }

    private void initDatas() {
        mPersenter = new MediaDetailPI(this);
        mPersenter.getMediaDetail(mId);//获取媒体详细资料
        mListPersenter = new VideoListPersenterImpl(this);
        mListPersenter.getVideoList(mPageIndex, mId, mType, 0);
    }

    private void obtainParams() {
        Bundle arguments = getArguments();
        // mId stays null when there are no arguments or KEY_SEARCH is empty, and both requests are
        // still sent with it.
        if (ValidateUtils.isNotNull(arguments) && ValidateUtils.isNotEmpty((Object) arguments.getString("KEY_SEARCH"))) {
            mId = arguments.getString("KEY_SEARCH");
        }
    }

    @Override
    public void showLoadFaild(Exception e) {
        // The error state is also triggered by a failed header request; its retry re-sends both
        // requests.
        showErroView();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void receiveMediaDetail(MediaDomain result) {
        FragmentActivity activity = getActivity();
        // Results are dropped once the fragment has no activity, or when the domain is null.
        if (ValidateUtils.isNull(activity) || !ValidateUtils.isNotNull(result))
            return;
        if (ValidateUtils.isNotEmpty((Object) result.getName()))
            mHeadName.setText(result.getName());
        // The description takes precedence, and the memo is used only when the description is
        // empty. If both are empty, the previous text stays.
        if (ValidateUtils.isNotEmpty((Object) result.getDescription())) {
            mHeadMemo.setText(result.getDescription());
        } else if (ValidateUtils.isNotEmpty((Object) result.getMemo())) {
            mHeadMemo.setText(result.getMemo());
        }
        if (ValidateUtils.isNotNull(getActivity())) {
            // ic_avatar is shown when the logo URL fails to load.
            Glide.with((Activity) activity).load(result.getLogourl()).centerCrop().crossFade().error(R.drawable.ic_avatar).into(mImvAvatar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws only if a change broadcast arrived since the last resume and the adapter has
        // rows; the flag is cleared either way.
        if (isNotify == 1 && ValidateUtils.isNotNull(mAdapter) && mAdapter.getCount() > 0) {
            mAdapter.notifyDataSetChanged();
        }
        isNotify = 0;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRecevier);
        super.onDestroy();
    }

    private class VideoChangedBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ValidateUtils.isNull(intent)) {
                return;
            }
            if ("ACTION_VIDEO_CHANGED".equals(intent.getAction())) {
                // Only the flag is set here; the redraw itself waits for onResume.
                isNotify = 1;
            }
        }
    }

    @Override
    public void receiveVideoList(List<VideoDomain> result, RespondEntity mResp) {
        // The response is ignored after the fragment loses its activity, since its views may no
        // longer be shown.
        if (ValidateUtils.isNull(getActivity()))
            return;
        mLsv.stopLoading();
        // The new page is passed to DomainFilter together with the rows already held, and only the
        // list it returns is appended.
        List<VideoDomain> removeFilteredVideo = DomainFilter.removeFilteredVideos(mAdapter.getItemList(), result);
        mAdapter.add(removeFilteredVideo);
        mAdapter.notifyDataSetChanged();
        // The header shows the server total in parentheses: a total of 37 becomes "(37)".
        if (ValidateUtils.isNotEmpty(Integer.valueOf(mResp.getTotal()))) {
            StringBuilder builder = new StringBuilder();
            builder.append("(");
            builder.append(mResp.getTotal());
            builder.append(")");
            mHeadNum.setText(builder.toString());
        }
        // Paging stops once the adapter holds at least the total. With a total of 37, load-more is
        // disabled and footer dividers are hidden when the rows reach 37.
        if (mAdapter.getCount() >= mResp.getTotal()) {
            mLsv.setPullLoadEnable(false);
            mLsv.setFooterDividersEnabled(false);
        } else {
            mLsv.setFooterDividersEnabled(true);
        }
        // Only the list response switches to the content view; receiveMediaDetail fills the header
        // without changing state.
        showContentView();
    }
}
