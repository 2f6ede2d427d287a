package com.alibaba.baichuan.android.trade.page;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a shopping and payment service, not rebuilt):
 * the shopping cart page.
 */
public class AlibcMyCartsPage extends AlibcBasePage {
}
