/*
 * Lists the signed-in user's subscribed accounts and lets each row subscribe or cancel. Creating
 * the view or pulling to refresh sends the list request (what 1207). Its response caches the
 * subscription flags, may sort the rows newest first, fills the adapter and chooses a content,
 * empty or error state. A row action sends an operate request (what 1208) and keeps the account in
 * currentItem until handleOperateResponse flips its cached flag and removes it from the list. A
 * local broadcast only sets needsRefresh; the reload waits for onResume or for the fragment to be
 * unhidden, depending on selectedPosition.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.WxAccountAdapter;
import com.bradavia.android.weixin.request.MicrnoListRequest;
import com.bradavia.android.weixin.request.SignedWxUserTypeRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.impl.RssMicrnoOperateImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyRssMicrnoListFragment extends MultiStateFragment implements RssMicrnoOperateImpl {

    /**
     * Stays 1 when no arguments are supplied. It chooses which hook reloads after a change (0 in
     * onResume, 1 when unhidden) and whether rows are sorted by date, and it is passed on to the
     * adapter.
     */
    private int selectedPosition = 1;

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private WxAccountAdapter adapter;
    private MyRssReceiver receiver;

    /**
     * Set by MyRssReceiver when a subscription change is broadcast while logged in, and cleared by
     * every list response, so resume and unhide reload only after such a change.
     */
    private boolean needsRefresh = false;
    /**
     * Account whose subscribe or cancel request is pending; handleOperateResponse reads it and
     * resets it to null once a successful toggle has been applied.
     */
    private MicrnoItemResEntity currentItem = null;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Swipe-to-refresh sends the same request as the first load; showState stops the
            // spinner when the response arrives.
            loadData();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // init receiver
        IntentFilter filter = new IntentFilter();
        // MyRssReceiver checks for this same action. The registration here is paired with the
        // unregistration in onDestroy on the same LocalBroadcastManager.
        filter.addAction("ACTION_MY_RSS_CHANGED");
        receiver = new MyRssReceiver();
        LocalBroadcastManager.getInstance(getActivity())
                             .registerReceiver(receiver, filter);
        // Runs before onViewCreated, so the adapter built in initViews already gets the
        // selectedPosition taken from the arguments.
        readArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Position 0 reloads here and position 1 reloads in onHiddenChanged; in both cases only
        // after the receiver has flagged a change.
        if (selectedPosition == 0 && needsRefresh) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // unregister receiver
        LocalBroadcastManager.getInstance(getActivity())
                             .unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (selectedPosition == 1 && needsRefresh) {
            // Only showing the fragment triggers the reload; hiding it leaves needsRefresh set for
            // a later unhide.
            if (!hidden) {
                loadData();
            }
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (!ValidateUtils.isNull(arguments)) {
            // Bundle.getInt returns 0 for a missing key, so an arguments bundle without this key
            // selects position 0, not the default 1.
            selectedPosition = arguments.getInt("KEY_RSS_SELECTED_POSITION");
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_refresh_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
    }

    @Override
    public void onResponse(int what, String url, RespondEntity rs, Object obj, VolleyError error, Object... params) {
        switch (what) {
            // List response: clearing the flag first means the next resume or unhide does not
            // reload again unless a new broadcast arrives.
            case 1207:
                needsRefresh = false;
                showState(handleListResponse(rs, obj));
                break;
            // Reply to a subscribe or cancel request sent by sendOperateRequest.
            case 1208:
                handleOperateResponse(rs);
                break;
        }
    }

    @Override
    public void retry() {
        loadData();
    }

    @Override
    public void onMicrnoRssOperate(MicrnoItemResEntity wxuser) {
        if (ValidateUtils.isNull(wxuser)) {
            return;
        }
        // 判断是否关注过此公众号
        int type =
                RssSubscribeCache.getInstance()
                                 .isSubscribed(wxuser.getWxuserid(), wxuser.getHasscribe()) ? ProjectConstants.OperateType.CANCEL_MICRNO_RSS
                        : ProjectConstants.OperateType.TO_MICRNO_RSS;
        // The direction comes from the cached state: an account already subscribed gets a cancel
        // request, any other account gets a subscribe request.
        sendOperateRequest(wxuser, type);
        currentItem = wxuser;
    }

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        listView.setDividerHeight(0);
        listView.setPullLoadEnable(false);
        // Passing this as the listener lets row actions in the adapter call back into
        // onMicrnoRssOperate.
        adapter = new WxAccountAdapter(getActivity(), this, selectedPosition);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private void loadData() {
        // When logged out no request is sent, so no response arrives and the current view state
        // stays as it is.
        if (UserManager.isLogin()) {
            new HttpRequest()
                    .setArgs(new MicrnoListRequest())
                    .setResponseType(new TypeToken<List<MicrnoItemResEntity>>() {}.getType())
                    .setCallback(this)
                    .execute();
        }
    }

    private void sendOperateRequest(MicrnoItemResEntity wxuser, int type) {
        // The loading dialog shown here is dismissed at the start of handleOperateResponse.
        LoadingDialog.show(getActivity());
        new HttpRequest()
                .setArgs(new SignedWxUserTypeRequest(type, wxuser.getWxuserid()))
                .setCallback(this)
                .execute();
    }

    private int handleListResponse(final RespondEntity rs, final Object obj) {
        // Stays 0 when the activity is gone; otherwise it becomes the response code, 100 on
        // success, or 300 for login required, and showState maps it to a view.
        int state = 0;
        final FragmentActivity activity = getActivity();
        if (!ValidateUtils.isNull(activity)) {
            state = rs.getCode();
            // Code 300 means the user must log in. It is returned unchanged, so with an empty
            // adapter showState shows the login hint; the list is not touched.
            if (300 == state) {
                LoginPrompt.show(activity);
            } else {
                // Any successful response becomes 100 whatever its raw code. A failing code such
                // as 500 is kept, which leads to the generic error view when no rows are shown.
                state = rs.isSuccess() ? 100 : state;
                if (!ValidateUtils.isNull(obj)) {
                    @SuppressWarnings("unchecked")
                    List<MicrnoItemResEntity> wxuserList = (List<MicrnoItemResEntity>) obj;
                    // A null or empty list leaves the adapter untouched, so rows from an earlier
                    // load stay visible.
                    if (!ValidateUtils.isEmpty(wxuserList)) {
                        // 保存订阅信息
                        RssSubscribeCache.getInstance().saveSubscriptions(wxuserList);
                        // Only position 0 orders the accounts by their latest article time, newest
                        // first.
                        if (selectedPosition == 0 && ValidateUtils.isNotEmpty(wxuserList)) {
                            Collections.sort(wxuserList, new Comparator<Object>() {
                                @Override
                                public int compare(Object obj1, Object obj2) {

                                    return comparePublishDate((MicrnoItemResEntity) obj1, (MicrnoItemResEntity) obj2);
                                }

                                public int comparePublishDate(MicrnoItemResEntity from, MicrnoItemResEntity to) {
                                    String fdate = from.getLatestarticlepublishdate();
                                    String tdate = to.getLatestarticlepublishdate();
                                    long ftime = parseTime(fdate);
                                    long ttime = parseTime(tdate);
                                    // Descending order: with ftime 1000 and ttime 2000 this
                                    // returns 1, so from is placed after to and the newer account
                                    // comes first.
                                    return ftime < ttime ? 1 : (ftime > ttime ? -1 : 0);
                                }
                            });
                        }

                        // Replaces the adapter rows with the list, which has been sorted when
                        // selectedPosition is 0.
                        adapter.refresh(wxuserList);
                    }
                }
            }
        }
        return state;
    }

    private void handleOperateResponse(RespondEntity rs) {
        // Dismissed before any check, so the dialog closes on every return path.
        LoadingDialog.dismiss();
        FragmentActivity activity = getActivity();
        // check
        if (ValidateUtils.isNull(activity) || ValidateUtils.isNull(currentItem)) {
            return;
        }
        // login check
        if (300 == rs.getCode()) {
            LoginPrompt.show(activity);
            return;
        }

        boolean success = rs.isSuccess();
        if (!success) {
            ToastHelper.show(activity, R.drawable.ic_toast_fail, AppUtils.getDescriptionFromRespond(activity,
                    R.string.hint_my_rss_fail, rs));
            return;// return if error
        }

        // toast and score
        if (ValidateUtils.isNotNull(rs.getScore())) {// 存在积分转化
            // When the response carries a score it goes to IntegralHelper; only a response without
            // a score shows the plain success toast.
            IntegralHelper.applyIntegralScore(activity, rs.getScore());
        }
        else {// 不存在积分变化
            ToastHelper.show(activity, R.drawable.ic_toast_success, AppUtils.getDescriptionFromRespond(activity,
                    R.string.hint_my_rss_success, rs));
        }

        // 更改取关状态
        int wxuserid = currentItem.getWxuserid();
        // toggle selected status
        if (RssSubscribeCache.getInstance().isSubscribed(wxuserid, currentItem.getHasscribe())) {
            // The cached state decides the direction, as in onMicrnoRssOperate, and is flipped:
            // subscribed becomes 0, otherwise 1.
            RssSubscribeCache.getInstance().setSubscription(wxuserid, 0);
        }
        else {
            RssSubscribeCache.getInstance().setSubscription(wxuserid, 1);
        }
        // The row is removed in either direction, so the account leaves this list after a
        // successful cancel or subscribe.
        adapter.getItemList().remove(currentItem);
        adapter.notifyDataSetChanged();

        // Reached only on success; the login and failure returns leave currentItem set until the
        // next row action replaces it.
        currentItem = null;
    }

    private void showState(int state) {
        refreshLayout.setRefreshing(false);
        // An empty adapter shows the empty layout on success (100), a login hint for 300 and a
        // generic error for any other state.
        if (adapter.getCount() == 0) {
            if (100 == state) {
                showCustomView(createEmptyView());
            }
            else if (300 == state) {
                showErrorView(getString(R.string.hint_retry_after_user_login));
            }
            else {
                showErroView();
            }
        }
        else {
            // Any rows present show the content, whatever the state, so a failed reload keeps the
            // old list on screen.
            showContentView();
        }
    }

    private long parseTime(String time) {
        long timeFrom;
        try {
            // A new formatter is created on every call, so no formatter instance is shared between
            // calls.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            timeFrom = sdf.parse(time).getTime();
        } catch (Exception e) {
            AppLogger.logError(e.toString());
            // Any parse failure, including a null date, yields 0. In the descending sort that
            // places the account after every date that parses to a positive time.
            timeFrom = 0;
        }
        return timeFrom;
    }

    private View createEmptyView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_rss, null);
    }

    private class MyRssReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ValidateUtils.isNull(intent)) {
                return;
            }
            // Only sets the flag; the actual reload happens in onResume or onHiddenChanged.
            if ("ACTION_MY_RSS_CHANGED".equals(intent.getAction())) {
                if (UserManager.isLogin()) {
                    needsRefresh = true;
                }
            }
        }
    }
}
