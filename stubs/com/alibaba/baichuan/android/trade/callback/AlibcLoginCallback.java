package com.alibaba.baichuan.android.trade.callback;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a sign-in service, not rebuilt): the result
 * of a sign-in, which here always fails.
 */
public interface AlibcLoginCallback {

    void onFailure(int code, String message);
}
