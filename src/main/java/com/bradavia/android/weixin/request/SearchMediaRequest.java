/*
 * Uses SearchRequest unchanged except for the qt it reports, 6008. Both constructors pass straight
 * to the superclass.
 */
package com.bradavia.android.weixin.request;

/**
 * @Description:媒体号搜索 (参数同 SearchRequest)
 */
public class SearchMediaRequest extends SearchRequest {

	public SearchMediaRequest(String searchKey, int pageIndex) {
		super(searchKey, pageIndex);
	}

	public SearchMediaRequest(String searchKey, int pageIndex, int pageSize) {
		super(searchKey, pageIndex, pageSize);
	}

	@Override
	public int getRequestQT() {
		return 6008;
	}
}
