/*
 * Row of the local footprint cache, stored through the xUtils database layer: an article id with
 * that article's list item as a JSON string.
 */
package com.bradavia.android.weixin.entity.cache;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 足迹缓存: 文章id(keyId) 与该文章列表项的json(cacheStr)
 */
public class FootMarkCacheEntity {

	@Id
	int id;
	int keyId;
	String cacheStr;

	public FootMarkCacheEntity() {
	}

	public String getCacheStr() {
		return cacheStr;
	}

	public void setKeyId(int keyId) {
		this.keyId = keyId;
	}

	public void setCacheStr(String cacheStr) {
		this.cacheStr = cacheStr;
	}

}
