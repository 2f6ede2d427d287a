/*
 * Shows an article in a `WebView`, either by loading its source URL directly or by building a
 * local HTML page from its content. For local pages, `renderContent` pulls the distinct http image
 * URLs out of the content's img tags into `imageUrls`. Once the page finishes, the web client runs
 * a one-time setup: it unblocks network images, swaps in a client that sends links outward,
 * applies the font size and injects an image-click script. Images are then downloaded on a thread
 * pool, and each cached file replaces its placeholder through page script. The state these steps
 * share lives in `webView`, `imageUrls`, `pageLoaded` and `imageClickPending`, and a local
 * broadcast can restart the downloads.
 */
package com.bradavia.android.weixin.ui.frg;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.impl.ArticleDetailClickEventImpl;
import com.bradavia.android.weixin.impl.ArticleDetailContentImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.ImageCache;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.ActivityChecker;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.NetworkMonitor;
import com.bradavia.android.weixin.util.TaskExecutor;
import com.bradavia.android.weixin.widget.ProgressWebView;
import com.tandy.android.fw2.agent.AgentUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class ArticleDetailContentFragment extends MultiStateFragment implements ArticleDetailContentImpl{
	
	

	private WebView webView;
	/**
	 * Becomes true after the first `onPageFinished` of the current render, so the post-load setup
	 * runs once; `changeNightMode` clears it before re-rendering.
	 */
	private boolean pageLoaded = false;
	
	/**
	 * Distinct http image URLs in content order. A URL's position is its `IMG_` index in
	 * replacement scripts, and the image viewer gets the whole list.
	 */
	private ArrayList<String> imageUrls= new ArrayList<String>();
	private ExecutorService imageExecutor;
	/**
	 * Set when an image viewer is opened from the page, which stops `RedirectWebViewClient` from
	 * opening links; `onResume` clears it.
	 */
	private boolean imageClickPending;
	/**
	 * A level from 0 to 3 that `applyFontSize` maps to a size.
	 */
	private int fontSize=0;
	private ArticleDetailDataRespEntity articleDetail;
	private ImgReplaceReceiver imgReplaceReceiver;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to level 1, which is 100% text zoom.
		fontSize=PreferenceHelper.getInstance().getInt("ARTICLE_DETAIL_FONT_SIZE",1);
		loadArguments();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		imageClickPending = false;
		resumeWebView();
	}
	
	@Override
	public void onPause() {
		pauseWebView();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if(ValidateUtils.isNotNull(imgReplaceReceiver)){
			// The `WebView` is destroyed and nulled so a late `ImageDownloadCallback` returns
			// early. `shutdownNow` drops any queued download that has not started.
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(imgReplaceReceiver);
		}
		destroyWebView();
		try {
			if(ValidateUtils.isNotNull(imageExecutor)){
				imageExecutor.shutdown();
				imageExecutor.shutdownNow();
				imageExecutor=null;
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}
		super.onDestroy();
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_web, null);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initWebView(view);
		renderContent();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("ACTION_ARTICLEDETAIL_IMG_REPLACE");
		// Any receiver left from an earlier view is unregistered first, so at most one is
		// registered at a time.
		if(ValidateUtils.isNotNull(imgReplaceReceiver)){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(imgReplaceReceiver);
		}
		imgReplaceReceiver=new ImgReplaceReceiver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(imgReplaceReceiver, intentFilter);
	}

	
	@Override
	protected void retry() {
		// Delegates only when the parent is an `ArticleDetailContainerFragment`; otherwise nothing
		// happens.
		Fragment fragment=getParentFragment();
		if(!ValidateUtils.isNull(fragment)
		   && fragment instanceof ArticleDetailContainerFragment){
			((ArticleDetailContainerFragment)fragment).retry();
		}
	}
	
	@Override
	public int obtainFontSize() { 
		return this.fontSize; 
	}
	
	@Override
	public Bitmap obtainShareIcon() {
		Bitmap bmp = null;
		String localIconPath = "";
		// Only sizes are decoded while searching, and the path is reset for every image that
		// fails. Example: a 150x150 file is skipped and a 640x480 file is taken. If nothing
		// qualifies the path stays empty and null is returned.
		if(!ValidateUtils.isEmpty(this.imageUrls)){
			// Use the first cached image larger than 200x200 as the share icon
			for(String imageUrl : imageUrls){
				localIconPath=ImageCache.getInstance().getCachePath(imageUrl);
				final File localFile = new File(localIconPath);
				if(localFile.exists()){
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(localIconPath, options);
					if(options.outWidth>200 && options.outHeight>200){
						break;
					}
				}
				localIconPath="";
			}
		}
		if(ValidateUtils.isNotEmpty((Object) localIconPath)){
			bmp = BitmapFactory.decodeFile(localIconPath);
		}
		return bmp;
	}
	
	@Override
	public void changeFontSize(int type) {
		fontSize=type;
		// Applies at once and is tracked as a user change; the new level is not written back to
		// the preference here.
		applyFontSize(true);
	}

	@Override
	public void changeNightMode() {
		if(!ValidateUtils.isNull(articleDetail)){
			// Clearing `pageLoaded` lets `onPageFinished` run its setup again for the re-rendered
			// page.
			pageLoaded = false;
			renderContent();
		}
	}
	
	@Override
	public void dispatchContentTouchEvent() {
		if(!ValidateUtils.isNull(getActivity()) && !ValidateUtils.isNull(articleDetail)){
			// Sends a synthetic down, move and up gesture, except for show type 1. The move lands
			// at the right edge, content-height below the top.
			if(!(ValidateUtils.isNotNull(articleDetail)
				 && 1==articleDetail.getArticleshowtype())){
				// Simulated swipe across the whole content
				final MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 
			        MotionEvent.ACTION_DOWN, webView.getLeft(), webView.getTop(), 0);
				webView.dispatchTouchEvent(downEvent);
			    final MotionEvent moveEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 
			        MotionEvent.ACTION_MOVE, webView.getLeft() + webView.getWidth(), webView.getTop() + webView.getContentHeight(), 0);
			    webView.dispatchTouchEvent(moveEvent);
			    final MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 
			        MotionEvent.ACTION_UP, webView.getLeft(), webView.getTop(), 0);
			    webView.dispatchTouchEvent(upEvent);
			}
		}
	}


	private void loadArguments() {
		Bundle bundle = this.getArguments();
		if (!ValidateUtils.isNull(bundle)) {
			articleDetail=(ArticleDetailDataRespEntity) bundle.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		}
	}
	
	private void initWebView(View view) {
		webView = (WebView) view.findViewById(R.id.web_common);
		configureWebView();
	}
	
	private void configureWebView() {
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);
		// Network images stay blocked until the page finishes; `onPageFinished` unblocks them when
		// image loading is enabled.
		settings.setBlockNetworkImage(true);
		settings.setUseWideViewPort(true);
		settings.setSaveFormData(true);
		settings.setSavePassword(false);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setSupportMultipleWindows(false);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setAppCacheEnabled(true);
		
		webView.setFocusableInTouchMode(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
		// Starts at full screen size; 200 ms after the load it switches to match-parent width and
		// wrap-content height.
		webView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
		webView.setWebViewClient(new ArticleDetailWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		addJsInterface();
	}

	private void renderContent() {
		if(ValidateUtils.isNull(articleDetail)){
			showEmptyView();
			return;
		}
		// Show type 2 loads the remote source URL with a progress bar and skips image extraction.
		if(2 == articleDetail.getArticleshowtype()){
			((ProgressWebView)webView).setProgressVisible(true);
			((ProgressWebView)webView).setIsResetHeight(true);
			loadUrlWithHeaders(articleDetail.getSourceurl());
			showContentView();
			return;
		}
		((ProgressWebView)webView).setProgressVisible(false);
		// Cleared before parsing so a re-render does not add URLs twice.
		imageUrls.clear();
		
		List<String> imgTagList = new ArrayList<String>();
		String article = articleDetail.getContent();
		String regex_img = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
		Pattern pattern_img = Pattern.compile(regex_img, Pattern.CASE_INSENSITIVE);
		Matcher matcher_img = pattern_img.matcher(article);
		// Tags of type face or marked jnaction nopreview are skipped, as are src matches
		// containing iframe or player. The tag is added for each src match that passes, and the
		// first http src ends that tag's scan. Example: two tags with the same http src give one
		// URL, because the second tag is added and then removed again.
		while(matcher_img.find()){
			String imgTag = matcher_img.group();
			if(imgTag.contains("type=\"face\"")){
				continue;
			}
			String regex_src = "src\\s*=\\s*['\"]*([^'\"\\s]+)[^'\"\\s>]*";
			Pattern pattern_src = Pattern.compile(regex_src, Pattern.CASE_INSENSITIVE);
			Matcher matcher_src = pattern_src.matcher(imgTag);
			if(imgTag.contains("jnaction=\"nopreview\"")){
				continue;
			}
			while(matcher_src.find()){
				String srcGroup = matcher_src.group();
				if(srcGroup.contains("iframe") || srcGroup.contains("player")){
					continue;
				}
				imgTagList.add(imgTag);
				String src=matcher_src.group(1);
				// Removes leftover `src=`, quotes and `>` from the capture. A non-http src is not
				// recorded, the tag stays in the list and scanning goes on.
				src = src.replace("src=", "").replace("\"", "").replace(">", "");
				if(src.startsWith("http")){
					if(imageUrls.contains(src)){
						imgTagList.remove(imgTag);
						break;
					}else{
						imageUrls.add(src);
						break;
					}
				}
			}
		}
		// On failure the error view is shown and nothing is loaded.
		if (!TaskExecutor.getInstance().buildArticleHtml(getActivity(),articleDetail,imageUrls,imgTagList)) {
			showErroView();
			return;
		}
        HashMap<String, String> headers = new HashMap<String, String>();
        // The `User-Agent1` header carries the uid and token when logged in, and empty strings
        // otherwise.
        headers.put("User-Agent1",AgentUtils.buildUserAgent(UserManager.isLogin() ? String.valueOf(UserManager.getUid2()) : "",
        		  UserManager.isLogin() ? UserManager.getToken2() : "",
        		  "",
        		  ""));
		webView.loadUrl("file://".concat(TaskExecutor.getInstance().getArticleHtmlPath()),headers);
		
		showContentView();
	}
	
    private void loadUrlWithHeaders(String url){
        HashMap<String, String> headers = new HashMap<String, String>();
        // Remote source pages get the same header with all four arguments empty.
        headers.put("User-Agent1",AgentUtils.buildUserAgent("",
        		  "",
        		  "",
        		  ""));
		webView.loadUrl(url,headers);
    }
	
	private void addJsInterface(){
		// Registered before any page loads, since the injected click script calls it by this name.
		webView.addJavascriptInterface(new JsBridge(), "javaHandler");
	}
	
	private void showLoadImageTip(){
		ActivityChecker.showLoadImageTip(getActivity());
	}
	
	private void downloadImages(){
		if(!ValidateUtils.isEmpty(imageUrls)){
			if(ValidateUtils.isNull(imageExecutor)){
				// Created once and reused. Examples: 8 processors give a pool of 6; 4 processors
				// give 2, raised to 3.
				int poolSize=Runtime.getRuntime().availableProcessors()-2;
				poolSize=(poolSize<3)?3:poolSize;
				imageExecutor=Executors.newFixedThreadPool(poolSize);
			}
			for(int i=0;i<imageUrls.size();i++){
				final String url=imageUrls.get(i);
				// One task per URL; each result comes back through `ImageDownloadCallback`.
				imageExecutor.execute(new Runnable() {
					@Override
					public void run() {
						ImageCache.getInstance().loadImage(url,new ImageDownloadCallback());
					}
				});
			}
		}
	}
	
	class ImageDownloadCallback implements ImageCache.ImageLoadListener{
		@Override
		public void onImageLoader(String resourceId, String localPath){
			if(ValidateUtils.isNull(webView)){
				return;
			}
			// Example: the third URL becomes `IMG_2`, and a URL not in the list becomes `IMG_-1`.
			// The page's `repalceImg` is called only when the local file exists.
			int index=imageUrls.indexOf(resourceId);
			if(new File(localPath).exists()){
				String jsString = "javascript:repalceImg('IMG_" + index + "', 'file://" + localPath+"');";
				webView.loadUrl(jsString);
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void applyFontSize(boolean isBtnClick) {
		// API 14 and up, except one manufacturer, use text zoom 80/100/120/140. Otherwise show
		// type 2 uses the `TextSize` steps, and local pages get the page's `change_font_size` with
		// 16 scaled and truncated to 12, 16, 19 or 25. Levels outside 0 to 3 leave the zoom
		// unchanged or send 16.
		if(android.os.Build.VERSION.SDK_INT >= 14 && !"HUAWEI".equals(Build.MANUFACTURER)){
			switch (fontSize) {
			case 0:
				webView.getSettings().setTextZoom(80);
				break;
			case 1:
				webView.getSettings().setTextZoom(100);
				break;
			case 2:
				webView.getSettings().setTextZoom(120);
				break;
			case 3:
				webView.getSettings().setTextZoom(140);
				break;
			}
		}else if(2 == articleDetail.getArticleshowtype()){
			switch (fontSize) {
			case 0:
				webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				break;
			case 1:
				webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				break;
			case 2:
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				break;
			case 3:
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
				break;
			}
		}else{
			int oriFontSize = 16;
			int jsFontSize = oriFontSize;
			switch (fontSize) {
			case 0:
				jsFontSize = (int) (oriFontSize * 0.8);
				break;
			case 1:
				break;
			case 2:
				jsFontSize = (int) (oriFontSize * 1.2);
				break;
			case 3:
				jsFontSize = (int) (oriFontSize * 1.6);
				break;
			}
			webView.loadUrl("javascript:change_font_size("+jsFontSize+");");
		}
		// Only user-driven changes are tracked; the call from `onPageFinished` passes false.
		if(isBtnClick){
			AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_font_size);
		}
	}
	
	private void onContentReady(){
		
	}
	
	private void injectImageClickScript(){
		if(isFragmentPageReady()){
			// Attaches a click handler to each img without a jnaction attribute. The handler
			// gathers the src of every img, including marked ones, and passes it with the clicked
			// src to the bridge.
			webView.loadUrl("javascript:(function(){"
					+ "var objs = document.getElementsByTagName(\"img\"); "
					+ "for(var i=0;i<objs.length;i++)  { if(!objs[i].getAttribute(\"jnaction\")) {"
					+ "    objs[i].onclick=function()  "
					+ "    {  "
					+ "\t\tvar objs2 = document.getElementsByTagName(\"img\"); "
					+ "\t\tvar imgs = [];"
					+ "\t\tfor(var j=0;j<objs2.length;j++)  "
					+ "\t\t{"
					+ "\t\t\timgs[j] = objs2[j].src;"
					+ "\t\t}; "
					+ "\t\twindow.javaHandler.onWebImgClick(this.src, imgs);  "
					+ "    }  "
					+ "}}})()");
		}
	}

	private void resumeWebView() {
		if (!ValidateUtils.isNull(webView)) {
			try {
				// The public method is looked up by reflection; any failure is logged, not thrown.
				Method pauseTimersMethod = webView.getClass().getMethod("onResume");
				pauseTimersMethod.invoke(webView, (Object[]) null);
			} catch (Exception e) {
				AppLogger.log(e.toString());
			}
		}
	}

	private void pauseWebView() {
		if (!ValidateUtils.isNull(webView)) {
			try {
				Method pauseTimersMethod = webView.getClass().getMethod("onPause");
				pauseTimersMethod.invoke(webView, (Object[]) null);
			} catch (Exception e) {
				AppLogger.log(e.toString());
			}
		}
	}

	private void destroyWebView() {
		if (!ValidateUtils.isNull(webView)) {
			webView.destroy();
			webView = null;
		}
	}
	
	
    class ArticleDetailWebViewClient extends WebViewClient  {

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
			// Certificate errors cancel the load.
			handler.cancel();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			final FragmentActivity activity = ArticleDetailContentFragment.this.getActivity();
			if(ValidateUtils.isNull(activity)){
				return;
			}
			// Later finishes in the same render stop here, including those under
			// `RedirectWebViewClient`, which inherits this method.
			if(pageLoaded){
				return;
			}
        	// A page whose title equals this fixed string shows the error view, and `pageLoaded`
        	// stays false.
        	if("找不到网页".equals(view.getTitle()))
        	{
        		showErroView();
        	}else{
        		webView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(isFragmentPageReady() && !ValidateUtils.isNull(webView)){
							webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
						}
					}
				}, 200);
        		showContentView();
        		pageLoaded=true;
        		webView.setFocusable(true);
        		webView.hasFocus();
        		// From here on, link navigation goes through `RedirectWebViewClient`.
        		webView.setWebViewClient(new RedirectWebViewClient());
    			if(ImageLoadConfig.isImageLoadEnabled()){
    				// The tip is shown only on a connected non-Wi-Fi network while
    				// `IS_TIPS_LOAD_IMAGE` is false.
    				if(!NetworkMonitor.getInstance(activity).isWifi() && NetworkMonitor.getInstance(activity).isConnected()
    						&& !PreferenceHelper.getInstance().getBoolean("IS_TIPS_LOAD_IMAGE", false)){
    					showLoadImageTip();
    				}
    				view.getSettings().setBlockNetworkImage(false);
    			}
        		// Network images end up unblocked exactly when image loading is enabled, and
        		// downloads start only then.
        		view.getSettings().setBlockNetworkImage(!ImageLoadConfig.isImageLoadEnabled());
        		if(ImageLoadConfig.isImageLoadEnabled()){
        			downloadImages();
        		}
        		applyFontSize(false);
        		onContentReady();
        		injectImageClickScript();
        	}
        }
	};
    
    public class RedirectWebViewClient extends ArticleDetailWebViewClient{
    	@Override
    	@SuppressWarnings("deprecation")
		public boolean shouldOverrideUrlLoading(WebView view, String url)
    	{
    		// Returns true for every URL, so the `WebView` never navigates itself. Non-empty http
    		// URLs open through `NavigationHelper` unless an image click is pending, and a missing
    		// handler activity is only logged.
    		if(ValidateUtils.isNotEmpty((Object) url) && !imageClickPending && url.startsWith("http")){
    			try {
    				NavigationHelper.openUri(getActivity(),url);
				} catch (ActivityNotFoundException e) {
					AppLogger.log(e.toString());
				}
    		}
    		return true;
    	}
    }
    
    class JsBridge implements ArticleDetailClickEventImpl{
		@Override
		@JavascriptInterface
    	public void callback(int type, String data){
			switch (type) {
			// Type 8 opens the viewer over `imageUrls`, with `data` as the position, when image
			// loading is enabled; all other types are ignored.
			case 8:
				if(ImageLoadConfig.isImageLoadEnabled()){
					imageClickPending = true;
	    			NavigationHelper.openImageShow(getActivity(), imageUrls, data);
				}
				break;
			default:
				break;
			}
    	}

		@Override
		@JavascriptInterface
		public void onWebImgClick(String src, String[] imgs) {
			if(!ValidateUtils.isEmpty((Object)src)&&!ValidateUtils.isEmpty((Object)imgs)&&ImageLoadConfig.isImageLoadEnabled()){
				// The position is the index of the clicked src in the page's array, as a string;
				// for example, the third image gives "2".
				ArrayList<String> imgList = new ArrayList<String>(Arrays.asList(imgs));
				imageClickPending = true;
				NavigationHelper.openImageShow(getActivity(), imgList, String.valueOf(imgList.indexOf(src)));
			}
		}
    }
    
    private class ImgReplaceReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(ValidateUtils.isNull(intent)){
				return;
			}
			if("ACTION_ARTICLEDETAIL_IMG_REPLACE".equals(intent.getAction())){
				int type=intent.getIntExtra("ACTION_ARTICLEDETAIL_IMG_REPLACE",0);
				// An extra of -1 restarts downloads for every URL; a missing extra defaults to 0
				// and is ignored.
				if(type==-1){
					downloadImages();
				}
			}
		}
    }

}
