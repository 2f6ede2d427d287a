/*
 * Content-area contract: switch the theme, intercept touch events, set and report an int font
 * size, and supply a Bitmap icon for sharing.
 */
package com.bradavia.android.weixin.impl;

import android.graphics.Bitmap;

public interface ArticleDetailContentImpl {
	//切换内容主题
	public void changeNightMode();
	//拦截内容区域事件
	public void dispatchContentTouchEvent();
	//切换字体
	public void changeFontSize(int fonSize);
	//获取切换字体大小
	public int obtainFontSize();
	//获取分享图标
	public Bitmap obtainShareIcon();
}
