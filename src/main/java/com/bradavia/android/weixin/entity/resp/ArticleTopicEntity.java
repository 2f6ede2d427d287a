/*
 * Reports fixed list-item values for every instance: item type 200, and zero for both the filter
 * ID and the article ID.
 */
package com.bradavia.android.weixin.entity.resp;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;

/**
 * ArticleTopicEntity分类文章实现ArticleListItemImpl接口
 * 
 * @function   包含 获取分页条目 和获取文章ID和类型  方法
 * 
 *
 */
public class ArticleTopicEntity implements ArticleListItemImpl {

	@Override
	public int getItemType() {
		return 200;
	}

	@Override
	public int getFilterID() {
		return 0;
	}

	@Override
	public int getArticleID() {
		return 0;
	}
}
