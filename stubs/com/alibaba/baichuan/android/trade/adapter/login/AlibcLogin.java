package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

/**
 * Plain stand-in for the Alibaba Baichuan sign-in (a sign-in service, not rebuilt): shows no
 * sign-in and reports that it failed.
 */
public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(Activity activity, AlibcLoginCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "sign-in not available in this build");
        }
    }
}
