/*
 * Feedback screen: supplies BaseWebViewFragment with a fixed feedback page URL, ignoring the url
 * passed in, and a fixed title text.
 */
package com.bradavia.android.weixin.ui.frg;

import android.webkit.WebView;
import android.widget.TextView;

import com.bradavia.android.weixin.ui.base.BaseWebViewFragment;

/**
 * @Description:意见反馈界面
 * @File:FeedBackFragment.java
 * @Encoding UTF-8
 * 
 */
public class FeedBackFragment extends BaseWebViewFragment
{
	@Override
	protected void loadUrl(WebView webView, String url)
	{
		webView.loadUrl("http://feedback.example/feedback?ispic=1");
	}
	
	@Override
	protected void initTitle(TextView txvTitle)
	{
		txvTitle.setText("意见反馈");
	}
}
