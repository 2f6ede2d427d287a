/*
 * Static helpers with no shared state, in four groups: event tracking, package and APK checks,
 * response and input text, and date formatting. The resource-id tracking call resolves strings
 * through ProjectApplication's context and ends in trackEvent, which only writes a debug log. The
 * date helpers hand parsing and formatting to DateUtils and, when a date string cannot be parsed,
 * return the input text instead of failing.
 */
package com.bradavia.android.weixin.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.DateUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 应用工具类: event tracking, package install/launch checks, date texts and response texts
 */
public class AppUtils {

	// ~ 统计 ====================================================================================

	/**
	 * 事件统计. There is no analytics service behind this build, so the event is only logged.
	 */
	public static void trackEvent(String type, String name) {
		// Every tracking entry point ends here, so events appear only in the debug log.
		AppLogger.logDebug("event " + type + " / " + name);
	}

	/**
	 * 事件统计, type and name given as string resources
	 */
	public static void trackEventByResId(int typeResId, int nameResId) {
		// The application context may not be set yet. In that case the event is dropped rather
		// than risking getString on null.
		Context context = ProjectApplication.getContext();
		if (ValidateUtils.isNull(context)) {
			return;
		}
		trackEvent(context.getString(typeResId), context.getString(nameResId));
	}

	/**
	 * Same behaviour as trackEventByResId under a second name. Both can be called and give
	 * identical results.
	 */
	public static void onEvent(int typeResId, int nameResId) {
		trackEventByResId(typeResId, nameResId);
	}

	// ~ 应用 ====================================================================================

	public static boolean hasInstalledPackage(Context context, String packageName) {
		// A null context or an empty package name answers false without asking PackageManager.
		if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty((Object) packageName)) {
			return false;
		}
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed.
			// That exception, not the return value, is what produces false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 是否可以启动该应用 (installed and has a launcher entry)
	 */
	public static boolean canLaunchPackage(Context context, String packageName) {
		if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty((Object) packageName)) {
			return false;
		}
		// getLaunchIntentForPackage returns null for a package that is absent or has no launcher
		// activity. An installed package without a launcher entry therefore answers false here but
		// true in hasInstalledPackage.
		return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
	}

	/**
	 * 安装apk
	 */
	public static void installApk(Context context, String filePath) {
		if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty((Object) filePath)) {
			return;
		}
		File file = new File(filePath);
		// A path that points at no file returns quietly, and the caller gets no signal that
		// nothing was opened.
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type is what routes the VIEW intent to the system package installer rather
		// than a generic file viewer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
		// start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// When no activity can handle the intent, the exception is logged and swallowed.
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppLogger.logError(e.toString());
		}
	}

	/**
	 * 打开已下载的文件 (the downloads are apks)
	 */
	public static void openDownloaded(Context context, String savePath) {
		// Every downloaded file is handed to the APK installer, whatever its type.
		installApk(context, savePath);
	}

	/**
	 * 本机IPv4地址, or null
	 */
	public static String getLocalIpAddress() {
		try {
			// Walks interfaces and their addresses in the order the system lists them and returns
			// the first non-loopback IPv4 address. Any exception during the walk is logged and
			// ends in null.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}
		return null;
	}

	// ~ 文本 ====================================================================================

	/**
	 * 接口返回的描述, or the given fallback text when the response has none
	 */
	public static String getDescriptionFromRespond(Context context, int defaultResId, RespondEntity respondEntity) {
		// The server description wins only when the response exists and its description is
		// non-empty. Otherwise the fallback resource text is used.
		if (ValidateUtils.isNotNull(respondEntity) && ValidateUtils.isNotEmpty((Object) respondEntity.getDescription())) {
			return respondEntity.getDescription();
		}
		// With a null context the fallback resource cannot be resolved, so "" is returned.
		return ValidateUtils.isNull(context) ? "" : context.getString(defaultResId);
	}

	/**
	 * 提交前整理用户输入: null becomes "", surrounding blanks are dropped
	 */
	public static String safeString(String text) {
		// Example: "  hi " becomes "hi", and null becomes "".
		return text == null ? "" : text.trim();
	}

	// ~ 日期 ====================================================================================

	/**
	 * 今天, yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return DateUtils.formatDate(System.currentTimeMillis(), DateUtils.PATTERN_DAY);
	}

	public static String formatRelativeTime(String date) {
		return DateUtils.formatRelativeTime(date, System.currentTimeMillis());
	}

	public static String formatDate(String date) {
		// A negative result from DateUtils.parse marks an unparseable string. The original text is
		// then returned unchanged, with null turned into "".
		long time = DateUtils.parse(date);
		return time < 0 ? safeText(date) : DateUtils.formatDate(time, DateUtils.PATTERN_DAY);
	}

	public static String formatDate(long time, String pattern) {
		return DateUtils.formatDate(time, pattern);
	}

	/**
	 * 评论时间, MM-dd HH:mm
	 */
	public static String formatPublishDate(String date) {
		long time = DateUtils.parse(date);
		// Same fallback as formatDate(String): an unparseable date is shown as given instead of
		// being reformatted.
		return time < 0 ? safeText(date) : DateUtils.formatDate(time, "MM-dd HH:mm");
	}

	/**
	 * Unlike safeString, this keeps surrounding blanks and only maps null to "".
	 */
	private static String safeText(String text) {
		return text == null ? "" : text;
	}
}
