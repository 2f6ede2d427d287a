/*
 * Lets an item entity name the ViewProviderImp class that builds its row view.
 */
package com.bradavia.android.weixin.impl;

public interface ItemEntityImp {
    //获取视图构建器
    Class<? extends ViewProviderImp> getViewProviderClass();
}
