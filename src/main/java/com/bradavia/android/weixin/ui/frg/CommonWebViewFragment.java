/*
 * Shows a web page, given by URL in its arguments, inside MultiStateFragment's content area, with
 * forward, back, close and refresh buttons. After the view is created it reads the arguments,
 * configures the WebView and loads the page with an extra header that carries the login state.
 * Lifecycle callbacks are forwarded to the WebView by reflection, and the WebView is destroyed
 * with the fragment. CommonWebViewClient switches the host between error and content views as
 * loads finish and hands links ending in .apk to the system instead of the WebView.
 */
package com.bradavia.android.weixin.ui.frg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.tandy.android.fw2.agent.AgentUtils;
import com.tandy.android.fw2.tandywebview.TandyWebView;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * @Description:常用的webview界面
 * @File:CommonWebViewFragment.java
 * @Encoding UTF-8
 * 
 */
public class CommonWebViewFragment extends MultiStateFragment
{
	/**
	 * Appended to the browser user agent for the one host matched in configureWebSettings.
	 */
	public static final String	VERSION		= "1.0.2";

	private TandyWebView		webView;

	private String				url;

	private String				title;

	/**
	 * Static, so the extended user agent is built once per process and reused by every instance.
	 */
	private static String		userAgent	= null;
	
	private View.OnClickListener	navClickListener	= new View.OnClickListener()
													{
														@Override
														public void onClick(View v)
														{
															switch (v.getId())
															{
																case R.id.imb_common_web_ahead:
																	// The forward and back checks return false when the
																	// fragment is detached, so a detached click shows
																	// the toast rather than navigating.
																	if (hasForwardPage())
																	{
																		goForwardPage();
																	}
																	else
																	{
																		ToastUtils.show("已经是最前页了！");
																	}
																	break;
																case R.id.imb_common_web_back:
																	if (hasBackPage())
																	{
																		goBackPage();
																	}
																	else
																	{
																		ToastUtils.show("已经是最后一页了！");
																	}
																	break;
																case R.id.imb_common_web_cancel:
																	finish();;
																	break;
																case R.id.imb_common_web_refresh:
																	retry();
																	break;
																default:
																	break;
															}
														}
													};

	@Override
	public void onResume()
	{
		super.onResume();
		callWebViewResume();
	}

	@Override
	public void onPause()
	{
		// The WebView is paused before the superclass call, mirroring onResume, which resumes it
		// after.
		callWebViewPause();
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// destroyWebView sets the field to null, so the null checks in the pause and resume
		// helpers skip it afterwards.
		destroyWebView();
		super.onDestroy();
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.frg_common_web, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Arguments must be read before initViews, because configureWebSettings checks url to
		// decide on the user agent.
		readArguments();
		initViews(view);
		if (ValidateUtils.isNotEmpty((Object) url))
		{
			HashMap<String, String> extraHeaders = new HashMap<String, String>();
			// The header carries a user agent built from the uid and token when logged in, and
			// from empty strings otherwise; nothing is loaded when the URL is null or empty.
			extraHeaders.put("User-Agent1", AgentUtils.buildUserAgent(( UserManager.isLogin() ) ? String.valueOf(UserManager.getUid2()) : "", ( UserManager.isLogin() ) ? UserManager.getToken2() : "", "", ""));
			webView.loadUrl(url, extraHeaders);
		}
	}

	@Override
	public void retry()
	{
		// Reload repeats the current page rather than the original URL, so after navigation
		// refresh keeps the user where they are.
		webView.reload();
	}

	/***************************************************************************
	 * <b>Function Description </b> 读取参数
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void readArguments()
	{
		Bundle arguments = getArguments();
		if (!ValidateUtils.isNull(arguments))
		{
			url = arguments.getString("KEY_WEB_URL");
			title = arguments.getString("KEY_WEB_TITLE");
		}
	}

	/***************************************************************************
	 * <b>Function Description </b> 初始化界面
	 * <p>
	 * 
	 * @param view
	 *            vId[R.id*] vType[View]
	 * @return void
	 ***************************************************************************/
	private void initViews(View view)
	{
		webView = (TandyWebView) view.findViewById(R.id.web_common);
		configureWebSettings();

		view.findViewById(R.id.imb_common_web_ahead).setOnClickListener(navClickListener);
		view.findViewById(R.id.imb_common_web_back).setOnClickListener(navClickListener);
		view.findViewById(R.id.imb_common_web_cancel).setOnClickListener(navClickListener);
		view.findViewById(R.id.imb_common_web_refresh).setOnClickListener(navClickListener);
	}

