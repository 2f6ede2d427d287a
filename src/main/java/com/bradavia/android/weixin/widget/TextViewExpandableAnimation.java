/*
 * Animates a text view between its first three lines and its full text on click. onClick computes
 * the target height from the line height and line count, flips expanded, and runs a ValueAnimator
 * that sets the layout height each frame. The animating flag blocks clicks until the last frame,
 * which restores the line limit and the wrap-content height.
 */
package com.bradavia.android.weixin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 可展开文本: shows the first lines of a long text; a tap grows it to the whole text and a second
 * tap folds it back, both animated.
 */
public class TextViewExpandableAnimation extends TextView implements View.OnClickListener
{
	private static final int	COLLAPSED_LINES	= 3;
	private static final int	DURATION		= 300;

	private boolean				expanded		= false;
	private boolean				animating		= false;

	public TextViewExpandableAnimation(Context context)
	{
		this(context, null);
	}

	public TextViewExpandableAnimation(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public TextViewExpandableAnimation(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	@Override
	public void onClick(View v)
	{
		// Without a layout the line count is not known yet.
		if (animating || getLayout() == null)
		{
			return;
		}
		// Nothing to unfold when the whole text fits.
		if (!expanded && getLineCount() <= COLLAPSED_LINES)
		{
			return;
		}
		final int startHeight = getHeight();
		// Example: with 10 padding top and bottom, a line height of 40 and 8 lines, expanding
		// targets 340 and collapsing targets 140.
		final int endHeight = getPaddingTop() + getPaddingBottom()
				+ getLineHeight() * (expanded ? COLLAPSED_LINES : getLineCount());
		expanded = !expanded;
		if (expanded)
		{
			// Expanding lifts the line limit before animating, so the growing height has text to
			// show. Collapsing keeps all lines until the last frame.
			setMaxLines(Integer.MAX_VALUE);
		}
		ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				ViewGroup.LayoutParams params = getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				setLayoutParams(params);
				if (animation.getAnimatedFraction() >= 1.0F)
				{
					animating = false;
					if (!expanded)
					{
						setMaxLines(COLLAPSED_LINES);
					}
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					setLayoutParams(params);
				}
			}
		});
		animating = true;
		animator.start();
	}
}
