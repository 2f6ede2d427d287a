/*
 * Loads Google Mobile Ads banner, interstitial and native ads into an Activity, and reports
 * interstitial shows and clicks to AdCountReporter with the caller's AdCountEntity. Each load
 * method casts the stored Context to Activity. The banner stays in a field so that pauseBanner,
 * resumeBanner and destroyBanner can forward to it until destroyBanner clears it. showNativeAd
 * attaches one container to the window's decor view and fills it from whichever native format
 * loads, through bindAppInstallAd for app install ads or bindContentAd for content ads. Each
 * request built here passes the same fixed string to its builder's b method.
 */
package com.android.ads.google;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ads.R;
import com.android.ads.bean.AdCountEntity;
import com.android.ads.callback.AdLoadListener;
import com.android.ads.stat.AdCountReporter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a.d;
import com.google.android.gms.ads.a.f;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/**
 * @描述 广告适配类
 * 管理和加载谷歌广告
 */
public class GoogleAdAdapter {
    private String TAG = GoogleAdAdapter.class.getName();
    private Context context;
    /**
     * Set by showBanner and cleared by destroyBanner; pause, resume and destroy skip it while it
     * is null.
     */
    private AdView bannerView;
    private f interstitialAd;//插屏广告
    private AdLoadListener<String> listener;
    /**
     * Container attached by the latest showNativeAd call; the next call removes it from the decor
     * view.
     */
    private RelativeLayout nativeLayout;

    public GoogleAdAdapter(Context context) {
        this.context = context;
    }


    //展示广告
    public AdView showBanner(ViewGroup container, String adUnitId, final AdCountEntity entity) {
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
        bannerView = new AdView(activity);
        // The view is attached before its size and unit id are set, and loadAd runs only after
        // both are set.
        container.addView(bannerView);
        // The same fixed string goes to the request builder here as in the interstitial and native
        // requests.
        final AdRequest request = new AdRequest.Builder().b("CC7F86E034CA59D0DECBB20C77FCA36A").build();
        bannerView.setAdSize(AdSize.c);
        bannerView.setAdUnitId(adUnitId);
        bannerView.loadAd(request);
        return bannerView;
    }

    /**
     * Forwards to the banner only while one is held; it does nothing before showBanner or after
     * destroyBanner.
     */
    public void pauseBanner() {
        if (!ValidateUtils.isEmpty(bannerView)) {
            bannerView.c();
        }
    }

    /**
     * Like pauseBanner, it does nothing while no banner is held.
     */
    public void resumeBanner() {
        if (!ValidateUtils.isEmpty(bannerView)) {
            bannerView.b();
        }
    }

    /**
     * Clearing the field after forwarding makes later pause, resume and destroy calls do nothing.
     */
    public void destroyBanner() {
        if (!ValidateUtils.isEmpty(bannerView)) {
            bannerView.d();
            bannerView = null;
        }
    }

