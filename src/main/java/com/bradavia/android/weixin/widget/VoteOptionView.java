package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 投票选项: one tappable option of a vote; shows as pressed while touched.
 */
public class VoteOptionView extends TextView
{
	public VoteOptionView(Context context)
	{
		this(context, null);
	}

	public VoteOptionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setClickable(true);
		setSingleLine(false);
	}
}
