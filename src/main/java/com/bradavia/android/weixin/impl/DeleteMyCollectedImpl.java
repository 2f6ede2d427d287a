/*
 * One no-argument hook that runs the delete operation on collected items.
 */
package com.bradavia.android.weixin.impl;

public interface DeleteMyCollectedImpl {
	public void onDeleteMyCollectedOperate();
}
