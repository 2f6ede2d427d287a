package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bradavia.android.weixin.log.AppLogger;

/**
 * 图片浏览ViewPager: zoomable pages (multi-touch) can hand the pager pointer indexes it no longer
 * tracks; such touch errors are logged and the event dropped instead of crashing.
 */
public class CatchExceptionViewPager extends ViewPager
{
	public CatchExceptionViewPager(Context context)
	{
		super(context);
	}

	public CatchExceptionViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		try
		{
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e)
		{
			AppLogger.logError(e.toString());
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		try
		{
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e)
		{
			AppLogger.logError(e.toString());
			return false;
		}
	}
}
