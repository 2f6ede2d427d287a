/*
 * A floating button view that draws its bitmap centred and slides vertically away or back as a
 * list scrolls. The constructor reads a colour and a drawable from styled attributes, forces a
 * software layer and records the display height as the hidden y. The first onLayout records the
 * shown y and the layout bounds. attachToListView installs ListScrollListener, which compares the
 * first visible item and its top offset between scroll callbacks and calls animateHidden. That
 * method animates the y property over 500 ms, but only when the hidden state changes.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 悬浮按钮
 */
public class FloatingActionView extends View {
	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean hidden = false;
	private Bitmap bitmap;
	private int color;
	/**
	 * -1 means not yet captured; onLayout fills these once and leaves them unchanged on later
	 * layouts.
	 */
	private int layoutLeft = -1, layoutRight = -1, layoutTop = -1, layoutBottom = -1;
	/**
	 * The y position at the first layout, which animateHidden(false) returns to.
	 */
	private float shownY = -1f;
	/**
	 * Set to the display height in pixels, so hiding moves the view's y there.
	 */
	private float hiddenY = -1f;
	private Rect bounds;

	public FloatingActionView(Context context) {
		this(context, null);
	}

	public FloatingActionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FloatingActionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray attr = getContext().obtainStyledAttributes(attrs,
				derson.com.multipletheme.b_2.l.FloatingActionButton);
		color = attr.getColor(derson.com.multipletheme.b_2.l.FloatingActionButton_colors, 0xffffffff);
		Drawable mDraw = attr.getDrawable(derson.com.multipletheme.b_2.l.FloatingActionButton_drawable);
		attr.recycle();

		if (mDraw != null) {
			// The cast requires a BitmapDrawable; any other drawable type throws
			// ClassCastException, here and in setDrawable.
			bitmap = ((BitmapDrawable) mDraw).getBitmap();
		}
		// Clearing the flag keeps onDraw running, so the bitmap is painted.
		setWillNotDraw(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point outSize = new Point();

		// Display.getSize exists from API 13; older versions fall back to getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(outSize);
			hiddenY = outSize.y;
		} else {
			hiddenY = display.getHeight();
		}
	}

	/**
	 * Scales the HSV value by 0.8 and keeps hue and saturation, so white (value 1.0) becomes value
	 * 0.8, a light grey.
	 */
	public static int darkenColor(int color) {
		float[] hsv = new float[3];

		Color.colorToHSV(color, hsv);

		hsv[2] *= 0.8f;

		return Color.HSVToColor(hsv);
	}

	public void setColor(int colorParam) {
		this.color = colorParam;
		invalidate();
	}

	public void setDrawable(Drawable param) {
		this.bitmap = ((BitmapDrawable) param).getBitmap();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Integer division centres the bitmap; a bitmap larger than the view gets negative offsets
		// and is clipped at the edges.
		if (this.bitmap != null) {
			canvas.drawBitmap(bitmap, (this.getWidth() - this.bitmap.getWidth()) / 2,
					(this.getHeight() - this.bitmap.getHeight()) / 2, paint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Only the first layout is recorded, so the touch bounds below keep that first position.
		if (this.layoutLeft == -1) {
			this.layoutLeft = left;
			this.layoutRight = right;
			this.layoutTop = top;
			this.layoutBottom = bottom;
		}

		if (shownY == -1f) {
			// Read after the first layout, so it reflects the laid-out position rather than the
			// initial -1.
			shownY = ViewHelper.getY(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int buttonColor;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			buttonColor = this.color;
		} else {
			buttonColor = darkenColor(this.color);
			// A new rectangle is built for every action except ACTION_UP. On ACTION_MOVE the touch
			// point is shifted from view-local to parent coordinates by layoutLeft and layoutTop
			// before it is tested against that rectangle.
			this.bounds = new Rect(this.layoutLeft, this.layoutTop, this.layoutRight, this.layoutBottom);
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE
				&& !this.bounds.contains(this.layoutLeft + (int) event.getX(), this.layoutTop + (int) event.getY())) {
			buttonColor = this.color;
		}
		this.invalidate();
		// Touch handling is left to View, so click listeners on this view still fire.
		return super.onTouchEvent(event);
	}

	public void animateHidden(boolean hide) {
		// Repeated calls with the same state return early, so scroll callbacks that fire many
		// times do not restart the animation.
		if (this.hidden == hide) {
			return;
		}

		this.hidden = hide;

		float targetY = this.hidden ? this.hiddenY : this.shownY;
		// Only an end value is given, so the animation starts from the current y; reversing
		// mid-slide starts from wherever the view is.
		ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(this, "y", new float[]{targetY}).setDuration(500);

		valueAnimator.setInterpolator(this.interpolator);
		valueAnimator.start();
	}

	public void attachToListView(AbsListView listView) {
		if (listView != null) {
			// Replaces any scroll listener the list already had.
			listView.setOnScrollListener(new ListScrollListener(this));
		}
	}

	class ListScrollListener implements AbsListView.OnScrollListener {
		private static final int SCROLL_STEP = 1;
		private final FloatingActionView owner;
		private int lastFirstVisibleItem;
		private int lastTop;
		private boolean hasLastState;

		ListScrollListener(FloatingActionView ownerParam) {
			this.owner = ownerParam;
		}

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// At the top of the list the button is hidden, and the stored position is not updated
			// on this path.
			if (firstVisibleItem == 0) {
				this.owner.animateHidden(true);
			} else {
				boolean scrollStatus = false;
				// 是否向下滚动（隐藏按钮）
				boolean hideButton;

				View firstView = view.getChildAt(0);
				int top = firstView != null ? firstView.getTop() : 0;

				// Same first item, so its top offset is compared: top moving from 120 to 100 gives
				// diff 20, which is larger than SCROLL_STEP, and hideButton is true because the
				// content moved up.
				if (this.lastFirstVisibleItem == firstVisibleItem) {
					int diff = this.lastTop - top;

					hideButton = top < this.lastTop;

					if (Math.abs(diff) > SCROLL_STEP) {
						scrollStatus = true;
					} else {
						scrollStatus = false;
					}
				} else

				{
					// A different first item means a jump: a larger index hides the button and a
					// smaller one shows it.
					hideButton = firstVisibleItem > this.lastFirstVisibleItem;
					scrollStatus = true;
				}

				// hasLastState skips the first callback, while lastFirstVisibleItem and lastTop
				// still hold their zero defaults.
				if (scrollStatus && this.hasLastState) {
					this.owner.animateHidden(hideButton);
				}

				this.lastFirstVisibleItem = firstVisibleItem;
				this.lastTop = top;
				this.hasLastState = true;
			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	}
}
