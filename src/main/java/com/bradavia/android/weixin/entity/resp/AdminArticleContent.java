/*
 * Gson-mapped article body for the admin side; content starts as an empty string, so it stays
 * empty when the JSON omits it.
 */
package com.bradavia.android.weixin.entity.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 管理系统--文章内容
 */
public class AdminArticleContent {

	@SerializedName("articleid")
	int articleid;
	@SerializedName("content")
	String content = "";

	public AdminArticleContent() {
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
