/*
 * One callback that is told, as a boolean, whether the banner fragment should show.
 */
package com.bradavia.android.weixin.impl;

public interface BannerImpl {
	public void isShowBannerFragment(boolean isShow);
}
