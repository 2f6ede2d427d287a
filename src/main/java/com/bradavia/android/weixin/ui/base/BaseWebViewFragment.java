/*
 * Builds a page from code: a tappable title row that closes the page, above a WebView that takes
 * the rest of the height. onCreateView creates both views and lets the subclass fill in the title.
 * onViewCreated runs after it, enables JavaScript and hands the WebView and the url argument to
 * the subclass to load. onDestroyView destroys the WebView and drops the reference, so a later
 * onCreateView builds a new one.
 */
package com.bradavia.android.weixin.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 静态网页界面的基类: a back title bar over a WebView
 *
 * Subclasses name the page in initTitle and load it in loadUrl; the url handed to loadUrl is the
 * "KEY_WEB_URL" argument, or null.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(getActivity());
		// 12 dp converted to pixels for this screen and truncated, e.g. 36 px at a density of 3.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		title.setPadding(padding, padding, padding, padding);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		webView = new WebView(getActivity());
		// Height 0 with weight 1 makes the WebView fill whatever height the title row leaves.
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		// Called before the view is returned, so the subclass sets the title before the row is
		// attached.
		initTitle(title);
		return root;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page.
		webView.setWebViewClient(new WebViewClient());
		Bundle arguments = getArguments();
		// Null arguments and a missing key both give a null url, which the subclass's loadUrl
		// receives as is.
		loadUrl(webView, arguments == null ? null : arguments.getString("KEY_WEB_URL"));
	}

	@Override
	public void onDestroyView() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroyView();
	}

	/**
	 * 加载网页
	 */
	protected abstract void loadUrl(WebView webView, String url);

	/**
	 * 设置标题
	 */
	protected abstract void initTitle(TextView title);
}
