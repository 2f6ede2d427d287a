/*
 * Decides whether to ask the user to turn on push, and shows that request at most once per app
 * version code. MarketComment also calls shouldShowPushWarn, so the rating prompt yields while
 * this warning is due. OK switches the PUSH_SWITCH preference on; cancelling leaves it off.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.bradavia.android.weixin.ui.dialog.ActivityChecker;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * @description 推送提示
 *
 */
public class PushPrompt {
	/**
	 * Returns true only when ActivityChecker.isRestricted is false, push is switched off (a
	 * missing key counts as on), and the stored warning version differs from the current version
	 * code.
	 */
	public static boolean shouldShowPushWarn(Activity activity) {
        if (ActivityChecker.isRestricted(activity)) {
            return false;
        }

		// 判断是否开启
		if (PreferenceHelper.getInstance().getBoolean("PUSH_SWITCH", true)) {
			return false;
		}

		// 判断推送提示版本号和当前版号是否一致
		int pushWarnVersion = PreferenceHelper.getInstance().getInt("PUSH_WARN_VERSION", 0);

		if (AppUtils.getVersionCode() == pushWarnVersion) {
			return false;
		}

		return true;
	}

	/**
	 * 提示开启推送
	 */
	public static void showPushWarn(Context context) {

		// The caller must pass an Activity; the cast fails for any other Context.
		Activity activity = (Activity) context;

		if (ValidateUtils.isNull(activity)) {
			return;
		}
		// When this passes, the version code is stored before the dialog appears, so cancelling
		// also counts as warned for this version.
		boolean shouldShow = shouldShowPushWarn(activity);

		if (!shouldShow) {
			return;
		}
		// 设置已提示
		PreferenceHelper.getInstance().put("PUSH_WARN_VERSION", AppUtils.getVersionCode());

		// 创建自定义弹窗
		new CustomDialog.Builder(activity).setCancelable(false).setMessage("开启推送，才不会错过最新资讯，和偶尔爆炸性的彩蛋哦~")
				.setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
					// OK only sets the preference to true; the dialog cannot be cancelled and must
					// be closed with a button.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 开启推送
						PreferenceHelper.getInstance().put("PUSH_SWITCH", true);
					}
				}).setNegativeButtonRes(android.R.string.cancel, null).create().show();
	}
}
