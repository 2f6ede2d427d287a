/*
 * Turns a ScrollView into a staggered two-column list. Its only scroll child is a ColumnLayout,
 * which measures and lays out in the same order: each visible item goes to the currently shortest
 * column at column width, then the last footerCount children stack at full width under the tallest
 * column. Subclasses fill the content and call setFooterCount. Each scroll move, and each
 * notifyScroll call from a subclass, sends the first visible index, the visible count and the
 * total, all read from the laid-out children, to the single registered listener.
 */
package com.bradavia.android.weixin.widget.pinterest.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.bradavia.android.weixin.widget.ScrollListeners;

/**
 * 瀑布流容器: a vertical scroll view whose content puts item views in columns, each new item in the
 * shortest column, followed by full-width footer views. It reports scrolling like a list:
 * scroll state (1 touch, 2 fling, 0 idle, as ScrollListeners tracks it) and the visible range after
 * each move.
 */
public class PinterestLayoutHolder extends ScrollListeners
{
	public interface PinterestScrollListener
	{
		void onScrollStateChanged(PinterestLayoutHolder holder, int scrollState);

		void onScroll(PinterestLayoutHolder holder, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/**
	 * Size an item asks for; its height is scaled to the column's real width.
	 */
	public static class StaggeredLayoutParams extends ViewGroup.LayoutParams
	{
		public StaggeredLayoutParams(int width, int height)
		{
			super(width, height);
		}

		public StaggeredLayoutParams(ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}

	protected final ColumnLayout	content;
	private PinterestScrollListener	scrollListener;

	public PinterestLayoutHolder(Context context)
	{
		this(context, null);
	}

	public PinterestLayoutHolder(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PinterestLayoutHolder(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Fill viewport stretches the content to at least the scroll view's height when there are
		// few items.
		setFillViewport(true);
		content = new ColumnLayout(context);
		addView(content, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
		// the scroll state (touch, fling, idle) comes from ScrollListeners, handed on with this holder
		super.setOnScrollListener(new ScrollListeners.ScrollStateListener()
		{
			@Override
			public void onScrollStateChanged(ScrollListeners scrollView, int scrollState)
			{
				if (scrollListener != null)
				{
					scrollListener.onScrollStateChanged(PinterestLayoutHolder.this, scrollState);
				}
			}

			@Override
			public void onScroll(int l, int t, int oldl, int oldt)
			{
			}

			@Override
			public void onScrollToBottom()
			{
			}
		});
	}

	/**
	 * The last count children of the content are footers.
	 */
	protected void setFooterCount(int count)
	{
		// This must equal the number of footer views added last to content, because measure and
		// layout treat every child before them as an item.
		content.footerCount = count;
		content.requestLayout();
	}

	/**
	 * This overload holds one PinterestScrollListener and replaces any earlier one; null stops the
	 * callbacks. The ScrollListeners slot is already taken by the constructor's forwarder.
	 */
	public void setOnScrollListener(PinterestScrollListener listener)
	{
		this.scrollListener = listener;
	}

	/**
	 * Number of item and footer views, in that order.
	 */
	public int getCount()
	{
		return content.getChildCount();
	}

	public int getFirstVisiblePosition()
	{
		int top = getScrollY();
		int first = -1;
		for (int i = 0; i < content.getChildCount(); i++)
		{
			View child = content.getChildAt(i);
			// Picks the child with the smallest top among those whose bottom is below the scroll
			// offset, keeping the lower index on equal tops, or -1 when there is none. For
			// example, at scrollY 250, with item 0 at 0 to 300 in column 0 and items 1 and 2 at 0
			// to 200 and 200 to 500 in column 1, item 1 is skipped and item 0 beats item 2.
			if (child.getBottom() > top && (first == -1 || child.getTop() < content.getChildAt(first).getTop()))
			{
				first = i;
			}
		}
		return first;
	}

	public int getLastVisiblePosition()
	{
		int bottom = getScrollY() + getHeight();
		int last = -1;
		for (int i = 0; i < content.getChildCount(); i++)
		{
			// Children are in index order, so the last one whose top is above the viewport's
			// bottom gives the highest visible index, footers included, or -1 when there is none.
			if (content.getChildAt(i).getTop() < bottom)
			{
				last = i;
			}
		}
		return last;
	}

	/**
	 * Scrolls so the view at position starts offset pixels below the top.
	 */
	public void scrollToPosition(int position, int offset)
	{
		View child = content.getChildAt(position);
		if (child != null)
		{
			// child.getTop() is in content coordinates, and ScrollView.scrollTo clamps the target
			// to the scrollable range. A position outside the children gets no child from
			// getChildAt, and nothing happens.
			scrollTo(0, child.getTop() - offset);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		notifyScroll();
	}

	protected void notifyScroll()
	{
		if (scrollListener != null)
		{
			int first = getFirstVisiblePosition();
			int last = getLastVisiblePosition();
			// For example, first 3 and last 8 give 6 visible; with no children both are -1, so 0
			// visible is reported at first 0.
			int visible = (first < 0 || last < 0) ? 0 : last - first + 1;
			scrollListener.onScroll(this, Math.max(first, 0), visible, getCount());
		}
	}

	/**
	 * The scroll view's content: the first children are items, placed in columns, the last
	 * footerCount children are footers under all columns.
	 */
	protected static class ColumnLayout extends ViewGroup
	{
		private static final int	COLUMNS	= 2;
		int							footerCount;

		ColumnLayout(Context context)
		{
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int inner = width - getPaddingLeft() - getPaddingRight();
			// Integer division drops an odd pixel, so an inner width of 681 gives two columns of
			// 340.
			int columnWidth = inner / COLUMNS;
			int[] heights = new int[COLUMNS];
			int itemCount = getChildCount() - footerCount;
			for (int i = 0; i < itemCount; i++)
			{
				View child = getChildAt(i);
				if (child.getVisibility() == View.GONE)
				{
					continue;
				}
				// An item is measured before its column is picked, because the column's new height
				// needs the item's measured height; equal columns go to column 0.
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY), itemHeightSpec(child, columnWidth));
				int column = shortest(heights);
				heights[column] += child.getMeasuredHeight();
			}
			// Footers start under the tallest column, so the total is that height plus each
			// visible footer's height.
			int total = max(heights);
			for (int i = itemCount; i < getChildCount(); i++)
			{
				View footer = getChildAt(i);
				if (footer.getVisibility() == View.GONE)
				{
					continue;
				}
				footer.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				total += footer.getMeasuredHeight();
			}
			setMeasuredDimension(width, resolveSize(total + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
		}

		private int itemHeightSpec(View child, int columnWidth)
		{
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp != null && lp.width > 0 && lp.height > 0)
			{
				// With both sizes set, the height keeps the aspect ratio at the column width: 600
				// by 400 in a 340 column gives 400 * 340 / 600 = 226. The long product avoids int
				// overflow.
				return MeasureSpec.makeMeasureSpec((int) ((long) lp.height * columnWidth / lp.width), MeasureSpec.EXACTLY);
			}
			if (lp != null && lp.height > 0)
			{
				return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			}
			// MATCH_PARENT and WRAP_CONTENT heights let the child pick its own height.
			return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b)
		{
			int inner = r - l - getPaddingLeft() - getPaddingRight();
			int columnWidth = inner / COLUMNS;
			int[] heights = new int[COLUMNS];
			int itemCount = getChildCount() - footerCount;
			for (int i = 0; i < itemCount; i++)
			{
				View child = getChildAt(i);
				if (child.getVisibility() == View.GONE)
				{
					continue;
				}
				// This repeats onMeasure's walk and skips the same GONE children, so each item
				// lands in the column its measured height was counted for.
				int column = shortest(heights);
				int left = getPaddingLeft() + column * columnWidth;
				int top = getPaddingTop() + heights[column];
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
				heights[column] += child.getMeasuredHeight();
			}
			int top = getPaddingTop() + max(heights);
			for (int i = itemCount; i < getChildCount(); i++)
			{
				View footer = getChildAt(i);
				if (footer.getVisibility() == View.GONE)
				{
					continue;
				}
				footer.layout(getPaddingLeft(), top, getPaddingLeft() + footer.getMeasuredWidth(), top + footer.getMeasuredHeight());
				top += footer.getMeasuredHeight();
			}
		}

		@Override
		protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
		{
			// Any non-null params are accepted as they are, so views added with plain params are
			// not converted here.
			return p != null;
		}

		@Override
		protected ViewGroup.LayoutParams generateDefaultLayoutParams()
		{
			return new StaggeredLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		@Override
		public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
		{
			return new StaggeredLayoutParams(new ViewGroup.LayoutParams(getContext(), attrs));
		}

		@Override
		protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
		{
			return new StaggeredLayoutParams(p);
		}

		private static int shortest(int[] heights)
		{
			int index = 0;
			for (int i = 1; i < heights.length; i++)
			{
				if (heights[i] < heights[index])
				{
					index = i;
				}
			}
			return index;
		}

		private static int max(int[] heights)
		{
			int result = 0;
			for (int h : heights)
			{
				result = Math.max(result, h);
			}
			return result;
		}
	}
}
