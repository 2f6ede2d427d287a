/*
 * One no-argument hook that asks the implementer to refresh its list view.
 */
package com.bradavia.android.weixin.impl;

public interface OnClickRefreshImpl {
	public void refreshListView();
}
