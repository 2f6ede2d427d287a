/*
 * Status bar contract: whether a transparent bar is needed, the bar's view and color, and separate
 * setup steps for systems before 5.0 and for 5.0 and later.
 */
package com.bradavia.android.weixin.impl;

import android.view.View;

public interface SystemStatuBarImpl {
	//是否需要设置沉浸状态栏
	public boolean isNeedTransparentStatuBar();
	//通用状态栏
	public View obtainStatusBarView();
	//获取状态栏颜色
	public int obtainStatusBarColor();
	//设置沉浸状态栏
	public void initTransparentStatuBar();
	//初始化5.0以下版本
	public void initSystemStatuBarStyleForKitkat();
	//初始化5.0及以上状态栏
	public void initSystemStatuBarStyleForLollipop();
}
