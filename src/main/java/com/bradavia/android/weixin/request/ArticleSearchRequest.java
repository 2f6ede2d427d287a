/*
 * Article search that reuses SearchRequest's parameters and overrides only the qt value, making it
 * 1007.
 */
package com.bradavia.android.weixin.request;

/**
 * @Description:文章搜索 (参数同 SearchRequest)
 */
public class ArticleSearchRequest extends SearchRequest {

	public ArticleSearchRequest(String searchKey, int pageIndex) {
		super(searchKey, pageIndex);
	}

	public ArticleSearchRequest(String searchKey, int pageIndex, int pageSize) {
		super(searchKey, pageIndex, pageSize);
	}

	@Override
	public int getRequestQT() {
		// The only override, so the keyword and paging parameters come from SearchRequest.
		return 1007;
	}
}
