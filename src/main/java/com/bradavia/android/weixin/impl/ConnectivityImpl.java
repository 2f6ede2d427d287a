/*
 * Receives the connectivity state as a boolean and supplies the view that should react to it.
 */
package com.bradavia.android.weixin.impl;

import android.view.View;

public interface ConnectivityImpl {
	public void onConnectivityStateChange(boolean state);
	//连接状态改变要响应的view,如果使用Margin定位，则默认需改变margin
	public View getConnectStateChangeView();
}
