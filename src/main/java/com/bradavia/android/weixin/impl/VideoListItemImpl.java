/*
 * Same shape as ArticleListItemImpl (item type, channel id and article id), for video list items.
 */
package com.bradavia.android.weixin.impl;

public interface VideoListItemImpl {
	public int getItemType();

	// 某个频道id
	public int getFilterID();

	// 某个资讯ID
	public int getArticleID();
}
