/*
 * Feeds a ListAdapter's views into the holder's column content. Setting an adapter, adding a
 * footer, and each change or invalidation reported to the registered observer all run bindItems.
 * bindItems empties the content and adds every item view, then the footers, keeping each
 * position's last view and type for reuse on the next bind. Afterwards the holder learns the
 * footer count and the visible range is reported again.
 */
package com.bradavia.android.weixin.widget.pinterest;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.bradavia.android.weixin.widget.pinterest.internal.PinterestLayoutHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 瀑布流: shows an adapter's items in two staggered columns with footers below. Positions count
 * the items first, then the footers, as in a ListView.
 */
public class PinterestGridView extends PinterestLayoutHolder
{
	private ListAdapter				adapter;
	private final List<View>		footers		= new ArrayList<View>();
	private final List<View>		itemViews	= new ArrayList<View>();
	private final List<Integer>		itemTypes	= new ArrayList<Integer>();
	/**
	 * A change and an invalidation both rebuild every child, so the content never keeps a stale
	 * item count.
	 */
	private final DataSetObserver	observer	= new DataSetObserver()
												{
													@Override
													public void onChanged()
													{
														bindItems();
													}

													@Override
													public void onInvalidated()
													{
														bindItems();
													}
												};

	public PinterestGridView(Context context)
	{
		this(context, null);
	}

	public PinterestGridView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PinterestGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setAdapter(ListAdapter adapter)
	{
		// The old adapter is unhooked first so that its later changes no longer rebind this view.
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// Views cached from the old adapter are dropped so they are not handed to the new adapter
		// as convert views.
		itemViews.clear();
		itemTypes.clear();
		if (adapter != null)
		{
			adapter.registerDataSetObserver(observer);
		}
		bindItems();
	}

	public ListAdapter getAdapter()
	{
		return adapter;
	}

	public void addFooterView(View footer)
	{
		footers.add(footer);
		bindItems();
	}

	/**
	 * Padding goes to the columns, so the scroll view itself keeps its full size.
	 */
	@Override
	public void setPadding(int left, int top, int right, int bottom)
	{
		// content is still null while the superclass constructor runs, before the holder assigns
		// it, so padding set then stays on the scroll view.
		if (content == null)
		{
			super.setPadding(left, top, right, bottom);
			return;
		}
		content.setPadding(left, top, right, bottom);
	}

	/**
	 * Views of earlier binds are handed back to the adapter as convert views, one per position, when the view type matches.
	 */
	private void bindItems()
	{
		content.removeAllViews();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++)
		{
			int type = adapter.getItemViewType(i);
			// Reuse needs the same position and the same type, and IGNORE_ITEM_VIEW_TYPE is never
			// reused; a position whose type changed from 0 to 1 gets null and a fresh view.
			View convert = i < itemViews.size() && type != ListAdapter.IGNORE_ITEM_VIEW_TYPE && itemTypes.get(i) == type ? itemViews.get(i) : null;
			View view = adapter.getView(i, convert, content);
			if (i < itemViews.size())
			{
				itemViews.set(i, view);
				itemTypes.set(i, type);
			} else
			{
				itemViews.add(view);
				itemTypes.add(type);
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			content.addView(view, params == null ? new StaggeredLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new StaggeredLayoutParams(params));
		}
		// When the adapter shrank, for example from 10 to 7 items, the last 3 cached views and
		// types go, leaving one entry per position.
		while (itemViews.size() > count)
		{
			itemViews.remove(itemViews.size() - 1);
			itemTypes.remove(itemTypes.size() - 1);
		}
		for (View footer : footers)
		{
			if (footer.getParent() instanceof ViewGroup)
			{
				((ViewGroup) footer.getParent()).removeView(footer);
			}
			content.addView(footer);
		}
		setFooterCount(footers.size());
		notifyScroll();
	}
}
