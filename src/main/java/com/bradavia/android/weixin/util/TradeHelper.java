/*
 * Wraps the Alibc trade SDK. init starts the SDK asynchronously and loads the pid from manifest
 * meta-data, login shows the SDK login screen, and the show methods open a product detail, the
 * cart, the order list or a given URL page in H5 mode. The pid kept in the static taokePid field
 * is sent only with detail pages, so init should run before showDetail. Otherwise the literal
 * default string is sent. Each show method returns without doing anything when the activity is
 * null.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.HashMap;

/**
 * TradeHelper
 * 
 * 	TODO 淘宝帮助类
 *
 */
public class TradeHelper {

	/**
	 * Holds the literal key name until init finds a manifest entry to replace it.
	 */
	public static String	taokePid	= "TAOKE_PID";

	public static void init(Context context, AlibcTradeInitCallback callback) {

		// The SDK reports its init result to callback later, while the pid lookup below runs at
		// once on the calling thread.
		AlibcTradeSDK.asyncInit(context, callback);
		// Reads the manifest meta-data entry TAOKE_PID and keeps it as a string.
		Object pid = TradeHelper.getMetaData(context, "TAOKE_PID");
		if (pid != null) {
			TradeHelper.taokePid = pid.toString();
		}

	}

	public static void login(Activity activity, AlibcLoginCallback callback) {

		AlibcLogin alibcLogin = AlibcLogin.getInstance();

		// A null login instance means the SDK is not ready: a toast asks the user to initialise it
		// first, and no login screen is shown.
		if (ValidateUtils.isNull(alibcLogin)) {
			ToastUtils.show("请先初始化SDK");

			return;
		}

		alibcLogin.showLogin(activity, callback);
	}

	// 显示淘宝商详
	public static void showDetail(Activity activity, String productId, String title, AlibcTradeCallback callback, String isvCode) {
		if (ValidateUtils.isNull(activity)) {

			return;
		}
		AlibcDetailPage detailPage = new AlibcDetailPage(productId);
		// Only the pid is set; the other two taoke fields are left null.
		AlibcTaokeParams taokeParams = new AlibcTaokeParams(taokePid, null, null);
		AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
		HashMap<String, String> exParams = new HashMap<>();
		// isvCode is forwarded as the extra isv_code parameter; a null value is put into the map
		// unchanged.
		exParams.put("isv_code", isvCode);

		AlibcTrade.show(activity, detailPage, showParams, taokeParams, exParams, callback);
	}

	public static void validateActivity(Activity activity, AlibcTradeCallback callback) {
		if (ValidateUtils.isNull(activity)) {

			return;
		}

	}

	// 显示淘宝购物车
	public static void showCart(Activity activity, AlibcTradeCallback callback) {

		if (ValidateUtils.isNull(activity)) {

			return;
		}

		AlibcMyCartsPage myCartsPage = new AlibcMyCartsPage();
		AlibcShowParams addCartShowParams = new AlibcShowParams(OpenType.H5, false);

		// Cart, orders and URL pages are opened without taoke or extra parameters.
		AlibcTrade.show(activity, myCartsPage, addCartShowParams, null, null, callback);
	}

	// 显示淘宝订单
	public static void showOrders(Activity activity, int type, boolean isAllFinished, AlibcTradeCallback callback) {
		if (ValidateUtils.isNull(activity)) {

			return;
		}

		// type and isAllFinished are passed unchanged to the SDK orders page.
		AlibcMyOrdersPage myOrdersPage = new AlibcMyOrdersPage(type, isAllFinished);

		AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
		AlibcTrade.show(activity, myOrdersPage, showParams, null, null, callback);
	}

	// 显示指定链接页面
	public static void showPage(Activity activity, String title, String urlPage, AlibcTradeCallback callback) {
		if (ValidateUtils.isNull(activity)) {

			return;
		}

		AlibcPage alibcPage = new AlibcPage(urlPage);
		AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);

		AlibcTrade.show(activity, alibcPage, showParams, null, null, callback);
	}

	/**
	 * Reads one value from this app's manifest meta-data. It returns null when the package lookup
	 * fails, when there is no meta-data bundle, or when the key is absent. In the first two cases
	 * it also prints the stack trace.
	 */
	public static Object getMetaData(Context context, String key) {
		ApplicationInfo appi = null;
		Object value = null;
		try {
			appi = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			value = appi.metaData.get(key);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return value;
	}
}
