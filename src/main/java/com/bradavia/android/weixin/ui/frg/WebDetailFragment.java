package com.bradavia.android.weixin.ui.frg;

/**
 * 网页详情: an article page opened as a web page; the common web screen under the page key the
 * launchers use.
 */
public class WebDetailFragment extends CommonWebViewFragment {

    public static final String FRG_TAG = WebDetailFragment.class.getName();
}
