/*
 * Loads Baidu banner, interstitial, splash and native ads into an Activity, and reports shows and
 * clicks of the banner, interstitial and splash to AdCountReporter with the caller's
 * AdCountEntity. Every show and load method casts the stored Context to Activity, so the adapter
 * must be built with an Activity. The banner goes into a caller's container and stays in a field
 * until destroyBanner releases it. The interstitial instance is created once and reused. Splash
 * and native views are drawn straight onto the window's decor view. Native ads flow from
 * loadNativeAd through its listener to showNativeAdView, which receives the first response.
 */
package com.android.ads.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.ads.R;
import com.android.ads.bean.AdCountEntity;
import com.android.ads.callback.AdLoadListener;
import com.android.ads.platform.baidu.listener.BaiduNativeListener;
import com.android.ads.platform.baidu.listener.SplashListener;
import com.android.ads.stat.AdCountReporter;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * @描述 广告适配类
 * 管理和加载百度广告
 */
public class BaiduAdAdapter {
    private String TAG = BaiduAdAdapter.class.getName();
    /**
     * Cast to Activity by every show and load method below.
     */
    private Context context;
    /**
     * Set by showBanner and cleared by destroyBanner; only the latest banner is held.
     */
    private com.baidu.mobads.AdView bannerView;
    /**
     * Created on the first showInterstitial call and reused afterwards, so a placeId passed to a
     * later call is not applied to it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Replaced on each loadNativeAd call.
     */
    private BaiduNative nativeAd;
    /**
     * Latest container added by showNativeAdView; showNativeAdView does not remove earlier
     * containers from the decor view.
     */
    private RelativeLayout nativeContainer;
    private AdLoadListener<String> listener;

    public BaiduAdAdapter(Context context) {
        this.context = context;
    }


    /**
     * 展示横幅广告
     *
     * @param appSid 百度移动开发者平台上同样是官网基于应用新增的id
     * @param placeId 广告展位Id
     */
    public com.baidu.mobads.AdView showBanner(ViewGroup container, String appSid, String placeId, final AdCountEntity entity) {
        // 初始化广告View
        if (ValidateUtils.isEmpty(context)) {
            return null;
        }
        // The cast throws ClassCastException when the adapter was built with a Context that is not
        // an Activity.
        final Activity activity = (Activity) context;
        if (ValidateUtils.isEmpty(activity)) {
            return null;
        }
        // A static setting on AppActivity, applied before the banner is created and not tied to
        // this banner instance.
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
        bannerView = new com.baidu.mobads.AdView(activity, placeId);
        // The app sid is set statically after the view is constructed and before it is attached to
        // the container.
        AdView.setAppSid(activity, appSid);
        // Only show and click are counted. Ready, failure and switch events are ignored, so a
        // failed banner stays in the container without any notice to the caller.
        bannerView.setListener(new com.baidu.mobads.AdViewListener() {
            @Override
            public void onAdReady(com.baidu.mobads.AdView adView) {
            }

            @Override
            public void onAdShow(JSONObject info) {
                AdCountReporter.reportShow(entity);
            }

            @Override
            public void onAdClick(JSONObject info) {
                AdCountReporter.reportClick(entity);
            }

            @Override
            public void onAdFailed(String reason) {
            }

            @Override
            public void onAdSwitch() {
            }
        });
        // destroyBanner later calls destroy on this view but does not remove it from the
        // container.
        container.addView(bannerView);
        return bannerView;
    }

    /**
     * Clearing the field makes a second call, or a call before showBanner, do nothing.
     */
    public void destroyBanner() {
        if (!ValidateUtils.isEmpty(bannerView)) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    public void showInterstitial(String appSid, String placeId, final AdCountEntity entity) {
        if (ValidateUtils.isEmpty(context)) {
            return;
        }
        final Activity activity = (Activity) context;
        if (ValidateUtils.isEmpty(activity)) {
            return;
        }
        // Because the instance is reused, an ad loaded by an earlier call but not yet shown can be
        // shown at once by the readiness check below.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, placeId);
        }
        InterstitialAd.setAppSid(activity, appSid);
        // A new listener replaces the old one on every call, so show and click counts go to the
        // entity of the latest call, and onAdReady shows on that call's activity.
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                // Readiness is checked again before showing, since this callback follows the
                // loadAd request issued below.
                if (interstitialAd.isAdReady()) {
                    // 展示插屏广告
                    interstitialAd.showAd(activity);
                }
            }

            @Override
            public void onAdPresent() {
                AdCountReporter.reportShow(entity);
            }

            @Override
            public void onAdClick(InterstitialAd arg0) {
                AdCountReporter.reportClick(entity);
            }

            @Override
            public void onAdFailed(String arg0) {
            }

