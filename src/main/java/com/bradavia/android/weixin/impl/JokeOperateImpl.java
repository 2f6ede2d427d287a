/*
 * One handler that gets the tapped View and its list position for an up operation.
 */
package com.bradavia.android.weixin.impl;

import android.view.View;

public interface JokeOperateImpl {
	public void onJokeUpOperate(View v,int position);
}
