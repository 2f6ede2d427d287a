/*
 * Shows a feed of recommended articles in a pull-to-refresh list, above which sit two optional
 * header views: an auto-scrolling banner carousel and an app recommendation card. Article pages
 * come either from local cache or from network requests. The ids of cached pages are kept in a
 * preference as a comma-separated string, and both paths end in parseArticleList and then
 * updateListState, which switches between the content, empty and error views. Pull-to-refresh puts
 * a new page on top and its id at the front of pageIdQueue. Load-more first walks through the
 * cached pages and only then asks the network for the next page. The shared counters pageIndex,
 * cacheIndex and cachePageCount together decide which page number is requested and which cache key
 * each page is saved under, while broadcast receivers and a download listener keep video rows, the
 * banner header and the download button in step with outside events.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.adapter.BannerPagerAdapter2;
import com.bradavia.android.weixin.cache.ArticleChangeCache;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.store.CacheStore;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.ArticlePositionDb;
import com.bradavia.android.weixin.download.DownloadListener2;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendDetailDataResEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.entity.resp.ArticlePosition;
import com.bradavia.android.weixin.entity.resp.ArticleTopicEntity;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.entity.resp.BannerResEntity;
import com.bradavia.android.weixin.entity.resp.RssArticleChangeEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.AppDetailReq;
import com.bradavia.android.weixin.request.ArticlesByCidsRequest;
import com.bradavia.android.weixin.request.BannerRequest;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.SlideTips;
import com.bradavia.android.weixin.util.AdReporter;
import com.bradavia.android.weixin.util.AppDownloadHelper;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.BackToTopHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.InnerViewPager;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PackageUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cache reads come back through onCacheResult and network replies through onResponse. Each request
 * and cache read passes this fragment as its callback, so both kinds of result arrive on this one
 * object.
 */