	/***************************************************************************
	 * <b>Function Description </b> 配置WebSettings
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebSettings()
	{
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);// 设置是否支持缩放
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);

		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBlockNetworkImage(false);// 是否显示网络图像
		webSettings.setLoadsImagesAutomatically(true); // 是否自动加载图片
		webSettings.setUseWideViewPort(true);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(false);

		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// Only URLs starting with this fixed host get the extended user agent; others keep the
		// WebView default.
		if (url != null && url.startsWith("http://www.duiba.com.cn"))
		{
			if (null == userAgent)
			{
				userAgent = webSettings.getUserAgentString() + " " + "Duiba" + "/" + VERSION;
			}
			webSettings.setUserAgentString(userAgent);
		}

		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.hasFocus();
		// The custom client handles loads and errors; the plain chrome client lets the WebView
		// handle JavaScript dialogs and progress.
		webView.setWebViewClient(new CommonWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
	}

	/***************************************************************************
	 * <b>Function Description </b>用系统界面打开APK地址。
	 * <p>
	 * 
	 * @param url
	 * @return boolean
	 ***************************************************************************/
	private boolean openApkIntent(String url)
	{
		boolean openFlag = false;
		if (!ValidateUtils.isEmpty(false) && url.endsWith(".apk"))
		{
			// A link ending in .apk becomes an ACTION_VIEW intent for the system to handle, and
			// returning true stops the WebView from loading it.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			openFlag = true;
		}
		return openFlag;
	}

	/***************************************************************************
	 * <b>Function Description </b>确定是否有向前页面
	 * <p>
	 * 
	 * @return boolean
	 ***************************************************************************/
	private boolean hasForwardPage()
	{
		return ( !ValidateUtils.isNull(getActivity()) ) ? webView.canGoForward() : false;
	}

	/***************************************************************************
	 * <b>Function Description </b>确定是否有页面可以返回
	 * <p>
	 * 
	 * @return boolean
	 ***************************************************************************/
	private boolean hasBackPage()
	{
		return ( !ValidateUtils.isNull(getActivity()) ) ? webView.canGoBack() : false;
	}

	/***************************************************************************
	 * <b>Function Description </b>跳转到前一页。
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void goForwardPage()
	{
		if (!ValidateUtils.isNull(getActivity()))
		{
			webView.goForward();
		}
	}

	/***************************************************************************
	 * <b>Function Description </b>跳转到后一页。
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void goBackPage()
	{
		if (!ValidateUtils.isNull(getActivity()))
		{
			webView.goBack();
		}
	}

	/***************************************************************************
	 * <b>Function Description </b>通过反射调用WebView的onResume方法恢复WebView
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void callWebViewResume()
	{
		if (!ValidateUtils.isNull(webView))
		{
			try
			{
				// The methods are looked up by name at run time; any failure, such as a missing
				// method, is logged and the fragment carries on.
				Method m = webView.getClass().getMethod("onResume");
				m.invoke(webView, (Object[]) null);
			}
			catch (Exception ex)
			{
				AppLogger.logError(ex.toString());
			}
		}
	}

	/***************************************************************************
	 * <b>Function Description </b>通过反射调用WebView的onPause方法暂停WebView
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void callWebViewPause()
	{
		if (!ValidateUtils.isNull(webView))
		{
			try
			{
				Method m = webView.getClass().getMethod("onPause");
				m.invoke(webView, (Object[]) null);
			}
			catch (Exception ex)
			{
				AppLogger.logError(ex.toString());
			}
		}
	}

	/***************************************************************************
	 * <b>Function Description </b> 销毁WebView
	 * <p>
	 * 
	 * @return void
	 ***************************************************************************/
	private void destroyWebView()
	{
		if (!ValidateUtils.isNull(webView))
		{
			webView.destroy();
			webView = null;
		}

	}

	/**
	 * 自定义WebViewClient
	 * 
	 */
	class CommonWebViewClient extends WebViewClient
	{
		/**
		 * Set by onReceivedError and cleared once onPageFinished has shown the error view, so the
		 * next load starts clean.
		 */
		private boolean	receivedError	= false;
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// APK links are opened outside the WebView; all other URLs get the default
			// WebViewClient handling.
			return openApkIntent(url) ? true : super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			// A page whose title is the "page not found" text also counts as a failure even if no
			// error callback fired.
			if (receivedError || "找不到网页".equals(view.getTitle()))
			{
				receivedError = false;
				showErroView();
			}
			else
			{
				showContentView();
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			receivedError = true;
			showErroView();
		}
	}
}
