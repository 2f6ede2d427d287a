/*
 * Sends ad shows, ad clicks and view records to the server as requests with no callback, and sends
 * the other events to AppUtils.trackEvent. Every method is static and keeps no state.
 */
package com.bradavia.android.weixin.util;

import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.AdClickRequest;
import com.bradavia.android.weixin.request.AdShowRequest;
import com.bradavia.android.weixin.request.ViewRecordRequest;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 统计上报: ad shows (1318) and clicks (1317) and view/share records (1316) go to the server;
 * the rest are analytics events.
 */
public class AdReporter {

	/**
	 * 广告曝光
	 */
	public static void report(String adId) {
		// An empty ad id is dropped, and no request is sent.
		if (ValidateUtils.isEmpty((Object) adId)) {
			return;
		}
		// No callback is set, so the reply, or any failure, is not handled.
		new HttpRequest().setConfig(new AdShowRequest(adId)).execute();
	}

	/**
	 * 广告点击
	 */
	public static void reportClick(String adId) {
		if (ValidateUtils.isEmpty((Object) adId)) {
			return;
		}
		new HttpRequest().setConfig(new AdClickRequest(adId)).execute();
	}

	/**
	 * 浏览记录
	 */
	public static void report(int platform, int objectType, int objectId, String viewCode) {
		new HttpRequest().setConfig(new ViewRecordRequest(platform, objectType, objectId, viewCode)).execute();
	}

	/**
	 * 分享记录
	 */
	public static void reportShare(int platform, int objectType, int objectId, String viewCode) {
		// Shares go out as the same view record as report, with nothing in the request to set them
		// apart.
		report(platform, objectType, objectId, viewCode);
	}

	/**
	 * 频道页曝光
	 */
	public static void report() {
		AppUtils.trackEvent("channel", "show");
	}

	public static void reportEvent(String appId, int type) {
		// The label joins id and type with a colon, e.g. id "abc" and type 2 give "abc:2".
		AppUtils.trackEvent("app_recommend", appId + ":" + type);
	}

	public static void countClick(String bannerId, int type) {
		AppUtils.trackEvent("banner_click", bannerId + ":" + type);
	}

	public static void recordShare() {
		AppUtils.trackEvent("share", "success");
	}
}
