package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a shopping and payment service, not rebuilt):
 * starting it succeeds, but no trade ever goes through (see {@link AlibcTrade}).
 */
public class AlibcTradeSDK {

    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