public class RecommendArticleListFragment extends MultiStateFragment implements CacheCallBackImpl,
                OnClickRefreshImpl {

    /**
     * Counts the network pages asked for by pull-to-refresh or load-more since the last reset. The
     * page number actually sent is pageIndex + cachePageCount, so new pages never reuse a cached
     * page id. For example, with 2 cached pages the first pull sets pageIndex to 1 and requests
     * page 3.
     */
    private int     pageIndex      = 0;
    /**
     * Index into cachedPageIds of the cached page read most recently. It starts at 0, which is the
     * page loadCachedPages reads first, and load-more advances it.
     */
    private int     cacheIndex     = 0;                                       // 缓存列表的index
    /**
     * Size of cachedPageIds when the cache was read. It is 0 when there is no cache or after
     * onCacheResult resets an invalid cache, and that sends load-more straight to the network.
     */
    private int     cachePageCount = 0;                                       // 缓存列表的数量
    /**
     * True while adHeaderView is detached because image loading is off. It lets onResume and
     * ArticleImgReplaceReceiver add the header back exactly once when images are turned back on.
     */
    boolean         headerRemoved  = false;

    /**
     * Page ids parsed from the stored preference string, in stored order. Load-more reads them one
     * by one through cacheIndex.
     */
    private List<Integer>          cachedPageIds = new ArrayList<Integer>();    // 缓存页表

    /**
     * Page ids in the order they are written back to the preference after each network page.
     * Refresh pages are added at the front and load-more pages at the back, so the first id always
     * names the newest refreshed page.
     */
    private LinkedList<Integer>    pageIdQueue   = new LinkedList<Integer>();   // 缓存页表

    /**
     * The single banner list used by the pager adapter, the indicator dots and the title. It is
     * refilled in place so that every position % size lookup sees the same items the adapter
     * shows.
     */
    private List<BannerItemResEntity> bannerItems   = new ArrayList<BannerItemResEntity>();
    private VideoChangedReceiver    videoChangedReceiver;                          // 视频改变广播
    private SwipeRefreshLayout      refreshLayout;
    private LoadMoreListView        listView;
    private ArticleListAdapter      articleAdapter;

    private View                    adHeaderView;
    private InnerViewPager          adPager;
    private TextView                adTitleView;
    private LinearLayout            adIndicatorLayout;
    private CardView                appRecommendCard;
    /**
     * Null until bindAppRecommendDetail builds it from the detail reply. Until then, both card
     * click handlers and the download listener do nothing.
     */
    private AppRecommendItemResEntity appRecommendItem;
    /**
     * App id read by parseAppRecommend. It is used for the detail request, for the built item's id
     * and for opening the detail page.
     */
    private int                     appRecommendId;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. parseArticleList uses
     * it to choose between prepending and appending, and scrollToTopIfNeeded uses it to decide
     * whether to jump to the top. Because it starts true, the first cached page is also prepended.
     */
    private boolean                 isRefreshing  = true;
    /**
     * Row index taken from the server field "topiclistposition". Only values above 0 cause a topic
     * row to be inserted, and -1 is the default when the field is absent.
     */
    private int                     topicListPosition = -1;                      // 专题位置
    /**
     * Passed to the adapter's setHasMore in onResume. onSaveInstanceState sets it to false and
     * stores it under "STATE", and onViewCreated reads it back, falling back to true.
     */
    private boolean                 contentVisible = true;

    /**
     * Non-null only while auto-scroll is running. startBannerAutoScroll checks it so that a second
     * timer is never started, and stopBannerAutoScroll shuts the timer down and clears the field.
     */
    private ScheduledExecutorService    bannerScheduler;
    /**
     * Recreated on every onViewCreated, with any earlier instance unregistered first, so at most
     * one instance receives image-replace broadcasts.
     */
    private ArticleImgReplaceReceiver   imgReplaceReceiver;

    /**
     * 下拉刷新回调
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

                                                             @Override
                                                             public void onRefresh() {
                                                                 FragmentActivity currentActivity = getActivity();
                                                                 if (!ValidateUtils.isNull(currentActivity)) {
                                                                     isRefreshing = true;
                                                                     // The index is raised before the request, so every
                                                                     // pull asks for a page not yet fetched.
                                                                     pageIndex++;
                                                                     // The cached pages take the low page numbers. For
                                                                     // example, with cachePageCount 3 and pageIndex now
                                                                     // 1, page 4 is requested.
                                                                     int fixedIndex = pageIndex + cachePageCount;
                                                                     loadArticlePage(fixedIndex);
                                                                     AppUtils.trackEvent(
                                                                                     getString(R.string.event_type_article_list_operate),
                                                                                     getString(R.string.event_name_article_list_pull, ""));

                                                                     // Banners are only requested again during a pull
                                                                     // when isRecommendHour returns true. Otherwise the
                                                                     // carousel keeps what it already shows.
                                                                     if (isRecommendHour()) {
                                                                         loadWheelAd();
                                                                     }
                                                                 }
                                                             }
                                                         };

    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {

                                                             @Override
                                                             public void onLoadMore() {
                                                                 FragmentActivity currentActivity = getActivity();
                                                                 if (!ValidateUtils.isNull(currentActivity)) {
                                                                     // False here makes parseArticleList append the page
                                                                     // at the bottom and keeps scrollToTopIfNeeded from
                                                                     // jumping to the top.
                                                                     isRefreshing = false;

                                                                     // Cached pages are used before the network. With
                                                                     // cachePageCount 3, loadCachedPages has already
                                                                     // shown index 0. The first load-more reads index 1
                                                                     // and the second reads index 2. The third finds 2 <
                                                                     // 2 false, so it sets pageIndex to 1 and requests
                                                                     // page 4.
                                                                     if (cacheIndex < cachePageCount - 1
                                                                                     && cachePageCount != 0) {
                                                                         // Raised before the read so the key uses the next
                                                                         // cached id, for example
                                                                         // "KEY_RECOMMEND_ARTICLE_LIST" plus the id at index
                                                                         // 1.
                                                                         cacheIndex++;

                                                                         // 如果有缓存的页,首先读取缓存
                                                                         CacheStore.loadCache(
                                                                                         currentActivity,
                                                                                         "KEY_RECOMMEND_ARTICLE_LIST"
                                                                                                         .concat(String.valueOf(cachedPageIds
                                                                                                                         .get(cacheIndex))),
                                                                                         RecommendArticleListFragment.this);

                                                                     } else {
                                                                         // 对于在缓存末尾或者是没有缓存页的，正常从网络加载
                                                                         pageIndex++;
                                                                         // Same offset as in onRefresh, so load-more and
                                                                         // refresh share one sequence of page numbers after
                                                                         // the cached ones.
                                                                         int fixedIndex = pageIndex + cachePageCount;
                                                                         loadArticlePage(fixedIndex);
                                                                     }

                                                                     // Recorded on both paths, whether the page came from
                                                                     // the cache or the network.
                                                                     AppUtils.trackEvent(
                                                                                     getString(R.string.event_type_article_list_operate),
                                                                                     getString(R.string.event_name_article_list_more, ""));
                                                                 }
                                                             }
                                                         };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

                                                                @Override
                                                                public void onPageSelected(int position) {

                                                                    // 滑动速度：250ms
                                                                    if (ValidateUtils.isNotNull(adPager)) {
                                                                        // Puts the scroll speed back to 250 after each
                                                                        // selected page. This undoes the 800 that the
                                                                        // auto-scroll step sets, so a manual swipe is not
                                                                        // slowed down.
                                                                        adPager.setScrollerSpeed(250);
                                                                    }

                                                                    if (ValidateUtils.isNotEmpty(bannerItems)) {
                                                                        // The pager's position is virtual because it starts
                                                                        // at size * 10, so the real item is position % size.
                                                                        // For example, with 4 banners position 41 gives item
                                                                        // 1.
                                                                        adTitleView.setText(bannerItems.get(
                                                                                        position
                                                                                                        % bannerItems
                                                                                                                        .size())
                                                                                        .getTitle());
                                                                        updateIndicator(
                                                                                        position);
                                                                    }
                                                                }

                                                                @Override
                                                                public void onPageScrolled(int arg0,
                                                                                           float arg1, int arg2) {
                                                                }

                                                                @Override
                                                                public void onPageScrollStateChanged(
                                                                                int state) {
                                                                    // 只有当开始滑动的时候，才停止自动滚动
                                                                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                                                                        // A drag shuts down the timer so auto-scroll cannot
                                                                        // move the page under the user's finger.
                                                                        stopBannerAutoScroll();
                                                                    } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                                                                        // When the pager settles, a fresh timer is created,
                                                                        // so the next automatic step comes a full 6 seconds
                                                                        // after the user lets go.
                                                                        startBannerAutoScroll();
                                                                    }
                                                                }
                                                            };

    private DownloadListener2       downloadListener     = new DownloadListener2() {

                                                             @Override
                                                             public void onDownloadUpdate(
                                                                             DownloadTask task) {
                                                                 // Every download update from the shared manager
                                                                 // arrives here. It is ignored unless the card is
                                                                 // present, the app item has been built and the task
                                                                 // key matches the task registered under the
                                                                 // recommended app's id.
                                                                 if (ValidateUtils.isNull(task)
                                                                                 || ValidateUtils.isNull(appRecommendItem)
                                                                                 || ValidateUtils.isNull(appRecommendCard)) {
                                                                     return;
                                                                 }

                                                                 // The manager stores tasks under the app id turned
                                                                 // into a string, so this finds the recommended app's
                                                                 // own task for comparison.
                                                                 DownloadTask appTask = DownloadManager2
                                                                                 .getInstance()
                                                                                 .getTask(""
                                                                                                 + appRecommendItem
                                                                                                 .getId());
                                                                 if (ValidateUtils.isNull(appTask)
                                                                                 || !appTask.getKey()
                                                                                                 .equals(task.getKey())) {
                                                                     return;
                                                                 }

                                                                 Button button = (Button) appRecommendCard
                                                                                 .findViewById(R.id.imv_app_download);
                                                                 if (!ValidateUtils
                                                                                 .isNull(button)) {
                                                                     if (ValidateUtils.isNull(task)) {
                                                                         button.setText("");
                                                                     } else {
                                                                         // In state 2 the button shows the downloaded
                                                                         // percentage, and every other state resets the
                                                                         // label.
                                                                         switch (task.getState()) {
                                                                             case 2: {
                                                                                 // Multiplying by 100L first makes the product a
                                                                                 // long, so large byte counts do not overflow before
                                                                                 // the division. For example, 3,000,000 of 12,000,000
                                                                                 // bytes gives 25%.
                                                                                 int progress = (int) (task.getDownloadedSize()
                                                                                                 * 100L / task.getTotalSize());
                                                                                 // A progress of 0 gets the same label as the other
                                                                                 // states instead of showing "0%".
                                                                                 if (progress > 0) {
                                                                                     button.setText(progress
                                                                                                     + "%");
                                                                                 } else {
                                                                                     button.setText("");
                                                                                 }
                                                                                 break;
                                                                             }
                                                                             case 4:
                                                                                 button.setText("");
                                                                                 break;
                                                                             case 16:
                                                                                 button.setText("");
                                                                                 break;
                                                                             default:
                                                                                 button.setText("");
                                                                                 break;
                                                                         }
                                                                     }
                                                                 }
                                                             }

                                                         };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener and the video receiver are registered once per fragment instance, not per
        // view, and onDestroy unregisters both.
        DownloadManager2.getInstance().registerListener(downloadListener);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("ACTION_VIDEO_CHANGED");
        videoChangedReceiver = new VideoChangedReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(videoChangedReceiver,
                        iFilter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is only changed and saved once the adapter exists. After that, the restored
        // view passes false to setHasMore in onResume until a fling sets it back to true.
        if ((outState != null) && ValidateUtils.isNotNull(articleAdapter)) {
            contentVisible = false;
            outState.putBoolean("STATE", contentVisible);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pushes the current contentVisible value into the adapter and redraws the rows.
        if (ValidateUtils.isNotNull(articleAdapter)) {
            articleAdapter.setHasMore(contentVisible);
            articleAdapter.notifyDataSetChanged();
        }

        // Paired with stopBannerAutoScroll in onPause, so the banner only advances while the
        // fragment is resumed.
        startBannerAutoScroll();

        // when change from no img to with img
        if (!ImageLoadConfig.isImageLoadEnabled()) {
            // Image loading may have been switched off while the fragment was away. Detaching the
            // banner header here and recording it in headerRemoved lets the next branch add it
            // back when images return.
            listView.removeHeaderView(adHeaderView);
            headerRemoved = true;
        } else if (headerRemoved) {
            // The header is re-added only if it was removed before, so it never appears twice in
            // the list.
            listView.addHeaderView(adHeaderView);
            headerRemoved = false;
        }

    }

    @Override
    public void onPause() {
        stopBannerAutoScroll();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate. The image receiver is only unregistered if
        // onViewCreated ever created one.
        DownloadManager2.getInstance().unregisterListener(downloadListener);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(videoChangedReceiver);
        if (ValidateUtils.isNotNull(imgReplaceReceiver)) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(imgReplaceReceiver);
        }

        com.jcvideoplayer_lib.g.p();

        super.onDestroy();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.view_refresh_listview, null, false);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // contentVisible is restored before the base class builds the view, so onResume
            // already sees the saved value.
            contentVisible = savedInstanceState.getBoolean("STATE", true);
        }

        super.onViewCreated(contentView, savedInstanceState);

        initViews(contentView);

        // The cached banner reply is read first. onCacheResult shows it and then requests fresh
        // banners from the network.
        CacheStore.loadCache(getActivity(), "KEY_RECOMMEND_ARTICLE_LIST_WHEEL_AD",
                        this);
        // Either shows the first cached article page or, when there is no usable cache, requests
        // page 0.
        loadCachedPages();

        // When this preference is true, the card created in initViews is taken out of the list and
        // no recommendation request is made. Otherwise loadAppRecommend fills the card later.
        if (PreferenceHelper.getInstance().getBoolean("IS_SHOW_WECHAT_APP_RECOMMEND", false)) {
            if (ValidateUtils.isNotNull(appRecommendCard)) {
                listView.removeHeaderView(appRecommendCard);
                appRecommendCard = null;
            }
        } else {
            loadAppRecommend();
        }

        // img replace receiver, one for the view that is shown now
        if (ValidateUtils.isNotNull(imgReplaceReceiver)) {
            // A previous receiver from an earlier view is unregistered first, so only one stays
            // registered.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(imgReplaceReceiver);
        }
        imgReplaceReceiver = new ArticleImgReplaceReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("ACTION_ARTICLEDETAIL_IMG_REPLACE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(imgReplaceReceiver,
                        iFilter);

        // On scroll-idle and on fling, the list checks the clicked row and the adapter's more
        // state.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止
                        int first = listView.getFirstVisiblePosition();
                        int last = listView.getLastVisiblePosition();
                        // The adapter's clicked index is moved into list positions by adding the
                        // header rows. For example, clicked index 3 with both headers present
                        // gives list position 5.
                        int pos = articleAdapter.getClickedPosition() + getHeaderCount();
                        // If that row is no longer between the first and last visible positions,
                        // the same library call made in onDestroy is made here.
                        if (pos < first || pos > last) {
                            com.jcvideoplayer_lib.g.p();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性滑动
                        if (ValidateUtils.isNotNull(articleAdapter)) {
                            // A fling sets the adapter's more flag back to true, whatever onResume
                            // set from contentVisible.
                            articleAdapter.setHasMore(true);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                            int totalItemCount) {
            }
        });
    }

    @Override
    public void onCacheResult(String key, String result, boolean isCacheInvalid) {
        // The wheel-ad key is tested first because it also starts with
        // "KEY_RECOMMEND_ARTICLE_LIST". The cached banners are shown at once, and then a network
        // request refreshes them.
        if ("KEY_RECOMMEND_ARTICLE_LIST_WHEEL_AD".equals(key)) {
            parseWheelAd(result, true);
            loadWheelAd();
        } else if (key.startsWith("KEY_RECOMMEND_ARTICLE_LIST")) {
            // 如果缓存解析出来为空, 重新加载
            // 如果缓存无效, 清空缓存页表并刷新列表
            // 如果缓存有效, 解析缓存
            if (ValidateUtils.isEmpty((Object) result) && articleAdapter.getCount() == 0) {
                PreferenceHelper.getInstance().putString("KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX", "");
                loadCachedPages();
            } else if (isCacheInvalid) {
                // After this reset, load-more always goes to the network and new page numbers
                // start at pageIndex again, without a cached offset.
                cachedPageIds.clear();
                pageIdQueue.clear();
                cachePageCount = 0;
                PreferenceHelper.getInstance().putString("KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX", "");
                loadArticlePage(pageIndex);
            } else {
                // Any result reaches updateListState, which chooses the empty, error or content
                // view.
                updateListState(parseArticleList(result, true));
            }
        }
    }

    @Override
    public void retry() {
        // Reloads the banners, then starts the article sequence again from page 0, which uses the
        // request form without a page size.
        loadWheelAd();
        pageIndex = 0;
        loadArticlePage(pageIndex);
    }

    @Override
    public void onResponse(int requestType, String result, RespondEntity entity, Object data,
                    VolleyError error, Object... args) {
        // requestType tells replies apart. 1027 carries an article page. 1304 carries a banner
        // reply whose kind is given by the argument set when the request was made. 1303 goes to
        // bindAppRecommendDetail.
        switch (requestType) {
            case 1027:
                updateListState(parseArticleList(result, false));
                break;
            case 1304:
                // Without arguments the kind becomes -1, which matches no case, so the reply is
                // dropped.
                int adType = ValidateUtils.isEmpty((Object) args) ? -1 : (Integer) args[0];
                switch (adType) {
                    case 1:
                        // A network banner reply that fails to parse also deletes the cached
                        // banners, so the next start does not show them from cache.
                        if (!parseWheelAd(result, false)) {
                            CacheStore.removeCache(getActivity(), "KEY_RECOMMEND_ARTICLE_LIST_WHEEL_AD");
                        }
                        break;

                    case 7:
                        // If parsing the recommendation list fails, the whole card is taken out of
                        // the list rather than left half-filled.
                        if(!parseAppRecommend(data)) {
                            removeAppRecommendCard();
                        }
                        break;

                }
                break;

            case 1303:
                // If the detail reply cannot be bound, the card is removed, as it is when the
                // recommendation list fails.
                if (!bindAppRecommendDetail(data)) {
                    removeAppRecommendCard();
                }
                break;
        }
    }

    /**
     * 初始化页面
     * 
     * @param contentView
     */
    private void initViews(View contentView) {
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView) contentView.findViewById(R.id.lsv_load_more);

        int divider = (int) getResources().getDimension(R.dimen.article_list_padding);
        int headerMargin = (int) getResources().getDimension(R.dimen.article_list_divider);

        // Rows have no divider line, so any spacing between articles comes from the row layouts.
        listView.setDivider(null);

        // The banner header is added before the app card. getHeaderCount counts these two views to
        // turn adapter indexes into list positions.
        adHeaderView = createAdHeaderView();
        if (ValidateUtils.isNotNull(adHeaderView)) {
            listView.addHeaderView(adHeaderView);
        }
        // maybe not load wheel header
        if (ImageLoadConfig.isImageLoadEnabled()) {
            // headerRemoved is only forced to false when images are enabled. Otherwise it keeps
            // its current value.
            headerRemoved = false;
        }

        appRecommendCard = createAppRecommendCard();
        if (ValidateUtils.isNotNull(appRecommendCard)) {
            // The card's background drawable is cleared before the card is added as the second
            // header.
            appRecommendCard.findViewById(R.id.inc_recommend_app).setBackgroundDrawable(null);
            listView.addHeaderView(appRecommendCard);
        }

        articleAdapter = new ArticleListAdapter(getActivity(), this);
        listView.setAdapter(articleAdapter);
        // The adapter shows its loading state until the first page arrives from the cache or the
        // network.
        articleAdapter.setLoading(true);

        refreshLayout.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(loadMoreListener);

        // The back-to-top button is attached to both the refresh layout and the list.
        BackToTopHelper.addBackToTopButton(getActivity(), refreshLayout, listView, "");
    }

    private View createAdHeaderView() {
        // With no activity there is nothing to inflate. The null is returned and initViews then
        // skips addHeaderView.
        if (ValidateUtils.isEmpty(getActivity())) {
            return null;
        }
        final View contentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_ad_wheel, listView, false);
        adPager = (InnerViewPager) contentView.findViewById(R.id.vip_ad_recommend_wheel);
        adTitleView = (TextView) contentView.findViewById(R.id.txv_ad_recommend_title);
        adIndicatorLayout = (LinearLayout) contentView
                        .findViewById(R.id.lin_ad_recommend_indicator);
        // The listener runs once, on the first layout, and removes itself so that setting the
        // params does not trigger it again. The height is set to half the measured width: a header
        // 720 pixels wide becomes 360 pixels tall.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                int width = contentView.getWidth();
                                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) contentView
                                                .getLayoutParams();
                                layoutParams.height = (int) (width * 0.5f);
                                layoutParams.width = width;
                                contentView.setLayoutParams(layoutParams);
                            }
                        });
        return contentView;
    }

    private CardView createAppRecommendCard() {
        FragmentActivity currentActivity = getActivity();
        if (!ValidateUtils.isNull(currentActivity)) {
            View cardView = LayoutInflater.from(currentActivity).inflate(R.layout.view_recommend_app, null);
            // If the recommended app is installed, the button opens it. Otherwise it starts or
            // handles the download and reports an event and a click with the app id.
            final Button downloadBtn = (Button)cardView.findViewById(R.id.imv_app_download);
            downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentActivity currentActivity = getActivity();
                    if (!ValidateUtils.isNull(currentActivity) && !ValidateUtils.isNull(appRecommendItem)) {
                        if (PackageUtils.isAppInstalled(currentActivity, appRecommendItem.getPkgname())) {
                            PackageUtils.openApp(currentActivity, appRecommendItem.getPkgname());
                        } else {
                            AppDownloadHelper.handleDownloadClick(currentActivity, appRecommendItem, downloadBtn);
                            String appId = String.valueOf(appRecommendItem.getId());
                            AdReporter.reportEvent(appId, 0);
                            AdReporter.reportClick(appId);
                        }
                    }
                }
            });
            // Tapping anywhere else on the card opens the app detail page for appRecommendId and
            // sends the same two reports.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentActivity currentActivity = getActivity();
                    if (!ValidateUtils.isNull(currentActivity) && !ValidateUtils.isNull(appRecommendItem)) {
                        NavigationHelper.openAppRecommendDetail(currentActivity, appRecommendId);
                        String appId = String.valueOf(appRecommendItem.getId());
                        AdReporter.reportEvent(appId, 0);
                        AdReporter.reportClick(appId);
                    }
                }
            });
            // The cast relies on the root of view_recommend_app being a CardView.
            return (CardView) cardView;
        }
        return null;
    }

    private void loadCachedPages() {
        FragmentActivity currentActivity = getActivity();
        if (!ValidateUtils.isNull(currentActivity)) {
            // The stored string holds comma-separated page ids, newest refresh first. For example
            // "4,2,1,0" becomes [4, 2, 1, 0], and the page with key "KEY_RECOMMEND_ARTICLE_LIST4"
            // is read first.
            String indexes = PreferenceHelper.getInstance().getString(
                            "KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX");
            if (ValidateUtils.isEmpty((Object) indexes)) {
                loadArticlePage(0);
                return;
            }
    
            String[] indexArray = indexes.split(",");
            if (ValidateUtils.isEmpty((Object) indexArray)) {
                loadArticlePage(0);
                return;
            }
    
            // Entries that are not numbers are logged and skipped. If none remain, page 0 is
            // requested from the network instead.
            cachedPageIds.clear();
            for (int i = 0; i < indexArray.length; i++) {
                try {
                    cachedPageIds.add(Integer.parseInt(indexArray[i]));
                } catch (Exception ex) {
                    AppLogger.logError(ex.toString());
                }
            }
    
            if (ValidateUtils.isEmpty(cachedPageIds)) {
                loadArticlePage(0);
            } else {
                // The queue starts as the stored order, so later network pages are placed in front
                // of or behind the cached ids when the string is rewritten.
                pageIdQueue.addAll(cachedPageIds);
    
                // From here on, every network page number is offset by this count so it does not
                // collide with a cached id.
                cachePageCount = cachedPageIds.size();
                // Reads the cached page at cacheIndex, which is 0 on a fresh fragment. The result
                // comes back through onCacheResult.
                CacheStore.loadCache(currentActivity, "KEY_RECOMMEND_ARTICLE_LIST"
                                .concat(String.valueOf(cachedPageIds.get(cacheIndex))),
                                RecommendArticleListFragment.this);
            }
        }
    }

    /**
     * The parameter hides the pageIndex field, so the number sent is the one passed in: the offset
     * value from refresh or load-more, or 0.
     */
    private void loadArticlePage(int pageIndex) {
        FragmentActivity currentActivity = getActivity();
        if (!ValidateUtils.isNull(currentActivity)) {
            // Page 0 uses the request form without a page size, and every later page asks for 10
            // items. Both carry the channel ids joined by ChannelCache.
            if (pageIndex == 0) {
                new HttpRequest()
                .setRequest(
                        new ArticlesByCidsRequest(pageIndex, ChannelCache
                                .getInstance().joinChannelIds()))
                .setCallback(this).execute();
            } else {
                new HttpRequest()
                .setRequest(
                        new ArticlesByCidsRequest(pageIndex,
                                10,
                                ChannelCache.getInstance().joinChannelIds()))
                .setCallback(this).execute();
            }
        }
    }

    private void loadWheelAd() {

        // The argument 1 comes back in onResponse as args[0] and sends the reply to parseWheelAd.
        new HttpRequest().setRequest(new BannerRequest(1))
                        .setCallback(this).setArgs(1).execute();

    }

    private void loadAppRecommend() {
        // The argument 7 routes the reply to parseAppRecommend. The given response type makes the
        // parsed data arrive as a List of BannerItemResEntity.
        new HttpRequest().setRequest(new BannerRequest(7))
                        .setResponseType(new TypeToken<List<BannerItemResEntity>>() {
                        }.getType()).setCallback(this).setArgs(7)
                        .execute();

    }

    /**
     * 解析文章列表
     */
    private boolean parseArticleList(String result, boolean isCache) {
        boolean isLoadSuccess = false;
        // When the fragment page is not ready, nothing is parsed or shown and the result is false.
        if(!isFragmentPageReady()) {
            return isLoadSuccess;
        }
        if (!ValidateUtils.isEmpty((Object) result)) {
            JSONObject responeJson = null;
            JSONArray dataListJson = null;
            try {
                responeJson = new JSONObject(result);
                // The "data" object is turned back into a string and parsed again. Any failure
                // here or above is logged and shown as a busy tip, and the code then carries on
                // with whatever fields were read.
                JSONObject data = new JSONObject(String.valueOf(responeJson.getJSONObject("data")));
                isLoadSuccess = responeJson.optBoolean("success");
                dataListJson = data.optJSONArray("datalist");
                topicListPosition = data.optInt("topiclistposition", -1);
            } catch (Exception ex) {
                AppLogger.logError(ex.toString());
                SlideTips.show(refreshLayout, getString(R.string.hint_is_busy_now));
            }

            // 创建一个新的列表来存放过滤过的列表项
            List<ArticleListItemImpl> newArticleItems;

            // Nothing is added when the reply could not be parsed as JSON at all.
            if (!ValidateUtils.isNull(responeJson)) {
                // An empty list is only treated as a failure for the first page, which is read
                // from the pageIndex field. Later empty pages still pass through the filters
                // below.
                if (ValidateUtils.isEmpty(dataListJson) && pageIndex == 0) {
                    SlideTips.show(refreshLayout, getString(R.string.hint_system_is_busy_now));
                    return isLoadSuccess;
                }

                // 解析List
                List<ArticleListItemImpl> articleItems = ArticleListHelper.parseArticleList(dataListJson);
                // 首页过滤
                List<ArticleListItemImpl> removedItems = articleAdapter.getItems();
                // New items that are already in the adapter are removed first, then items the
                // helper counts as cached, so a page does not repeat rows already shown.
                newArticleItems = ArticleListHelper.removeCachedItems(ArticleListHelper.removeDuplicateArticles(removedItems, articleItems));

                // 添加到顶部
                if (isRefreshing) {
                    // For refreshes after the first, articles the helper marks as read are dropped
                    // too. The tip gives how many are left, or says none were found.
                    if (pageIndex != 0) {
                        List<ArticleListItemImpl> readRemovedItems = ArticleListHelper.removeReadArticles(newArticleItems);
                        if (readRemovedItems.size() == 0) {
                            SlideTips.show(refreshLayout,
                                            getString(R.string.hint_not_find_article_recommend));
                        } else {
                            SlideTips.show(refreshLayout,
                                            getString(R.string.hint_article_recommend_number, readRemovedItems.size()));
                        }
                        newArticleItems = readRemovedItems;
                    }
                    // New articles go on top and the list jumps to row 0 so they are seen.
                    articleAdapter.prependItems(newArticleItems);
                    listView.setSelection(0);

                    // A topic row is added at the server-given index. Values of 0 or less add
                    // none.
                    if (topicListPosition > 0) {
                        articleAdapter.insertItem(new ArticleTopicEntity(), topicListPosition);
                    }

                    // 插入离开的记忆点
                    ArticlePosition currentPosition = ArticlePositionDb.savePosition("", newArticleItems.size());
                    if (ValidateUtils.isNotNull(currentPosition)) {
                        articleAdapter.removeType100Item();
                        articleAdapter.insertItem(currentPosition, newArticleItems.size());
                    }

                    // Only network pages are saved. Page 0 is saved only if id 0 is not already in
                    // the queue, so restarting and fetching page 0 again does not add a second 0.
                    if (!isCache && (pageIndex != 0
                                    || (pageIndex == 0 && !pageIdQueue.contains(pageIndex)))) {
                        // 缓存
                        int positionIndex = cachePageCount + pageIndex;
                        // The saved id equals the page number that was requested. For example,
                        // with 2 cached pages and pageIndex 1, id 3 goes to the front under
                        // "KEY_RECOMMEND_ARTICLE_LIST3".
                        pageIdQueue.addFirst(positionIndex);
                        String cacheKey = "KEY_RECOMMEND_ARTICLE_LIST"
                                        .concat(String.valueOf(positionIndex));
                        CacheStore.saveCache(getActivity(), cacheKey, result);
                    }
                } else {
                    // Load-more pages are appended and get their own topic row at the given index.
                    articleAdapter.appendItems(newArticleItems);
                    if (topicListPosition > 0) {
                        articleAdapter.insertItem(new ArticleTopicEntity(), topicListPosition);
                    }
                    // A load-more page is saved when cacheIndex has reached or passed the cached
                    // count, or is still 0. The saved id goes to the back of the queue.
                    if (!isCache && (cacheIndex >= cachePageCount || cacheIndex == 0)) {
                        int positionIndex = cachePageCount + pageIndex;
                        pageIdQueue.addLast(positionIndex);
                        String cacheKey = "KEY_RECOMMEND_ARTICLE_LIST"
                                        .concat(String.valueOf(positionIndex));
                        CacheStore.saveCache(getActivity(), cacheKey, result);
                    }
                }
                // Loading more is enabled again after any page reply that parsed.
                listView.setPullLoadEnable(true);

                // 刷新和加载更多的时候，更新缓存列表
                if (!isCache) {
                    // 更新修改后的缓存列表
                    String newIndexes = "";
                    // The queue is written back as one comma-separated string. For example, [3, 2,
                    // 1, 0] becomes "3,2,1,0", which loadCachedPages reads in that order on the
                    // next start.
                    for (int i = 0; i < pageIdQueue.size(); i++) {
                        if (i == 0) {
                            newIndexes = String.valueOf(pageIdQueue.get(i));
                        } else {
                            newIndexes = newIndexes.concat(",").concat(String.valueOf(pageIdQueue.get(i)));
                        }
                    }
                    PreferenceHelper.getInstance().putString("KEY_RECOMMEND_ARTICLE_ArticleListCache_PAGE_INDEX", newIndexes);
                }
            }
        }
        return isLoadSuccess;
    }

    private boolean parseAppRecommend(Object data) {
        boolean success = false;
        // A null or empty list returns false, and onResponse then removes the card.
        if (ValidateUtils.isNull(data)) {
            return success;
        }
        List<BannerItemResEntity> appRecommendData = (List<BannerItemResEntity>) data;
        if (ValidateUtils.isEmpty(appRecommendData)) {
            return success;
        }

        try {
            // The first item's operate content is added as a query string to a fixed URL, so Uri
            // can read one parameter from it as the app id. A missing or non-numeric value throws,
            // is logged, and leaves success false.
            String operateContent = String.format("http://www.baidu.com?%s", appRecommendData.get(0).getOperatecontent());
            Uri url = Uri.parse(operateContent);
            int id = Integer.parseInt(url.getQueryParameter(""));
            success = true;
            appRecommendId = id;

            // 显示不变的部分
            TextView title = (TextView) appRecommendCard.findViewById(R.id.imv_app_title);
            TextView desc = (TextView) appRecommendCard.findViewById(R.id.imv_app_desc);
            // Title and description come from the banner item and appear before the detail request
            // finishes.
            title.setText(appRecommendData.get(0).getTitle());
            desc.setText(appRecommendData.get(0).getDescription());

            // The detail request for this id answers back to this fragment's onResponse, where the
            // download-related parts of the card are filled in.
            new HttpRequest()
                    .setRequest(new AppDetailReq(id))
                    .setResponseType(new TypeToken<AppRecommendDetailDataResEntity>() {
                    }.getType()).setCallback(this).execute();
            success = true;
        } catch (Exception ex) {
            AppLogger.logError(ex.toString());
        }

        return success;
    }

    private void removeAppRecommendCard() {
        // Nulling the field drops getHeaderCount to at most one and makes the other card code skip
        // its work.
        if (!ValidateUtils.isNull(appRecommendCard)) {
            listView.removeHeaderView(appRecommendCard);
            appRecommendCard = null;
        }
    }

    private boolean bindAppRecommendDetail(Object data) {
        boolean isLoadSuccess = false;

        FragmentActivity currentActivity = getActivity();
        if (ValidateUtils.isNull(currentActivity) || ValidateUtils.isNull(data)) {
            return isLoadSuccess;
        }

        // The item combines appRecommendId with the detail fields. From this point on, the click
        // handlers and the download listener work on it.
        AppRecommendDetailDataResEntity appDetail = (AppRecommendDetailDataResEntity) data;
        if (!ValidateUtils.isNull(appDetail)) {
            AppRecommendItemResEntity.Builder builder = new AppRecommendItemResEntity.Builder();
            builder.setId(appRecommendId);
            builder.setPkgname(appDetail.getPkgname());
            builder.setDownloadurl(appDetail.getDownurl());
            builder.setIntroduction(appDetail.getDescription());
            builder.setName(appDetail.getName());
            builder.setThumburl(appDetail.getIcon());
            builder.setSize(appDetail.getSize());
            appRecommendItem = builder.getAppRecommendItemResEntity();

            // 显示依赖appDetail的部分
            Button downloadBtn = (Button)appRecommendCard.findViewById(R.id.imv_app_download);
            ImageView appIcon = (ImageView)appRecommendCard.findViewById(R.id.imv_app_icon);
            // The icon is only loaded when a thumbnail URL exists and image loading is on.
            // Otherwise it is cleared, so an earlier icon does not stay.
            if (ValidateUtils.isNotEmpty((Object) appRecommendItem.getThumburl())
                    && ImageLoadConfig.isImageLoadEnabled()) {
                Picasso.with(currentActivity)
                        .load(appRecommendItem.getThumburl())
                        .into(appIcon);
            } else {
                appIcon.setImageDrawable(null);
            }

            if (PackageUtils.isAppInstalled(currentActivity, appRecommendItem.getPkgname())) {
                downloadBtn.setText("");
            } else {
                downloadBtn.setText("");
            }

            isLoadSuccess = true;
        }

        return isLoadSuccess;
    }

    private boolean parseWheelAd(String result, boolean isCache) {
        FragmentActivity currentActivity = getActivity();
        if (ValidateUtils.isNull(currentActivity)) {
            return false;
        }
        boolean isLoadSuccess = false;
        if (!ValidateUtils.isEmpty((Object) result)) {
            // The reply is turned into a BannerResEntity. An unparsable reply or an empty data
            // list returns false.
            BannerResEntity resultEntity = (BannerResEntity) JsonUtil.fromJson(result,
                            new TypeToken<BannerResEntity>() {
                            }.getType());
            if (ValidateUtils.isNull(resultEntity)) {
                return isLoadSuccess;
            }

            final List<BannerItemResEntity> bannerData = resultEntity.getData();
            if (ValidateUtils.isEmpty(bannerData)) {
                return isLoadSuccess;
            }
            // The first time banners arrive, the adapter and the page listener are set up,
            // auto-scroll is started and the pager is placed in the middle of its virtual range.
            // Later replies only swap in the new items and a new adapter.
            if (ValidateUtils.isEmpty(bannerItems)) {
                bannerItems.addAll(bannerData);

                // 从中间开始播放
                adPager.setAdapter(new BannerPagerAdapter2(currentActivity, bannerItems));
                adPager.setOnPageChangeListener(pageChangeListener);
                // Starting at size * 10 leaves room to swipe backwards. For example, 4 banners
                // start at item 40, and 40 % 4 = 0 shows the first banner.
                adPager.setCurrentItem(bannerData.size() * 10);
                adTitleView.setText(bannerItems.get(0).getTitle());
                startBannerAutoScroll();
            } else {
                bannerItems.clear();
                bannerItems.addAll(bannerData);
                adPager.setAdapter(new BannerPagerAdapter2(currentActivity, bannerItems));
            }

            // The indicator and title follow the real item under the current virtual position,
            // found as currentItem % size.
            updateIndicator(adPager.getCurrentItem() % bannerItems.size());
            adTitleView.setText(bannerItems.get(adPager.getCurrentItem() % bannerItems.size())
                            .getTitle());

            // 缓存
            if (!isCache) {
                // Only network replies are saved, so a cached reply is never written back over
                // itself.
                CacheStore.saveCache(currentActivity,
                                "KEY_RECOMMEND_ARTICLE_LIST_WHEEL_AD", result);
            }

            isLoadSuccess = true;
        }

        return isLoadSuccess;
    }

    private class VideoChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When a video changes, the video rows that may be on screen are redrawn in place
            // instead of refreshing the whole list.
            if (!ValidateUtils.isNull(intent)) {
                if ("ACTION_VIDEO_CHANGED".equals(intent.getAction())) {
                    if (!ValidateUtils.isNotNull(articleAdapter)) {
                        return;
                    }
                    int firstVisibleItem = listView.getFirstVisiblePosition();
                    for (ArticleListItemImpl item : articleAdapter.getItems()) {
                        int position = articleAdapter.getItems().indexOf(item);
                        // Adapter indexes are turned into list positions by adding the header
                        // rows. The difference from the first visible position is the child index.
                        // For example, with 2 headers, first visible 3 and item index 4, the row
                        // is child 3.
                        int realPos = position + getHeaderCount();
                        int difPosition = realPos - firstVisibleItem;
                                              
                        // Only VideoDomain items within the first 9 child slots, offsets 0 to 8,
                        // are refreshed.
                        if (item instanceof VideoDomain && position != -1 && (difPosition >= 0 && difPosition <= 8)) {
                            View convertView = listView.getChildAt(realPos
                                            - firstVisibleItem);
                            articleAdapter.refreshItem(convertView, position);
                        }
                    }
                }
            }

        }
    }
    
    private class ArticleImgReplaceReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ValidateUtils.isNull(intent)) {
                // Does the same header toggle as onResume, so a change to image loading made
                // elsewhere takes effect without waiting for a resume.
                if(!ImageLoadConfig.isImageLoadEnabled()) {
                    listView.removeHeaderView(adHeaderView);
                    headerRemoved = true;
                }else if(headerRemoved) {
                    listView.addHeaderView(adHeaderView);
                    headerRemoved = false;
                }
                
            }
        }
    }

    private void startBannerAutoScroll() {
        // Needs a ready page and an existing pager. An existing scheduler means auto-scroll is
        // already running, so no second timer is made.
        if(!isFragmentPageReady()){
            return ;
        }
        if (ValidateUtils.isNull(adPager) || ValidateUtils.isNotNull(bannerScheduler)) {
            return;
        }

        // A single-thread timer fires first after 6000 ms and then every 6000 ms. Each tick moves
        // the work to the UI thread because the pager is a view.
        bannerScheduler = Executors.newScheduledThreadPool(1);
        bannerScheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // 切换当前显示的图片
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Moves forward one virtual page and wraps to 0 at the end of the
                            // adapter. The slower speed of 800 makes automatic steps smoother than
                            // the 250 set after each selection.
                            int currentIndex = adPager.getCurrentItem();
                            if (currentIndex + 1 < adPager.getAdapter().getCount()) {
                                currentIndex += 1;
                            } else {
                                currentIndex = 0;
                            }

                            adPager.setScrollerSpeed(800);
                            adPager.setCurrentItem(currentIndex, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 6000, 6000, TimeUnit.MILLISECONDS);
    }

    private void stopBannerAutoScroll() {
        // Shutting down stops further ticks. Clearing the field lets the next
        // startBannerAutoScroll create a new timer.
        if (bannerScheduler != null) {
            bannerScheduler.shutdown();
            bannerScheduler = null;
        }
    }

    private boolean isRecommendHour() {
        Calendar calendar = Calendar.getInstance();
        // The hour of day, 0 to 23, is read from the default calendar in the device time zone.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        return (currentHour > 11 && currentHour < 12)
                        || (currentHour > 16 && currentHour < 17);
    }

    /**
     * 根据请求和缓存的情况，更新列表状态
     * 
     * @param isLoadSuccess
     */
    private void updateListState(boolean isLoadSuccess) {
        // With no rows, a successful reply means there really are no articles, so the empty view
        // is shown, and a failure shows the error view. Otherwise the content view is shown, both
        // loading indicators stop, the list may jump to the top and the subscription-change tip
        // may appear.
        if (articleAdapter.getCount() == 0) {
            if (isLoadSuccess) {
                showEmptyView();
            } else {
                showErroView();
            }
        } else {
            showContentView();

            listView.stopLoading();
            refreshLayout.setRefreshing(false);

            scrollToTopIfNeeded();

            showRssChangeTip();
        }
    }

    public void showRssChangeTip() {
        
        if(!isFragmentPageReady()){
            return ;
        }
        
        RssArticleChangeEntity changeEntity = ArticleChangeCache.getInstance().getArticleChange();

        // The tip needs a change entity with a positive count and a positive indexshow.
        // resetIndexShow is called on the shared cache before the tip is shown.
        if (ValidateUtils.isNull(changeEntity) || changeEntity.getCount() <= 0
                || changeEntity.getIndexshow() <= 0) {
            return;
        }

        ArticleChangeCache.getInstance().resetIndexShow();

        SlideTips.showClickable(refreshLayout, changeEntity.getMessage(), new SlideTips.TipClickListener() {
            @Override
            public void onClick2() {
                // The tap only does something when the host is MainActivity. Logged-in users go to
                // the subscribed-article list, and everyone else goes to login.
                if (getActivity() instanceof MainActivity) {
                    if (UserManager.isLogin()) {
                        NavigationHelper.startDetailActivity((Context) getActivity(),
                                MyRssArticleListFragment.class.getName(), (Bundle) null);
                    } else {
                        NavigationHelper.openLogin(getActivity());
                    }
                }
            }
        });
    }

    private void updateIndicator(int position) {
        FragmentActivity currentActivity = getActivity();
        if (!ValidateUtils.isNull(currentActivity)) {
            // The dots are rebuilt on every call, with the green one at position % size. For
            // example, with 5 banners, position 12 lights dot 2. With no banners the loop does not
            // run and no modulo is taken.
            adIndicatorLayout.removeAllViews();
            for (int i = 0; i < bannerItems.size(); i++) {
                ImageView imageView = new ImageView(currentActivity);
                if (i == position % bannerItems.size()) {
                    imageView.setImageResource(R.drawable.ic_point_green);
                } else {
                    imageView.setImageResource(R.drawable.ic_point_gray);
                }
                imageView.setPadding(5, 2, 5, 2);
                adIndicatorLayout.addView(imageView);
            }
        }
    }

    @Override
    protected void onThemeChanged() {
        super.onThemeChanged();
        // Redraws the rows so they pick up the new theme's resources.
        if (ValidateUtils.isNotNull(articleAdapter)) {
            articleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshListView() {
        // setRefreshing(true) shows the spinner, which calling the listener directly would not do.
        // The listener then requests the next page as a refresh, and the list is moved to position
        // 1.
        refreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
        listView.setSelection(1);
    }

    private void scrollToTopIfNeeded() {
        // Only refresh results jump to the top. Load-more results leave the scroll position as it
        // is.
        if (!ValidateUtils.isNull(getActivity()) && isRefreshing) {
            listView.setSelection(0);
        }
    }

    /**
     * Counts the header views by checking whether their fields are set. The video receiver and the
     * scroll listener use this count to turn adapter indexes into list positions.
     */
    private int getHeaderCount() {
        int count = 0;
        if (adHeaderView != null) {
            count++;
        }

        if (appRecommendCard != null) {
            count++;
        }

        return count;
    }

}
