/*
 * Builds a list footer in code: a horizontal row holding a small spinner and a hint text, centred
 * and padded. setState picks the spinner visibility and the hint for one of four states. hide and
 * show toggle that row without removing the footer.
 */
package com.bradavia.android.weixin.widget.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部加载视图: state 0 invites loading more, 1 asks to let go, 2 shows loading, 3 says there
 * is no more.
 */
public class LoadingFooterView extends LinearLayout
{
	public static final int	STATE_NORMAL	= 0;
	public static final int	STATE_READY		= 1;
	public static final int	STATE_LOADING	= 2;
	public static final int	STATE_NO_MORE	= 3;

	private LinearLayout	contentView;
	private ProgressBar		progressBar;
	private TextView		hintView;

	public LoadingFooterView(Context context)
	{
		this(context, null);
	}

	public LoadingFooterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		contentView = new LinearLayout(context);
		contentView.setOrientation(HORIZONTAL);
		contentView.setGravity(Gravity.CENTER);
		// At density 2 the row gets 24px top and bottom padding, and the spinner is 32px square
		// with a 16px gap before the text.
		int padding = (int) (12 * density);
		contentView.setPadding(0, padding, 0, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		int size = (int) (16 * density);
		LayoutParams progressParams = new LayoutParams(size, size);
		progressParams.rightMargin = (int) (8 * density);
		contentView.addView(progressBar, progressParams);
		hintView = new TextView(context);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		hintView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		contentView.addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Starts in the normal state so the hint has text before any caller sets one.
		setState(STATE_NORMAL);
	}

	public void setState(int state)
	{
		switch (state)
		{
			case STATE_READY:
				progressBar.setVisibility(View.GONE);
				hintView.setText("松开加载更多");
				break;
			case STATE_LOADING:
				progressBar.setVisibility(View.VISIBLE);
				hintView.setText("正在加载...");
				break;
			case STATE_NO_MORE:
				progressBar.setVisibility(View.GONE);
				hintView.setText("没有更多了");
				break;
			case STATE_NORMAL:
			// Any value outside the four constants falls back to the normal hint.
			default:
				progressBar.setVisibility(View.GONE);
				hintView.setText("点击加载更多");
				break;
		}
	}

	public void setBottomMargin(int bottomMargin)
	{
		// The cast holds because the row was added with LinearLayout params in the constructor.
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		params.bottomMargin = bottomMargin;
		contentView.setLayoutParams(params);
	}

	public void hide()
	{
		// Only the inner row is hidden, and the footer view itself stays in its parent.
		contentView.setVisibility(View.GONE);
	}

	public void show()
	{
		contentView.setVisibility(View.VISIBLE);
	}
}
