package com.bradavia.android.weixin.widget.listviewfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分组列表: keeps the header of the section at the top pinned over the list, with an optional
 * letter index bar along the right edge and a preview of the touched letter in the middle. The
 * pinned header, index bar and preview are drawn by the list itself.
 */
public class PinnedHeaderListView extends ListView
{
	private View			pinnedHeaderView;
	private boolean			headerVisible;
	private int				headerWidth;
	private int				headerHeight;

	private IndexBarView	indexBarView;
	private boolean			indexBarVisible	= true;
	private boolean			indexBarTouched;

	private View			previewView;
	private boolean			previewVisible;

	public PinnedHeaderListView(Context context)
	{
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view)
	{
		this.pinnedHeaderView = view;
		// The header is drawn over the list, so rows do not fade at the top edge under it.
		if (view != null)
		{
			ensureLayoutParams(view);
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	public void setIndexBarView(IndexBarView indexBarView)
	{
		this.indexBarView = indexBarView;
		requestLayout();
	}

	public void setPreviewView(View previewView)
	{
		this.previewView = previewView;
		if (previewView != null)
		{
			ensureLayoutParams(previewView);
		}
		requestLayout();
	}

	public void setIndexBarVisibility(boolean visible)
	{
		this.indexBarVisible = visible;
		if (!visible)
		{
			previewVisible = false;
		}
		invalidate();
	}

	public boolean canScrollVerticallyCompat(int direction)
	{
		return canScrollVertically(direction);
	}

	/**
	 * The adapter's own, without the header and footer wrapper.
	 */
	private PinnedHeaderAdapter getPinnedAdapter()
	{
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter)
		{
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	/**
	 * Places the pinned header for the row at the top; the position counts the list's header
	 * views, as scroll listeners get it.
	 */
	public void configureHeaderView(int firstVisibleItem)
	{
		PinnedHeaderAdapter adapter = getPinnedAdapter();
		if (pinnedHeaderView == null || adapter == null)
		{
			return;
		}
		int position = firstVisibleItem - getHeaderViewsCount();
		int state = adapter.getPinnedHeaderState(position);
		switch (state)
		{
			case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
				adapter.configurePinnedHeader(pinnedHeaderView, position);
				layoutHeader(0);
				headerVisible = true;
				break;
			case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
				adapter.configurePinnedHeader(pinnedHeaderView, position);
				View firstView = getChildAt(0);
				int y = 0;
				if (firstView != null && firstView.getBottom() < headerHeight)
				{
					// The row above the next section's header pushes the pinned one up.
					y = firstView.getBottom() - headerHeight;
				}
				layoutHeader(y);
				headerVisible = true;
				break;
			case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			default:
				headerVisible = false;
				break;
		}
		invalidate();
	}

	private void layoutHeader(int top)
	{
		if (pinnedHeaderView.getWidth() == 0 || pinnedHeaderView.isLayoutRequested() || pinnedHeaderView.getTop() != top)
		{
			measureFloating(pinnedHeaderView, getWidth(), getHeight());
			headerWidth = pinnedHeaderView.getMeasuredWidth();
			headerHeight = pinnedHeaderView.getMeasuredHeight();
			pinnedHeaderView.layout(0, top, headerWidth, top + headerHeight);
		}
	}

	/**
	 * The floating views are never added to a parent, so a view built in code gets its params here.
	 */
	private void ensureLayoutParams(View view)
	{
		if (view.getLayoutParams() == null)
		{
			view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private void measureFloating(View view, int width, int height)
	{
		int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.AT_MOST);
		view.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		int width = r - l;
		int height = b - t;
		if (pinnedHeaderView != null)
		{
			measureFloating(pinnedHeaderView, width, height);
			headerWidth = pinnedHeaderView.getMeasuredWidth();
			headerHeight = pinnedHeaderView.getMeasuredHeight();
			int top = pinnedHeaderView.getTop();
			pinnedHeaderView.layout(0, top, headerWidth, top + headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
		if (indexBarView != null)
		{
			int barWidth = indexBarView.getPreferredWidth();
			indexBarView.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			indexBarView.layout(width - barWidth, 0, width, height);
		}
		if (previewView != null)
		{
			int side = Math.min(width, height) / 4;
			previewView.measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
			int left = (width - side) / 2;
			int top = (height - side) / 2;
			previewView.layout(left, top, left + side, top + side);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (pinnedHeaderView != null && headerVisible)
		{
			drawFloating(canvas, pinnedHeaderView);
		}
		if (indexBarView != null && indexBarVisible)
		{
			drawFloating(canvas, indexBarView);
		}
		if (previewView != null && previewVisible && indexBarVisible)
		{
			drawFloating(canvas, previewView);
		}
	}

	private void drawFloating(Canvas canvas, View view)
	{
		int save = canvas.save();
		canvas.translate(view.getLeft(), view.getTop());
		view.draw(canvas);
		canvas.restoreToCount(save);
	}

	/**
	 * Touches on the index bar go to the bar and never to the rows below it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (indexBarView != null && indexBarVisible)
		{
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN)
			{
				indexBarTouched = ev.getX() >= indexBarView.getLeft() && ev.getX() < indexBarView.getRight();
			}
			if (indexBarTouched)
			{
				MotionEvent local = MotionEvent.obtain(ev);
				local.offsetLocation(-indexBarView.getLeft(), -indexBarView.getTop());
				indexBarView.onTouchEvent(local);
				local.recycle();
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				{
					indexBarTouched = false;
				}
				invalidate();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Shows the letter being touched on the index bar, or hides the preview for null.
	 */
	void showPreview(String letter)
	{
		if (letter == null || previewView == null)
		{
			previewVisible = false;
		} else
		{
			TextView text = findTextView(previewView);
			if (text != null)
			{
				text.setText(letter);
			}
			previewVisible = true;
		}
		invalidate();
	}

	private TextView findTextView(View view)
	{
		if (view instanceof TextView)
		{
			return (TextView) view;
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				TextView found = findTextView(group.getChildAt(i));
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}
}
