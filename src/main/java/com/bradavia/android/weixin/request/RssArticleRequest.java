package com.bradavia.android.weixin.request;

/**
 * @Description:我的订阅文章列表 (用户签名分页, 同 SignedPageRequest)
 */
public class RssArticleRequest extends SignedPageRequest {

	public RssArticleRequest(int pageIndex) {
		super(pageIndex);
	}

	/**
	 * No screen names this qt; it differs from SignedPageRequest's 1201 (my collected articles),
	 * whose answer has another shape.
	 */
	@Override
	public int getRequestQT() {
		return 1210;
	}
}
