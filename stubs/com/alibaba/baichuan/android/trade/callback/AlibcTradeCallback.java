package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a shopping and payment service, not rebuilt):
 * the result of a trade page. The stand-in only ever reports onFailure: nothing is bought or paid.
 */
public interface AlibcTradeCallback {

    void onTradeSuccess(TradeResult result);

    void onFailure(int code, String message);
}
