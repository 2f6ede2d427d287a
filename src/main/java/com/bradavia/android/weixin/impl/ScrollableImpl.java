/*
 * Reports whether the implementer can scroll vertically in the given int direction.
 */
package com.bradavia.android.weixin.impl;

public interface ScrollableImpl {
	public boolean canScrollVertically(int direction);
}
