/*
 * Keeps a process-wide night-mode flag that mirrors the IS_NIGHT_MODE preference and picks an
 * activity theme from it. Until loadNightMode runs, the flag stays false whatever is stored.
 * toggleNightMode flips the flag, saves it back and sends a local ACTION_CHANGE_THEME broadcast so
 * registered receivers can react.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * ThemeHelper
 * 
 * 	TODO 主题帮助类
 *
 */
public class ThemeHelper {

	private static boolean nightMode = false;

	/**
	 * 载入夜间模式
	 */
	public static void loadNightMode() {
		
		nightMode = PreferenceHelper.getInstance().getBoolean("IS_NIGHT_MODE", false);
		
	}

	/**
	 * 是否夜间模式
	 * 
	 */
	public static boolean isNightMode() {
		
		return nightMode;
		
	}

	/**
	 * toggleNightMode
	 */
	public static void toggleNightMode() {
		
		nightMode = !nightMode;

		PreferenceHelper.getInstance().putBoolean("IS_NIGHT_MODE", nightMode);
		
		LocalBroadcastManager.getInstance(ProjectApplication.getContext()).sendBroadcast(new Intent("ACTION_CHANGE_THEME"));
		
	}

	public static void applyTheme(Activity activity) {
		
		if(ValidateUtils.isNull(activity)){
			
			return;
			
		}		
		
		// setTheme only affects views inflated afterwards, so it belongs before the activity sets
		// its content view.
		activity.setTheme(isNightMode() ? R.style.DetailThemeNight : R.style.DetailTheme);
		
	}
}
