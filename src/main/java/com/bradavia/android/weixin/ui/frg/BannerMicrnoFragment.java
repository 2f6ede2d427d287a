/*
 * Shows an auto-playing banner carousel for the banner type given in the arguments. On view
 * creation it asks CacheStore for cached JSON under a key made of the class name and the type.
 * onCacheResult binds any cached banners and then always requests fresh ones, so cached banners
 * fill the pager only until the network reply arrives. A successful, non-empty reply is saved to
 * the cache and bound; otherwise the cache entry is removed. In both cases an optional BannerImpl
 * listener is told whether banners are shown. Binding starts a Handler chain that advances the
 * pager every 3000 ms, and onDestroyView cancels it.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BannerPagerAdapter3;
import com.bradavia.android.weixin.request.BannerRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.cache.store.CacheStore;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.entity.resp.BannerResEntity;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.impl.BannerImpl;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.NestedViewPager;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * BannerMicrnoFragment: banner view pager
 */
public class BannerMicrnoFragment extends MultiStateFragment implements ViewPager.OnPageChangeListener,
        BannerPagerAdapter3.OnBannerClickListener, CacheCallBackImpl {

    private NestedViewPager bannerPager;
    private LinearLayout indicatorLayout;
    private RelativeLayout container;
    private BannerPagerAdapter3 adapter;
    /**
     * bannerCount sets the number of indicator dots and the modulus used by auto-play.
     */
    private int bannerCount, bannerType;
    private BannerImpl bannerListener;
    private Context context;
    /**
     * Mirrors the list last bound to the adapter, so a click position indexes the same banner the
     * page shows.
     */
    List<BannerItemResEntity> data = new ArrayList<BannerItemResEntity>();
    /**
     * Next page index for auto-play. Each tick increments it, and each page selection resets it.
     */
    private int currentItem = 0;
    /**
     * Kept from onAttach so handleData can still reach a context; getActivity is the fallback.
     */
    private Activity activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments to be set; a missing key gives type 0.
        bannerType = bundle.getInt("KEY_BANNER_TYPE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        initViews(view);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        // Pending auto-play ticks are dropped before the views go away.
        handler.removeMessages(0);
        super.onDestroyView();
    }

    private void initViews(View contentView) {
        if (ValidateUtils.isNull(contentView)) {
            return;
        }

        this.container = (RelativeLayout) contentView.findViewById(R.id.rel_banner_container);
        this.bannerPager = (NestedViewPager) contentView.findViewById(R.id.vip_banner_pager);
        this.indicatorLayout = (LinearLayout) contentView.findViewById(R.id.lin_banner_indicator);

        showContentView();
        CacheStore.loadCache(getActivity(), buildCacheKey(), this);
    }

    @Override
    protected String buildCacheKey() {
        // For example, type 2 gives the key BannerMicrnoFragment2, so each banner type has its own
        // cache entry.
        return BannerMicrnoFragment.class.getSimpleName() + bannerType;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_banner_microno, null, false);
    }

    @Override
    public void retry() {

    }

    @Override
    public void onResponse(int requestCode, String url, RespondEntity respond, Object responseData, VolleyError error, Object... extras) {
        handleData(respond, responseData);
    }

    @Override
    public void onCacheResult(String cacheKey, String cacheText, boolean isExpire) {
        // The network request follows whether or not the cache had text; isExpire is not
        // consulted.
        if (ValidateUtils.isNotEmpty((Object) cacheText)) {
            parseCachedBanners(cacheText);
        }

		/* Request data */
        BannerRequest request = new BannerRequest(bannerType);
        Type responseType = new TypeToken<List<BannerItemResEntity>>() {}.getType();
        new HttpRequest().setArgs(request).setResponseType(responseType).setCallback(this).execute();
    }

    /**
     * Parse banner in cache
     *
     * @param cacheText
     */
    private boolean parseCachedBanners(String cacheText) {
        Type type = new TypeToken<BannerResEntity>() {}.getType();
        // The cache holds the whole serialized reply saved by handleData, so it is parsed as a
        // BannerResEntity and not as a bare list.
        BannerResEntity bannerResult = (BannerResEntity) JsonUtil.fromJson(cacheText, type);
        boolean result = false;

        if (ValidateUtils.isNotNull(bannerResult) && bannerResult.getSuccess()) {
            List<BannerItemResEntity> banners = bannerResult.getData();
            result = bindBanners(banners);
        }

        // The listener is told false when the cache text fails to parse, is unsuccessful or has no
        // banners.
        if(ValidateUtils.isNotNull(bannerListener)){
            bannerListener.isShowBannerFragment(result);
        }

        return result;
    }

    private boolean bindBanners(List<BannerItemResEntity> list) {
        if (ValidateUtils.isEmpty(list)) {
            return false;
        }

        showContentView();
        data.clear();
        data.addAll(list);

        bannerCount = list.size();
        adapter = new BannerPagerAdapter3(getActivity(), list, this);
        bannerPager.setAdapter(adapter);
        bannerPager.setOnPageChangeListener(pageListener);
        // When both cache and network bind, two ticks are queued; the first to run removes the
        // other, so only one chain continues.
        handler.sendEmptyMessageDelayed(0, 3000);
        updateIndicator(0);

        return true;
    }

    public void setBannerListener(BannerImpl bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Handle response data
     *
     * @param respond
     * @param responseData
     *            banners
     */
    @SuppressWarnings("unchecked")
    private boolean handleData(RespondEntity respond, Object responseData) {
        if (ValidateUtils.isNull(activity)) {
            activity = getActivity();
        }

        boolean result = false;
        if (ValidateUtils.isNull(activity)) {
            return result;
        }

        respond.isSuccess();
        List<BannerItemResEntity> banners = (List<BannerItemResEntity>) responseData;
        boolean showResult = false;

        // Both a non-empty list and a success flag are needed. Any other reply removes the cache
        // entry, so those banners are not bound from the cache next time.
        if (ValidateUtils.isNotEmpty(banners) && respond.isSuccess()) {
            CacheStore.saveCache(activity, getCacheKey(), JsonUtil.toJson(respond));
            showResult = bindBanners(banners);
        } else {
            CacheStore.removeCache(activity, buildCacheKey());
        }

        if(ValidateUtils.isNotNull(bannerListener)){
            bannerListener.isShowBannerFragment(showResult);
        }

        // Returns true once an activity is available, whatever the reply held; onResponse ignores
        // the value.
        return true;
    }

    /**
     * ViewPager.OnPageChangeListener // ----------------------------------------------------------------------
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        currentItem = arg0;

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * OnBannerClickListener // ----------------------------------------------------------------------
     */
    @Override
    public void onBannerClick(int position) {
        // position indexes data, which holds the same list the adapter was built from.
        BannerItemResEntity banner = data.get(position);
        NavigationHelper.openBanner(getActivity(), banner);

        /* Track Event */
        AppUtils.trackEventByResId(R.string.event_type_subscription, R.string.event_name_sub_banner);
    }

    /**
     * update banner index
     *
     * @param currentIndex
     */
    private void updateIndicator(int currentIndex) {
        indicatorLayout.removeAllViews();
        // One dot per banner is recreated on every call, each with 10 px side margins.
        for (int index = 0; index < bannerCount; index++) {
            ImageView imageView = new ImageView(context);
            if (index == currentIndex) {
                imageView.setBackgroundResource(R.drawable.ic_point_green);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_point_gray);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);

            indicatorLayout.addView(imageView);
        }
    }

    /**
     * Handle banner auto play // ----------------------------------------------------------------------
     **/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        handler.removeMessages(0);
                        // A reply that binds after the view is gone starts no new chain.
                        if (ValidateUtils.isNull(getView())) {
                            break;
                        }
                        // With 3 banners and currentItem 3, page 0 is shown and currentItem
                        // becomes 4. The resulting selection then sets it to 1 through
                        // pageListener.
                        bannerPager.setCurrentItem(currentItem++ % bannerCount, true);
                        handler.sendEmptyMessageDelayed(0, 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
            // The next auto-play tick continues from the page after the one now showing.
            currentItem = position + 1;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (ValidateUtils.isNotNull(container)) {
                container.invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };
}
