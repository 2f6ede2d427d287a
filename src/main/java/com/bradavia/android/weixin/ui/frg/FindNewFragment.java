/*
 * Builds a discovery screen with a banner child fragment, a horizontal row of three randomly
 * picked recommended accounts, a list of the four newest accounts and a grid of up to four special
 * articles. onViewCreated wires the clicks and builds the banner and both RecyclerViews, then
 * starts three HTTP requests; all of them call back into onResponse, which dispatches on the
 * request id. The recommend and newest handlers each raise loadedCount on success and then call
 * updateErrorState, which picks the error or content view. microNoList keeps the full recommend
 * result so that the refresh button can re-sample three accounts without a new request. A local
 * broadcast receiver lives from onCreate to onDestroy; on a login action it re-queries subscribe
 * state, and on any other action it redraws both lists.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleSpecialAdapter;
import com.bradavia.android.weixin.adapter.MicrnoRssAdapter;
import com.bradavia.android.weixin.adapter.RecommendRssAdapter;
import com.bradavia.android.weixin.request.TypedCidListRequest;
import com.bradavia.android.weixin.net.request.RecommendMicrnoListRequest;
import com.bradavia.android.weixin.request.ArticleIdsBatchRequest;
import com.bradavia.android.weixin.request.SpecialArticleRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.util.RandomUtil;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.impl.BannerImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.UnScrollGridView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发现
 */
public class FindNewFragment extends MultiStateFragment implements BannerImpl {

    /**
     * Refresh ImageView
     */
    private ImageView          refreshImage;
    /**
     * Recommend Recycler
     */
    private RecyclerView       recommendRecycler;
    /**
     * New Rss Recycler
     */
    private RecyclerView       newRssRecycler;
    /**
     * ActionReceiver
     */
    private ActionReceiver     actionReceiver;
    /**
     * RecommendRssAdapter
     */
    private RecommendRssAdapter recommendAdapter;
    /**
     * MicrnoRssAdapter
     */
    private MicrnoRssAdapter newRssAdapter;
    /**
     * ArticleSpecialAdapter
     */
    private ArticleSpecialAdapter specialAdapter = null;
    /**
     * 微信号List
     */
    private List<MicrnoItemResEntity> microNoList = new ArrayList<>();
    /**
     * 加载统计
     */
    private int loadedCount = 0;

    /**
     * Registers the receiver for three local actions; it stays registered until onDestroy, so it
     * outlives any single view of this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_USER_LOGIN_OUT");
        filter.addAction("ACTION_MY_RSS_CHANGED");
        filter.addAction("ACTION_WECHAT_USER_LOGIN");
        actionReceiver = new ActionReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver instance that onCreate registered, before the superclass
        // tears the fragment down.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);

        super.onDestroy();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_find_new, null, false);
    }

    @Override
    protected void retry() {
        // Re-runs the same three loads as onViewCreated. loadRecommend may be served from
        // microNoList here, in which case no recommend request is sent.
        loadRecommend();
        loadNewMicrnos();
        loadSpecialArticles();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 1.初始化View
        bindClickListeners(view);
        // The banner and both adapters must exist before the loads below, because the response
        // handlers and loadRecommend's cached path write straight into recommendAdapter and
        // newRssAdapter.
        initBanner();
        initRecommendList();
        initNewRssList();
        noOp();

        // 2.初始化数据
        loadRecommend();
        loadNewMicrnos();
        loadSpecialArticles();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.txv_find_hot).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_find_spe).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_find_sub).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_find_sub_refresh).setOnClickListener(clickListener);
        view.findViewById(R.id.imv_find_sub_refresh).setOnClickListener(clickListener);
        view.findViewById(R.id.edt_find_search).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_myrss_add).setOnClickListener(clickListener);
        view.findViewById(R.id.rel_find_sub_more).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_find_sub_more).setOnClickListener(clickListener);
        view.findViewById(R.id.rel_find_special_weekly).setOnClickListener(clickListener);
    }

    /**
     * 推荐列表
     */
    private void initRecommendList() {
        // refreshImage is kept so that startRefreshAnimation can spin it and the recommend paths
        // can stop it.
        refreshImage = (ImageView) findView(R.id.imv_find_sub_refresh);
        recommendRecycler = (RecyclerView) findView(R.id.rcv_recommend_rss);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // A horizontal layout lays the three recommended accounts side by side instead of stacking
        // them.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(linearLayoutManager);
        recommendAdapter = new RecommendRssAdapter();
        recommendRecycler.setAdapter(recommendAdapter);
        recommendRecycler.setHasFixedSize(true);
    }

