/*
 * Receives the GestureLayout.GestureDirection that was resolved for a gesture.
 */
package com.bradavia.android.weixin.impl;

import com.bradavia.android.weixin.widget.GestureLayout;

public interface GestureResultImpl {
	public void onGestureResult(GestureLayout.GestureDirection direction);
}
