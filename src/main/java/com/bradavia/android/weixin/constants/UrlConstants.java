/*
 * Fixed web page URLs, each built by appending a path to one shared host.
 */
package com.bradavia.android.weixin.constants;

/**
 * url常量配置列表<br>
 *
 */
public class UrlConstants {

    /**
     * The host ends in a slash, so every path appended to it starts without one.
     */
    private static final String M_HOST = "http://m.app.example/";
    /**
     * 关于我们
     */
    public static final String ABOUT_US = M_HOST + "appweb/AboutUs";


    /**
     * 投稿
     */
    public static final String SUBMIT_ARTICLE = M_HOST + "appweb/tougao";

    /**
     * 会员签到功能
     */
    public static final String SIGN_STRATEGY = M_HOST + "appweb/SignInStrategy";
}
