/*
 * Shows a full-screen native splash ad over the current activity, then opens targetClass and
 * finishes the activity. showNativeAd adds an overlay to the window decor view and asks the SDK
 * for one ad. When the ad loads, bindAdView fills the overlay, the show is reported and a five
 * second countdown starts. Every exit path (ad click, skip tap, countdown end, no ad, load error,
 * empty list) starts targetClass and finishes the activity. The click, skip, finish and error
 * paths cancel the timer first.
 */
package com.android.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.ads.R;
import com.android.ads.bean.AdCountEntity;
import com.android.ads.stat.AdCountReporter;
import com.androidquery.AQuery;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/**
 * <br>类描述:原生广告管理器
 */
public class SplashAdManager {
    private Context context;
    private NativeAD nativeAd;
    private Activity activity;
    private Class<?> targetClass;
    private NativeADDataRef adData;
    private CountDownTimer countDownTimer;
    private AQuery aq;

    /**
     * The context must be an Activity, since it is cast here and used for window access and
     * navigation.
     */
    public SplashAdManager(Context context, Class<?> targetClass) {
        this.context = context;
        activity = (Activity) this.context;
        this.targetClass = targetClass;
    }

    /**
     * 展示原生广告
     *
     * @param appId
     * @param placeId
     * @param coverMode 是否展示Cover主页面 1显示 其他不显示
     * @param entity       广告统计数据
     */
    public void showNativeAd(String appId, String placeId, final int coverMode, final AdCountEntity entity) {
        // Returns without adding anything when the activity is finishing, so no overlay is
        // attached to a closing window.
        if (ValidateUtils.isEmpty(context) || ValidateUtils.isEmpty(activity) || activity.isFinishing()) {
            return;
        }
        final View adView = LayoutInflater.from(activity).inflate(
                R.layout.adk_view_splash_native, null);
        final RelativeLayout cover = (RelativeLayout) adView.findViewById(R.id.rel_ad_cover_native);

        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        viewGroup.addView(adView);

        // The SDK object and its listener are built only on the first call. Later calls reuse that
        // listener, so they bind the adView, cover, coverMode and entity captured by the first
        // call.
        if (nativeAd == null) {
            // aq finds views through the activity, which reaches adView's children because adView
            // sits in the decor view.
            aq = new AQuery(activity);
            NativeAD.NativeAdListener listener = new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> list) {
                    // Only the first returned ad is used. With an empty list the splash goes
                    // straight to targetClass.
                    if (list.size() > 0) {
                        adData = list.get(0);
                        bindAdView(adView, entity);
                    } else {
                        activity.startActivity(new Intent(activity, targetClass));// 直接进入主界面
                        activity.finish();
                        return;
                    }
                    // The show is reported only after a non-empty list has been bound, since the
                    // empty case returns above first.
                    AdCountReporter.reportShow(entity);
                    if (coverMode == 1) {
                        cover.setVisibility(View.VISIBLE);
                    } else {
                        cover.setVisibility(View.GONE);
                    }
                    startCountDown(5);
                }

                @Override
                public void onNoAD(int i) {
                    // 跳转主界面
                    activity.startActivity(new Intent(activity, targetClass));// 直接进入主界面
                    activity.finish();
                }

                @Override
                public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

                }

                @Override
                public void onADError(NativeADDataRef nativeADDataRef, int i) {
                    cancelCountDown();
                    activity.startActivity(new Intent(activity, targetClass));// 直接进入主界面
                    activity.finish();
                }
            };
            nativeAd = new NativeAD(activity, appId, placeId, listener);
        }
        // 设置广告数量
        nativeAd.loadAD(1);
    }

    /**
     * 绑定广告数据
     *
     * @param nativeAdContainer
     * @param entity
     */
    public void bindAdView(final View nativeAdContainer, final AdCountEntity entity) {
        nativeAdContainer.findViewById(R.id.gdt_txv_native).setVisibility(View.VISIBLE);

        // 加载广告图片
        ((AQuery) aq.id(R.id.gdt_imv_native)).image(adData.getImgUrl(), false, true);
        // Exposure is reported to the SDK as soon as the data is bound, without waiting for the
        // image request to finish.
        adData.onExposured(nativeAdContainer.findViewById(R.id.rel_ad_content_native));// 上报曝光
        ((AQuery) aq.id(R.id.rel_ad_content_native)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click order is SDK click tracking, own click report, timer cancel, then
                // navigation. This keeps the countdown from starting the target activity a second
                // time.
                adData.onClicked(view);
                AdCountReporter.reportClick(entity);
                cancelCountDown();
                // 跳转主界面
                activity.startActivity(new Intent(activity, targetClass));// 直接进入主界面
                activity.finish();
            }
        });
        ((AQuery) aq.id(R.id.gdt_txv_native)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelCountDown();
                // 跳转主界面
                activity.startActivity(new Intent(activity, targetClass));// 直接进入主界面
                activity.finish();
            }
        });
    }

    /**
     * 启动定时器
     */
    private void startCountDown(long seconds) {
        // Runs seconds*1000 ms with a tick each second. For example, startCountDown(5) runs 5000
        // ms, and a tick at 3999 ms shows 3 because integer division drops the remainder.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ((AQuery) aq.id(R.id.gdt_txv_native)).text((CharSequence) ("跳过(" + millisUntilFinished / 1000 + ")"));
            }

            @Override
            public void onFinish() {
                ((AQuery) aq.id(R.id.gdt_txv_native)).text((CharSequence) ("跳过(" + 0 + ")"));
                // The timer has already run out here, so cancel only clears it. Navigation then
                // follows as on the other exit paths.
                cancelCountDown();
                // 跳转主界面
                activity.startActivity(new Intent(activity, targetClass));// 直接进入主界面
                activity.finish();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        // The null check covers exits that can happen before startCountDown has run, such as a
        // load error.
        if (ValidateUtils.isNotEmpty(countDownTimer))
            countDownTimer.cancel();
    }

}
