/*
 * Decides whether images may be loaded: Wi-Fi always allows it, otherwise the cached user choice
 * decides.
 */
package com.bradavia.android.weixin.util;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.tandy.android.fw2.utils.PreferenceHelper;

public class ImageLoadConfig {
	private static boolean imageLoadEnabled;

	public static void loadImageSetting() {
		// Reads the stored choice, default true; until this runs, the static field holds Java's
		// default false, so isImageLoadEnabled returns false off Wi-Fi.
		imageLoadEnabled = PreferenceHelper.getInstance().getBoolean("IS_ENABLE_LOAD_IMAGE", true);
	}

	public static boolean isImageLoadEnabled() {
		return NetworkMonitor.getInstance(ProjectApplication.getInstance()).isWifi() ||
				imageLoadEnabled;

	}

	public static void setImageLoadEnabled(boolean loadImageEnabled) {
		ImageLoadConfig.imageLoadEnabled = loadImageEnabled;
		PreferenceHelper.getInstance().putBoolean("IS_ENABLE_LOAD_IMAGE",
				loadImageEnabled);
	}
}
