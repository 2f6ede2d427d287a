/*
 * Adds a 2dp horizontal progress bar as a child of the WebView and drives it from page-load
 * progress. The constructor installs its own chrome client. setWebChromeClient only records the
 * caller's client, and progress, title and icon calls are passed on to it. onProgress shows the
 * bar below 100 and hides it at 100. With height reset on, it also switches the view's layout
 * height to wrap content.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top. The bar follows the page's progress while it is
 * allowed to show; with height reset on, a finished page lets the view take the page's height.
 */
public class ProgressWebView extends WebView
{
	private ProgressBar		progressBar;
	private boolean			progressVisible	= true;
	private boolean			isResetHeight	= false;
	private WebChromeClient	outerChromeClient;

	public ProgressWebView(Context context)
	{
		this(context, null);
	}

	public ProgressWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// A ClipDrawable reveals its colour in proportion to the bar's level, so the fill grows
		// from the left as progress rises.
		ClipDrawable progress = new ClipDrawable(new ColorDrawable(Color.rgb(0x00, 0xC4, 0xAF)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(progress);
		progressBar.setMax(100);
		int height = (int) (2 * getResources().getDisplayMetrics().density);
		// Placed at 0,0 in content coordinates, so onScrollChanged has to offset it by the scroll
		// amount.
		addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
		progressBar.setVisibility(View.GONE);
		// Calls the super method directly because the override below only stores the client, so
		// ProgressChromeClient stays the one the WebView uses.
		super.setWebChromeClient(new ProgressChromeClient());
	}

	public void setProgressVisible(boolean visible)
	{
		this.progressVisible = visible;
		// Turning the bar off hides it at once. Turning it on only takes effect at the next
		// progress report below 100.
		if (!visible)
		{
			progressBar.setVisibility(View.GONE);
		}
	}

	public void setIsResetHeight(boolean isResetHeight)
	{
		this.isResetHeight = isResetHeight;
	}

	/**
	 * The given client keeps getting its calls; the view only watches the progress on its way.
	 */
	@Override
	public void setWebChromeClient(WebChromeClient client)
	{
		this.outerChromeClient = client;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		// The bar stays at the top of the visible area.
		progressBar.setTranslationX(l);
		progressBar.setTranslationY(t);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	private void onProgress(int newProgress)
	{
		if (newProgress >= 100)
		{
			progressBar.setVisibility(View.GONE);
			// The WRAP_CONTENT check means the layout change and requestLayout happen once, not on
			// every later report of 100.
			if (isResetHeight && getLayoutParams() != null && getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT)
			{
				getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				requestLayout();
			}
		} else
		{
			if (progressVisible)
			{
				progressBar.setVisibility(View.VISIBLE);
			}
			// Progress is stored even while the bar is hidden.
			progressBar.setProgress(newProgress);
		}
	}

	private class ProgressChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			onProgress(newProgress);
			if (outerChromeClient != null)
			{
				outerChromeClient.onProgressChanged(view, newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			if (outerChromeClient != null)
			{
				outerChromeClient.onReceivedTitle(view, title);
			}
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon)
		{
			if (outerChromeClient != null)
			{
				outerChromeClient.onReceivedIcon(view, icon);
			}
		}
	}
}
