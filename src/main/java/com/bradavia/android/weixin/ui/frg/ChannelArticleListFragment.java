/*
 * Shows one channel's or one city's article list in a pull-to-refresh list, under a single header
 * that can hold a city selector, a stock-index strip or a web page, plus a horizontal subcategory
 * strip. On view creation the fragment reads its arguments and builds the header. It then either
 * replays pages cached in CacheStore or requests page 0. Both paths end in parseArticleResponse,
 * which merges items into the adapter and records the saved page numbers as a comma-separated
 * preference string keyed by channel id or city code. updateViewState then picks content, empty or
 * error view, and webReady and canShowContent keep content hidden until both the list and any web
 * head are done.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.adapter.SubcategoryAdapter;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.cache.store.CacheStore;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.ArticlePositionDb;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticlePosition;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.bradavia.android.weixin.entity.resp.ShareIndexRespEntity;
import com.bradavia.android.weixin.entity.resp.SubcategoryItemRespEntity;
import com.bradavia.android.weixin.entity.resp.WidgetItemRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.ArticleReadRequest;
import com.bradavia.android.weixin.request.ArticlesByCidRequest;
import com.bradavia.android.weixin.request.ListPageRequest;
import com.bradavia.android.weixin.request.StockIndexRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.SlideTips;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.BackToTopHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.agent.AgentUtils;
import com.tandy.android.fw2.tandywebview.TandyWebView;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道列表
 */
