/*
 * Shows a small text badge. Built with a target, it moves that target into a new FrameLayout,
 * stays hidden, and places itself in a corner or the centre only when show() is called. Position
 * and dp margins are stored in fields and turned into FrameLayout params at that point. Width and
 * height set on the badge are also kept in its layout params so that the placement step keeps
 * them.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: a small count or dot shown over a corner of a target view. With a target the badge wraps
 * the target in a FrameLayout in the target's place; from a layout it is an ordinary TextView.
 */
public class BadgeView extends TextView
{
	public static final int	POSITION_TOP_LEFT		= 1;
	public static final int	POSITION_TOP_RIGHT		= 2;
	public static final int	POSITION_BOTTOM_LEFT	= 3;
	public static final int	POSITION_BOTTOM_RIGHT	= 4;
	public static final int	POSITION_CENTER			= 5;

	private View			target;
	/**
	 * Top-right unless setBadgePosition picks another; an unknown value is also placed top-right.
	 */
	private int				badgePosition			= POSITION_TOP_RIGHT;
	private int				horizontalMargin;
	private int				verticalMargin;

	public BadgeView(Context context)
	{
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
	}

	public BadgeView(Context context, View target)
	{
		this(context, (AttributeSet) null);
		// A badge built for a target starts hidden until show().
		setVisibility(View.GONE);
		if (target != null)
		{
			applyTo(target);
		}
	}

	/**
	 * Puts a FrameLayout where the target was, holding the target and this badge.
	 */
	private void applyTo(View target)
	{
		this.target = target;
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		if (parent instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) parent;
			// The container takes the target's index and layout params, so the surrounding layout
			// places it as it placed the target.
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			group.removeView(target);
			group.addView(container, index, params);
		}
		// With no ViewGroup parent the container is still built, but this code attaches it
		// nowhere.
		container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		container.addView(this, ensureParams());
	}

	public View getTarget()
	{
		return target;
	}

	public void setBadgePosition(int position)
	{
		this.badgePosition = position;
	}

	/**
	 * Margins from the badge's corner, in dp.
	 */
	public void setBadgeMargin(int horizontal, int vertical)
	{
		float density = getResources().getDisplayMetrics().density;
		// Truncated to whole pixels: 5 dp at density 1.5 gives 7 px.
		this.horizontalMargin = (int) (horizontal * density);
		this.verticalMargin = (int) (vertical * density);
	}

	public void show()
	{
		if (target != null)
		{
			// Position and margins are applied only here, so changes made after show() take effect
			// at the next call; a badge with no target keeps its own layout params.
			applyLayoutParams();
		}
		setVisibility(View.VISIBLE);
	}

	public void hide()
	{
		setVisibility(View.GONE);
	}

	private void applyLayoutParams()
	{
		ViewGroup.LayoutParams current = ensureParams();
		// A fresh params object copies the current size, so a width or height set earlier survives
		// the new position.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(current.width, current.height);
		switch (badgePosition)
		{
			case POSITION_TOP_LEFT:
				params.gravity = Gravity.LEFT | Gravity.TOP;
				params.setMargins(horizontalMargin, verticalMargin, 0, 0);
				break;
			case POSITION_BOTTOM_LEFT:
				params.gravity = Gravity.LEFT | Gravity.BOTTOM;
				params.setMargins(horizontalMargin, 0, 0, verticalMargin);
				break;
			case POSITION_BOTTOM_RIGHT:
				params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				params.setMargins(0, 0, horizontalMargin, verticalMargin);
				break;
			case POSITION_CENTER:
				params.gravity = Gravity.CENTER;
				break;
			case POSITION_TOP_RIGHT:
			default:
				params.gravity = Gravity.RIGHT | Gravity.TOP;
				// Top-right measures its margins from the right and top edges; each other corner
				// uses its own two edges, and the centre uses none.
				params.setMargins(0, verticalMargin, horizontalMargin, 0);
				break;
		}
		setLayoutParams(params);
	}

	@Override
	public void setWidth(int pixels)
	{
		super.setWidth(pixels);
		// Also stored in the layout params, since applyLayoutParams copies the size from there.
		ensureParams().width = pixels;
	}

	@Override
	public void setHeight(int pixels)
	{
		super.setHeight(pixels);
		ensureParams().height = pixels;
	}

	private ViewGroup.LayoutParams ensureParams()
	{
		if (getLayoutParams() == null)
		{
			// Defaults to wrap content so that the badge sizes itself to its text.
			setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		return getLayoutParams();
	}
}
