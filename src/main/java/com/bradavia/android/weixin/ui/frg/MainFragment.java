/*
 * Runs the home screen's channel pager: a ViewPager and tab strip whose pages follow the channel
 * lists held in ChannelCache, a child title fragment, and a button that opens the channel manager.
 * When the view is created, channels come from memory, from a content provider row, or from a
 * string loaded through CacheStore, and the list is then requested from the network. If
 * preferences do not mark the user's city as confirmed, the location city is requested first, and
 * network replies return through onResponse by request code. Successful paths end in refreshViews,
 * which clears ChannelCache's changed flag. Help overlays are added over the whole window, driven
 * by preference flags.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ChannelPagerAdapter;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.cache.db.provider.ArticleDetailContract;
import com.bradavia.android.weixin.cache.store.CacheStore;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ChannelRespEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.ChannelListRequest;
import com.bradavia.android.weixin.request.CityListRequest;
import com.bradavia.android.weixin.net.request.LocationCityRequest;
import com.bradavia.android.weixin.ui.act.ChannelManagerActivity;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.util.AdReporter;
import com.bradavia.android.weixin.widget.PagerSlidingTabStrip;
import com.google.gson.reflect.TypeToken;
import com.jcvideoplayer_lib.g;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Type;
import java.util.List;

public class MainFragment extends MultiStateFragment implements CacheCallBackImpl {

    // ---------- Fields ----------
    // [private]
    private ChannelPagerAdapter adapter = null;
    private PagerSlidingTabStrip tabStrip = null;
    private ViewPager viewPager = null;
    /**
     * Page index saved in onPause, or taken from the channel manager's result. onResume picks a
     * page itself only while this is -1, which is before the first pause or after the manager
     * returns a result without a position.
     */
    private int currentPosition = -1;
    /**
     * Channel that was showing when the channel manager was opened. After the list is edited,
     * onResume looks up this channel's new index so the same channel stays on screen.
     */
    private ChannelItemRespEntity selectedChannel = null;
    // [implements]
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        // Only page selection does any work here, by calling g.p(); the scroll callbacks are left
        // empty.
        @Override
        public void onPageSelected(int i) {
            g.p();
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
    // [click listener]
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.imv_add_channel:
                    // Disabling the button and enabling it again 800 ms later ignores repeated
                    // taps in that window, so the channel manager is not started twice.
                    v.setEnabled(false);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                        }
                    }, 800L);
                    // Besides starting the activity, openChannelManager records selectedChannel,
                    // which onResume later depends on.
                    openChannelManager(v);
                    AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_channel_manager);
                    break;
            }
        }

    };

    // ---------- Override methods ----------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragment 当显示到前台刷新数据
        if (ValidateUtils.isNotNull(tabStrip) && !hidden) {
            tabStrip.d();
        }
        // Each time this fragment becomes visible, the sign state of the child title fragment is
        // reloaded. The fragment is found by the class-name tag that initViews gave it through
        // addFragment.
        if (!hidden) {
            TitleTopFragment signFrg = (TitleTopFragment) getChildFragmentManager().findFragmentByTag(
                    TitleTopFragment.class.getName());
            signFrg.loadSignState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Work is done only when ChannelCache reports a change. refreshViews clears that flag, so
        // a plain resume with no edits does nothing here.
        if (ChannelCache.getInstance().isChanged()) {
            boolean hasNewChannels = hasNewChannels();
            refreshViews();
            // Page choice, in order: if any channel is new, the last page is shown. Otherwise the
            // old channel's new index is used; for example, a channel moved from index 4 to 2
            // reopens page 2. Failing both, page 0 is shown.
            if (-1 == currentPosition) {
                AdReporter.report();
                if (hasNewChannels) {
                    selectPage(adapter.getCount() - 1);
                } else if (ValidateUtils.isNotNull(selectedChannel) && ChannelCache.getInstance().getSelectedChannels().contains(selectedChannel)) {
                    int position = ChannelCache.getInstance().getSelectedChannels().indexOf(selectedChannel);
                    selectPage(position);
                } else {
                    selectPage(0);
                }
            }
            // Persists the edited channel lists under this fragment's cache key, so the next start
            // reads the edited order.
            ChannelCache.getInstance().saveChannels(getActivity(), getCacheKey());
        }
    }

    @Override
    public void onPause() {
        // 记录用户滑动页码
        if (ValidateUtils.isNotNull(viewPager)) {
            currentPosition = viewPager.getCurrentItem();
        }
        super.onPause();
    }
    // -- created on

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_main, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // If channels are already in memory and the city is not confirmed, only the location
        // request runs, and resolveLocationCity shows the content later. If the city is confirmed,
        // the channels are shown at once and the list is still fetched from the network.
        if (ValidateUtils.isNotEmpty(ChannelCache.getInstance().getSelectedChannels())) {
            // 判断是否确认用户城市信息
            if (!PreferenceHelper.getInstance().getBoolean("IS_LOCATION_CITY_SURE", false)) {
                requestLocationCity();
            } else {
                refreshViews();
                showContentView();
                requestChannels();
            }
        } else {
            // 读取频道数据请求
            if (PreferenceHelper.getInstance().getFlag("IS_CHANNEL_CACHE_DB")) {
                loadChannelsFromDb();
            } else {
                CacheStore.load(getActivity(), getCacheKey(), this);
            }
        }
    }

    // -- cache

    @Override
    public void onCacheResult(String cacheKey, String content, boolean force) {
        // Both cache sources end in loadChannels. The cache key and the force flag are not used
        // here.
        loadChannels(content);
    }

    @Override
    protected String buildCacheKey() {
        return "KEY_CHANNEL_LSIT";
    }

    @Override
    public void onResponse(int requestCode, String url, RespondEntity response, Object data, VolleyError error, Object... args) {
        // Replies are dropped whenever isFragmentPageReady reports false, so no view work runs for
        // a fragment whose page is gone.
        if (!isFragmentPageReady()) {
            return;
        }
        switch (requestCode) {
            case 1001:
                Type channelType = new TypeToken<ChannelRespEntity>() {
                }.getType();
                ChannelRespEntity channelResp = JsonUtil.fromJson(url, channelType);
                if (!ValidateUtils.isNull(channelResp)) {
                    ChannelCache.getInstance().cacheLocationChannel(channelResp.getData());
                    // No unselected channels means the lists were never filled, so the reply is
                    // treated as a first load. Otherwise the fresh list is merged through
                    // updateChannels, and the video channel tip is scheduled.
                    if (ValidateUtils.isEmpty(ChannelCache.getInstance().getUnselectedChannels())) {
                        if (cacheChannels(channelResp.getData())) {
                            if (!PreferenceHelper.getInstance().getBoolean("IS_LOCATION_CITY_SURE", false)) {
                                requestLocationCity();
                            } else {
                                refreshViews();
                                showContentView();
                                ChannelCache.getInstance().saveChannels(getActivity(), getCacheKey());
                            }
                        } else {
                            // cacheChannels returns false only for an empty channel list, and that
                            // case shows the error view, whose retry starts from the city list.
                            showErroView();
                        }
                    } else {
                        ChannelCache.getInstance().updateChannels(channelResp.getData());
                        scheduleVideoChannelTips();
                    }
                }
                break;
            case 1311:
                // saveLocationCity ignores null data. resolveLocationCity then falls back to the
                // city cache, so content is shown either way.
                saveLocationCity(data);
                resolveLocationCity();
                break;
            case 1312:
                // After the city list is stored, the channel list is requested again. This is the
                // path that retry takes.
                saveCityList(data);
                requestChannels();
                break;
        }
    }

    /**
     * Waits one second after a channel merge, then shows the video channel overlay and refreshes
     * the tabs, but only while IS_TIPS_VIDEO_CHANNEL is true. Closing the overlay sets the flag to
     * false, which stops later calls from showing it again.
     */
    private void scheduleVideoChannelTips() {
        getView().postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean isNewChannel = PreferenceHelper.getInstance().getBoolean("IS_TIPS_VIDEO_CHANNEL", false);
                if (isNewChannel) {
                    showVideoChannelTips();
                    refreshViews();
                }
            }
        }, 1000L);
    }

    @Override
    public void retry() {
        // Retry restarts from the city list rather than the channel list. The city list reply then
        // triggers requestChannels.
        requestCityList();
    }

    // ---------- Private methods ----------

    private void loadChannelsFromDb() {
        // Reads the provider row whose first projection column equals -10000 and takes its second
        // column as the channel JSON. With no matching row, cache stays null and loadChannels
        // treats it as empty. The finally block closes the cursor even if loadChannels throws.
        Cursor cursor = null;
        try {
            ContentResolver cr = getActivity().getContentResolver();
            cursor = cr.query(ArticleDetailContract.ArticleDetailTable.CONTENT_URI2, ArticleDetailContract.ArticleDetailTable.PROJECTION, ArticleDetailContract.ArticleDetailTable.PROJECTION[0] + "=-10000", null, null);
            String cache = null;
            if (cursor.moveToFirst()) {
                cache = cursor.getString(cursor.getColumnIndex(ArticleDetailContract.ArticleDetailTable.PROJECTION[1]));
            }
            loadChannels(cache);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void loadChannels(String cache) {
        // Clearing IS_LOCATION_CITY_SURE for an empty cache means that, when the network list
        // later arrives in onResponse, the location city is requested before any content is shown.
        if (ValidateUtils.isEmpty((Object) cache)) {
            PreferenceHelper.getInstance().put("IS_LOCATION_CITY_SURE", false);
        }
        Type channelType = new TypeToken<List<ChannelItemRespEntity>>() {
        }.getType();
        List<ChannelItemRespEntity> channels = JsonUtil.fromJson(cache, channelType);
        // An empty parse result skips the view work, leaving the screen as it is until the network
        // reply. requestChannels runs in every case, so the cached list is always followed by a
        // fresh one.
        if (cacheChannels(channels)) {
            if (!PreferenceHelper.getInstance().getBoolean("IS_LOCATION_CITY_SURE", false)) {
                requestLocationCity();
            } else {
                refreshViews();
                showContentView();
            }
        }
        requestChannels();
    }

    /**
     * 刷新当前选中页面
     */
    public void refreshCurrentPage() {
        // instantiateItem is asked for the fragment at the current index. Only fragments that
        // implement OnClickRefreshImpl are refreshed, and any exception, such as an unset adapter
        // or a failed cast, is only logged.
        try {
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment instanceof OnClickRefreshImpl) {
                ((OnClickRefreshImpl) fragment).refreshListView();
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
    }

    /**
     * Builds the pager, tab strip, add-channel listener and title fragment only while adapter or
     * tabStrip is null. A call made after both are set does nothing.
     */
    private void initViews(View view) {
        // adapter 或 tabStrip 未初始化时重新初始化
        if (!ValidateUtils.isNotNull(adapter) || !ValidateUtils.isNotNull(tabStrip)) {
            adapter = new ChannelPagerAdapter(getActivity(), this);
            viewPager = (ViewPager) view.findViewById(R.id.vp_pager);
            viewPager.setAdapter(adapter);
            // Keeps one page on each side of the current one alive when swiping.
            viewPager.setOffscreenPageLimit(1);
            tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tpi_main_indicator);
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(pageChangeListener);
            tabStrip.setTextColor(getResources().getColor(R.color.text_green_light));
            // The callback given to the tab strip refreshes the current page in the same way as
            // refreshCurrentPage. Its position argument is not used.
            tabStrip.a(new PagerSlidingTabStrip.b_2() {

                @Override
                public void a(int position) {
                    try {
                        PagerAdapter pagerAdapter = viewPager.getAdapter();
                        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                        if (fragment instanceof OnClickRefreshImpl) {
                            ((OnClickRefreshImpl) fragment).refreshListView();
                        }
                    } catch (Exception e) {
                        AppLogger.error(e.toString());
                    }
                }
            });
            view.findViewById(R.id.imv_add_channel).setOnClickListener(clickListener);
            // The title fragment is tagged with its class name, and onHiddenChanged looks it up
            // again by that tag.
            addFragment(R.id.frl_top_title, TitleTopFragment.class.getName(), null);
        }
    }


    private void addFragment(int flId, String tag, Bundle bundle) {
        // A zero container id or an empty tag does nothing. replace removes any fragment already
        // in the container, and commitAllowingStateLoss lets the commit go through even after the
        // activity has saved its state.
        if (0 != flId && !ValidateUtils.isEmpty((Object) tag)) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            Fragment prepareAddFragment = Fragment.instantiate(getActivity(), tag, bundle);
            ft.replace(flId, prepareAddFragment, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Lays a half-transparent, clickable overlay over the window's decor view, so touches do not
     * reach the views below it. A copy of the add-channel icon is drawn at the real button's
     * window position, with guide images placed around it. Only tapping the end image removes the
     * overlay and clears IS_FIRST_ENTER_MAIN_PAGE.
     */
    private void showMainPageTips() {
        final Activity activity = getActivity();
        if (ValidateUtils.isNull(activity)) {
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final RelativeLayout overlay = new RelativeLayout(activity);
        overlay.setClickable(true);
        overlay.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundColor(getResources().getColor(R.color.transparent_share_half));
        ImageView channelView = new ImageView(activity);
        channelView.setImageResource(R.drawable.ic_main_page_add_channel_indicator);
        channelView.setScaleType(ImageView.ScaleType.CENTER);
        // 40 dp converted to pixels for the icon's width and height; for example, a density of 3.0
        // gives 120 px.
        int channelWidth = (int) (40.0F * getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams channelParams = new RelativeLayout.LayoutParams(channelWidth, channelWidth);
        int[] location = new int[2];
        View channelButton = getView().findViewById(R.id.imv_add_channel);
        channelButton.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        channelParams.leftMargin = x;
        channelParams.topMargin = y;
        // The copy is given the button's id so that the BELOW and ALIGN_RIGHT rules below can
        // refer to it. The overlay is a separate view tree from the fragment's layout.
        channelView.setId(R.id.imv_add_channel);
        channelView.setLayoutParams(channelParams);
        overlay.addView(channelView);

        ImageView arrowView = new ImageView(activity);
        arrowView.setImageResource(R.drawable.ic_main_page_arrow_channel_indicator);
        android.widget.RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.BELOW, channelView.getId());
        arrowParams.addRule(RelativeLayout.ALIGN_RIGHT, channelView.getId());
        int margin = (int) (10.0F * getResources().getDisplayMetrics().density);
        // Puts the arrow 10 dp below the icon and 20 dp in from its right edge.
        arrowParams.setMargins(0, margin, margin * 2, 0);
        arrowView.setLayoutParams(arrowParams);
        overlay.addView(arrowView);

        ImageView channelTips = new ImageView(activity);
        channelTips.setImageResource(R.drawable.ic_main_page_channel_indicator);
        android.widget.RelativeLayout.LayoutParams channelTipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        channelTipsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        channelTipsParams.addRule(RelativeLayout.ALIGN_TOP, channelView.getId());
        channelTipsParams.setMargins(0, (int) (20.0F * getResources().getDisplayMetrics().density), 0, 0);
        channelTips.setLayoutParams(channelTipsParams);
        overlay.addView(channelTips);

        ImageView endView = new ImageView(activity);
        endView.setImageResource(R.drawable.ic_main_page_help_end_indicator);
        android.widget.RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        endParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        endView.setLayoutParams(endParams);
        // 100 dp of bottom padding lifts the end image above the bottom of the screen.
        endView.setPadding(0, 0, 0, (int) (100.0F * getResources().getDisplayMetrics().density));
        overlay.addView(endView);

        endView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                root.removeView(overlay);
                PreferenceHelper.getInstance().put("IS_FIRST_ENTER_MAIN_PAGE", false);
            }
        });
        root.addView(overlay);
    }

    /**
     * Builds the same kind of overlay as showMainPageTips, but with the new-channel image.
     * Dismissing it clears IS_TIPS_VIDEO_CHANNEL instead.
     */
    private void showVideoChannelTips() {
        final Activity activity = getActivity();
        if (ValidateUtils.isNull(activity)) {
            return;
        }
        // Returns without an overlay when the tab strip has fewer than four tabs, because
        // getChildAt(3) then gives null.
        View tab = tabStrip.getTabContainerView().getChildAt(3);
        if (ValidateUtils.isNull(tab)) {
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final RelativeLayout overlay = new RelativeLayout(activity);
        overlay.setClickable(true);
        overlay.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundColor(getResources().getColor(R.color.transparent_share_half));
        // 获取第四个频道标签的坐标
        int[] musterLocation = new int[2];
        tab.getLocationInWindow(musterLocation);
        ImageView channelView = new ImageView(activity);
        channelView.setImageResource(R.drawable.ic_main_page_add_channel_indicator);
        channelView.setScaleType(ImageView.ScaleType.CENTER);
        int channelWidth = (int) (40.0F * getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams channelParams = new RelativeLayout.LayoutParams(channelWidth, channelWidth);
        int[] location = new int[2];
        View channelButton = getView().findViewById(R.id.imv_add_channel);
        channelButton.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        channelParams.leftMargin = x;
        channelParams.topMargin = y;
        // The copy reuses the button's id so the arrow's BELOW and ALIGN_RIGHT rules can find it.
        channelView.setId(R.id.imv_add_channel);
        channelView.setLayoutParams(channelParams);
        overlay.addView(channelView);
        // 头标
        ImageView arrowView = new ImageView(activity);
        arrowView.setImageResource(R.drawable.ic_main_page_new_channel);
        android.widget.RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.BELOW, channelView.getId());
        arrowParams.addRule(RelativeLayout.ALIGN_RIGHT, channelView.getId());
        int margin = (int) (10.0F * getResources().getDisplayMetrics().density);
        arrowParams.setMargins(0, margin, margin * 2, 0);
        arrowView.setLayoutParams(arrowParams);
        overlay.addView(arrowView);
        // 尾标
        ImageView endView = new ImageView(activity);
        endView.setImageResource(R.drawable.ic_main_page_help_end_indicator);
        android.widget.RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        endParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        endParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        endView.setLayoutParams(endParams);
        endView.setPadding(0, 0, 0, (int) (100.0F * getResources().getDisplayMetrics().density));
        overlay.addView(endView);

        endView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                root.removeView(overlay);
                PreferenceHelper.getInstance().put("IS_TIPS_VIDEO_CHANNEL", false);
            }
        });
        root.addView(overlay);
    }

    /**
     * Passes the current page index as "position" and remembers the channel at that index. Request
     * code 1 is what onActivityResult checks. A missing activity only skips the call, and
     * ActivityNotFoundException is logged.
     */
    private void openChannelManager(View v) {
        if (!ValidateUtils.isNull(getActivity())) {
            try {
                Intent mIntent = new Intent(getActivity(), ChannelManagerActivity.class);
                mIntent.putExtra("position", viewPager.getCurrentItem());
                selectedChannel = ChannelCache.getInstance().getSelectedChannels().get(viewPager.getCurrentItem());
                startActivityForResult(mIntent, 1);
            } catch (ActivityNotFoundException e) {
                AppLogger.error(e.toString());
            }
        }
    }

    /**
     * 请求频道列表
     */
    private void requestChannels() {
        // The reply is delivered to onResponse, since this fragment is the callback.
        new HttpRequest().setConfig(new ChannelListRequest()).setCallback(this).execute();
    }

    /**
     * 请求定位城市
     */
    private void requestLocationCity() {
        // With no local IP address there is nothing to send, so the city is resolved straight from
        // CityCache.
        String ipAddr = AppUtils.getLocalIpAddress();
        if (!ValidateUtils.isEmpty((Object) ipAddr)) {
            new HttpRequest().setConfig(new LocationCityRequest(ipAddr)).setResponseType(new TypeToken<CityItemRespEntity>() {
            }.getType()).setCallback(this).execute();
        } else {
            resolveLocationCity();
        }
    }

    /**
     * 获取城市列表
     */
    private void requestCityList() {
        new HttpRequest().setConfig(new CityListRequest()).setResponseType(new TypeToken<List<CityItemRespEntity>>() {
        }.getType()).setCallback(this).execute();
    }

    /**
     * 保存频道
     */
    private boolean cacheChannels(List<ChannelItemRespEntity> channels) {
        // Returns true for any non-empty list, but writes it into ChannelCache only when both the
        // selected and unselected lists are empty. For example, on a first launch the list becomes
        // the channels; later calls leave the user's order untouched.
        if (!ValidateUtils.isEmpty(channels)) {
            // 只有第一次使用的时候，返回网络数据
            if (ValidateUtils.isEmpty(ChannelCache.getInstance().getSelectedChannels()) && ValidateUtils.isEmpty(ChannelCache.getInstance().getUnselectedChannels())) {
                ChannelCache.getInstance().resetChannels(channels);
            }
            return true;
        } else {
            return false;
        }
    }

    private void saveLocationCity(Object data) {
        if (ValidateUtils.isNull(data)) {
            return;
        }
        CityItemRespEntity cityItemRespEntity = (CityItemRespEntity) data;
        if (ValidateUtils.isNull(cityItemRespEntity)) {
            return;
        }
        // Stores the located city's code and marks the city as confirmed. Later loads then skip
        // the location request.
        PreferenceHelper.getInstance().put("LOCATION_CITY_CODE", cityItemRespEntity.getCode());
        PreferenceHelper.getInstance().put("IS_LOCATION_CITY_SURE", true);
    }

    @SuppressWarnings("unchecked")
    private void saveCityList(Object data) {
        if (ValidateUtils.isNull(data)) {
            return;
        }
        List<CityItemRespEntity> cities = (List<CityItemRespEntity>) data;
        if (ValidateUtils.isEmpty(cities)) {
            return;
        }
        // Non-null, non-empty lists only. CityCache keeps them for resolveLocationCity's fallback.
        CityCache.getInstance().saveCities(cities);
    }

    /**
     * 刷新频道
     */
    private void refreshViews() {
        // If the page is not ready, this returns before the changed flag is cleared. onResume will
        // then find the flag still set and refresh again.
        if (!isFragmentPageReady()) {
            return;
        }
        if (ValidateUtils.isNotNull(adapter)) {
            adapter.notifyDataSetChanged();
        }
        if (ValidateUtils.isNotNull(tabStrip)) {
            tabStrip.b();
        }
        ChannelCache.getInstance().setChanged(false);
        // 主页加载完毕之后显示提示
        getView().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isFragmentPageReady() && PreferenceHelper.getInstance().getBoolean("IS_FIRST_ENTER_MAIN_PAGE", true)) {
                    showMainPageTips();
                }
            }
        }, 1000L);
    }

    private void resolveLocationCity() {
        // 设置定位信息
        CityItemRespEntity locationCity = CityCache.getInstance().getLocationCity();
        // Fallback: if no city was located but a city list exists, for example [A, B], city A is
        // used and its code is saved.
        if (ValidateUtils.isNull(locationCity) && ValidateUtils.isNotEmpty(CityCache.getInstance().getCityList())) {
            // 如果获取定位失败，那么取城市列表第一位城市信息！并且记入缓存
            locationCity = CityCache.getInstance().getCityList().get(0);
            PreferenceHelper.getInstance().put("LOCATION_CITY_CODE", locationCity.getCode());
        }
        // With no city at all, the confirmed flag is cleared so a later load asks again. Content
        // is shown and channels are saved in both branches.
        if (!ValidateUtils.isNotNull(locationCity)) {
            // 标识未能获取用户城市信息
            PreferenceHelper.getInstance().put("IS_LOCATION_CITY_SURE", false);
        } else {
            ChannelCache.getInstance().setLocationCity(locationCity, 2);
        }
        refreshViews();
        showContentView();
        ChannelCache.getInstance().saveChannels(getActivity(), getCacheKey());
    }


    /**
     * 选择当前页
     */
    public void selectPage(final int position) {
        // The page is set 100 ms later. An index past the end is clamped to the last page using
        // the count at run time; for example, a count of 5 and a position of 7 selects page 4.
        if (ValidateUtils.isNull(adapter) || ValidateUtils.isNull(viewPager)) {
            return;
        }
        if (position >= adapter.getCount()) {
            viewPager.postDelayed(new Runnable() {

                @Override
                public void run() {
                    viewPager.setCurrentItem(adapter.getCount() - 1, false);
                    tabStrip.d();
                }
            }, 100);
        } else {
            viewPager.postDelayed(new Runnable() {

                @Override
                public void run() {
                    viewPager.setCurrentItem(position, false);
                    tabStrip.d();
                }
            }, 100);
        }
    }

    /**
     * 是否存在新频道
     */
    private boolean hasNewChannels() {
        // Returns true as soon as any selected channel in the cache is missing from the adapter's
        // list; contains compares with equals. Any exception is logged and gives false.
        try {
            List<ChannelItemRespEntity> channels = adapter.getChannels();
            for (ChannelItemRespEntity channelItemRespEntity : ChannelCache.getInstance().getSelectedChannels()) {
                if (!channels.contains(channelItemRespEntity)) {
                    return true;
                }
            }
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1 is handled. A "position" extra of -1, or a missing one,
        // sets currentPosition to -1, so onResume picks the page. Any other value is selected
        // here, and onResume then leaves the page alone.
        switch (resultCode) {
            case 2:
                if (1 == requestCode && !ValidateUtils.isNull(data)) {
                    // 切换频道的时候看是否需要更新频码！
                    currentPosition = data.getIntExtra("position", -1);
                    if (-1 != currentPosition) {
                        selectPage(currentPosition);
                        AdReporter.report();
                    }
                }
                break;
        }
    }

}
