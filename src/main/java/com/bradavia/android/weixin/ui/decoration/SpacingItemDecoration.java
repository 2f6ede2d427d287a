/*
 * Adds space around each RecyclerView item: left and right get the horizontal spacing, and bottom
 * gets the vertical spacing. Items at positions 0 and 1 get twice the vertical spacing on top, and
 * all others get it once.
 */
package com.bradavia.android.weixin.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 留白（用于RecyclerView间距）
 * 
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
	// 横向
	private int									horizontalSpacing;
	// 竖向
	private int									verticalSpacing;
	
	/**
	 * 留白（用于RecyclerView间距）
	 * 
	 * @param rowSpacing
	 *            竖向间距
	 * @param linSpacing
	 *            横向间距
	 */
	public SpacingItemDecoration(int rowSpacing, int linSpacing)
	{
		super();
		// rowSpacing becomes the vertical spacing and linSpacing the horizontal one.
		this.verticalSpacing = rowSpacing;
		this.horizontalSpacing = linSpacing;
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		// With a vertical spacing of 8, positions 0 and 1 get top 16 and later items get top 8;
		// every item gets bottom 8.
		if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1)
		{
			outRect.top = verticalSpacing * 2;
		}
		else
		{
			outRect.top = verticalSpacing;
		}
		outRect.bottom = verticalSpacing;
		outRect.left = horizontalSpacing;
		outRect.right = horizontalSpacing;
	}
}
