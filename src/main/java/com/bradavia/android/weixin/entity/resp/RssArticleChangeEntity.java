/*
 * Holds a count, a show flag, a message and an update time from JSON, and can also be saved as a
 * database row whose primary key is the @Id field id.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;
import com.lidroid.xutils.db.annotation.Id;

/**
 * 订阅更新数(接口返回, 本地保存一行, id = "1")
 */
public class RssArticleChangeEntity {

	@Id
	String id;
	@SerializedName("count")
	int count;
	@SerializedName("indexshow")
	int indexshow;
	@SerializedName("message")
	String message = "";
	/**
	 * Has no setter, so within this class only Gson parsing sets it.
	 */
	@SerializedName("updatetime")
	String updatetime = "";

	public RssArticleChangeEntity() {
	}

	public int getCount() {
		return count;
	}

	public int getIndexshow() {
		return indexshow;
	}

	public String getMessage() {
		return message;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIndexshow(int indexshow) {
		this.indexshow = indexshow;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setId(String id) {
		this.id = id;
	}

}
