package com.bradavia.android.weixin.ui.dialog;

import android.app.Activity;

import com.bradavia.android.weixin.util.NavigationHelper;

/**
 * 登录提示: the server answered 300 (not logged in), so login is offered
 */
public class LoginPrompt {

	public static void show(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// One login dialog at a time.
		if (NavigationHelper.getLoginDialog() != null) {
			return;
		}
		NavigationHelper.openLogin(activity);
	}
}
