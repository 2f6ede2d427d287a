/*
 * Minimal view contract of the MVP split: it only supplies an Android Context.
 */
package com.bradavia.android.weixin.mvp;

import android.content.Context;

/**
 * 类描述：MvpView
 */
public interface MvpView {
    Context getContext();
}
