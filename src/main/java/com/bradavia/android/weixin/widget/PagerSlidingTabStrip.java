/*
 * Tab strip bound to a ViewPager. setViewPager installs a PageListener on the pager and builds one
 * TextView tab per adapter page inside a horizontal LinearLayout. The listener keeps
 * currentPosition and currentPositionOffset in step with the pager, restyles the tabs, scrolls the
 * strip and redraws the underline. It then passes each callback to the listener given to
 * setOnPageChangeListener. Tabs exist only if the pager has an adapter when setViewPager or
 * notifyDataSetChanged runs.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 频道标签条: one tab per page of its ViewPager, titled from the adapter's page titles. The tab of
 * the current page is coloured and underlined and scrolled into view; tapping a tab opens its
 * page, tapping the current tab again reports it to the reselect listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView
{
	/**
	 * Told when the tab of the page already shown is tapped again.
	 */
	public interface b_2
	{
		void a(int position);
	}

	private final LinearLayout				tabsContainer;
	private ViewPager						pager;
	private ViewPager.OnPageChangeListener	delegatePageListener;
	private b_2								reselectListener;
	private int								currentPosition;
	private float							currentPositionOffset;
	private int								selectedTextColor	= Color.rgb(0x00, 0xC4, 0xAF);
	private int								textColor			= Color.rgb(0x33, 0x33, 0x33);
	private final Paint						indicatorPaint		= new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int						indicatorHeight;
	private final int						tabPadding;

	public PagerSlidingTabStrip(Context context)
	{
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Stretches the tab row to at least the strip's width when the tabs are narrower.
		setFillViewport(true);
		// HorizontalScrollView skips onDraw by default; without this the underline would never be
		// painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density);
		tabPadding = (int) (12 * density);
		indicatorPaint.setStyle(Paint.Style.FILL);
		indicatorPaint.setColor(selectedTextColor);
	}

	public void setViewPager(ViewPager pager)
	{
		this.pager = pager;
		// Replaces the pager's page-change listener with this strip's. Other code must register
		// through setOnPageChangeListener to keep getting callbacks.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		this.delegatePageListener = listener;
	}

	public void a(b_2 listener)
	{
		this.reselectListener = listener;
	}

	/**
	 * Colour of the current tab and its underline.
	 */
	public void setTextColor(int color)
	{
		this.selectedTextColor = color;
		indicatorPaint.setColor(color);
		// Only the selected colour changes; other tabs keep textColor.
		updateTabStyles();
	}

	public LinearLayout getTabContainerView()
	{
		return tabsContainer;
	}

	/**
	 * Rebuilds the tabs from the pager's adapter.
	 */
	public void b()
	{
		notifyDataSetChanged();
	}

	/**
	 * Brings the tabs back in step with the pager's current page.
	 */
	public void d()
	{
		refreshTabs();
	}

	public void notifyDataSetChanged()
	{
		tabsContainer.removeAllViews();
		// With no pager or no adapter, the strip is left empty.
		if (pager == null || pager.getAdapter() == null)
		{
			return;
		}
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			CharSequence title = adapter.getPageTitle(i);
			// A null title becomes an empty tab, so tab indexes still match page indexes.
			addTab(i, title == null ? "" : title);
		}
		refreshTabs();
	}

	public void refreshTabs()
	{
		if (pager == null)
		{
			return;
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0;
		updateTabStyles();
		// The scroll is posted so it runs after the rebuilt tabs are laid out and have positions.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				scrollToChild(currentPosition);
			}
		});
		invalidate();
	}

	private void addTab(final int position, CharSequence title)
	{
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reads the pager at click time and compares against its current item, not against
				// this strip's currentPosition.
				if (pager.getCurrentItem() == position)
				{
					if (reselectListener != null)
					{
						reselectListener.a(position);
					}
				} else
				{
					pager.setCurrentItem(position);
				}
			}
		});
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private void updateTabStyles()
	{
		for (int i = 0; i < tabsContainer.getChildCount(); i++)
		{
			View child = tabsContainer.getChildAt(i);
			if (child instanceof TextView)
			{
				((TextView) child).setTextColor(i == currentPosition ? selectedTextColor : textColor);
			}
			// Also sets the selected state, so any selected-state styling on the tabs follows the
			// current page.
			child.setSelected(i == currentPosition);
		}
	}

	private void scrollToChild(int position)
	{
		View tab = tabsContainer.getChildAt(position);
		if (tab == null)
		{
			return;
		}
		// Keeps the current tab centred where the strip can scroll that far.
		int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
		// A tab at left 400, 100 wide, in a strip 360 wide gives 450 - 180 = 270. The lower bound
		// of 0 keeps the first tabs from asking for a negative scroll.
		scrollTo(Math.max(0, target), 0);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		View current = tabsContainer.getChildAt(currentPosition);
		if (current == null)
		{
			return;
		}
		float left = current.getLeft();
		float right = current.getRight();
		// On the last page there is no next tab, and the underline stays on the current one.
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// The underline slides between tabs while the pager is dragged.
		if (currentPositionOffset > 0 && next != null)
		{
			// Blends the two tabs' edges linearly: current 0 to 100, next 100 to 220 and offset
			// 0.5 give 50 to 160.
			left = left + (next.getLeft() - left) * currentPositionOffset;
			right = right + (next.getRight() - right) * currentPositionOffset;
		}
		int height = getHeight();
		// Inset by the tab padding on each side so the bar spans the text area. It covers the
		// bottom indicatorHeight pixels.
		canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			// During a drag, position is the leftmost visible page and the offset runs toward the
			// next page, so the underline sits between the two.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null)
			{
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position)
		{
			currentPosition = position;
			currentPositionOffset = 0;
			// Colours switch as soon as a page is selected, before its scroll settles.
			updateTabStyles();
			scrollToChild(position);
			invalidate();
			if (delegatePageListener != null)
			{
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			if (state == ViewPager.SCROLL_STATE_IDLE && pager != null)
			{
				// Once idle, the state is read back from the pager, which clears the offset left
				// by the last onPageScrolled.
				currentPosition = pager.getCurrentItem();
				currentPositionOffset = 0;
				updateTabStyles();
				invalidate();
			}
			if (delegatePageListener != null)
			{
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
