/*
 * Adds a floating back-to-top button over a screen's content and wires it to a list. A new
 * full-size RelativeLayout is appended to the content view's parent, and the button is placed in
 * that layer at the bottom right. Tapping the button jumps the list to its first row and records a
 * tracking event whose name includes the caller's tag. A touch listener swaps the button image
 * while it is held and leaves the click handling in place.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.widget.FloatingActionView;
import com.jcvideoplayer_lib.g;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * @ClassName: BackToTopHelper
 * @Description: 跳转到顶部
 * 
 */
public class BackToTopHelper {
	/**
	 * 
	 * @Title: addBackToTopButton
	 * @Description: 添加返回顶部按钮
	 * @param mContentView
	 *            ---- 主体view
	 * @param absListView
	 *            --- 需要返回顶部的列表
	 * @param tagStr
	 *            --- 统计事件名称参数
	 */
	public static void addBackToTopButton(final Activity activity,
			final View mContentView, final ListView absListView, final String tagStr) {
		if (ValidateUtils.isNull(mContentView) || ValidateUtils.isNull(absListView) || ValidateUtils.isNull(activity) || ValidateUtils.isNull(absListView)) {
			return;
		}
		final FloatingActionView mBackToTopButton = new FloatingActionView(
				activity);
		int buttonWidth = 0;
		// The button starts with ic_back_top_press. The touch listener switches it to ic_back_top
		// while a finger is down, then back on release or cancel.
		mBackToTopButton.setDrawable(activity.getResources().getDrawable(
				R.drawable.ic_back_top_press));
		// Converts 100 dp to pixels, and the cast truncates: density 2.0 gives 200 px and density
		// 1.5 gives 150 px.
		buttonWidth = (int) (100  * activity.getResources().getDisplayMetrics().density);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				buttonWidth, buttonWidth);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		mBackToTopButton.setLayoutParams(lp);
		mBackToTopButton.attachToListView(absListView);
		mBackToTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setSelection(0) jumps straight to the first row rather than scrolling there.
				absListView.setSelection(0);
				g.p();
				// tagStr is formatted into the event name, so each screen that calls this reports
				// a distinct event.
				AppUtils.trackEvent(activity.getString(R.string.event_type_index),
						activity.getString(R.string.event_name_index_scroll_to_top,tagStr));
			}
		});
		mBackToTopButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mBackToTopButton
							.setDrawable(activity.getResources().getDrawable(
									R.drawable.ic_back_top));
				} else if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					mBackToTopButton
							.setDrawable(activity.getResources().getDrawable(
									R.drawable.ic_back_top_press));
				}
				// Returning false leaves the event unconsumed, so the view's own handling still
				// runs and onClick fires after ACTION_UP.
				return false;
			}

		});
		// Every call builds a new overlay, so calling this twice for the same content view stacks
		// two layers and two buttons.
		ViewGroup overlay = createOverlayContainer(mContentView, activity);
		if (!ValidateUtils.isNull(overlay)) {
			overlay.addView(mBackToTopButton);
		}
	}

	private static ViewGroup createOverlayContainer(View mToContentView,
			Context context) {
		if (ValidateUtils.isNull(mToContentView) || ValidateUtils.isNull(context)) {
			return null;
		}
		// The content view must already be attached to a ViewGroup parent, because the overlay is
		// added to that parent.
		ViewGroup parent = (ViewGroup) mToContentView.getParent();
		ViewGroup overlayWrapper = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		overlayWrapper.setLayoutParams(lp);
		// A non-clickable wrapper does not consume touches itself, so taps outside the button
		// reach the views beneath it.
		overlayWrapper.setClickable(false);
		// Adding the wrapper last draws it above the parent's earlier children, which keeps the
		// button on top of the content.
		parent.addView(overlayWrapper);
		return overlayWrapper;
	}
}
