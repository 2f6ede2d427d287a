/*
 * Loads a fixed about-us web page into the shared web-view fragment, ignoring the page id it is
 * given, and sets a fixed back-bar title.
 */
package com.bradavia.android.weixin.ui.frg;

import android.webkit.WebView;
import android.widget.TextView;

import com.bradavia.android.weixin.ui.base.BaseWebViewFragment;

public class AbountMeFragment extends BaseWebViewFragment
{
	@Override
	protected void loadUrl(WebView webView, String pageId)
	{
		webView.loadUrl("http://m.portal.example/appweb/AboutUs");
	}
	
	@Override
	protected void initTitle(TextView txvBackTitle)
	{
		txvBackTitle.setText("关于我们");
	}
    
}
