/*
 * Shows recommended accounts and lets the user subscribe to or cancel each one. The view's
 * creation or retry sends the list request (what 1108), which fills the adapter and caches the
 * whole response as JSON. A row action sends an operate request (what 1208) and stores the account
 * in currentItem. The reply flips the cached subscription flag and moves subscribedCount up or
 * down. updateButtons uses that count to switch between an add button and a complete button, and
 * onAddClicked either opens the subscription manager or moves the parent container to another tab
 * and sends a local broadcast.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.WxAccountAdapter;
import com.bradavia.android.weixin.net.request.RecommendMicrnoListRequest;
import com.bradavia.android.weixin.request.SignedWxUserTypeRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.cache.store.CacheStore;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.util.RssUpdater;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.impl.RssMicrnoOperateImpl;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

public class RecommendRssMicrnoListFragment extends MultiStateFragment implements RssMicrnoOperateImpl {

    private LoadMoreListView         listView;

    private WxAccountAdapter         adapter;

    /**
     * Account whose request is pending; cleared only after a successful toggle, so a failure
     * leaves it until the next row action.
     */
    private MicrnoItemResEntity      currentItem;

    // views
    private TextView                 addButton;
    private TextView                 completeButton;

    /**
     * Stays 1 without arguments. It decides the hint image and the add button's icons in
     * initViews.
     */
    private int                      selectedPosition   = 1;
    /**
     * Net subscriptions made on this screen: starting at 0, two adds give 2 and the complete
     * button shows. Cancelling an account subscribed earlier can take it below 0, which still
     * counts as none.
     */
    private int                      subscribedCount    = 0;

    private View.OnClickListener     clickListener      = new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View v) {
                                                                // Only the add area is handled; other ids fall
                                                                // through to default.
                                                                switch (v.getId()) {
                                                                    case R.id.inc_recommend_rss_add:
                                                                        onAddClicked();
                                                                        break;
                                                                    default:
                                                                        break;
                                                                }
                                                            }
                                                        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the button state and redraws the rows each time the fragment returns to the
        // foreground.
        updateButtons();
        adapter.notifyDataSetChanged();
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (!ValidateUtils.isNull(arguments)) {
            // Bundle.getInt returns 0 for a missing key, so arguments without it select position
            // 0.
            selectedPosition = arguments.getInt("KEY_RSS_SELECTED_POSITION");
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_rss_recommend_account_list, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
    }

    @Override
    public void retry() {
        loadData();
    }

    @Override
    public void onResponse(int what, String url, RespondEntity rs, Object obj, VolleyError error, Object... params) {
        switch (what) {
            // Recommended list response.
            case 1108:
                showState(handleListResponse(rs, obj));
                break;
            // Reply to a subscribe or cancel request from sendOperateRequest.
            case 1208:
                handleOperateResponse(rs);
                break;
        }
    }

    @Override
    public void onMicrnoRssOperate(MicrnoItemResEntity wxuser) {
        if (ValidateUtils.isNull(wxuser)) {
            return;
        }
        // 判断是否关注过此公众号
        int type =
                RssSubscribeCache.getInstance()
                                 .isSubscribed(wxuser.getWxuserid(), wxuser.getHasscribe())
                        ? ProjectConstants.OperateType.CANCEL_MICRNO_RSS : ProjectConstants.OperateType.TO_MICRNO_RSS;
        // An account already subscribed according to the cache gets a cancel request; any other
        // gets a subscribe request.
        sendOperateRequest(wxuser, type);
        currentItem = wxuser;
    }

    private void initViews(View view) {
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        listView.setDividerHeight(0);
        listView.setPullLoadEnable(false);
        // Passing this lets row actions in the adapter call onMicrnoRssOperate.
        adapter = new WxAccountAdapter(getActivity(), this);
        listView.setAdapter(adapter);

        addButton = (TextView) view.findViewById(R.id.txv_recommend_account_list_add);
        completeButton = (TextView) view.findViewById(R.id.txv_recommend_account_list_complete);

        // Position 1 hides the add hint image; position 0 shows it and removes the add text's
        // compound drawables. Any other value changes neither.
        if (selectedPosition == 1) {
            getView().findViewById(R.id.imv_recommend_account_hint_add)
                     .setVisibility(View.GONE);
        }
        else if (selectedPosition == 0) {
            getView().findViewById(R.id.imv_recommend_account_hint_add)
                     .setVisibility(View.VISIBLE);
            // 清除文字周围的图标
            ((TextView) getView().findViewById(R.id.txv_recommend_account_list_add)).setCompoundDrawables(null,
                    null,
                    null,
                    null);
        }

        view.findViewById(R.id.inc_recommend_rss_add)
            .setOnClickListener(clickListener);
        // At this point subscribedCount is still 0, so the add button and hint are shown.
        updateButtons();
    }

    private void loadData() {
        // Sent without a login check; the response is handled in onResponse under what 1108.
        new HttpRequest()
                .setArgs(new RecommendMicrnoListRequest())
                .setResponseType(new TypeToken<List<MicrnoItemResEntity>>() {}.getType())
                .setCallback(this)
                .execute();
    }

    private void sendOperateRequest(MicrnoItemResEntity wxuser, int type) {
        // The loading dialog shown here is dismissed in handleOperateResponse once the activity
        // check passes.
        LoadingDialog.show(getActivity());
        new HttpRequest()
                .setArgs(new SignedWxUserTypeRequest(type, wxuser.getWxuserid()))
                .setCallback(this)
                .execute();
    }

    /**
     * Returns true only when the response carried a non-empty list; a null or empty list leaves
     * the adapter and the cache unchanged.
     */
    private boolean handleListResponse(final RespondEntity rs, final Object obj) {
        boolean hasData = false;
        if (!ValidateUtils.isNull(obj)) {// not null
            @SuppressWarnings("unchecked")
            List<MicrnoItemResEntity> wxuserList = (List<MicrnoItemResEntity>) obj;
            if (!ValidateUtils.isEmpty(wxuserList)) {// not empty
                // The full response, not just the list, is saved as JSON under getCacheKey() after
                // the rows are replaced.
                adapter.refresh(wxuserList);
                hasData = true;
                // 缓存数据
                CacheStore.save(getActivity(), getCacheKey(), JsonUtil.toJson(rs));
            }
        }
        return hasData;
    }

    private void handleOperateResponse(RespondEntity rs) {
        FragmentActivity activity = getActivity();
        if (ValidateUtils.isNull(activity)) {
            return;
        }
        // Dismissed after the activity check, so a reply that arrives while the fragment is
        // detached returns before this line.
        LoadingDialog.dismiss();
        if (ValidateUtils.isNull(currentItem) || ValidateUtils.isNull(rs)) {
            return;
        }
        // Code 300 means login is required; the prompt is shown and neither the cache nor the
        // count changes.
        if (300 == rs.getCode()) {
            LoginPrompt.show(activity);
            return;
        }
        boolean success = rs.isSuccess();
        int wxuserid = currentItem.getWxuserid();
        
        // The cached state before the toggle tells which request was sent: subscribed means a
        // cancel was requested.
        if (RssSubscribeCache.getInstance().isSubscribed(wxuserid, currentItem.getHasscribe())) {// 发送取消操作
            if (!success) {// 操作失败
                ToastHelper.show(activity,
                        R.drawable.ic_toast_fail,
                        AppUtils.getDescriptionFromRespond(activity, R.string.hint_my_rss_fail, rs));
                // A failed cancel shows the my-rss failure text; a failed add uses the add failure
                // text.
                return;
            }
            ToastHelper.show(activity,
                    R.drawable.ic_toast_success,
                    AppUtils.getDescriptionFromRespond(activity, R.string.hint_my_rss_success, rs));
            IntegralHelper.applyIntegralScore(activity, rs.getScore());
            // A successful cancel lowers the count and stores 0 as the account's flag.
            subscribedCount--;

            // 取消订阅
            RssSubscribeCache.getInstance().setSubscription(wxuserid, 0);
        }
        else {// 发送添加操作
            if (!success) {
                ToastHelper.show(activity,
                        R.drawable.ic_toast_fail,
                        AppUtils.getDescriptionFromRespond(activity, R.string.hint_add_rss_fail, rs));
                return;
            }
            // A successful subscribe shows the update hint, applies any score, raises the count
            // and stores 1 as the flag.
            RssUpdater.showRssHint(activity, rs);
            IntegralHelper.applyIntegralScore(activity, rs.getScore());
            subscribedCount++;

            // 添加订阅
            RssSubscribeCache.getInstance().setSubscription(wxuserid, 1);
        }

        currentItem = null;
        adapter.notifyDataSetChanged();
        // Redraws the rows and may switch buttons, e.g. the first add moves the count from 0 to 1
        // and shows the complete button.
        updateButtons();
    }

    private void showState(boolean hasData) {
        // An empty adapter shows the empty view when the response had data and the error view
        // otherwise; any rows show the content.
        if (adapter.getCount() == 0) {
            if (hasData) {
                showEmptyView();
            }
            else {
                showErroView();
            }
        }
        else {
            showContentView();
        }
    }

    private void updateButtons() {
        FragmentActivity activity = getActivity();
        if (ValidateUtils.isNull(activity)) {
            return;
        }
        // The slide-in animation is loaded on every call but only started when the visible button
        // changes, so repeated calls with the same count do not replay it.
        Animation enterAnim =
                AnimationUtils.loadAnimation(activity, R.anim.umeng_socialize_slide_in_from_bottom);
        // A count of 0 or less shows the add button and hint; a positive count shows the complete
        // button and hides the hint.
        if (subscribedCount <= 0) {
            // 为空显示添加按钮
            if (addButton.getVisibility() != View.VISIBLE) {
                // Both buttons drop any running animation before their visibility switches.
                addButton.clearAnimation();
                completeButton.clearAnimation();
                addButton.setVisibility(View.VISIBLE);
                addButton.startAnimation(enterAnim);
                completeButton.setVisibility(View.GONE);
                // 显示添加提示
                getView().findViewById(R.id.imv_recommend_account_hint_add)
                         .setVisibility(View.VISIBLE);
            }
        }
        else {
            if (completeButton.getVisibility() != View.VISIBLE) {
                addButton.clearAnimation();
                completeButton.clearAnimation();
                completeButton.setVisibility(View.VISIBLE);
                completeButton.startAnimation(enterAnim);
                addButton.setVisibility(View.GONE);
                // 隐藏添加提示
                getView().findViewById(R.id.imv_recommend_account_hint_add)
                         .setVisibility(View.GONE);
            }
        }

    }

    private void onAddClicked() {
        // event track
        AppUtils.trackEventByResId(R.string.event_type_rss, R.string.event_name_rss_index);
        // add rss
        if (addButton.getVisibility() == View.VISIBLE) {
            Bundle extras = new Bundle();
            extras.putInt("KEY_RSS_SELECTED_POSITION", 0);
            // Opens the subscription manager as a detail screen with position 0.
            NavigationHelper.startDetailActivity(getActivity(), RssManagetFragment.class.getName(), extras);
        }
        else {// my rss
            // The complete button switches the parent tab and broadcasts a local change notice.
            refreshParentTab();
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                    new Intent("ACTION_MY_RSS_NO_CHANGED"));
        }
    }

    private void refreshParentTab() {
        Fragment parentFragment = getParentFragment();
        if (!ValidateUtils.isNull(parentFragment)) {
            // Only a MyRssContainerFragment parent is switched, to content index 1; with any other
            // parent nothing happens.
            if (parentFragment instanceof MyRssContainerFragment) {
                MyRssContainerFragment myRssContainerFragment = ((MyRssContainerFragment) parentFragment);
                myRssContainerFragment.switchContent(1);
            }
        }
    }
}
