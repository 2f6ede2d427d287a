package com.umeng.analytics;

/**
 * Plain stand-in for Umeng analytics (an analytics service, not rebuilt): records nothing.
 */
public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
