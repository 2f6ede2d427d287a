/*
 * Guide overlay for an activity. computeHole maps the indicator view's window position into this
 * view's coordinates, and onDraw fills everything but that rectangle. onTouchEvent uses the same
 * rectangle to decide whether a released tap goes to the click handle. Both paths recompute the
 * hole, so it follows the indicator if that moves.
 */
package com.bradavia.android.weixin.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击引导: dims the screen except for the indicator view, and reports a tap on that view through
 * the click handle. Taps anywhere else are swallowed while the guide shows.
 */
public class ClickGuideView extends View
{
	private View			indicatorView;
	private OnClickListener	clickHandle;
	private Paint			dimPaint	= new Paint();
	private Rect			holeRect	= new Rect();
	private Path			dimPath		= new Path();

	public ClickGuideView(Activity act)
	{
		super(act);
		dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
		dimPaint.setStyle(Paint.Style.FILL);
	}

	public void setClickHandle(OnClickListener clickHandle)
	{
		this.clickHandle = clickHandle;
	}

	public void setIndicatorView(View indicatorView)
	{
		this.indicatorView = indicatorView;
		invalidate();
	}

	/**
	 * The indicator's bounds in this view's coordinates.
	 */
	private Rect computeHole()
	{
		holeRect.setEmpty();
		if (indicatorView != null)
		{
			// Subtracting the two window positions gives the offset inside this view: an indicator
			// at (100, 400) with the guide at (0, 50) opens a hole at (100, 350).
			int[] target = new int[2];
			int[] self = new int[2];
			indicatorView.getLocationInWindow(target);
			getLocationInWindow(self);
			int left = target[0] - self[0];
			int top = target[1] - self[1];
			holeRect.set(left, top, left + indicatorView.getWidth(), top + indicatorView.getHeight());
		}
		return holeRect;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Rect hole = computeHole();
		dimPath.reset();
		// With even-odd filling, the area inside both rectangles is counted twice and left
		// unfilled, which cuts the hole.
		dimPath.setFillType(Path.FillType.EVEN_ODD);
		dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		if (!hole.isEmpty())
		{
			dimPath.addRect(new RectF(hole), Path.Direction.CW);
		}
		canvas.drawPath(dimPath, dimPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the release counts, and only while enabled, so a touch that starts outside the hole
		// but lifts inside it still reaches the handle.
		if (event.getAction() == MotionEvent.ACTION_UP && isEnabled())
		{
			Rect hole = computeHole();
			if (clickHandle != null && hole.contains((int) event.getX(), (int) event.getY()))
			{
				clickHandle.onClick(this);
			}
		}
		// Consuming every event, down included, is what lets this view receive the later up and
		// keeps touches from reaching views under it.
		return true;
	}
}
