/*
 * Shows a one-item popup under an anchor view, built anew in code on each show call. The popup is
 * kept in a field so that dismiss can close it. A tap on the item closes it first and then calls
 * the listener, if one is set, with the tapped view. show does nothing for a missing or finishing
 * activity or a null anchor.
 */
package com.bradavia.android.weixin.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 不感兴趣弹窗: a small popup beside a list row's "dare" control with one action; tapping it
 * closes the popup and tells the listener.
 */
public class ActionSheetDialog {

	public interface ActionSheetListener {
		void onActionClick(View v);
	}

	private final Activity activity;
	private ActionSheetListener listener;
	private PopupWindow popup;

	public ActionSheetDialog(Activity activity) {
		this.activity = activity;
	}

	public void setActionSheetListener(ActionSheetListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示在anchor下方, right-aligned with it
	 */
	public void show(View anchor) {
		if (activity == null || activity.isFinishing() || anchor == null) {
			return;
		}
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
		TextView action = new TextView(activity);
		action.setText("不感兴趣");
		action.setTextColor(Color.WHITE);
		// Horizontal padding is twice the vertical, e.g. 20 dp by 10 dp.
		action.setPadding(padding * 2, padding, padding * 2, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xE0333333);
		background.setCornerRadius(padding / 2f);
		action.setBackgroundDrawable(background);
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onActionClick(v);
				}
			}
		});

		// The last argument makes the popup focusable, so it takes touch and key events while
		// shown.
		popup = new PopupWindow(action, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		// A background is needed for outside touches to close the popup.
		popup.setBackgroundDrawable(new GradientDrawable());
		// Measured before showing so its width is known for the offset below.
		action.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// A drop-down starts at the anchor's left edge; shifting right by the anchor width minus
		// the popup width lines up the right edges, e.g. a 300 px anchor and a 120 px popup give
		// an offset of 180.
		popup.showAsDropDown(anchor, anchor.getWidth() - action.getMeasuredWidth(), 0);
	}

	public void dismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		// Cleared even when already hidden, so a later dismiss does nothing.
		popup = null;
	}
}
