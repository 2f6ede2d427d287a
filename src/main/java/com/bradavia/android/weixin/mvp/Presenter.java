/*
 * Attaches a view of type V to a presenter with attachView and releases it with detachView.
 */
package com.bradavia.android.weixin.mvp;

/**
 * 类描述：Presenter
 */
public interface Presenter<V> {
    void attachView(V mvpView);
    void detachView();
}
