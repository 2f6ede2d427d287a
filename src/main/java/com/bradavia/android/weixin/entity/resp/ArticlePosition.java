/*
 * Stores a channel id, a position and a time as one local database row keyed by id, and serves as
 * a list item of type 100.
 */
package com.bradavia.android.weixin.entity.resp;

import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 频道列表上次阅读位置, 每个频道一行(id = 频道id)
 */
public class ArticlePosition implements ArticleListItemImpl {

	@Id
	String id;
	String channelid;
	int position;
	String time;

	public ArticlePosition() {
	}

	public String getTime() {
		return time;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	/**
	 * The only writer of position in this class, and no getter exposes it here.
	 */
	public void setPositon(int position) {
		this.position = position;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * "上次看到这里" 列表项 (ArticlePositionViewProvider)
	 */
	@Override
	public int getItemType() {
		return 100;
	}

	@Override
	public int getFilterID() {
		// Both this and getArticleID return a fixed 0, whatever the stored fields hold.
		return 0;
	}

	@Override
	public int getArticleID() {
		return 0;
	}
}
