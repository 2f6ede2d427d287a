// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): the WebView
// the app's layouts and screens use; only WebView's own methods are called on it.
package com.tandy.android.fw2.tandywebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class TandyWebView extends WebView {

    public TandyWebView(Context context) {
        super(context);
    }

    public TandyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