    public void showInterstitial(String adUnitId, final AdCountEntity entity) {
        if (ValidateUtils.isEmpty(context)) {
            return;
        }
        final Activity activity = (Activity) context;
        if (ValidateUtils.isEmpty(activity)) {
            return;
        }
        // A new instance replaces the field on every call. The listener below reads a local, so
        // it keeps acting on its own instance.
        final f ad = new f(activity);
        interstitialAd = ad;
        interstitialAd.a(adUnitId);
        // Of the overridden callbacks, only c and d do more than call super: c counts a click, and
        // d calls h when the e check passes and then counts a show.
        interstitialAd.a(new AdListener() {
            @Override
            public void a() {
                super.a();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void c() {
                super.c();
                AdCountReporter.reportClick(entity);
            }

            @Override
            public void d() {
                super.d();
                // Acts on the instance created by the same showInterstitial call.
                if (ad.e()) {
                    ad.h();
                    // The show is counted right after h under the same e check, so a failed check
                    // counts nothing.
                    AdCountReporter.reportShow(entity);
                }
            }
        });
        // A request is sent only when the new instance's e check fails; d then calls h once that
        // check passes.
        if (!interstitialAd.e()) {
            d request = new d.a_2().b("CC7F86E034CA59D0DECBB20C77FCA36A").a();
            interstitialAd.a(request);
        }
    }

    /**
     * 展示原生广告
     */
    public void showNativeAd(String adUnitId) {

        if (ValidateUtils.isEmpty(context)) {
            return;
        }
        final Activity activity = (Activity) context;

        if (ValidateUtils.isEmpty(activity)) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);

        // The container goes directly into the window's decor view, on top of the activity
        // content. A later call removes it before adding its own.
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Created per call and captured by both load listeners, so results of this request reach
        // only this layout.
        final RelativeLayout layout = new RelativeLayout(activity);
        layout.setClickable(true);
        layout.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // 应用安装广告
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) (LayoutInflater.from(activity).inflate(R.layout.ad_app_install, null));
                bindAppInstallAd(appInstallAd, adView);
                // removeAllViews keeps at most one ad view in the layout, even when results arrive
                // more than once.
                layout.removeAllViews();
                layout.addView(adView);
            }
        });

        // 内容广告
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                NativeContentAdView adView = (NativeContentAdView) (LayoutInflater.from(activity).inflate(R.layout.ad_content, null));
                bindContentAd(contentAd, adView);
                layout.removeAllViews();
                layout.addView(adView);
            }
        });

        // 加载错误监听
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        // The request is sent before the layout is attached; the listeners hold the layout itself,
        // so they can fill it whenever a result arrives.
        adLoader.loadAd(new d.a_2().b("CC7F86E034CA59D0DECBB20C77FCA36A").a());

        if (nativeLayout != null) {
            decorView.removeView(nativeLayout);
        }
        nativeLayout = layout;
        decorView.addView(layout);
    }

    /**
     * 把原生广告数据与“应用安装广告”布局绑定在一起。
     *
     * @param nativeAppInstallAd 原生安装广告数据
     * @param adView             安装广告布局View
     */
    private void bindAppInstallAd(
            NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        // 布局View映射
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        // Views are registered with the ad view first, because the getters below return these
        // registered views cast to their widget types.
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        // 绑定原生广告数据

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.b());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.d());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.f());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.e().a());

        // Only the first image is shown; with an empty list the image view keeps what the layout
        // inflated.
        List<NativeAd.Image> images = nativeAppInstallAd.c();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).a());
        }
        // 价格/商店/星级，可能为null，做一次检查
        if (nativeAppInstallAd.i() == null) {
            // INVISIBLE rather than GONE keeps the field's space, so the layout does not shift
            // when a value is missing.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.i());
        }

        if (nativeAppInstallAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.h());
        }

        if (nativeAppInstallAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // 绑定原生广告数据和布局view，用于自动曝光点击事件
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * 把原生广告数据与“内容广告”布局绑定在一起。<br/>
     * <p/>
     * 【广告图片】、【广告标题】、【描述】、【CTA按钮】、【Logo图片】、【广告品牌】6个字段映射
     *
     * @param nativeContentAd 原生内容广告数据
     * @param adView          内容广告Android布局View
     */
    private void bindContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        // 布局View映射
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        // The same register-then-get order as in bindAppInstallAd; the getters below depend on
        // these calls.
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // 绑定原生广告数据

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.b());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.d());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.f());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.g());

        // Only the first image is used; an empty list leaves the image view as inflated.
        List<NativeAd.Image> images = nativeContentAd.c();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).a());
        }

        NativeAd.Image logoImage = nativeContentAd.e();

        // A missing logo is hidden with INVISIBLE, keeping its space in the layout.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.a());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // 绑定原生广告数据和布局view，用于自动曝光、点击事件
        adView.setNativeAd(nativeContentAd);
    }


    public void setListener(AdLoadListener<String> listener) {
        this.listener = listener;
    }
}
