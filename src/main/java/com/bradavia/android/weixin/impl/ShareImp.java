package com.bradavia.android.weixin.impl;

/**
 * Receives the outcome of a share action, either success or failure.
 */
public interface ShareImp {
	///<summary>
	///分享成功
	 /// </summary>
	public void shareSuccess();
	///<summary>
	///分享失败
	///</summary>
	public void shareFail();

}
