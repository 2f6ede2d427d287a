package com.bradavia.android.weixin.constants;

/**
 * 项目常量
 */
public class ProjectConstants {

	/**
	 * 接口地址
	 */
	public static class Url {
		/**
		 * API host every request goes to. ProjectApplication replaces it at start with the
		 * "TEST_HOST" preference when that is set; TesttingFragment changes it at run time.
		 */
		public static String API_HOST = "http://api.app.example/";

		public static String getAPI_HOST() {
			return API_HOST;
		}

		public static void setAPI_HOST(String host) {
			API_HOST = host;
		}
	}

	/**
	 * 操作类型: 1 adds, 2 cancels (the 1203/1208 results read 2 as a cancel)
	 */
	public static class OperateType {
		/** 收藏文章 */
		public static final int TO_COLLECT_ARTICLE = 1;
		/** 取消收藏 */
		public static final int CANCEL_COLLECT_ARTICLE = 2;
		/** 订阅微信号 */
		public static final int TO_MICRNO_RSS = 1;
		/** 取消订阅 */
		public static final int CANCEL_MICRNO_RSS = 2;
	}

	/**
	 * 微博类型, as WeiboShareFragment reads its "type" argument: 1 Sina, 2 Tencent
	 */
	public static class WeiBo {
		public static final int WEIBO_SINA = 1;
	}
}
