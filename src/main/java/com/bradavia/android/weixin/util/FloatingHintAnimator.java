/*
 * Adds a red "+1" text view to the activity's content frame at the given point, then animates it
 * 60 dp upward while fading it out over 800 ms. Once the animation ends, the view is removed
 * again.
 */
package com.bradavia.android.weixin.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 点赞 "+1" 动画: a "+1" that rises and fades out at (x, y) of the page content, over the list
 * that was tapped
 */
public class FloatingHintAnimator {

	private static final long DURATION = 800;

	public static void show(Activity activity, View container, View targetView, float x, float y) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		if (root == null) {
			return;
		}
		final TextView hint = new TextView(activity);
		hint.setText("+1");
		hint.setTextColor(Color.RED);
		hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// Measured before it is attached, so its width is known for centring: x 200 with a width
		// of 30 puts its left edge at 185.
		hint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		hint.setX(x - hint.getMeasuredWidth() / 2f);
		hint.setY(y);
		root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Converted to pixels, so at a density of 2 the hint rises 120 px.
		float rise = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics());
		hint.animate().translationYBy(-rise).alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Removing the view at the end keeps repeated taps from piling up finished hints
				// in the content frame.
				root.removeView(hint);
			}
		}).start();
	}
}
