/*
 * Container-side actions: toggle night mode, two share actions, change the font size and report a
 * comment success.
 */
package com.bradavia.android.weixin.impl;

public interface ArticleDetailContainerImpl {
	public void changeNightMode();
	public void shareTimeLineAction();
	public void shareSinaAction();
	public void changeFontSize(int fontSize);
	public void commentArticleSuccess();
}
