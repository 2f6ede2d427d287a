package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager nested in a scrolling page; the same pager as InnerViewPager under the name its
 * layouts use.
 */
public class NestedViewPager extends InnerViewPager
{
	public NestedViewPager(Context context)
	{
		super(context);
	}

	public NestedViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
