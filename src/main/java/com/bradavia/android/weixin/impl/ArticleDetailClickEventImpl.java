/*
 * Two callbacks: an image URL with an array of image sources, and an id with a title.
 */
package com.bradavia.android.weixin.impl;

public interface ArticleDetailClickEventImpl {
	public void onWebImgClick(String imgUrl,String[] imgSrc);
	public void callback(int articleid, String title);
	
}
