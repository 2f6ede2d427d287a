package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollView that reports position changes; the ScrollListeners scroll view under the name its
 * layout uses, with its change listener as OnScrollListener.
 */
public class NotifyingScrollView extends ScrollListeners
{
	public NotifyingScrollView(Context context)
	{
		super(context);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public interface OnScrollListener extends ScrollListeners.ScrollChangeListener
	{
	}
}
