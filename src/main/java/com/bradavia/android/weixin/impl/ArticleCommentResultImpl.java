package com.bradavia.android.weixin.impl;

/**
 * 类描述：评论成功处理结果接口
 */
public interface ArticleCommentResultImpl {
	
	/**
	 * handleCommentSuccessResult(处理评论成功处理事件)
	 */
	void handleCommentSuccessResult();
	
}
