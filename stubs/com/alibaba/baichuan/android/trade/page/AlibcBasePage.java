package com.alibaba.baichuan.android.trade.page;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a shopping and payment service, not rebuilt):
 * a trade page to show.
 */
public abstract class AlibcBasePage {
}
