/*
 * Callback contract for loading a list of ads of type T. It covers start, error code, empty
 * result, loaded list, refresh and completion, plus exposure and click events that pass the SDK's
 * native ad object.
 */
package com.android.ads.callback;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public interface AdLoadListener<T> {

    /**
     * 开始加载
     */
    void onLoadStart();

    /**
     * 加载错误
     */
    void onLoadError(int code);

    /**
     * 曝光广告
     */
    void onAdExposured(NativeADDataRef object);

    /**
     * 点击广告
     */
    void onAdClicked(NativeADDataRef object, int position);

    /**
     * 广告加载完毕
     *
     * @param object
     */
    void onAdLoaded(List<T> object);

    /**
     * 开始刷新
     */
    void onRefresh();

    /**
     * 加载完毕
     */
    void onLoadComplete();


    /**
     * 数据为空
     */
    void onEmpty();
}
