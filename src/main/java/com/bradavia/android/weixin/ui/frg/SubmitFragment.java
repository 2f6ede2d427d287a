/*
 * Web page screen titled 我要投稿, opened from the settings submission row, that ignores the url
 * argument and loads one fixed page.
 */
package com.bradavia.android.weixin.ui.frg;

import android.webkit.WebView;
import android.widget.TextView;

import com.bradavia.android.weixin.ui.base.BaseWebViewFragment;

public class SubmitFragment extends BaseWebViewFragment
{
	@Override
	protected void loadUrl(WebView webView, String url)
	{
		webView.loadUrl("http://m.site.example/appweb/tougao");
	}

	@Override
	protected void initTitle(TextView txvText)
	{
		txvText.setText("我要投稿");
	}
}
