/*
 * Contract for three handlers that take a View and an int position, plus a no-argument load-more
 * handler.
 */
package com.bradavia.android.weixin.impl;

import android.view.View;

public interface ArticleCommentOperateImpl {
	public void onArticleComment(View v,int position);
	public void onArticleCommentUpOperate(View v,int position);
	public void onArticleCommentClick(View v,int position);
	public void onArticleHotCommentLoadMore();
}
