package com.alibaba.baichuan.android.trade.page;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a shopping and payment service, not rebuilt):
 * a trade page at a URL.
 */
public class AlibcPage extends AlibcBasePage {

    public AlibcPage(String url) {
    }
}
