/*
 * Draws a vertical strip of section letters and turns touches on it into list jumps. bindData
 * builds letters in step with sectionPositions, so index i names the section starting at position
 * i. onTouchEvent maps the touch Y to an index, and jumpTo selects that section in the list and
 * previews the letter. touchedIndex marks an active touch and shades the bar while it lasts.
 */
package com.bradavia.android.weixin.widget.listviewfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条: one letter per section of the list, taken from the section rows' first letters.
 * Touching or sliding over a letter jumps the list to that section and previews the letter.
 */
public class IndexBarView extends View
{
	private final List<String>	letters				= new ArrayList<String>();
	private List<Integer>		sectionPositions	= new ArrayList<Integer>();
	private PinnedHeaderListView	listView;
	private int					touchedIndex		= -1;
	private final Paint			textPaint			= new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint			backgroundPaint		= new Paint();

	public IndexBarView(Context context)
	{
		this(context, null);
	}

	public IndexBarView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public IndexBarView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		textPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		backgroundPaint.setColor(Color.argb(0x33, 0, 0, 0));
	}

	/**
	 * The letters are the first letters of the section rows at the given positions.
	 */
	public void bindData(PinnedHeaderListView listView, ArrayList<CityItemRespEntity> groupedCities, ArrayList<Integer> sectionPositions)
	{
		this.listView = listView;
		this.sectionPositions = sectionPositions;
		letters.clear();
		for (Integer position : sectionPositions)
		{
			// Each section position must be a valid index into groupedCities.
			letters.add(groupedCities.get(position).getFirstletter());
		}
		invalidate();
	}

	/**
	 * Width the list gives the bar: its layout width, else 24dp.
	 */
	int getPreferredWidth()
	{
		ViewGroup.LayoutParams params = getLayoutParams();
		// Only a positive width is used. MATCH_PARENT and WRAP_CONTENT are negative, so they fall
		// through to 24dp, which is 48px at density 2.
		if (params != null && params.width > 0)
		{
			return params.width;
		}
		return (int) (24 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (letters.isEmpty())
		{
			return;
		}
		if (touchedIndex >= 0)
		{
			canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		}
		float cell = (float) getHeight() / letters.size();
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		for (int i = 0; i < letters.size(); i++)
		{
			// Centres the glyph in its cell. Ascent is negative, so subtracting half of ascent
			// plus descent moves the baseline down. A height of 260 and 26 letters give cells of
			// 10, the first centred at 5.
			float baseline = cell * i + cell / 2 - (metrics.ascent + metrics.descent) / 2;
			canvas.drawText(letters.get(i), getWidth() / 2.0F, baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (letters.isEmpty() || getHeight() <= 0)
		{
			return false;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int index = (int) (event.getY() * letters.size() / getHeight());
				// Clamped because a slide can run above or below the bar: Y 130 on a bar 260 high
				// with 26 letters gives index 13, and Y -5 gives 0.
				index = Math.max(0, Math.min(letters.size() - 1, index));
				// Jumping only when the index changes avoids reselecting the same section on every
				// move.
				if (index != touchedIndex)
				{
					touchedIndex = index;
					jumpTo(index);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchedIndex = -1;
				if (listView != null)
				{
					listView.showPreview(null);
				}
				break;
			default:
				break;
		}
		invalidate();
		return true;
	}

	private void jumpTo(int index)
	{
		if (listView == null)
		{
			return;
		}
		// setSelection counts the list's header views, so they are added to the section's adapter
		// position.
		listView.setSelection(sectionPositions.get(index) + listView.getHeaderViewsCount());
		listView.showPreview(letters.get(index));
	}
}
