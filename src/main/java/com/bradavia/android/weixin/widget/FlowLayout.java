/*
 * Flow layout. onMeasure and onLayout walk the visible children in the same order with the same
 * wrap rule, so the measured size is the space the children are later given. A child moves to a
 * new line when its width with margins would pass the line width, unless it is first on its line.
 * Each line is as tall as its tallest child, and once maxLine lines are used the remaining
 * children get no room.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: lays its children left to right and wraps to a new line when a line is full. With a
 * maximum line count, children that would start a further line are not shown.
 */
public class FlowLayout extends ViewGroup
{
	private int	maxLine	= Integer.MAX_VALUE;

	public FlowLayout(Context context)
	{
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setMaxLine(int maxLine)
	{
		this.maxLine = maxLine;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Without a width limit the line is effectively endless, so every child sits on one line.
		int lineLimit = (widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize) - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int maxWidth = 0;
		int totalHeight = 0;
		int lines = 1;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
			{
				continue;
			}
			// Each child is measured against the full parent specs with nothing marked as used.
			// Its margins come from FlowLayoutParams, which checkLayoutParams guarantees for the
			// cast below.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 test keeps a child wider than the line on a line of its own
			// instead of wrapping again and again. With a 300-pixel line, children 120 wide fill
			// 240, and the third, at 360, starts line two.
			if (lineWidth > 0 && lineWidth + childWidth > lineLimit)
			{
				if (lines >= maxLine)
				{
					// Stops measuring at the last allowed line, so later children add neither
					// width nor height.
					break;
				}
				lines++;
				maxWidth = Math.max(maxWidth, lineWidth);
				totalHeight += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
		// The last line is only counted here, after the loop. With no visible children both sums
		// stay zero and the size is the padding alone.
		maxWidth = Math.max(maxWidth, lineWidth);
		totalHeight += lineHeight;

		int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Measured from the layout's left edge because x starts at the left padding; this gives
		// the same limit onMeasure got by taking both paddings off the width.
		int lineLimit = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		int lines = 1;
		boolean full = false;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
			{
				continue;
			}
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (!full && x > getPaddingLeft() && x + childWidth > lineLimit)
			{
				if (lines >= maxLine)
				{
					// Once set, full stays set, so every later child is hidden, even one that
					// would fit on the last line.
					full = true;
				} else
				{
					lines++;
					x = getPaddingLeft();
					y += lineHeight;
					lineHeight = 0;
				}
			}
			if (full)
			{
				// Past the last allowed line: laid out empty, so it is not drawn.
				child.layout(0, 0, 0, 0);
				continue;
			}
			child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
			x += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		return new FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new FlowLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		if (p instanceof MarginLayoutParams)
		{
			return new FlowLayoutParams((MarginLayoutParams) p);
		}
		return new FlowLayoutParams(p);
	}

	/**
	 * 子控件布局参数: margins around each child.
	 */
	public static class FlowLayoutParams extends MarginLayoutParams
	{
		public FlowLayoutParams(int width, int height)
		{
			super(width, height);
		}

		public FlowLayoutParams(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		public FlowLayoutParams(MarginLayoutParams source)
		{
			super(source);
		}

		public FlowLayoutParams(ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}
}
