/*
 * Uses SearchRequest unchanged except for the qt it reports, 6007. Both constructors pass straight
 * to the superclass.
 */
package com.bradavia.android.weixin.request;

/**
 * @Description:视频搜索 (参数同 SearchRequest)
 */
public class SearchVideosRequest extends SearchRequest {

	public SearchVideosRequest(String searchKey, int pageIndex) {
		super(searchKey, pageIndex);
	}

	public SearchVideosRequest(String searchKey, int pageIndex, int pageSize) {
		super(searchKey, pageIndex, pageSize);
	}

	@Override
	public int getRequestQT() {
		return 6007;
	}
}
