package com.bradavia.android.weixin.impl;

/**
 * Receives the JSON cached under key; the flag is true when that value is missing or older than
 * CacheStore.EXPIRE_TIME, so the caller fetches it anew.
 */
public interface CacheCallBackImpl {
	public void onCacheResult(String key, String jsonString, boolean expired);
}
