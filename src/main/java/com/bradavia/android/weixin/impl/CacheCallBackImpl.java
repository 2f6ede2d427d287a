package com.bradavia.android.weixin.impl;

/**
 * Receives JSON by key; fromCache tells cached data apart from freshly fetched data.
 */
public interface CacheCallBackImpl {
	public void onCacheResult(String key, String jsonString, boolean fromCache);
}
