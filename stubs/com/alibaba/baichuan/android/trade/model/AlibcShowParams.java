package com.alibaba.baichuan.android.trade.model;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a shopping and payment service, not rebuilt):
 * how to show a trade page.
 */
public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean backToOriginalApp) {
    }
}
