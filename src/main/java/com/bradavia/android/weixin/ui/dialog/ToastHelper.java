/*
 * Builds a custom toast view in code, a dark rounded panel with an optional icon over white
 * centred text, and shows it briefly in the middle of the screen. The resource-id overload
 * resolves the text and forwards to the string overload. showToast forwards with no icon. A null
 * context shows nothing.
 */
package com.bradavia.android.weixin.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 带图标的提示: an icon above the text on a dark rounded panel, in the middle of the screen
 */
public class ToastHelper {

	public static void show(Context context, int iconResId, int messageResId) {
		if (context == null) {
			return;
		}
		show(context, iconResId, context.getString(messageResId));
	}

	public static void show(Context context, int iconResId, String message) {
		if (context == null) {
			return;
		}
		// Views and toast are built on the application context so they are not tied to an
		// activity; the given context is the fallback when there is none.
		Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		int padding = dp(appContext, 16);

		LinearLayout panel = new LinearLayout(appContext);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		panel.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		background.setCornerRadius(dp(appContext, 8));
		panel.setBackgroundDrawable(background);

		// 0 is the no-icon value that showToast passes.
		if (iconResId != 0) {
			ImageView icon = new ImageView(appContext);
			icon.setImageResource(iconResId);
			panel.addView(icon);
		}
		TextView text = new TextView(appContext);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setText(message);
		panel.addView(text);

		Toast toast = new Toast(appContext);
		toast.setView(panel);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * 无图标提示
	 */
	public static void showToast(Context context, String message) {
		show(context, 0, message);
	}

	private static int dp(Context context, int value) {
		// dp to pixels, truncated toward zero, e.g. 8 dp at density 1.5 gives 12.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
