/*
 * Decides when to ask the user to rate the app in the market, and shows that dialog. markLaunch
 * runs at startup: it records the start time and counts launches in countLaunch. checkAbleComment
 * runs at exit and sets the IS_ABLE_MARKET_GOOD_COMMENT flag after a session of 20 minutes or
 * more. countLaunch sets the same flag once 10 launches build up within a counting period.
 * showCommentDialog uses up that flag. It stays silent when the push warning is due or the current
 * version code is already recorded, and openMarketDetail opens the store page.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 应用市场评论
 * 
 */
public class MarketComment {
	/**
	 * Wall-clock milliseconds stored by markLaunch and read by checkAbleComment; markLaunch must
	 * run earlier in the same process for the session length to be measured from launch.
	 */
	private static long startTime;

	/**
	 * 打开市场
	 */
	public static void openMarketDetail(Context context, String packageName) {
		try {
			// A null context or an empty package name returns quietly. The check sits inside the
			// try, so a device with no market app (the startActivity failure) ends in the catch
			// with a toast.
			if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty(packageName)) {
				return;
			}

			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent it = new Intent(Intent.ACTION_VIEW);
			it.setData(uri);
			context.startActivity(it);
		} catch (Exception e) {
			AppLogger.logError(e.toString());
			ToastUtils.show("找不到市场啊~怪我咯~");
		}
	}

	/**
	 * 提示评分
	 */
	public static void showCommentDialog(Context context) {
		// The caller must pass an Activity; the cast fails for any other Context.
		Activity activity = (Activity) context;

		if (ValidateUtils.isNull(activity)) {
			return;
		}

		// The push warning takes priority: while it is due, no rating dialog is shown.
		boolean isShowWarn = PushPrompt.shouldShowPushWarn(activity);

		if (isShowWarn) {
			return;
		}

		// 判断版本是否相等
		int lastMarketCommentVersion = PreferenceHelper.getInstance().getInt("MARKET_GOOD_COMMENT_APP_VERSION");

		// The stored version code is written when the user rates, or cancels with the box ticked,
		// so the prompt stays away until the version code changes.
		if (AppUtils.getVersionCode() == lastMarketCommentVersion) {
			return;
		}

		boolean result = PreferenceHelper.getInstance().getBoolean("IS_ABLE_MARKET_GOOD_COMMENT");

		if (!result) {
			return;
		}

		// The flag and the launch count are cleared before the dialog shows, so eligibility is
		// used up once and must be earned again through countLaunch or checkAbleComment.
		PreferenceHelper.getInstance().put("IS_ABLE_MARKET_GOOD_COMMENT", false);

		PreferenceHelper.getInstance().put("MARKET_GOOD_COMMENT_LAUNCH_COUNT", 0);

		// 创建评分提示框
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_market_good_comment, null);
		dialog.setContentView(dialogView);

		final CheckBox checkBox_dont_show = (CheckBox) dialogView.findViewById(R.id.chb_market_good_comment);
		TextView ok = (TextView) dialogView.findViewById(R.id.txv_market_good_comment_ok);
		TextView cancel = (TextView) dialogView.findViewById(R.id.txv_market_good_comment_cancel);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ValidateUtils.isNotNull(dialog) && dialog.isShowing()) {
					dialog.dismiss();
				}

				// Cancelling blocks the prompt for this version only when the box is ticked;
				// otherwise it can come back once the flag is set again.
				if (checkBox_dont_show.isChecked()) {
					PreferenceHelper.getInstance().put("MARKET_GOOD_COMMENT_APP_VERSION", AppUtils.getVersionCode());
				}
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ValidateUtils.isNotNull(dialog) && dialog.isShowing()) {
					dialog.dismiss();
				}

				// OK always records the version, then opens this app's own store page.
				PreferenceHelper.getInstance().put("MARKET_GOOD_COMMENT_APP_VERSION", AppUtils.getVersionCode());

				MarketComment.openMarketDetail(context, context.getPackageName());
			}
		});

		// The dialog is 80% of the screen width, e.g. 1080 px gives 864 px.
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = width;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().setWindowAnimations(R.style.DialogAnimSlideBottom);

		// Touching outside does not close the dialog, so the user must pick one of the two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 记录启动时间
	 */
	public static void markLaunch() {
		startTime = System.currentTimeMillis();
		// 启动次数加1
		countLaunch();
	}

	/**
	 * 当关闭应用程序的同时，计算是否逗留20分钟
	 */
	public static void checkAbleComment() {
		// Session length is now minus the start time recorded by markLaunch.
		long useTime = System.currentTimeMillis() - startTime;

		// 之前如果为true，退出时不必做逗留时间验证
		boolean result = PreferenceHelper.getInstance().getBoolean("IS_ABLE_MARKET_GOOD_COMMENT");

		// 1200000 ms is 20 minutes. A flag that is already true stays true even after a short
		// session, so only showCommentDialog clears it.
		if (result || useTime >= 1200000L) {
			PreferenceHelper.getInstance().put("IS_ABLE_MARKET_GOOD_COMMENT", true);
		} else {
			PreferenceHelper.getInstance().put("IS_ABLE_MARKET_GOOD_COMMENT", false);
		}
	}

	/**
	 * 启动次数为10次提示可评分
	 * 
	 */
	private static void countLaunch() {
		// 上次计数时间
		long lastCountTime = PreferenceHelper.getInstance().getLong("MARKET_GOOD_COMMENT_COUNT_TIME");

		int launchCount = PreferenceHelper.getInstance().getInt("MARKET_GOOD_COMMENT_LAUNCH_COUNT");

		// 超过计数周期，次数重新计算
		if ((System.currentTimeMillis() - lastCountTime) >= 10080000L) {
			// At least 10080000 ms (168 minutes) after the last recorded count time, a new period
			// starts here with the current time.
			PreferenceHelper.getInstance().put("MARKET_GOOD_COMMENT_COUNT_TIME", System.currentTimeMillis());
			// The incremented count is used only for the test: a stored 4 becomes 5 and the stored
			// count resets to 1. A stored count already at 10 or more is left unchanged.
			launchCount += 1;
			// 未满10次则重新计数
			if (10 >= launchCount) {
				PreferenceHelper.getInstance().put("MARKET_GOOD_COMMENT_LAUNCH_COUNT", 1);
			}
		} else {
			// Within a period, each launch stores count + 1 and sets the flag at 10 or more, e.g.
			// 9 becomes 10 and the flag turns true. A flag that is already true stays true.
			launchCount += 1;
			PreferenceHelper.getInstance().put("MARKET_GOOD_COMMENT_LAUNCH_COUNT", launchCount);

			boolean result = PreferenceHelper.getInstance().getBoolean("IS_ABLE_MARKET_GOOD_COMMENT");

			if (result || launchCount >= 10) {
				PreferenceHelper.getInstance().put("IS_ABLE_MARKET_GOOD_COMMENT", true);
			} else {
				PreferenceHelper.getInstance().put("IS_ABLE_MARKET_GOOD_COMMENT", false);
			}
		}
	}
}
