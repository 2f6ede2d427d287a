/*
 * Segmented selector. onDraw splits the width into equal cells, one per label, and fills the
 * selected cell, while onTouchEvent maps where a finger lifts to a cell index. Both share
 * currentPosition. setCurrentPosition changes it silently; a tap changes it and calls the listener
 * only when the index differs.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字体大小多选一: a row of segments (small, normal, large, extra large, indexes 0 to 3, the values
 * stored under ARTICLE_DETAIL_FONT_SIZE). Tapping another segment selects it and tells the
 * listener.
 */
public class MulitChoiceCheckBox extends View
{
	private static final String[]	LABELS			= { "小", "中", "大", "特大" };

	/**
	 * Starts on index 1, the second label.
	 */
	private int						currentPosition	= 1;
	private MultiChoiceListener		listener;
	private Paint					framePaint		= new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint					fillPaint		= new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint					textPaint		= new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF					rect			= new RectF();

	public MulitChoiceCheckBox(Context context)
	{
		this(context, null);
	}

	public MulitChoiceCheckBox(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MulitChoiceCheckBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(density);
		framePaint.setColor(Color.rgb(0x00, 0xC4, 0xAF));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.rgb(0x00, 0xC4, 0xAF));
		// Text size uses scaled density so it follows the user's font scale, unlike the frame
		// stroke, which uses plain density.
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setMultChoiceCheckListener(MultiChoiceListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Selects a segment without telling the listener; out-of-range values are ignored.
	 */
	public void setCurrentPosition(int position)
	{
		if (position < 0 || position >= LABELS.length)
		{
			return;
		}
		this.currentPosition = position;
		invalidate();
	}

	public int getCurrentPosition()
	{
		return currentPosition;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		// Prefers 240 by 32 dp; resolveSize lets an exact or smaller limit from the parent win.
		int width = resolveSize((int) (240 * density), widthMeasureSpec);
		int height = resolveSize((int) (32 * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float segment = (float) getWidth() / LABELS.length;
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// Centres the text vertically: with height 96, ascent -40 and descent 10, the baseline is
		// 48 + 15 = 63.
		float baseline = getHeight() / 2.0F - (metrics.ascent + metrics.descent) / 2.0F;
		for (int i = 0; i < LABELS.length; i++)
		{
			rect.set(i * segment, 0, (i + 1) * segment, getHeight());
			// Insets by half the stroke so the border falls inside the cell and is not cut at the
			// view's edges.
			rect.inset(framePaint.getStrokeWidth() / 2, framePaint.getStrokeWidth() / 2);
			boolean selected = i == currentPosition;
			if (selected)
			{
				canvas.drawRect(rect, fillPaint);
			}
			canvas.drawRect(rect, framePaint);
			textPaint.setColor(selected ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
			canvas.drawText(LABELS[i], rect.centerX(), baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled())
		{
			// A disabled box consumes nothing, so the touch is passed on.
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0)
		{
			// With width 480, a lift at x 250 gives 1000 / 480 = 2, the third segment. The clamp
			// sends lifts outside the view to the nearest end segment.
			int position = (int) (event.getX() * LABELS.length / getWidth());
			position = Math.max(0, Math.min(LABELS.length - 1, position));
			if (position != currentPosition)
			{
				currentPosition = position;
				invalidate();
				if (listener != null)
				{
					listener.onFontSizeChanged(position);
				}
			}
		}
		// Consuming the down is what delivers the up that selects.
		return true;
	}

	public interface MultiChoiceListener
	{
		void onFontSizeChanged(int index);
	}
}
