package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a shopping and payment service, not rebuilt):
 * shows no trade page and answers unpaid: every request ends in onFailure.
 */
public class AlibcTrade {

    /** The code the stand-in reports: nothing bought or paid. */
    public static final int NOT_PAID = -1;

    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
            AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(NOT_PAID, "not paid: trade service not available in this build");
        }
    }
}
