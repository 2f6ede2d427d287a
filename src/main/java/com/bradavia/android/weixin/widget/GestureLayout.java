package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bradavia.android.weixin.impl.GestureResultImpl;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 手势容器: root of the detail activities. A mostly horizontal swipe across it is reported to the
 * callback as LEFT (finger moving left) or RIGHT. Pages registered with attach keep swipes for
 * their own horizontal scrollers (view pagers) as long as those can still scroll that way.
 */
public class GestureLayout extends FrameLayout
{
	public enum GestureDirection
	{
		LEFT, RIGHT
	}

	/** Registered page roots; weak, so a destroyed page drops out by itself. */
	private static final Map<View, Boolean>	attachedPages	= new WeakHashMap<View, Boolean>();

	private GestureResultImpl				callBack;
	private float							downX;
	private float							downY;
	private boolean							tracking;
	private final int						touchSlop;
	private final int						minDistance;

	public GestureLayout(Context context)
	{
		this(context, null);
	}

	public GestureLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A swipe counts once it covers 60dp.
		minDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Registers a page root whose horizontal scrollers get swipes before the gesture layout.
	 */
	public static void attach(ViewParent page)
	{
		if (page instanceof View)
		{
			attachedPages.put((View) page, Boolean.TRUE);
		}
	}

	/**
	 * Same as attach.
	 */
	public static void setupWithParent(ViewParent page)
	{
		attach(page);
	}

	public void setGestureActionCallBack(GestureResultImpl callBack)
	{
		this.callBack = callBack;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (callBack == null)
		{
			return false;
		}
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				tracking = true;
				return false;
			case MotionEvent.ACTION_MOVE:
				if (!tracking)
				{
					return false;
				}
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2)
				{
					if (childCanScroll(this, (int) downX, (int) downY, dx))
					{
						tracking = false;
						return false;
					}
					return true;
				}
				return false;
			default:
				tracking = false;
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (callBack == null)
		{
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				tracking = true;
				return true;
			case MotionEvent.ACTION_UP:
				if (tracking)
				{
					tracking = false;
					float dx = ev.getX() - downX;
					float dy = ev.getY() - downY;
					if (Math.abs(dx) >= minDistance && Math.abs(dx) > Math.abs(dy) * 2)
					{
						callBack.onGestureResult(dx < 0 ? GestureDirection.LEFT : GestureDirection.RIGHT);
					}
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				tracking = false;
				return true;
			default:
				return true;
		}
	}

	/**
	 * Whether a view under (x, y) inside a registered page can still scroll against the finger.
	 */
	private boolean childCanScroll(ViewGroup group, int x, int y, float dx)
	{
		Rect rect = new Rect();
		for (int i = group.getChildCount() - 1; i >= 0; i--)
		{
			View child = group.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE)
			{
				continue;
			}
			child.getHitRect(rect);
			if (!rect.contains(x, y))
			{
				continue;
			}
			if (isInAttachedPage(child) && child.canScrollHorizontally(dx < 0 ? 1 : -1))
			{
				return true;
			}
			if (child instanceof ViewGroup && childCanScroll((ViewGroup) child, x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY(), dx))
			{
				return true;
			}
		}
		return false;
	}

	private boolean isInAttachedPage(View view)
	{
		View current = view;
		while (current != null && current != this)
		{
			if (attachedPages.containsKey(current))
			{
				return true;
			}
			ViewParent parent = current.getParent();
			current = parent instanceof View ? (View) parent : null;
		}
		return false;
	}
}
