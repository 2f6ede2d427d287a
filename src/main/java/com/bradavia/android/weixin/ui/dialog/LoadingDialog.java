package com.bradavia.android.weixin.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局加载弹窗: one modal progress dialog at a time
 */
public class LoadingDialog {

	private static ProgressDialog dialog;

	public static void show(Context context) {
		show(context, null);
	}

	public static void show(Context context, int messageResId) {
		show(context, context == null ? null : context.getString(messageResId));
	}

	private static void show(Context context, String message) {
		// A dialog still showing from another page is replaced.
		dismiss();
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		dialog = new ProgressDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setIndeterminate(true);
		if (message != null) {
			dialog.setMessage(message);
		}
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// The window went away with its activity.
			}
			dialog = null;
		}
	}
}