            @Override
            public void onAdDismissed() {
            }

        });

        // Two paths: an ad that is already ready is shown now; otherwise loadAd is requested, and
        // onAdReady shows the ad once it is ready.
        if (interstitialAd.isAdReady()) {
            // 展示插屏广告
            interstitialAd.showAd(activity);

        } else {
            // 请求插屏广告
            interstitialAd.loadAd();
        }
    }

    /**
     * 显示开屏广告
     *
     * @param activityClass 跳转页面
     * @param appSid 百度移动开发者平台上同样是官网基于应用新增的id
     * @param positionId 广告数据Id
     * @param coverFlag    为1时显示遮罩，否则隐藏
     */
    public void showSplash(final Class<?> activityClass, String appSid, String positionId,
                                  final int coverFlag, final AdCountEntity entity) {
        if (ValidateUtils.isEmpty(context)) {
            return;
        }
        final Activity activity = (Activity) context;
        if (ValidateUtils.isEmpty(activity)) {
            return;
        }
        // The inflated splash layout is laid over the whole window through the decor view instead
        // of replacing the activity's content.
        View view = LayoutInflater.from(activity).inflate(R.layout.adk_view_splash, null);

        RelativeLayout contentLayout = (RelativeLayout)
                view.findViewById(R.id.rel_ad_content);

        final RelativeLayout cover = (RelativeLayout) view.findViewById(R.id.rel_ad_cover);

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        // Lets the splash extend under a translucent navigation bar while it covers the window.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        decorView.addView(view);
        SplashListener splashListener = new SplashListener();
        // The SplashAd instance is not stored; it draws into contentLayout and reports through
        // splashListener.
        new SplashAd(activity, contentLayout, splashListener,
                positionId, true);
        SplashAd.setAppSid(activity, appSid);
        // Each callback that SplashListener forwards is mapped here to navigation, cover
        // visibility or counting.
        splashListener.setListener(new AdLoadListener<Object>() {
            @Override
            public void onLoadStart() {
                // Start and error both open activityClass and finish this activity, so the splash
                // closes whether or not an ad loads.
                activity.startActivity(new Intent(activity, activityClass));
                activity.finish();
            }

            @Override
            public void onLoadError(int errorCode) {
                activity.startActivity(new Intent(activity, activityClass));
                activity.finish();
            }

            @Override
            public void onRefresh() {
                // Example: coverFlag 1 makes the cover visible; 0, 2 or any other value hides it
                // with GONE.
                if (coverFlag == 1) {
                    cover.setVisibility(View.VISIBLE);
                } else {
                    cover.setVisibility(View.GONE);
                }
                AdCountReporter.reportShow(entity);
            }

            @Override
            public void onLoadComplete() {
                // A callback forwarded as onLoadComplete is counted as a click, not a show.
                AdCountReporter.reportClick(entity);
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onAdLoaded(List<Object> data) {
            }

            @Override
            public void onAdExposured(NativeADDataRef ad) {
            }

            @Override
            public void onAdClicked(NativeADDataRef ad, int clickedTime) {
            }
        });
    }

    /**
     * 插入原生广告
     * @param appSid 百度移动开发者平台上同样是官网基于应用新增的id
     * @param placeId 广告展位Id
     */
    public void loadNativeAd(String appSid, String placeId) {
        if (ValidateUtils.isEmpty(context)) {
            return;
        }
        final Activity activity = (Activity) context;
        if (ValidateUtils.isEmpty(activity)) {
            return;
        }

        final BaiduNativeListener nativeListener = new BaiduNativeListener();
        // The listener is passed at construction; the app sid is then set statically, before
        // makeRequest.
        nativeAd = new BaiduNative(activity, placeId, nativeListener);
        BaiduNative.setAppSid(activity, appSid);
        // Only onAdLoaded acts; errors, refreshes and empty results leave the screen unchanged.
        nativeListener.setListener(new AdLoadListener<NativeResponse>() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError(int errorCode) {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadComplete() {

            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onAdLoaded(List<NativeResponse> data) {
                // Only the first response is shown; an empty list shows nothing.
                if (data.size() > 0) {
                    showNativeAdView(activity, data.get(0));
                }
            }

            @Override
            public void onAdExposured(NativeADDataRef ad) {
            }

            @Override
            public void onAdClicked(NativeADDataRef ad, int clickedTime) {
            }
        });
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        // The request goes out only after the listener is attached, so a loaded result reaches
        // onAdLoaded.
        nativeAd.makeRequest(requestParameters);
    }


    public void setListener(AdLoadListener<String> listener) {
        this.listener = listener;
    }

    /**
     * 封装带点击事件的View
     * @param activity 上下文对应的Activity
     * @param nativeResponse 原生广告返回的数据对象
     */
    public void showNativeAdView(final Activity activity, final NativeResponse nativeResponse) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        // A new container is built on every call, and the field then points to it.
        nativeContainer = new RelativeLayout(activity);
        nativeContainer.setClickable(true);
        // Full window width; the height wraps the inflated layout.
        nativeContainer.setLayoutParams(new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(activity).inflate(R.layout.nativeorigin_activity, null);
        nativeContainer.addView(view);

        // The container is attached before its fields are filled; AQuery then looks up iv_title,
        // iv_icon and iv_main through the activity.
        decorView.addView(nativeContainer);
        com.androidquery.AQuery aq = new com.androidquery.AQuery(activity);
        aq.id(R.id.iv_title).text(nativeResponse.getTitle());
        aq.id(R.id.iv_icon).image(nativeResponse.getIconUrl());
        aq.id(R.id.iv_main).image(nativeResponse.getImageUrl());
        // The impression is recorded on the whole container, and because it is clickable with this
        // listener, a click anywhere on it goes to handleClick.
        nativeResponse.recordImpression(nativeContainer);
        nativeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeResponse.handleClick(view);
            }
        });
    }

}
