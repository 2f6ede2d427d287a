/*
 * Shows the user's saved videos in a swipe-refresh list backed by SaveVideoAdapter, filled from
 * VideoDomainCache once the view exists. A local broadcast receiver only sets a flag when videos
 * change; the next onResume then empties and refills the adapter, so changes show once the screen
 * returns. handleMenuOperateAction toggles edit mode for both the adapter and a
 * MyArticleContainerFragment parent. Leaving edit mode with rows ticked goes through
 * onDeleteMyCollectedOperate to a confirm dialog that clears the cache's save flags and removes
 * those rows. Pull-to-refresh reloads nothing; it stops the spinner and shows a tip after a
 * second.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.VideoDomainCache;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.impl.DeleteMyCollectedImpl;
import com.bradavia.android.weixin.impl.MyArticleImpl;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.ui.dialog.SlideTips;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.MyArticleContainerFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.jcvideoplayer_lib.g;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveVideoFragment extends MultiStateFragment implements DeleteMyCollectedImpl, MyArticleImpl {
    /** - member variable - **/
    private SwipeRefreshLayout mSwlRefresh; //下拉刷新
    private SaveVideoAdapter mAdapter;
    private List<VideoDomain> mlist = new ArrayList<>();
    private LoadMoreListView mLsv; //上拉加载更多
    private View mEmptyView;
    private View mFootView;
    private VideoChangedBroadCast mRecevier;

    /**
     * 编辑状态
     **/
    private boolean mIsDelete = false;

    /**
     * 下拉Listener
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The Handler binds to the thread calling onRefresh, so the task runs there a second
            // later and no data is reloaded.
            final Handler handler = new Handler();
            final Runnable task = new Runnable() {
                public void run() {
                    mSwlRefresh.setRefreshing(false);
                    SlideTips.show(mSwlRefresh, "");
                }
            };
            handler.postDelayed(task, 1000);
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
        // The adapter is created in initViews and must exist before initDatas adds items to it.
        initViews(view);
        initDatas();
    }

    private void initViews(View view) {
        IntentFilter filter = new IntentFilter();
        // Registered here and unregistered only in onDestroy, so broadcasts are still caught while
        // the fragment is paused and picked up by the next onResume.
        filter.addAction("ACTION_VIDEO_CHANGED");
        mRecevier=new VideoChangedBroadCast();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRecevier,filter);
        showContentView();
        mSwlRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        mLsv = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        // With no divider drawable, the list_item_height dimension becomes only blank space
        // between rows.
        int listItemHeight = (int) getResources().getDimension(R.dimen.list_item_height);
        mLsv.setDivider(null);
        mLsv.setDividerHeight(listItemHeight);
        mAdapter = new SaveVideoAdapter(getActivity());
        ((ViewGroup) mSwlRefresh.getParent()).addView(obtainEmptyView());
        // The same cached empty view was just added to the refresh layout's parent, because
        // setEmptyView only toggles visibility and does not put the view on screen.
        mLsv.setEmptyView(obtainEmptyView());
        // The footer goes in before setAdapter, an order older platform versions require for
        // footer views.
        mLsv.addFooterView(obtainFootView());
        mLsv.setAdapter(mAdapter);
        mLsv.setPullLoadEnable(false);
        mLsv.setFooterDividersEnabled(false);
        mSwlRefresh.setOnRefreshListener(mRefreshListener);
    }

    private void initDatas() {
        mlist.clear();
        mlist = VideoDomainCache.getInstance().getSavedDomains();
        // The adapter gets items only when the cache returns a non-null, non-empty list.
        if(ValidateUtils.isNotNull(mlist)&&mlist.size()>0){
            mAdapter.add(mlist);
        }
    }

    @Override
    protected void retry() {

    }

    private View obtainEmptyView() {
        // Inflated once and reused, so both uses in initViews get the same view.
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_collect, null);
        }
        return mEmptyView;
    }

    private View obtainFootView() {
        if (mFootView == null) {
            mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_list_bottom, null);
            mFootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mFootView;
    }
    
    /**
     * 1 once a change broadcast has arrived since the last onResume, 0 otherwise.
     */
    private int isNotify = 0;
    @Override
    public void onResume() {
        super.onResume();
        // On a pending change the adapter is emptied and refilled from the cache, so added or
        // removed videos show up.
        if(isNotify==1){
            //进行UI更新等操作
            g.p();
            if(ValidateUtils.isNotNull(mAdapter)&&mAdapter.getCount()>=0){
                mAdapter.clear();
            }
            initDatas();
            mAdapter.notifyDataSetChanged();
        }
        // Cleared even when nothing was pending, so each broadcast leads to at most one reload.
        isNotify = 0;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRecevier);
        super.onDestroy();
    }

    @Override
    public void onDeleteMyCollectedOperate() {
        // With nothing ticked this only toggles edit mode; with a selection it asks to confirm
        // deletion instead.
        if (ValidateUtils.isNull(getActivity()) || ValidateUtils.isNull(mAdapter)) {
            return;
        }
        if (ValidateUtils.isEmpty(mAdapter.getSelectedArticleList())) {
            handleMenuOperateAction();
        } else {
            showDeleteConfirmDialog();
        }
    }

    @Override
    public void handleMenuOperateAction() {
        if (ValidateUtils.isNull(getActivity())) {
            return;
        }
        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_collect_delete);
        // Edit mode can be entered only when the list has rows; leaving it is always allowed.
        if (mIsDelete || ((mAdapter.getCount() > 0) || (mAdapter.getCount() > 0))) {
            mIsDelete = !mIsDelete;

            // Leaving edit mode routes through onDeleteMyCollectedOperate and then flips the flag
            // back. With rows ticked, that call only opens the confirm dialog, so the flag ends
            // true and edit mode stays on behind the dialog. With nothing ticked and rows present,
            // the nested handleMenuOperateAction sets the flag true, and this flip returns it to
            // false, so edit mode ends.
            if (!mIsDelete) {
                onDeleteMyCollectedOperate();
                mIsDelete = !mIsDelete;
            }

            changeToEditorMode();
            mAdapter.setEditModel(mIsDelete);
        } else {
            ToastUtils.show("");
        }
    }
    /**
     * 改变到编辑模式
     */
    private void changeToEditorMode() {
        if (ValidateUtils.isNull(getActivity())) {
            return;
        }
        // Only a MyArticleContainerFragment parent learns the mode; any other parent is left
        // alone.
        Fragment parentFragment = this.getParentFragment();
        if (ValidateUtils.isNotNull(parentFragment)
            && ((parentFragment instanceof MyArticleContainerFragment))) {
            ((MyArticleContainerFragment) (parentFragment)).setEditMode(mIsDelete);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showDeleteConfirmDialog() {
        FragmentActivity activity = getActivity();
        if (ValidateUtils.isNull(activity)) {
            return;
        }
        new CustomDialog.Builder(activity)
            .setTitleRes(R.string.label_delete_collect_title)
            .setMessageRes(R.string.label_delete_collect_message)
            .setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Save flags are cleared in the cache before the rows go, since
                    // cancelCollectMicronoList empties the selection list that both calls share.
                    VideoDomainCache.getInstance().clearSaveFlags(mAdapter.getSelectedArticleList());
                    mAdapter.cancelCollectMicronoList(mAdapter.getSelectedArticleList());
                }
            }).setNegativeButtonRes(android.R.string.cancel, null).create().show();
    }

    /**
     * Only raises isNotify; the reload waits for onResume.
     */
    private class VideoChangedBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ValidateUtils.isNull(intent)) {
                return;
            }
            String action = intent.getAction();
            if ("ACTION_VIDEO_CHANGED".equals(action)) {
                isNotify = 1;
            }
        }
    }
}
