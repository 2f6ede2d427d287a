/*
 * One no-argument hook that handles a menu operate action.
 */
package com.bradavia.android.weixin.impl;

public interface MyArticleImpl {
	public void handleMenuOperateAction();
}