    /**
     * 最新推荐
     */
    private void initNewRssList() {
        newRssRecycler = (RecyclerView) findView(R.id.rcv_new_rss);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        newRssRecycler.setLayoutManager(linearLayoutManager);
        newRssAdapter = new MicrnoRssAdapter();
        newRssRecycler.setAdapter(newRssAdapter);
        newRssRecycler.setHasFixedSize(true);
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        FragmentTransaction childFragment = getChildFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // Hands the banner fragment its type through its arguments bundle under KEY_BANNER_TYPE.
        bundle.putInt("KEY_BANNER_TYPE", 3);
        Fragment banner = Fragment.instantiate(getActivity(), BannerMicrnoFragment.class.getName(), bundle);
        ((BannerMicrnoFragment) banner).setBannerListener(FindNewFragment.this);
        childFragment.replace(R.id.frl_find_banner, banner);
        // commitAllowingStateLoss lets the transaction go ahead even after the activity state was
        // saved, but that transaction is then not part of the saved state.
        childFragment.commitAllowingStateLoss();
    }

    /**
     * 忽略操作
     */
    private void noOp() {
    }

    /**
     * Banner Interface
     */
    @Override
    public void isShowBannerFragment(boolean isShow) {
        // A shown banner takes the full screen width and 40% of it as height: a 1080px-wide screen
        // gives a 1080 x 432 banner. A hidden banner gets height 0, which collapses the frame.
        // Both cases are skipped when the fragment has no activity.
        if (!ValidateUtils.isNull(getActivity())) {
            if (isShow) {
                int bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.4f);
                getView().findViewById(R.id.frl_find_banner).setLayoutParams(new
                        LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, bannerHeight));
            } else {
                getView().findViewById(R.id.frl_find_banner).setLayoutParams(new
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            }
        }
    }

    /**
     * 刷新按钮
     */
    private void startRefreshAnimation() {
        // Clearing first restarts the rotation on a repeated tap instead of leaving the old
        // animation running. The spin is stopped later, either by the 500 ms post in loadRecommend
        // or when the recommend response arrives.
        refreshImage.clearAnimation();
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        mAnimation.setInterpolator(new LinearInterpolator());
        refreshImage.startAnimation(mAnimation);
        loadRecommend();
    }

    /**
     * 校验状态
     */
    private void updateErrorState() {
        // The error check runs first; the content view is shown only when both lists have items
        // and two list loads have succeeded in total.
        if (ValidateUtils.isNull(recommendAdapter) || ValidateUtils.isNull(newRssAdapter) || recommendAdapter.getItemCount()
                == 0 || newRssAdapter.getItemCount() == 0) {
            showErroView();
        }

        else if (loadedCount >= 2) {
            // Because loadedCount only ever grows, two successful recommend responses also reach
            // 2. The non-empty checks above are what still require the newest list to be filled.
            showContentView();
        }
    }

    /**
     * 加载推荐
     */
    private void loadRecommend() {
        // The cached path needs more than three entries, while handleRecommend accepts three or
        // more. A cached list of exactly 3 therefore always goes back to the network.
        if (ValidateUtils.isNotNull(microNoList) && microNoList.size() > 3) {

            // Asks RandomUtil for three positions between 0 and size - 1, then copies those
            // entries into a new list for the row.
            int[] pos = RandomUtil.randomDistinct(0, microNoList.size() - 1, 3);
            List<MicrnoItemResEntity> items = new ArrayList<>();
            for (int i : pos) {
                items.add(microNoList.get(i));
            }
            recommendAdapter.setItems(items);

            // The cached path has no response that would stop the spinner, so it is cleared after
            // 500 ms. The check guards against the fragment having left the page in the meantime.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFragmentPageReady() && ValidateUtils.isNotNull(refreshImage)) {
                        refreshImage.clearAnimation();
                    }
                }
            }, 500);

        } else {
            // No usable cache, so the list is requested; the callback is this fragment's
            // onResponse, where handleRecommend fills microNoList.
            new HttpRequest().setRequest(new RecommendMicrnoListRequest()).setCallback(this).execute();
        }
    }

    /**
     * 加载最新微信号
     */
    private void loadNewMicrnos() {
        // The response type is a list of MicrnoItemResEntity, but handleNewMicrnos parses the
        // second onResponse argument as JSON itself.
        new HttpRequest().setRequest(new TypedCidListRequest(3, null, 0)).setResponseType(new
                TypeToken<List<MicrnoItemResEntity>>() {
                }.getType()).setCallback(this).execute();
    }

    /**
     * Query Subscribe State
     */
    private void querySubscribeState() {
        // Joins the ids from both lists with a trailing comma. For example, ids 11 and 12 in the
        // recommend row and 20 in the newest list give "11,12,20,". With both lists empty the
        // string stays empty and no request is sent.
        String params = "";
        for (MicrnoItemResEntity entity : recommendAdapter.getItems()) {
            params += String.valueOf(entity.getWxuserid()).concat(",");
        }

        for (MicrnoItemResEntity entity : newRssAdapter.getItems()) {
            params += String.valueOf(entity.getWxuserid()).concat(",");
        }

        if (isFragmentPageReady() && !ValidateUtils.isEmpty((Object) params)) {
            new HttpRequest().setRequest(new ArticleIdsBatchRequest(params)).setCallback(this).execute();
        }
    }

    /**
     * 加载Sepecial
     */
    private void loadSpecialArticles() {
        new HttpRequest().setRequest(new SpecialArticleRequest(0, 0)).setResponseType(new TypeToken<List<ArticleSpecialItemRespEntity>>() {
        }.getType()).setCallback(this).execute();
    }

    @Override
    public void onResponse(int reqId, String url, RespondEntity result, Object response, VolleyError error, Object
            ... args) {

        // Responses that arrive while the page is not ready are dropped entirely, so loadedCount
        // and the shown state do not change for them.
        if (isFragmentPageReady()) {
            switch (reqId) {
                // 最新微信号
                case 1103:
                    handleNewMicrnos(result, url);
                    // When this handler runs before the recommend one, the other list is still
                    // empty, so updateErrorState shows the error view until the second success
                    // arrives.
                    updateErrorState();
                    break;

                // 推荐微信公众号
                case 1108:
                    // Stops the spinner before the handler runs, so a failed or too-short result
                    // still ends the refresh animation.
                    if (ValidateUtils.isNotNull(refreshImage)) {
                        refreshImage.clearAnimation();
                    }
                    handleRecommend(result, url);
                    updateErrorState();
                    break;

                // 推荐Special
                case 1024:
                    // The special articles do not count toward loadedCount and never switch
                    // between the error and content views.
                    showSpecialArticles(response);
                    break;

                // 判断订阅状态
                case 1111:
                    handleSubscribeStatus(result, url);
                    break;

            }
        }
    }

    /**
     * 校验订阅状态
     */
    private void handleSubscribeStatus(RespondEntity resp, String json) {
        // Expects the shape data.datalist. A missing key makes opt return null, and toString on it
        // throws inside the try; items then stays null and no flags change.
        if (resp.isSuccess() && !ValidateUtils.isEmpty((Object) json)) {
            List<MicrnoItemResEntity> items = null;
            try {
                String data = new JSONObject(json).opt("data").toString();
                String datalist = new JSONObject(data).opt("datalist").toString();
                if (ValidateUtils.isNotEmpty((Object) datalist)) {
                    items = (List<MicrnoItemResEntity>) JsonUtil.fromJson(
                            datalist, new TypeToken<List<MicrnoItemResEntity>>() {
                            }.getType());

                }
            } catch (Exception ex) {
                AppLogger.error(ex.toString());
            }

            if (!ValidateUtils.isEmpty(items) && items.size() > 0) {
                // Each returned entity copies its hasscribe value into the first item with the
                // same wxuserid in each list. The break means a later duplicate id in the same
                // list keeps its old value.
                for (MicrnoItemResEntity entity : items) {
                    // 推荐
                    for (MicrnoItemResEntity item : recommendAdapter.getItems()) {
                        if (entity.getWxuserid() == item.getWxuserid()) {
                            item.setHasscribe(entity.getHasscribe());
                            break;
                        }
                    }
                    // 微信号
                    for (MicrnoItemResEntity item : newRssAdapter.getItems()) {
                        if (entity.getWxuserid() == item.getWxuserid()) {
                            item.setHasscribe(entity.getHasscribe());
                            break;
                        }
                    }
                }

                // Both lists are redrawn once, after all flags are copied, rather than once per
                // match.
                newRssAdapter.notifyDataSetChanged();
                recommendAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 最新微信号结果
     */
    private void handleNewMicrnos(RespondEntity result, String response) {
        // Only the first four entries are shown. For example, 10 results show items 0 to 3. Fewer
        // than four set nothing and leave loadedCount unchanged, so that response alone never
        // leads to the content view.
        if (result.isSuccess() && !ValidateUtils.isEmpty((Object) response)) {
            List<MicrnoItemResEntity> items = null;
            try {
                String data = new JSONObject(response).opt("data").toString();
                if (ValidateUtils.isNotEmpty((Object) data)) {
                    items = (List<MicrnoItemResEntity>) JsonUtil.fromJson(
                            data, new TypeToken<List<MicrnoItemResEntity>>() {
                            }.getType());

                }
            } catch (Exception ex) {
                AppLogger.error(ex.toString());
            }

            if (!ValidateUtils.isEmpty(items) && items.size() >= 4) {
                newRssAdapter.setItems(items.subList(0, 4));
                loadedCount++;
            }
        }
    }

    /**
     * 推荐微信公众号结果
     */
    private void handleRecommend(RespondEntity result, String response) {
        if (result.isSuccess() && !ValidateUtils.isEmpty((Object) response)) {
            List<MicrnoItemResEntity> items = null;
            try {
                String data = new JSONObject(response).opt("data").toString();
                if (ValidateUtils.isNotEmpty((Object) data)) {
                    items = (List<MicrnoItemResEntity>) JsonUtil.fromJson(
                            data, new TypeToken<List<MicrnoItemResEntity>>() {
                            }.getType());
                }
            } catch (Exception ex) {
                AppLogger.error(ex.toString());
            }

            // Three or more entries replace microNoList completely; three random picks fill the
            // row. With 8 entries cached, the next refresh tap re-samples locally, since 8 > 3.
            if (!ValidateUtils.isEmpty(items) && items.size() >= 3) {
                microNoList = items;

                int[] pos = RandomUtil.randomDistinct(0, microNoList.size() - 1, 3);
                List<MicrnoItemResEntity> temp = new ArrayList<>();
                for (int i : pos) {
                    temp.add(microNoList.get(i));
                }
                recommendAdapter.setItems(temp);
                if (ValidateUtils.isNotNull(refreshImage)) {
                    refreshImage.clearAnimation();
                }
                loadedCount++;
            }
        }
    }

    /**
     * 显示Special,最多4条
     */
    private void showSpecialArticles(Object resp) {
        // A null or empty result hides both the section header and the grid. A longer list is cut
        // to its first four entries; for example, 6 articles show items 0 to 3.
        if (isFragmentPageReady()) {
            if (ValidateUtils.isNull(resp)) {
                hideSpecialSection();
            } else {
                List<ArticleSpecialItemRespEntity> items = (List<ArticleSpecialItemRespEntity>) resp;
                if (ValidateUtils.isEmpty(items)) {
                    hideSpecialSection();
                } else {
                    List<ArticleSpecialItemRespEntity> entities = items;
                    if (entities.size() > 4) {
                        entities = new ArrayList<>(entities.subList(0, 4));
                    }

                    UnScrollGridView grid = (UnScrollGridView) getView().findViewById(R.id
                            .grd_find_special_weekly_article);
                    // Turns off focus on the grid, both by key and by touch.
                    grid.setFocusable(false);
                    grid.setFocusableInTouchMode(false);
                    // A new adapter is made on each call and kept in specialAdapter, which
                    // specialItemClickListener reads to find the tapped article.
                    specialAdapter = new ArticleSpecialAdapter(getActivity());
                    grid.setAdapter(specialAdapter);
                    specialAdapter.refresh(entities);
                    grid.setOnItemClickListener(specialItemClickListener);
                }
            }
        }
    }

    /**
     * 隐藏Special
     */
    private void hideSpecialSection() {
        // Skipped when the fragment has no activity; otherwise both the header row and the grid
        // are set to GONE.
        if (!ValidateUtils.isNull(getActivity())) {
            getView().findViewById(R.id.rel_find_special_weekly).setVisibility(View.GONE);
            getView().findViewById(R.id.grd_find_special_weekly_article).setVisibility(View.GONE);
        }
    }


    /**
     * ActionReceiver
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A login needs fresh subscribe flags from the server. The logout and
            // subscription-change actions only redraw the items already bound.
            if (!ValidateUtils.isNull(intent)) {
                if ("ACTION_WECHAT_USER_LOGIN".equals(intent.getAction())) {
                    querySubscribeState();
                } else {
                    recommendAdapter.notifyDataSetChanged();
                    newRssAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * ClickListener
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // All navigation is skipped while the fragment has no activity.
            if (!ValidateUtils.isNull(getActivity())) {
                switch (v.getId()) {
                    // 搜索
                    case R.id.edt_find_search:
                        NavigationHelper.openSearchIndex(getActivity(), null);
                        AppUtils.trackEventByResId(R.string.event_type_subscription, R.string.event_name_sub_search);
                        break;
                    // 热门
                    case R.id.txv_find_hot:
                        NavigationHelper.startDetailActivity(getActivity(), FindHotArticleFragment.class.getName(),
                                null);
                        AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_hot_article);
                        break;
                    // Special
                    case R.id.txv_find_spe:
                        NavigationHelper.startDetailActivity(getActivity(), ArticleSpeicalListFragment.class.getName(),
                                null);
                        AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_special_weekly_article_more);
                        break;
                    // 需求
                    case R.id.txv_find_sub:
                        NavigationHelper.startDetailActivity(getActivity(), FindMicroNoNeedFragment.class.getName(),
                                null);
                        AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_need);
                        break;
                    // 最新微信公众号刷新
                    case R.id.txv_find_sub_refresh:
                    // The text and the icon share one refresh action that spins the icon and
                    // re-samples or reloads the recommend row.
                    case R.id.imv_find_sub_refresh:
                        startRefreshAnimation();
                        AppUtils.trackEventByResId(R.string.event_type_subscription, R.string.event_name_sub_new);
                        break;
                    // 更多最新微信号
                    case R.id.rel_find_sub_more:
                    // The row and its label open the same screen at position 0 and send the same
                    // event.
                    case R.id.txv_find_sub_more:
                        Bundle bd = new Bundle();
                        bd.putInt("KEY_RSS_SELECTED_POSITION", 0);
                        NavigationHelper.startDetailActivity(getActivity(), RssManagetFragment.class.getName(), bd);
                        AppUtils.trackEventByResId(R.string.event_type_subscription, R.string.event_name_sub_new_more);
                        break;
                    // Opens the same screen and position as the "more" row, but sends a different
                    // tracking event.
                    case R.id.imb_myrss_add:
                        Bundle b = new Bundle();
                        b.putInt("KEY_RSS_SELECTED_POSITION", 0);
                        NavigationHelper.startDetailActivity(getActivity(), RssManagetFragment.class.getName(), b);
                        AppUtils.trackEventByResId(R.string.event_type_subscription, R.string.event_name_sub_rss_more);
                        break;
                    // Special
                    case R.id.rel_find_special_weekly:
                        NavigationHelper.startDetailActivity(getActivity(), ArticleSpeicalListFragment.class.getName(),
                                null);
                        AppUtils.trackEventByResId(R.string.event_type_subscription, R.string.event_name_sub_topic_more);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    /**
     * Special Article ItemClickListener
     */
    private AdapterView.OnItemClickListener specialItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Looks up the tapped article by grid position in the current specialAdapter and opens
            // its detail by id.
            if (!ValidateUtils.isNull(specialAdapter)) {
                ArticleSpecialItemRespEntity entity = (ArticleSpecialItemRespEntity) specialAdapter.getItem(position);
                if (!ValidateUtils.isNull(entity)) {
                    NavigationHelper.openSpecialDetail(getActivity(), entity.getId());
                    AppUtils.trackEventByResId(R.string.event_type_subscription, R.string.event_name_sub_topic_search);
                }
            }
        }
    };
}