public class ChannelArticleListFragment extends MultiStateFragment implements
        CacheCallBackImpl,OnClickRefreshImpl {

    /**
     * Web page shown in the head when the widget code is "webwidget"; releaseWebView destroys it
     * and sets it to null, and every web call checks for null first.
     */
    private TandyWebView webView;//web
    /**
     * The one list header, created once by createHeadContainer; the chosen head and the
     * subcategory strip are stacked inside it, and later code adds and removes heads here without
     * touching the list's own headers.
     */
    private LinearLayout headContainer;//容器
    /**
     * Holds whichever one head bindViews chose: city selector, stock strip or web page. onResponse
     * may detach it and set it to null when the stock indexes can't be shown.
     */
    private View headView;//头部view
    /**
     * Horizontal subcategory strip; created only when the subcategory list from the arguments is
     * non-empty.
     */
    private View subHeadView; //二级view
    /**
     * The four views in each of the three index groups show name, price, percentage change and
     * price change; parseStockIndex fills them from stockIndexes entries 0, 1 and 2 in order.
     */
    private TextView indexSzName;
    private TextView indexSzPrice;
    private TextView indexSzDiff;
    private TextView indexSzDiffPrice;
    private TextView indexShenName;
    private TextView indexShenPrice;
    private TextView indexShenDiff;
    private TextView indexShenDiffPrice;
    private TextView indexCyName;
    private TextView indexCyPrice;
    private TextView indexCyDiff;
    private TextView indexCyDiffPrice;
    /**
     * Shows the "hint" field of the stock response's data object.
     */
    private TextView indexHint;
    /**
     * Code of the last widget in the widgets list, compared with "webwidget" and "stock" to pick
     * the head; the empty default keeps those equals calls from failing when no widget is passed.
     */
    private String widgetCode = "";
    private RecyclerView subRecycler;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private RelativeLayout overlayLayout;
    private ArticleListAdapter articleAdapter;
    /**
     * When empty, the fragment runs as a city list driven by cityCode; when set, it picks the
     * channel request, the channel preference key and the channel part of the cache key.
     */
    private String channelId;               // 栏目Id
    /**
     * Replaced in requestPage by the stored LOCATION_CITY_CODE value and parsed as an int for the
     * city request.
     */
    private String cityCode;                // 城市编号
    private String channelName;
    private String title = "";              // 标题
    /**
     * readArguments replaces this list with the bundle's list, which is null when the extra is
     * missing; parseWidgets checks for that.
     */
    private List<WidgetItemRespEntity> widgets = new ArrayList<>();   //组件集合
    /**
     * Chooses ListPageRequest over ArticlesByCidRequest for channel lists.
     */
    private boolean isVideo;                // 是否视频频道
    private List<SubcategoryItemRespEntity> subcategories = new ArrayList<>();  // 二级列表数据集合
    /**
     * Last non-empty widget url; loadHeadWeb and retry load it only when it is non-empty.
     */
    private String webUrl = "";             // 网址
    private SubcategoryAdapter subAdapter;

    /**
     * Counts network pages fetched beyond the cached ones. The requested page is pageOffset +
     * cachePageCount, so with 3 cached pages the first network load-more asks for page 4.
     */
    private int pageOffset = 0;             // 文章列表当前页码
    /**
     * Position in cachePages of the cached page last replayed; load-more steps it forward until it
     * reaches cachePageCount - 1.
     */
    private int cachePageIndex = 0;         // 当前缓存页
    private int cachePageCount = 0;         // 缓存文件个数
    /**
     * Page numbers parsed from the stored preference string, kept in stored order, newest first.
     */
    private List<Integer> cachePages = new ArrayList<Integer>(); // 缓存数据
    /**
     * Page numbers written back to preferences after each network page. Refresh pages go to the
     * front and load-more pages to the back, so the stored string follows list order.
     */
    private LinkedList<Integer> cacheKeys = new LinkedList<Integer>();
    /**
     * True for the first load and for refreshes, false for load-more; decides whether
     * parseArticleResponse prepends or appends.
     */
    private boolean isFirstPage = true;     // 是否首页
    /**
     * Becomes false once state is saved and is read back from "STATE" on recreation; onResume
     * passes it to the adapter's setHasMore.
     */
    private boolean isListRestorable = true;
    /**
     * Set false while a channel article request runs and true once updateViewState sees rows; the
     * web client shows content only while it is true.
     */
    private boolean canShowContent = true;  // 是否显示内容
    /**
     * False only while a web head is loading; updateViewState shows content only when it is true,
     * so the list waits for the page to finish or fail.
     */
    private boolean webReady = true;        // 页面是否ready
    private List<ShareIndexRespEntity> stockIndexes;// 股票列表数据
    /**
     * Starts true so the first loadHeadWeb runs; once a page finishes with a title it turns false
     * and later refreshes skip reloading the web head.
     */
    private boolean webTitleEmpty = true;

    /**
     * Base cache key, to which page numbers are appended later. Without arguments it is the class
     * name alone. Otherwise it is the class name, "_" and the channel id, or the city code when no
     * id is set; channel "12" gives the class name followed by "_12". The arguments are read here
     * if channelId is still empty, so the key does not depend on onViewCreated having run.
     */
    @Override
    protected String buildCacheKey() {
        // 频道唯一标识由id和code两种，没有传参(heard)的情况特殊处理
        if(ValidateUtils.isNull(getArguments())) {
            return ChannelArticleListFragment.class.getName();
        } else {
            if (ValidateUtils.isEmpty(channelId)) {
                readArguments();
            }
            if (ValidateUtils.isNotEmpty(channelId)) {
                return ChannelArticleListFragment.class.getName().concat("_")
                        .concat(String.valueOf(channelId));
            } else {
                if (ValidateUtils.isNotEmpty(cityCode)) {
                    return ChannelArticleListFragment.class.getName().concat("_")
                            .concat(String.valueOf(cityCode));
                } else {
                    // Arguments with neither id nor code share the bare class-name key.
                    return ChannelArticleListFragment.class.getName();
                }
            }
        }
    }

    // ===========================================================
    // Lift Cycle
    // ===========================================================

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 保存状态时，关闭分页缓存
        if(null != outState && ValidateUtils.isNotNull(articleAdapter)) {
            // Saving state makes onResume turn the adapter's has-more flag off; the same false is
            // stored under "STATE" for onViewCreated to read back. Nothing changes before the
            // adapter exists.
            isListRestorable = false;
            outState.putBoolean("STATE", false);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies isListRestorable each resume; a fling in the list later sets has-more back to
        // true.
        if (ValidateUtils.isNotNull(articleAdapter)) {
            articleAdapter.setHasMore(isListRestorable);
            articleAdapter.notifyDataSetChanged();
        }
        // 区域刷新，同城选择、定位判断
        checkCityChanged();
        // Resumes the web head by reflection, matching invokeWebPause in onPause.
        invokeWebResume();
        //刷新一遍，首页从新开显示
        if(ValidateUtils.isNotNull(webView)) {
            // Forces a new layout of the web head and its container after returning to the screen.
            webView.requestLayout();
            headContainer.requestLayout();
        }
    }


    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public void refreshListView() {
        // Same path as a user pull: spinner on, the refresh listener runs, and the list jumps to
        // its first row.
        refreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
        listView.setSelection(0);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // bindViews later looks up the refresh layout and list by id inside this layout.
        return inflater.inflate(R.layout.view_refresh_list_bar, null);
    }

    @Override
    protected void onThemeChanged() {
        super.onThemeChanged();
        // Rebinds rows so they pick up the new theme; before bindViews there is no adapter yet.
        if (ValidateUtils.isNotNull(articleAdapter)) {
            articleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Enables hardware acceleration for the whole host window, which includes the web head.
        super.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // 从栈中恢复
        if(null != savedInstanceState) {
            // Missing key means a first start, so the default keeps the list restorable.
            isListRestorable = savedInstanceState.getBoolean("STATE", true);
        }
        super.onViewCreated(view, savedInstanceState);
        // The order matters: arguments must be read before parseWidgets uses widgets. bindViews
        // needs channelId, cityCode and widgetCode, and it creates articleAdapter, which the cache
        // and response callbacks started by loadCachedPages read.
        readArguments();
        parseWidgets();
        setupTitleBar();
        bindViews(view);
        loadCachedPages();
        // 获取股票指数
        this.requestStockIndex();
        //加载web
        loadHeadWeb();
        // The listener reacts to one scroll state only and leaves onScroll empty.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        // A fling re-enables has-more, undoing the false that onResume set after
                        // state was saved.
                        if (ValidateUtils.isNotNull(articleAdapter)) {
                            articleAdapter.setHasMore(true);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

    }


    /**
     * Loads webUrl only while no titled page has loaded yet. It sends a custom "User-Agent1"
     * header built from the login uid and token, or from empty strings when logged out.
     */
    private void loadHeadWeb(){
        if(!ValidateUtils.isEmpty(webUrl) && !ValidateUtils.isNull(webView) && !ValidateUtils.isNull(headView) && webTitleEmpty) {
            HashMap<String, String> header = new HashMap<>();
            header.put("User-Agent1", AgentUtils.buildUserAgent(UserManager.isLogin() ? String.valueOf(UserManager.getUid2()) : "",
                    UserManager.isLogin() ? UserManager.getToken2() : "", "", ""));
            webView.loadUrl(webUrl, header);
        }
    }
    // ===========================================================
    // Refresh & LoadMore
    // ===========================================================

    // 下拉刷新
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        // A refresh asks for the page after the highest one known rather than page 0. With 2
        // cached pages and pageOffset 0, pageOffset becomes 1 and page 3 is requested; isFirstPage
        // true makes the result prepend.
        @Override
        public void onRefresh() {
            // Detached fragments ignore refreshes, so getString and the requests never run without
            // an activity.
            if (!ValidateUtils.isNull(getActivity())) {
                // 获取股票指数
                requestStockIndex();
                //加载web
                loadHeadWeb();
                // 直接加载
                isFirstPage = true;
                pageOffset = pageOffset + 1;
                int page = pageOffset + cachePageCount;
                requestPage(page);
                AppUtils.trackEvent(
                        getString(R.string.event_type_article_list_operate),
                        getString(R.string.event_name_article_list_pull,
                                channelName));
            }
        }

    };

    // 下拉加载更多
    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {

        // Cached pages are replayed first and the network is used after them.
        @Override
        public void onLoadMore() {
            FragmentActivity activity = getActivity();
            if (!ValidateUtils.isNull(activity)) {
                isFirstPage = false;
                // Goes to the network when nothing is cached or the last cached page has been
                // shown. With 3 cached pages, the first two load-mores replay indexes 1 and 2; the
                // third sets pageOffset to 1 and requests page 4.
                if (cachePageIndex >= (cachePageCount - 1) || 0 == cachePageCount) {
                    // 直接加载
                    pageOffset = pageOffset + 1;
                    int page = pageOffset + cachePageCount;
                    requestPage(page);
                } else {
                    // The cached page's JSON arrives later through onCacheResult.
                    cachePageIndex = cachePageIndex + 1;
                    int page = cachePages.get(cachePageIndex);
                    CacheStore.load(activity, getCacheKey().concat(String.valueOf(page)),
                            ChannelArticleListFragment.this);
                }
                AppUtils.trackEvent(
                        getString(R.string.event_type_article_list_operate),
                        getString(R.string.event_name_article_list_more,
                                channelName));
            }
        }
    };

    // ===========================================================
    // Implements
    // ===========================================================

    @Override
    public void onCacheResult(String cacheKey, String cacheValue, boolean isExpired) {
        // 缓存为空，不处理
        if (ValidateUtils.isEmpty(cacheValue)
                && 0 == articleAdapter.getCount()) {
            // 没有缓存，清理页记忆标记
            if (ValidateUtils.isEmpty(channelId)) {
                // Empty cache and an empty list: the stored page string is blanked, so the
                // loadCachedPages call below finds no pages and requests page 0. City lists use
                // the city key, channel lists the channel key.
                PreferenceHelper
                        .getInstance()
                        .putString(
                                "KEY_CITY_ARTICLE_ArticleListCache_PAGE_INDEX"
                                        .concat(cityCode), "");
            } else {
                PreferenceHelper
                        .getInstance()
                        .putString(
                                "KEY_CHANNEL_ARTICLE_ArticleListCache_PAGE_INDEX"
                                        .concat(channelId), "");
            }
            loadCachedPages();
        } else if (isExpired) {
            // 需要更新缓存
            cachePages.clear();
            // On expiry both page lists are emptied and cachePageCount reset, so later page
            // numbers count from pageOffset alone.
            cacheKeys.clear();
            cachePageCount = 0;
            // 没有缓存，清理页记忆标记
            if (ValidateUtils.isEmpty(channelId)) {
                PreferenceHelper
                        .getInstance()
                        .putString(
                                "KEY_CITY_ARTICLE_ArticleListCache_PAGE_INDEX"
                                        .concat(cityCode), "");
            } else {
                PreferenceHelper.getInstance().putString(
                        "KEY_CHANNEL_ARTICLE_ArticleListCache_PAGE_INDEX"
                                .concat(channelId), "");
            }
            // Refetches the current offset from the network instead of showing the expired copy.
            requestPage(pageOffset);
        } else {
            // Fresh cache is parsed with isCache true, so it fills the list without being saved
            // again or rewriting the page string.
            updateViewState(parseArticleResponse((RespondEntity) JsonUtil.fromJson(cacheValue,
                    new TypeToken<RespondEntity>() {
                    }.getType()), true));
        }
    }

    @Override
    public void retry() {
        // Starts over at page 0; the web head is reloaded without the custom header loadHeadWeb
        // sends.
        pageOffset = 0;
        requestPage(0);
        if(ValidateUtils.isNotNull(webView) && ValidateUtils.isNotEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onResponse(int requestType, String requestUrl,
                           RespondEntity result, Object tag, VolleyError volleyError,
                           Object... responses) {
        // Request types 1028, 1029 and 1032 carry article pages and go through the same parsing;
        // only 1029 also applies the score held in the response.
        switch (requestType) {
            case 1028:
            case 1029:
            case 1032:
                boolean success = parseArticleResponse(result, false);
                // 文章阅读加分
                if (success && requestType == 1029) {
                    IntegralHelper.applyIntegralScore(getActivity(),
                            result.getScore());
                }
                updateViewState(success);
                break;
            case 5010:
                // When parseStockIndex returns false, the stock head is detached and dropped. If
                // removal throws, the head is shrunk to zero size and hidden instead.
                if(!parseStockIndex(result)){
                    try {
                        headContainer.removeView(headView);
                        headView = null;
                    } catch (Exception e) {
                        AppLogger.logError(e.toString());
                        if (ValidateUtils.isNotNull(headView)) {
                            headView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
                            headView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 积分调用
     * @param score
     */
    @SuppressWarnings("unused")
    private void applyScoreResponse(JSONObject score) {
        if (!ValidateUtils.isNull(score)) {
            IntegralScoreEntity integralScoreEntity = new IntegralScoreEntity();
            integralScoreEntity.setRemaintimes(score.optInt("remaintimes"));
            integralScoreEntity.setTotaltimes(score.optInt("totaltimes"));
            integralScoreEntity.setDescription(score.optString("description"));
            integralScoreEntity.setScore(score.optInt("score"));
            integralScoreEntity.setCode(score.optString("code"));
            integralScoreEntity.setSuccess(score.optBoolean("success"));
            IntegralHelper.applyIntegralScore(getActivity(), integralScoreEntity);
        }
    }

    /**
     * 获取arguments
     */
    private void readArguments() {
        // With no bundle the fields keep their current values; the two list extras become null
        // when missing.
        Bundle bundle = getArguments();
        if (!ValidateUtils.isNull(bundle)) {
            channelId = bundle.getString("KEY_CHANNEL_ID");
            cityCode = bundle.getString("KEY_CHANNEL_CITY_CODE");
            channelName = bundle.getString("KEY_CHANNEL_NAME");
            isVideo = bundle.getBoolean("KEY_CHANNEL_IS_VEDIO", false);
            widgets = bundle.getParcelableArrayList("KEY_CHANNEL_WIDGET");
            subcategories = bundle.getParcelableArrayList("KEY_CHANNEL_SUB");
            title =  bundle.getString("KEY_CHANNEL_TITLE");
        }
    }

    private void setupTitleBar() {
        // The back bar appears only when a title was passed, and its button calls finish().
        if (ValidateUtils.isNotEmpty(title)) {
            findView(R.id.rel_title_back).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.txv_back_title)).setText(title);
            findView(R.id.imb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * 拆分组件集合
     */
    private void parseWidgets(){
        // Each widget overwrites widgetCode, so the last widget's code decides the head type,
        // while webUrl keeps the last non-empty url.
        if (!ValidateUtils.isEmpty(widgets)) {
            for (WidgetItemRespEntity widget : widgets) {
                widgetCode = widget.getCode();
                if (ValidateUtils.isNotEmpty(widget.getUrl())) {
                    webUrl = widget.getUrl();
                }
            }
        }
    }

    /**
     * A city code takes priority over a channel id. For channels, "webwidget" gives a web head and
     * clears webReady until the page ends, "stock" gives the index strip, and any other code gives
     * no head.
     */
    private void bindViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView) rootView
                .findViewById(R.id.lsv_load_more);
        listView.addHeader();
        listView.setDivider(null);
        // 城市列表页面顶部区域进行区域选择
        if (ValidateUtils.isNotEmpty(cityCode)) {
            headView = createCityHead();
        } else if (ValidateUtils.isNotEmpty(channelId)) {
            //添加组件
            if(widgetCode.equals("webwidget")) {
                webReady = false;
                headView = createWebHead();
            }else if (widgetCode.equals("stock")){
                headView = createStockHead();
            }
        }
        //子栏目
        if (null != subcategories && subcategories.size() > 0) {
            // Only a non-empty subcategory list gets the strip.
            subHeadView = createSubHead();
        }
        headContainer = createHeadContainer();
        if (null != headView) {
            headContainer.addView(headView);
        }
        if (null != subHeadView) {
            headContainer.addView(subHeadView);
        }
        // The container becomes the header even when it is empty, so overlays and stock failures
        // can later move views in and out of it.
        listView.addHeaderView(headContainer);
        articleAdapter = new ArticleListAdapter(getActivity(), this);
        listView.setAdapter(articleAdapter);
        // The adapter starts in its loading state until the first page or cache result arrives.
        articleAdapter.setLoading(true);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(loadMoreListener);
        // Adds a back-to-top button over the list, named after the channel.
        BackToTopHelper.addBackToTopButton(getActivity(), refreshLayout,
                listView, channelName);
    }

    private LinearLayout createHeadContainer(){
        // Returns null when detached; otherwise the same container is reused on every call.
        if (ValidateUtils.isNull(getActivity())) {
            return null;
        }
        if(ValidateUtils.isNull(headContainer)){
            headContainer = (LinearLayout) LayoutInflater.from(
                    getActivity()).inflate(R.layout.view_article_list_head_parent, null);
        }
        return headContainer;
    }

    private View createCityHead() {
        // Inflated once and reused. The overlay methods depend on getting the same instance back
        // so they can move it between the overlay and the header.
        if (ValidateUtils.isNull(getActivity())) {
            return null;
        }
        if (ValidateUtils.isNull(headView)) {
            headView = LayoutInflater.from(
                    getActivity()).inflate(R.layout.view_city_select_article_list, null);
            headView.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    // Tapping the city header opens CitySelectFragment and records the city-toggle
                    // event.
                    NavigationHelper.startDetailActivity(getActivity(),
                            CitySelectFragment.class.getName(), (Bundle) null);
                    AppUtils.trackEventByResId(R.string.event_type_home,
                            R.string.event_name_home_city_toggle);
                }
            });
        }
        return headView;
    }

    /**
     * 二级栏目头部
     */
    private View createSubHead() {
        // Built once; returns null when detached.
        if (ValidateUtils.isNull(getActivity())) {
            return null;
        }
        if(ValidateUtils.isNull(subHeadView)){
            subHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.view_article_list_head_sub, null);
            subRecycler  = (RecyclerView) subHeadView.findViewById(R.id.rcv_sub);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            subRecycler.setLayoutManager(manager);
            WindowManager wm = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
            // Each item gets the screen width split among up to three subcategories, or divided by
            // 3.5 beyond three, so three and a half items fit across. On a 1080-pixel screen two
            // items get 540 each and five items get 308 each.
            int width = wm.getDefaultDisplay().getWidth();
            if(subcategories.size() <= 3 && subcategories.size() > 0) {
                width = width / subcategories.size();
            } else if (subcategories.size() > 3){
                width = (int) (width/3.5);
            }
            subAdapter = new SubcategoryAdapter(getActivity(), subcategories, width);
            subRecycler.setAdapter(subAdapter);
            subAdapter.setOnItemClickListener(new SubcategoryAdapter.OnSubcategoryClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Opens the tapped subcategory's jnoperateurl through NavigationHelper.
                    NavigationHelper.openUri(getActivity(), subcategories.get(position).getJnoperateurl());
                }
            });
        }
        return subHeadView;
    }

    private View createWebHead() {
        if (ValidateUtils.isNull(getActivity())) {
            return null;
        }
        // Rebuilt when either the head or the web view is missing, so a released web view gets a
        // fresh page.
        if (ValidateUtils.isNull(headView) || ValidateUtils.isNull(webView)) {
            headView = LayoutInflater.from(
                    getActivity()).inflate(R.layout.view_article_list_head_web, null);
            webView = (TandyWebView) headView.findViewById(R.id.web_head);
            configureWebSettings();
        }
        return headView;
    }

    /**
     * 股票对应的头部
     */
    private View.OnClickListener indexClickListener = new View.OnClickListener() {
        // Maps the three index blocks to stockIndexes entries 0, 1 and 2 and opens that entry's
        // url in the in-app browser. Clicks before the indexes arrive do nothing, and an empty url
        // skips the navigation but still records the event.
        @Override
        public void onClick(View view) {
            if (!ValidateUtils.isNull(stockIndexes)) {
                String url = "";
                switch (view.getId()) {
                    case R.id.lin_index_sz:
                        url = stockIndexes.get(0).getUrl();
                        break;
                    case R.id.lin_index_shen:
                        url = stockIndexes.get(1).getUrl();
                        break;
                    case R.id.lin_index_cy:
                        url = stockIndexes.get(2).getUrl();
                        break;
                }
                if (ValidateUtils.isNotEmpty(url)) {
                    NavigationHelper.openInnerWebUrl(getActivity(), url);
                }
                AppUtils.trackEventByResId(R.string.event_type_home,
                        R.string.event_name_home_shares);
            }
        }
    };

    private View createStockHead() {
        // Returns null when detached, or for a channel whose widget code isn't "stock".
        if (ValidateUtils.isNull(getActivity()) || (ValidateUtils.isNotEmpty(channelId) && !widgetCode.equals("stock"))) {
            return null;
        }
        // Inflated and bound once; the three clickable blocks share indexClickListener.
        if (ValidateUtils.isNull(headView)) {
            headView = LayoutInflater.from(
                    getActivity()).inflate(R.layout.view_share_index_head, null);
            indexSzName = (TextView) headView.findViewById(R.id.txv_index_sz);
            indexSzPrice = (TextView) headView.findViewById(R.id.txv_index_sz_price);
            indexSzDiff = (TextView) headView.findViewById(R.id.txv_index_sz_diff);
            indexSzDiffPrice = (TextView) headView.findViewById(R.id.txv_index_sz_diff_price);
            View isz = headView.findViewById(R.id.lin_index_sz);
            isz.setOnClickListener(indexClickListener);
            indexShenName = (TextView) headView.findViewById(R.id.txv_index_shen);
            indexShenPrice = (TextView) headView.findViewById(R.id.txv_index_shen_price);
            indexShenDiff = (TextView) headView.findViewById(R.id.txv_index_shen_diff);
            indexShenDiffPrice = (TextView) headView.findViewById(R.id.txv_index_shen_diff_price);
            View ishe = headView.findViewById(R.id.lin_index_shen);
            ishe.setOnClickListener(indexClickListener);
            indexCyName = (TextView) headView.findViewById(R.id.txv_index_cy);
            indexCyPrice = (TextView) headView.findViewById(R.id.txv_index_cy_price);
            indexCyDiff = (TextView) headView.findViewById(R.id.txv_index_cy_diff);
            indexCyDiffPrice = (TextView) headView.findViewById(R.id.txv_index_cy_diff_price);
            View icy = headView.findViewById(R.id.lin_index_cy);
            icy.setOnClickListener(indexClickListener);
            indexHint = (TextView) headView.findViewById(R.id.txv_index_hint);
        }
        return headView;
    }

    // 添加城市头部蒙板
    public void attachCityHeaderOverlay() {
        // Called for city lists when the list is empty. The city header moves out of the list
        // header into a full-size overlay on the fragment's root view, so it stays visible and
        // tappable above the empty or error view.
        FragmentActivity activity =  getActivity();
        if (ValidateUtils.isNull(activity) || ValidateUtils.isEmpty(cityCode)) {
            return;
        }
        // an overlay from an earlier empty load gives its header back first
        removeHeaderOverlay();
        // createCityHead hands back the same instance that currently sits in headContainer.
        View cityHeader = createCityHead();
        // 创建蒙层
        int margin = (int) getResources().getDimension(R.dimen.article_list_padding);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Padding-sized margins on the left, top and right, none at the bottom.
        lp.setMargins(margin, margin, margin, 0);
        // 切换Header背景色
        if (ThemeHelper.isNightMode()) {
            cityHeader.setBackgroundColor(getResources().getColor(
                    R.color.bg_card_view_night));
        } else {
            cityHeader.setBackgroundColor(getResources().getColor(
                    android.R.color.white));
        }
        overlayLayout = new RelativeLayout(activity);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        overlayLayout.setBackgroundDrawable(null);
        overlayLayout.setLayoutParams(flp);
        ((ViewGroup) cityHeader.getParent()).removeView(cityHeader);
        // A view may have only one parent, so the header is detached from its current parent just
        // above before it joins the overlay, which is then added to the root view.
        overlayLayout.addView(cityHeader, lp);
        ((ViewGroup) getView()).addView(overlayLayout);
    }

    /**
     * 去掉蒙版头部
     */
    private void removeHeaderOverlay() {
        // Does nothing unless an overlay exists. It removes the overlay and puts the city header
        // back at index 0 of headContainer, above any subcategory strip.
        if (!ValidateUtils.isNull(getActivity())
                && null != overlayLayout) {
            ((ViewGroup) getView()).removeView(overlayLayout);
            overlayLayout = null;
            // the city header goes back to the top of the list's head
            View cityHeader = createCityHead();
            ((ViewGroup) cityHeader.getParent()).removeView(cityHeader);
            headContainer.addView(cityHeader, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 加载缓存
     */
    private void loadCachedPages() {
        // Reads the stored page list for this channel or city and loads the page at cachePageIndex
        // from CacheStore. With no usable numbers it requests page 0 instead. "2,1,0" gives
        // cachePages [2,1,0], cachePageCount 3, and first loads the base key with "2" appended.
        FragmentActivity activity = getActivity();
        if (ValidateUtils.isNull(activity)) {
            return;
        }
        // 获取当前所有缓存页
        String cachePageIndexs;
        if (ValidateUtils.isEmpty(channelId)) {
            cachePageIndexs = PreferenceHelper
                    .getInstance()
                    .getString(
                            "KEY_CITY_ARTICLE_ArticleListCache_PAGE_INDEX"
                                    .concat(cityCode), "");
        } else {
            cachePageIndexs = PreferenceHelper
                    .getInstance()
                    .getString(
                            "KEY_CHANNEL_ARTICLE_ArticleListCache_PAGE_INDEX"
                                    .concat(channelId), "");
        }
        // 没有缓存，直接加载第一页
        if (ValidateUtils.isEmpty(cachePageIndexs)) {
            requestPage(0);
            return;
        }
        String[] indexes = cachePageIndexs.split(",");
        if (ValidateUtils.isEmpty((Object) indexes)) {
            requestPage(0);
            return;
        }
        cachePages.clear();
        for (int i = 0; i < indexes.length; i++) {
            try {
                // Unparseable entries are logged and skipped, so "2,x,0" yields [2,0].
                cachePages.add(Integer.parseInt(indexes[i]));
            } catch (Exception e) {
                AppLogger.logError(e.toString());
            }

        }
        if (ValidateUtils.isEmpty(cachePages)) {
            requestPage(0);
            return;
        } else {
            // cacheKeys is seeded in stored order, so later saves extend the string rather than
            // replace it.
            cacheKeys.addAll(cachePages);
            cachePageCount = cachePages.size();
            int currentPage = cachePages.get(cachePageIndex);
            CacheStore.load(activity, getCacheKey().concat(String.valueOf(currentPage)), this);
        }
    }

    /**
     * 定时刷新消息
     */
    private void scheduleRefresh() {
        // About 200 ms after posting, runs the refresh listener on the UI thread, and only while
        // the fragment is attached and the list exists.
        if (!ValidateUtils.isNull(listView)) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (!ValidateUtils.isNull(activity)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ValidateUtils.isNull(listView)) {
                                    refreshListener.onRefresh();
                                }
                            }
                        });
                    }
                }
            }, 200);
        }
    }

    /**
     * 网络请求
     * @param page
     */
    private void requestPage(int page) {
        // City lists use ArticleReadRequest with the city code as an int. Channel lists use
        // ListPageRequest when isVideo, else ArticlesByCidRequest. Page 0 uses the two-value
        // constructors; later pages pass an extra 12 for city and video lists and 10 for channel
        // lists. Replies arrive in onResponse.
        if (ValidateUtils.isNull(getActivity())) {
            return;
        }
        if (ValidateUtils.isEmpty(channelId)) {
            if (ValidateUtils.isNotEmpty(cityCode)) {
                // The city code is replaced by the stored LOCATION_CITY_CODE, or "-1" when none is
                // stored, before it is parsed.
                cityCode = String.valueOf(PreferenceHelper.getInstance()
                        .getInt("LOCATION_CITY_CODE", -1));
            }
            new HttpRequest().setArgs(
                    page == 0 ? new ArticleReadRequest(Integer.parseInt(cityCode), page) : new ArticleReadRequest(
                            Integer.parseInt(cityCode), page, 12)).setCallback(this).execute();
        } else {
            if (isVideo) {
                // 这里需要一个Video需要的列表请求
                new HttpRequest().setArgs(
                        page == 0 ? new ListPageRequest(page)
                                : new ListPageRequest(page, 12))
                        .setCallback(this).execute();
            } else {
                // Channel article requests block content until updateViewState runs, so a web head
                // that finishes first cannot show an unfilled list.
                canShowContent = false;
                new HttpRequest().setArgs(
                        page == 0 ? new ArticlesByCidRequest(channelId, page) : new ArticlesByCidRequest(channelId,
                                page, 10)).setCallback(this).execute();
            }
        }
    }

    /**
     * 获取股票指数
     */
    private void requestStockIndex() {
        // Only channels whose widget code is "stock" ask for indexes.
        if (!ValidateUtils.isEmpty(channelId) && widgetCode.equals("stock")) {
            new HttpRequest().setArgs(new StockIndexRequest())
                    .setCallback(this).execute();
        }
    }

    /**
     * 设置股票概要头部
     * @param result
     * @return
     */
    @SuppressWarnings("unchecked")
    private boolean parseStockIndex(RespondEntity result) {
        // Returns the response's success flag, but false when the page isn't ready or the result
        // is null. The views change only when the data's "stockinfo" list has at least three
        // entries; a parse failure is logged and returns the flag as it stands.
        boolean success = false;
        if (!isFragmentPageReady() || ValidateUtils.isNull(result)) {
            return success;
        }
        success = result.isSuccess();
        JSONObject data;
        try {
            data = new JSONObject(result.getDataString());
            stockIndexes = (List<ShareIndexRespEntity>) JsonUtil.fromJson(data.optString("stockinfo"),
                    new TypeToken<List<ShareIndexRespEntity>>() {
                    }.getType());
        } catch (Exception e) {
            AppLogger.logError(e.toString());
            return success;
        }
        if(ValidateUtils.isNull(stockIndexes) || stockIndexes.size() < 3) {
            return success;
        }
        // A negative change marks the group as down, and that flag becomes the selected state of
        // the price and change views; a diff of -0.52 shows as "-0.52%".
        boolean isSzDown = false;
        if(stockIndexes.get(0).getDiff() < 0f) {
            isSzDown = true;
        }
        indexSzName.setText(stockIndexes.get(0).getName());
        indexSzPrice.setText(String.valueOf(stockIndexes.get(0).getPrice()));
        indexSzDiff.setText(String.valueOf(stockIndexes.get(0).getDiff())
                + "%");
        indexSzDiffPrice.setText(String.valueOf(stockIndexes.get(0)
                .getDiffprice()));
        // 切换颜色
        indexSzPrice.setSelected(isSzDown);
        indexSzDiff.setSelected(isSzDown);
        indexSzDiffPrice.setSelected(isSzDown);
        boolean isShenDown = false;
        if (stockIndexes.get(1).getDiff() < 0f) {
            isShenDown = true;
        }
        indexShenName.setText(stockIndexes.get(1).getName());
        indexShenPrice.setText(String.valueOf(stockIndexes.get(1).getPrice()));
        indexShenDiff.setText(String.valueOf(stockIndexes.get(1).getDiff())
                + "%");
        indexShenDiffPrice.setText(String.valueOf(stockIndexes.get(1)
                .getDiffprice()));
        indexShenPrice.setSelected(isShenDown);
        indexShenDiff.setSelected(isShenDown);
        indexShenDiffPrice.setSelected(isShenDown);
        boolean isCyDown = false;
        if (stockIndexes.get(2).getDiff() < 0f) {
            isCyDown = true;
        }
        indexCyName.setText(stockIndexes.get(2).getName());
        indexCyPrice.setText(String.valueOf(stockIndexes.get(2).getPrice()));
        indexCyDiff.setText(String.valueOf(stockIndexes.get(2).getDiff())
                + "%");
        indexCyDiffPrice.setText(String.valueOf(stockIndexes.get(2)
                .getDiffprice()));
        indexCyPrice.setSelected(isCyDown);
        indexCyDiff.setSelected(isCyDown);
        indexCyDiffPrice.setSelected(isCyDown);
        // The hint comes from the same data object as the stock list.
        indexHint.setText(data.optString("hint"));
        return success;
    }

    /**
     * 解析文章数据
     * @param result
     * @param isCache
     * @return
     */
    private boolean parseArticleResponse(RespondEntity result, boolean isCache) {
        // Returns the response's success flag. The list changes only when the data string parses
        // to a non-empty JSON array; a parse failure shows the busy tip and leaves items null.
        boolean success = false;
        if (ValidateUtils.isNull(getActivity()) || ValidateUtils.isNull(result)) {
            return success;
        }
        success = result.isSuccess();
        JSONArray items = null;
        try {
            items = new JSONArray(result.getDataString());
        } catch (Exception e) {
            AppLogger.logError(e.toString());
            // 加载失败
            SlideTips.show(refreshLayout,
                    getString(R.string.hint_is_busy_now));
        }
        // On a first page with no items, the busy tip appears only when rows are already listed.
        if (ValidateUtils.isEmpty(items)) {
            // 第一页加载时才出现，因为加载更多有结束表尾部
            if (isFirstPage) {
                if (ValidateUtils.isNotNull(articleAdapter) && (0 != articleAdapter.getCount())) {
                    SlideTips.show(refreshLayout,
                            getString(R.string.hint_system_is_busy_now));
                }
            }
        }else {
            // 解析数据
            List<ArticleListItemImpl> articles = ArticleListHelper
                    .parseArticleList(items);
            // 去除重复项
            List<ArticleListItemImpl> mergedArticles = ArticleListHelper
                    .removeDuplicateArticles(articleAdapter.getItems(), articles);
            // 删除缓存数据，防止重复
            List<ArticleListItemImpl> finalArticles = ArticleListHelper
                    .removeCachedItems(mergedArticles);
            // 第一页加载文章
            if (isFirstPage) {
                // 移除已经读过的文章
                if (pageOffset != 0) {
                    // On a refresh (pageOffset non-zero), read articles are dropped and a tip
                    // reports the remaining count, or the none-found tip when nothing is left.
                    finalArticles = ArticleListHelper
                            .removeReadArticles(finalArticles);
                    // 提示信息
                    if (0 == finalArticles.size()) {
                        SlideTips
                                .show(refreshLayout,
                                        getString(R.string.hint_not_find_article_recommend));
                    } else {
                        SlideTips.show(
                                refreshLayout,
                                getString(
                                        R.string.hint_article_recommend_number,
                                        finalArticles.size()));
                    }
                }
                // 插入数据
                articleAdapter.prependItems(finalArticles);
                // 滚动到顶部
                listView.setSelection(0);
                // 插入待推荐文章
                ArticlePosition position = ArticlePositionDb.savePosition("", finalArticles.size());
                // When the position store returns a position, the previous type-100 item is
                // removed and a new one inserted using that position and the new item count.
                if (ValidateUtils.isNotNull(position)) {
                    articleAdapter.removeType100Item();
                    articleAdapter.insertItem(position, finalArticles.size());
                }
                // 保存缓存
                if (!isCache) {
                    // Saves unless pageOffset is 0 and 0 is already in cacheKeys. The page number
                    // is cachePageCount + pageOffset: with 2 cached pages a refresh at offset 1
                    // saves page 3 and puts it at the front.
                    if (pageOffset != 0 || pageOffset == 0 && !cacheKeys
                            .contains(pageOffset)) {
                        int cachePage = cachePageCount + pageOffset;
                        cacheKeys.addFirst(cachePage);
                        // 缓存数据
                        String key = getCacheKey().concat(String.valueOf(cachePage));
                        CacheStore.save(getActivity(), key,
                                JsonUtil.toJson(result));
                    }
                }
            } else {
                // 添加数据
                articleAdapter.appendItems(finalArticles);
                // 保存缓存
                if (!isCache
                        && (cachePageIndex >= cachePageCount || cachePageIndex == 0)) {
                    // Network load-more pages are saved only when cachePageIndex is 0 or at least
                    // cachePageCount, and go to the end. With nothing cached the index stays 0, so
                    // every such page is saved.
                    int cachePage = cachePageCount + pageOffset;
                    cacheKeys.addLast(cachePage);
                    // 缓存
                    String key = getCacheKey().concat(String.valueOf(cachePage));
                    CacheStore.save(getActivity(), key,
                            JsonUtil.toJson(result));
                }
            }
            // 更新加载更多
            listView.setPullLoadEnable(true);
            // Network results rewrite the stored page string from cacheKeys, front to back: keys
            // [3,1,0] become "3,1,0". Cached results leave it as it is.
            if (!isCache) {
                String texts = "";
                for (int j = 0; j < cacheKeys.size(); j++) {
                    if (j == 0) {
                        texts = String.valueOf(cacheKeys.get(j));
                    } else {
                        texts = texts.concat(",").concat(
                                String.valueOf(cacheKeys.get(j)));
                    }
                }
                if (ValidateUtils.isEmpty(channelId)) {
                    PreferenceHelper
                            .getInstance()
                            .putString(
                                    "KEY_CITY_ARTICLE_ArticleListCache_PAGE_INDEX"
                                            .concat(cityCode), texts);
                } else {
                    PreferenceHelper
                            .getInstance()
                            .putString(
                                    "KEY_CHANNEL_ARTICLE_ArticleListCache_PAGE_INDEX"
                                            .concat(channelId), texts);
                }
            }
        }
        return success;
    }

    // 更新刷新结果显示状态
    private void updateViewState(boolean success) {
        // Empty adapter: empty view when the request succeeded, error view when it failed, and the
        // city header moves to the overlay. Otherwise content becomes showable and is shown unless
        // the web head is still loading; the city header returns to the list and both spinners
        // stop.
        if (0 == articleAdapter.getCount()) {
            if (success) {
                showEmptyView();
            } else {
                showErroView();
            }
            attachCityHeaderOverlay();
        } else {
            canShowContent = true;
            if (webReady) {
                showContentView();
            }
            removeHeaderOverlay();
            refreshLayout.setRefreshing(false);
            listView.stopLoading();
        }
    }

    /**
     * Only for city lists: when the located city's code differs from cityCode, a refresh is
     * scheduled, and requestPage then swaps in the stored location code.
     */
    private void checkCityChanged() {
        // 针对城市列表
        if (!ValidateUtils.isEmpty(cityCode)) {
            CityItemRespEntity cityRes = CityCache.getInstance()
                    .getLocationCity();
            // 如果当前定位城市改变
            if (!ValidateUtils.isNull(cityRes)
                    && !cityCode.equals(String.valueOf(cityRes
                    .getCode()))) {
                scheduleRefresh();
            }
        }
    }

    //======================Web

    private void configureWebSettings() {
        // Head page settings: JavaScript and DOM storage on, zoom off, wide viewport with overview
        // mode, app cache and database storage on, password saving off. The HTTP cache is cleared
        // at setup; navigation goes through CommonWebViewClient, and a plain WebChromeClient is
        // set.
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        webView.clearCache(true);
        webView.hasFocus();
        webView.setWebViewClient(new CommonWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }


    /**
     * Calls the web view's public onResume by name at run time; any lookup or invocation failure
     * is logged and ignored.
     */
    private void invokeWebResume() {
        if (!ValidateUtils.isNull(webView)) {
            try {
                Method wm = webView.getClass().getMethod("onResume");
                wm.invoke(webView,(Object[])null);
            } catch (Exception e) {
                AppLogger.logError(e.toString());
            }
        }
    }

    /**
     * Same reflective lookup for onPause, with failures logged and ignored.
     */
    private void invokeWebPause() {
        if (!ValidateUtils.isNull(webView)) {
            try {
                Method wm = webView.getClass().getMethod("onPause");
                wm.invoke(webView,(Object[])null);
            } catch (Exception e) {
                AppLogger.logError(e.toString());
            }
        }
    }

    /**
     * Detaches the web view before destroying it, then nulls the field so later web calls are
     * skipped.
     */
    private void releaseWebView() {
        if(!ValidateUtils.isNull(webView)) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        // The web head pauses before the fragment's own pause handling.
        invokeWebPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    /**
     * URLs carrying a non-empty jnviewcode query parameter open through NavigationHelper instead
     * of the web view. A finished or failed page marks the head ready.
     */
    class CommonWebViewClient extends WebViewClient {

        /**
         * Shadows the fragment's title field and holds the last page title.
         */
        String title = "";
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isOpenNativeUrl = false;
            Uri dataUrl = Uri.parse(url);
            if (ValidateUtils.isNotEmpty(dataUrl.getQueryParameter("jnviewcode"))) {
                isOpenNativeUrl = true;
                NavigationHelper.openUri(getActivity(), url);
            }
            // Returning true consumes the URL; otherwise the default WebViewClient decision
            // applies.
            return (isOpenNativeUrl ? true : super.shouldOverrideUrlLoading(view, url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A non-empty title shows the head and stops later refreshes from reloading it; an
            // empty title hides the head, and the next refresh loads it again.
            title = view.getTitle();
            if(!"".equals(title) && !"".equals(title)) {
                headView.setVisibility(View.VISIBLE);
                webTitleEmpty = false;
            } else {
                headView.setVisibility(View.GONE);
                webTitleEmpty = true;
            }
            webView.requestLayout();
            headContainer.requestLayout();
            // The head is ready, but content shows only if the article list has also allowed it.
            webReady = true;
            if(canShowContent) {
                showContentView();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // On a reported error the head is hidden, and it is still marked ready so the list is
            // not held back.
            super.onReceivedError(view, request, error);
            if (ValidateUtils.isNotNull(headContainer) && ValidateUtils.isNotNull(webView)) {
                headView.setVisibility(View.GONE);
            }
            webReady = true;
            if(canShowContent) {
                showContentView();
            }
        }

    }

}
