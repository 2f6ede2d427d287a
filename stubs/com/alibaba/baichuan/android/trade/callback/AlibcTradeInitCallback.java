package com.alibaba.baichuan.android.trade.callback;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a shopping and payment service, not rebuilt):
 * the result of starting the SDK.
 */
public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
