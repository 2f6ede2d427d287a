package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * 可拖动排序的网格: a long press tells the long-click listener and then lifts the pressed cell,
 * which follows the finger; each cell it passes over trades places with it in the adapter, so
 * the adapter's order is the new order when the finger lifts. Only an adapter that implements
 * DragAdapter can be reordered, and only at the positions it allows. Like the grid below it in
 * the channel manager's scroll view, it shows all its rows.
 */
public class DragGridView extends UnScrollGridView
{
	public interface OnCustomLongClickListener
	{
		boolean onCustomLongClick();
	}

	/**
	 * An adapter whose items the grid can move.
	 */
	public interface DragAdapter
	{
		boolean isDraggable(int position);

		/** Moves the item at from to to, shifting those between. */
		void moveItem(int from, int to);

		/** The position whose cell is being dragged, drawn empty; -1 when none. */
		void setDragPosition(int position);
	}

	private OnCustomLongClickListener	longClickListener;
	private final int					touchSlop;
	private int							downX;
	private int							downY;
	private int							lastX;
	private int							lastY;
	private int							pressPosition	= INVALID_POSITION;
	private int							dragPosition	= INVALID_POSITION;
	private boolean						dragging		= false;
	private Bitmap						dragBitmap;
	private int							dragOffsetX;
	private int							dragOffsetY;
	private final Paint					dragPaint		= new Paint();

	private final Runnable				longPressRunnable	= new Runnable()
															{
																@Override
																public void run()
																{
																	onLongPress();
																}
															};

	public DragGridView(Context context)
	{
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.gridViewStyle);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		dragPaint.setAlpha(0xCC);
	}

	public void setCustomLongClickLi(OnCustomLongClickListener listener)
	{
		this.longClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				lastX = x;
				lastY = y;
				pressPosition = pointToPosition(x, y);
				if (pressPosition != INVALID_POSITION)
				{
					postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				lastX = x;
				lastY = y;
				if (dragging)
				{
					onDragMove(x, y);
					return true;
				}
				if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)
				{
					removeCallbacks(longPressRunnable);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longPressRunnable);
				if (dragging)
				{
					stopDrag();
					return true;
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void onLongPress()
	{
		int position = pressPosition;
		if (longClickListener != null)
		{
			longClickListener.onCustomLongClick();
		}
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof DragAdapter) || position == INVALID_POSITION || !((DragAdapter) adapter).isDraggable(position))
		{
			return;
		}
		View cell = getChildAt(position - getFirstVisiblePosition());
		if (cell == null)
		{
			return;
		}
		// The grid's own press and click end here; the finger now drags.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, lastX, lastY, 0);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();

		if (cell.getWidth() > 0 && cell.getHeight() > 0)
		{
			dragBitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
			cell.draw(new Canvas(dragBitmap));
		}
		dragOffsetX = lastX - cell.getLeft();
		dragOffsetY = lastY - cell.getTop();
		dragPosition = position;
		dragging = true;
		((DragAdapter) adapter).setDragPosition(position);
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		invalidate();
	}

	private void onDragMove(int x, int y)
	{
		DragAdapter adapter = (DragAdapter) getAdapter();
		int target = pointToPosition(x, y);
		if (target != INVALID_POSITION && target != dragPosition && adapter.isDraggable(target))
		{
			adapter.moveItem(dragPosition, target);
			dragPosition = target;
			adapter.setDragPosition(target);
		}
		invalidate();
	}

	private void stopDrag()
	{
		dragging = false;
		dragPosition = INVALID_POSITION;
		if (getAdapter() instanceof DragAdapter)
		{
			((DragAdapter) getAdapter()).setDragPosition(INVALID_POSITION);
		}
		if (dragBitmap != null)
		{
			dragBitmap.recycle();
			dragBitmap = null;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (dragging && dragBitmap != null)
		{
			canvas.drawBitmap(dragBitmap, lastX - dragOffsetX, lastY - dragOffsetY, dragPaint);
		}
	}
}
