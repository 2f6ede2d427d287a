/*
 * Keeps a screen-brightness value and an auto-mode flag in static fields that mirror preferences,
 * and reads or writes the system brightness settings and the current window's brightness.
 * loadBrightnessSettings must run before the getters return stored values; until then they return
 * the defaults -1 and true. Each setter writes the preference and the field together, so the two
 * stay in step. System reads and writes catch exceptions and fall back to defaults instead of
 * failing.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * @description 亮度工具
 *
 */
public class BrightnessHelper {
	/**
	 * 当前存储的亮度
	 */
	private static int currentBrightness = -1;
	/**
	 * 是否是自动
	 */
	private static boolean autoMode = true;

	/**
	 * 加载亮度
	 */
	public static void loadBrightnessSettings() {
		// The fallbacks -1 and true match the field initialisers, so a missing key gives the same
		// values as never loading.
		currentBrightness = PreferenceHelper.getInstance().getInt("CURRENT_SCREEN_BRIGHTNESS", -1);
		autoMode = PreferenceHelper.getInstance().getBoolean("IS_SCREEN_MODE", true);
	}

	/**
	 * 获得当前存储的值
	 */
	public static int getCurrentBrightness() {
		return currentBrightness;
	}

	/**
	 * 存储当前值
	 */
	public static int setCurrentBrightness(int currentBrightness) {
		PreferenceHelper.getInstance().put("CURRENT_SCREEN_BRIGHTNESS", currentBrightness);
		BrightnessHelper.currentBrightness = currentBrightness;
		// Returns its argument unchanged, so a caller can store the value and use it in one
		// expression.
		return currentBrightness;
	}

	/**
	 * 判断是否是自动模式
	 */
	public static boolean isAutoMode() {
		return autoMode;
	}

	/**
	 * 设置自动模式
	 */
	public static void setAutoMode(boolean autoMode) {
		BrightnessHelper.autoMode = autoMode;
		PreferenceHelper.getInstance().put("IS_SCREEN_MODE", autoMode);
	}

	/**
	 * 获得亮度模式
	 */
	public static int getBrightnessMode(Activity activity) {
		// 获得亮度模式
		int brightnessMode = 0;
		if (ValidateUtils.isNull(activity)) {
			return brightnessMode;
		}
		// A failed read leaves the initial 0, so a caller cannot tell a failure from manual mode.
		try {
			brightnessMode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception e) {
		}
		return brightnessMode;
	}

	/**
	 * 获得亮度
	 */
	public static int getSystemBrightness(Activity activity) {
		// 获得当前屏幕亮度的值 0--255
		int systemBrightness = 255;
		if (ValidateUtils.isNull(activity)) {
			// A null activity returns 0, while a failed read below keeps the initial 255.
			return 0;
		}
		try {
			systemBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {

		}
		return systemBrightness;
	}

	/**
	 * 设置亮度模式
	 */
	public static void setBrightnessMode(int mode, Activity activity) {
		if (ValidateUtils.isNull(activity)) {
			return;
		}
		// Writing system settings can throw, for example a SecurityException without write
		// permission; it is only printed, so the caller gets no signal.
		try {
			// 设置亮度模式
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置系统亮度
	 */
	public static void setSystemBrightness(int brightness, Activity activity) {
		if (ValidateUtils.isNull(activity)) {
			return;
		}
		// A failed write is handled the same way as in setBrightnessMode: printed and ignored.
		try {
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置窗口亮度
	 */
	public static void applyWindowBrightness(int brightness, Activity activity) {
		// The 0–255 input is divided by 255.0f to give a 0–1 fraction, so 128 becomes about 0.502;
		// only this activity's window changes, not the system setting.
		if (ValidateUtils.isNull(activity)) {
			return;
		}
		// 获得当前窗口
		Window window = activity.getWindow();
		// 获得窗口属性
		WindowManager.LayoutParams attributes = window.getAttributes();
		// 调整亮度
		attributes.screenBrightness = brightness / 255.0f;
		// 设置属性
		window.setAttributes(attributes);
	}
}
