/*
 * Tracks a ScrollView's scrolling and reports it through two optional listeners. onScrollChanged
 * passes each position change on and detects the bottom. onTouchEvent moves the state to
 * touch-scroll on a move and to fling on release. The idleCheck runnable then polls the scroll
 * position until it stops and sets the state to idle. setScrollState notifies only on a real
 * change.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling: every position change to a ScrollChangeListener, and
 * scroll state (touch, fling, idle), raw scroll changes and reaching the bottom to a
 * ScrollStateListener.
 */
public class ScrollListeners extends ScrollView
{
	public static final int			SCROLL_STATE_IDLE			= 0;
	public static final int			SCROLL_STATE_TOUCH_SCROLL	= 1;
	public static final int			SCROLL_STATE_FLING			= 2;

	/** A fling counts as ended once the position stays put this long (ms). */
	private static final int		IDLE_CHECK_DELAY			= 100;

	private ScrollChangeListener	changeListener;
	private ScrollStateListener		stateListener;
	private int						scrollState					= SCROLL_STATE_IDLE;
	/**
	 * The scroll Y seen by the last idle check, compared against by the next one.
	 */
	private int						lastCheckedY;

	private final Runnable			idleCheck					= new Runnable()
																{
																	@Override
																	public void run()
																	{
																		// Polls every 100ms: released at Y 500 and at 800
																		// after 100ms, it posts again. Still at 800 another
																		// 100ms later, the state becomes idle.
																		if (getScrollY() == lastCheckedY)
																		{
																			setScrollState(SCROLL_STATE_IDLE);
																		} else
																		{
																			lastCheckedY = getScrollY();
																			postDelayed(this, IDLE_CHECK_DELAY);
																		}
																	}
																};

	public ScrollListeners(Context context)
	{
		super(context);
	}

	public ScrollListeners(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollListeners(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(ScrollChangeListener listener)
	{
		this.changeListener = listener;
	}

	public void setOnScrollListener(ScrollStateListener listener)
	{
		this.stateListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (changeListener != null)
		{
			changeListener.onScrollChanged(this, l, t, oldl, oldt);
		}
		if (stateListener != null)
		{
			stateListener.onScroll(l, t, oldl, oldt);
			// At the bottom once the content's end is inside the view.
			if (getChildCount() > 0 && t > oldt && t + getHeight() >= getChildAt(0).getMeasuredHeight())
			{
				stateListener.onScrollToBottom();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_MOVE:
				setScrollState(SCROLL_STATE_TOUCH_SCROLL);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A tap with no move never left idle, so a release only starts a fling from
				// touch-scroll.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
				{
					setScrollState(SCROLL_STATE_FLING);
					lastCheckedY = getScrollY();
					// Removing any pending check first keeps a single polling chain running.
					removeCallbacks(idleCheck);
					postDelayed(idleCheck, IDLE_CHECK_DELAY);
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	private void setScrollState(int state)
	{
		// Repeated ACTION_MOVE events therefore give one touch-scroll callback, not one per event.
		if (scrollState != state)
		{
			scrollState = state;
			if (stateListener != null)
			{
				stateListener.onScrollStateChanged(this, state);
			}
		}
	}

	public interface ScrollChangeListener
	{
		void onScrollChanged(ScrollView view, int x, int y, int oldX, int oldY);
	}

	public interface ScrollStateListener
	{
		void onScrollToBottom();

		void onScrollStateChanged(ScrollListeners scrollView, int scrollState);

		void onScroll(int l, int t, int oldl, int oldt);
	}
}
