/*
 * Exposes a list item's type, its channel id and its article id, all as ints.
 */
package com.bradavia.android.weixin.impl;

public interface ArticleListItemImpl {
	public int getItemType();

	// 某个频道id
	public int getFilterID();

	// 某个资讯ID
	public int getArticleID();
}
