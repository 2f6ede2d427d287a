package com.alibaba.baichuan.android.trade.model;

/**
 * Plain stand-in for the Alibaba Baichuan trade SDK (a shopping and payment service, not rebuilt):
 * the result of a successful trade, which the stand-in never reports.
 */
public class TradeResult {
}
