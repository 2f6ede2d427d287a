/*
 * Web page screen that ignores the url argument and loads the fixed user agreement page, titled
 * with the app name followed by 用户协议.
 */
package com.bradavia.android.weixin.ui.frg;

import android.webkit.WebView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseWebViewFragment;

//网页显示用户协议
public class TermsConditionsFragment extends BaseWebViewFragment
{
	@Override
	protected void loadUrl(WebView webView, String url)
	{
		webView.loadUrl("http://m.site.example/protocol.shtm");
	}

	@Override
	protected void initTitle(TextView txvText)
	{
		// Uses getActivity(), so the title is set while the fragment is attached.
		txvText.setText(getActivity().getResources().getString(R.string.app_name) + "用户协议");
	}
}
