/*
 * Web page fragment that loads the given URL unchanged into its WebView and titles the page as QR
 * code help.
 */
package com.bradavia.android.weixin.ui.frg;

import android.webkit.WebView;
import android.widget.TextView;

import com.bradavia.android.weixin.ui.base.BaseWebViewFragment;

public class QRHelperFragment extends BaseWebViewFragment {

    @Override
    protected void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void initTitle(TextView txv_title) {
        txv_title.setText("二维码帮助");
    }
}
