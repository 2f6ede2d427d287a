/*
 * Lets a page fragment report its title as a String.
 */
package com.bradavia.android.weixin.impl;

public interface PageFragmentImpl {
	public String getPageTitle();
}
