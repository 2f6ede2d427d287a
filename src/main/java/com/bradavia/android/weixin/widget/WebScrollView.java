/*
 * A scroll view that reports quick-return events. It keeps a shown flag and calls the listener's
 * onHide or onShow only when that flag flips. onScrollChanged sorts each scroll step into SHOW,
 * HIDE or NONE, forcing SHOW within minScrollDistance of either end. onInterceptTouchEvent lets
 * the superclass intercept a move only when it is more vertical than horizontal.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WebScrollView extends ScrollListeners {
	private boolean shown;
	/**
	 * Starts at 20 dp converted to pixels; setMinDist replaces it with a raw pixel value.
	 */
	private int minScrollDistance;
	private float touchStartX;
	private float touchStartY;
	private WebScrollView.QuickReturnListener quickReturnListener;

	public WebScrollView(Context context) {
		this(context, null);
	}

	public WebScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.shown = true;
		this.minScrollDistance = (int) (20 * getResources().getDisplayMetrics().density);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag;
		switch (ev.getAction()) {
		// 0, 2, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_MOVE, ACTION_UP and ACTION_CANCEL.
		case 0:
			this.touchStartX = ev.getX();
			this.touchStartY = ev.getY();
			flag = true;
			break;
		case 2:
			float f = ev.getX() - this.touchStartX;
			float f2 = ev.getY() - this.touchStartY;
			// A move is claimed only if its vertical travel from the down point is larger than its
			// horizontal travel; a drag 30 px right and 10 px down stays with the child.
			flag = (Math.abs(f2) > Math.abs(f));
			break;
		case 1:
		case 3:
			this.touchStartX = 0.0F;
			this.touchStartY = 0.0F;
			flag = true;
			break;
		default:
			flag = true;
		}

		// The superclass is called for every event, and interception needs both its answer and the
		// local rule.
		boolean flag2 = super.onInterceptTouchEvent(ev);
		return (flag2 && flag);
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.quickReturnListener != null) {
			WebScrollView.ScrollDirection scrollDirection = computeScrollDirection(l, t, oldl, oldt);
			if (scrollDirection != WebScrollView.ScrollDirection.NONE)
				if (scrollDirection == WebScrollView.ScrollDirection.HIDE && this.shown) {
					this.shown = false;
					this.quickReturnListener.onHide();
				} else if (scrollDirection == WebScrollView.ScrollDirection.SHOW && !this.shown) {
					this.shown = true;
					this.quickReturnListener.onShow();
				}
		}

	}

	private boolean isAtTop() {
		return this.getScrollY() <= this.minScrollDistance;
	}

	private boolean isAtBottom() {
		// Reads the last child's bottom, so the view needs at least one child when it scrolls.
		return getScrollY() >= getChildAt(this.getChildCount() - 1).getBottom()
				+ this.getPaddingBottom() - this.getHeight() - this.minScrollDistance;
	}

	private WebScrollView.ScrollDirection computeScrollDirection(int l, int t, int oldl, int oldt) {
		WebScrollView.ScrollDirection direction;
		if (!this.isAtTop() && !this.isAtBottom()) {
			int verticalOffset = t - oldt;
			int horizontalOffset = l - oldl;
			// Mostly horizontal steps and vertical steps under 10 px give NONE; a 15 px step up
			// (negative offset) gives SHOW and 15 px down gives HIDE.
			direction = (Math.abs(verticalOffset) < Math.abs(horizontalOffset)) ? ScrollDirection.NONE
					: ((Math.abs(verticalOffset) < 10) ? ScrollDirection.NONE
							: ((verticalOffset < 0) ? WebScrollView.ScrollDirection.SHOW
									: WebScrollView.ScrollDirection.HIDE));
		} else {
			// Within minScrollDistance of the top or bottom the result is always SHOW.
			direction = WebScrollView.ScrollDirection.SHOW;
		}

		return direction;
	}

	public void setQuickReturnListener(WebScrollView.QuickReturnListener quickReturnListenerParam) {
		this.quickReturnListener = quickReturnListenerParam;
	}

	public void setMinDist(int param) {
		this.minScrollDistance = param;
	}

	public boolean isVisibleState() {
		return this.shown;
	}

	public interface QuickReturnListener {
		void onHide();

		void onShow();
	}

	private enum ScrollDirection {
		NONE,
		SHOW,
		HIDE;
	}
}
