/*
 * ViewPager that keeps horizontal drags to itself. dispatchTouchEvent asks the parent not to
 * intercept from the first touch, and lets it go on a mostly vertical move or when the gesture
 * ends. setScrollerSpeed swaps the pager's private scroller for a FixedScroller by reflection, so
 * page animations use a set duration.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.bradavia.android.weixin.log.AppLogger;

import java.lang.reflect.Field;

/**
 * ViewPager inside a scrolling list or page: while a finger drags it sideways the parents may not
 * take the touch, and its page-change animation length can be set.
 */
public class InnerViewPager extends ViewPager
{
	private float			downX;
	private float			downY;
	private FixedScroller	scroller;

	public InnerViewPager(Context context)
	{
		super(context);
	}

	public InnerViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Page changes animate over the given milliseconds.
	 */
	public void setScrollerSpeed(int duration)
	{
		try
		{
			if (scroller == null)
			{
				// Reads ViewPager's private scroller field and static interpolator, so the
				// replacement animates with the same curve. The scroller is installed once; later
				// calls only change its duration.
				Field field = ViewPager.class.getDeclaredField("mScroller");
				field.setAccessible(true);
				Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
				interpolatorField.setAccessible(true);
				scroller = new FixedScroller(getContext(), (Interpolator) interpolatorField.get(null));
				field.set(this, scroller);
			}
			scroller.duration = duration;
		} catch (Exception e)
		{
			// A reflection failure is logged, not thrown.
			AppLogger.logError(e.toString());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		ViewParent parent = getParent();
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				if (parent != null)
				{
					// Asked on every down, before the parent sees any move.
					parent.requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A mostly vertical drag goes back to the scrolling parent.
				if (parent != null && Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX))
				{
					// A move 5 pixels sideways and 20 down hands the touch back to the parent.
					// Later moves in that gesture do not claim it again.
					parent.requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (parent != null)
				{
					parent.requestDisallowInterceptTouchEvent(false);
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private static class FixedScroller extends Scroller
	{
		/**
		 * Milliseconds used for every scroll until setScrollerSpeed changes it.
		 */
		int	duration	= 250;

		FixedScroller(Context context, Interpolator interpolator)
		{
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int ignored)
		{
			// Replaces the duration ViewPager computes, so every page change takes the same time.
			super.startScroll(startX, startY, dx, dy, duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy)
		{
			super.startScroll(startX, startY, dx, dy, duration);
		}
	}
}
