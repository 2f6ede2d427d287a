package com.bradavia.android.weixin.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NetworkUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;

/**
 * 界面提示检查: whether a page may still show prompts, and the prompts the main and article
 * screens show on start
 */
public class ActivityChecker {

	/**
	 * 主界面启动检查: tells the user when the app starts without a network
	 */
	public static void check(Activity activity) {
		if (isRestricted(activity)) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(activity)) {
			ToastUtils.show(R.string.label_network_break);
		}
	}

	/**
	 * 移动网络下提示关闭图片加载, asked once ("IS_TIPS_LOAD_IMAGE")
	 */
	public static void showLoadImageTip(FragmentActivity activity) {
		if (isRestricted(activity)) {
			return;
		}
		PreferenceHelper.getInstance().putBoolean("IS_TIPS_LOAD_IMAGE", true);
		new CustomDialog.Builder(activity).setMessage("当前为移动网络，是否关闭图片加载以节省流量？")
				.setPositiveButton("关闭图片", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ImageLoadConfig.setImageLoadEnabled(false);
					}
				}).setNegativeButton("继续加载", null).create().show();
	}

	/**
	 * 界面不能再弹窗: gone, finishing or destroyed
	 */
	public static boolean isRestricted(Activity activity) {
		return activity == null || activity.isFinishing()
				|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
	}
}
