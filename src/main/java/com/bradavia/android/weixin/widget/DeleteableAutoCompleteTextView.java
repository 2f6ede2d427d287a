/*
 * Text field with a clear button. setCompoundDrawables stores any right drawable as the clear icon
 * and shows it only while there is text, and a text watcher re-applies that choice after every
 * edit. onTouchEvent treats a release over the icon as a request to empty the field.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * 可删除输入框: a search field whose right-hand compound drawable clears the text when tapped. The
 * clear icon shows only while there is text.
 */
public class DeleteableAutoCompleteTextView extends AutoCompleteTextView
{
	private Drawable	clearDrawable;

	public DeleteableAutoCompleteTextView(Context context)
	{
		super(context);
		init();
	}

	public DeleteableAutoCompleteTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public DeleteableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		// Suggestions come from the server after the first character.
		setThreshold(1);
		addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				updateClearIcon();
			}
		});
		updateClearIcon();
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
	{
		// A right drawable set by the callers becomes the clear icon.
		if (right != null)
		{
			// A null right drawable keeps the stored icon, so once set the icon can be hidden and
			// shown again but not removed this way.
			clearDrawable = right;
		}
		boolean showClear = clearDrawable != null && getText() != null && getText().length() > 0;
		super.setCompoundDrawables(left, top, showClear ? clearDrawable : null, bottom);
	}

	private void updateClearIcon()
	{
		Drawable[] drawables = getCompoundDrawables();
		// Passing null for the right side lets setCompoundDrawables decide from the current text
		// whether the stored icon shows.
		setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		Drawable right = getCompoundDrawables()[2];
		if (right != null && event.getAction() == MotionEvent.ACTION_UP)
		{
			// The tap area runs from the icon's left edge to the view's right edge: with width
			// 300, right padding 10 and a 24-pixel icon, any up at x 266 or more clears the text.
			int clearStart = getWidth() - getPaddingRight() - right.getBounds().width();
			if (event.getX() >= clearStart)
			{
				// Emptying the text fires the watcher, which hides the icon again.
				setText("");
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
