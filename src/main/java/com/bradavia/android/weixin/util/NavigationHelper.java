/*
 * Routes navigation requests to the app's screens. These requests come from action URIs, banner ad
 * entities, top ad entities and direct calls. Most screens open through startDetailActivity,
 * startVideoActivity or startLoginActivity. Each builds an explicit Intent for its host activity,
 * puts the fragment class name under KEY_FRAGMENT_NAME and adds an optional argument Bundle under
 * KEY_FRAGMENT_ARGUMENTS. openUri dispatches on the jnviewcode query parameter, and openBanner
 * sends a banner either to openUri or to handleBannerOperate's numeric operate codes. App
 * downloads go either to DownloadManager2, which installs the APK on finish, or to the system
 * DownloadManager. The only shared state is the static loginDialog, which openLogin sets when it
 * shows the dialog and getLoginDialog reads.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.download.DownloadCountService;
import com.bradavia.android.weixin.download.DownloadListener;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopAdInfoRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.mediaaccount.MediaFragment;
import com.bradavia.android.weixin.mvp.videolist.v.VideoFragment;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.act.ArticleImageShowActivity;
import com.bradavia.android.weixin.ui.act.DetailFragmentActivity;
import com.bradavia.android.weixin.ui.act.LoginFragmentActivity;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.act.VideoFragmentActivity;
import com.bradavia.android.weixin.ui.frg.AbountMeFragment;
import com.bradavia.android.weixin.ui.frg.AppRecommendDetailFragment;
import com.bradavia.android.weixin.ui.frg.AppRecommendFragment;
import com.bradavia.android.weixin.ui.frg.ArticleDetailContainerFragment;
import com.bradavia.android.weixin.ui.frg.ArticleSpecialDetailFragment;
import com.bradavia.android.weixin.ui.frg.ChannelArticleListFragment;
import com.bradavia.android.weixin.ui.frg.CommonNestedFragment;
import com.bradavia.android.weixin.ui.frg.CommonWebViewFragment;
import com.bradavia.android.weixin.ui.frg.FeedBackFragment;
import com.bradavia.android.weixin.ui.frg.FindMicroNoSearchFragment;
import com.bradavia.android.weixin.ui.frg.FindMicroNoSearchMoreFragment;
import com.bradavia.android.weixin.ui.frg.GoodsDetailFragment;
import com.bradavia.android.weixin.ui.frg.IntegralDetailFragment;
import com.bradavia.android.weixin.ui.frg.IntegralTaskCenterFragment;
import com.bradavia.android.weixin.ui.frg.MicrnoArticleListFragment;
import com.bradavia.android.weixin.ui.frg.MyCommentContainerFragment;
import com.bradavia.android.weixin.ui.frg.PushIdsArticleListFragment;
import com.bradavia.android.weixin.ui.frg.QRHelperFragment;
import com.bradavia.android.weixin.ui.frg.SearchIndexFragment;
import com.bradavia.android.weixin.ui.frg.SearchVideoFragment;
import com.bradavia.android.weixin.ui.frg.SignStrategyFragment;
import com.bradavia.android.weixin.ui.frg.SystemMsgListFragment;
import com.bradavia.android.weixin.ui.frg.UserLoginFragment;
import com.bradavia.android.weixin.ui.frg.WeiboShareFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserLoginFragment;
import com.bradavia.android.weixin.widget.PaySuccessFragment;
import com.tandy.android.fw2.agent.AgentUtils;
import com.tandy.android.fw2.utils.AppInfoUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Function: 翻页跳转业务处理类 描述：封装翻页跳转相关业务方法 
 */
public class NavigationHelper {
	/**
	 * 登录弹窗
	 */
	private static DialogUserLoginFragment	loginDialog;

	/**
	 * 根据Uri跳转
	 * @param activity
	 * @param uri
	 */
	public static void openUri(Activity activity, String uri) {
		// Returns silently on a null activity or an empty uri string, without logging anything.
		if (ValidateUtils.isNull(activity) || ValidateUtils.isEmpty((Object) uri)) {
			return;
		}
		try {
			Uri mUri = Uri.parse(uri);
			// jnviewcode selects the target screen. A missing parameter gives null, which matches
			// no branch, so such a uri only opens if the string contains "yinews".
			String jnviewCode = mUri.getQueryParameter("jnviewcode");
			if ("internal".equals(jnviewCode)) {
				// 内部url
				openInnerWebUrl(activity, uri);
			} else if ("external".equals(jnviewCode)) {
				// 外部url
				openExternalUrl(activity, uri);
			} else if ("videolist".equals(jnviewCode)) {
				// 视频频道列表 cid:频道id title:频道标题
				Bundle videoListBundle = new Bundle();
				// cid and title are passed on as raw strings. If a parameter is absent, a null
				// value is stored under its key.
				videoListBundle.putString("KEY_CHANNEL_CID", mUri.getQueryParameter("cid"));
				videoListBundle.putString("KEY_CHANNEL_TITLE", mUri.getQueryParameter("title"));
				String name = VideoFragment.class.getName();
				startVideoActivity(activity, name, videoListBundle);
			} else if ("articlelistbycid".equals(jnviewCode)) {
				// 资讯频道列表 cid:频道id title:频道标题
				Bundle detailFragmentArguments = new Bundle();
				// The channel id goes under KEY_CHANNEL_ID here, while the video branch above uses
				// KEY_CHANNEL_CID. Each key matches the fragment that its host activity receives.
				detailFragmentArguments.putString("KEY_CHANNEL_ID",
						mUri.getQueryParameter("cid"));
				detailFragmentArguments.putString("KEY_CHANNEL_TITLE",
						mUri.getQueryParameter("title"));
				String name = ChannelArticleListFragment.class.getName();
				startDetailActivity(activity, name, detailFragmentArguments);
			} else if ("articledetail".equals(jnviewCode)) {
				// 资讯详情 id:文章id contentmark:文章类型
				String contentMarkStr = mUri.getQueryParameter("contentmark");
				// Example: "?jnviewcode=articledetail&id=42&contentmark=3" calls
				// openArticleWithType(42, "", 3). If contentmark is absent or non-numeric, the
				// catch below opens the same article through openArticle, without a type.
				try {
					int mContentMark = Integer.parseInt(contentMarkStr);
					openArticleWithType(activity, Integer.parseInt(mUri.getQueryParameter("id")), "", mContentMark);
				} catch (Exception e) {
					e.printStackTrace();
					// If id itself is missing or non-numeric, this parseInt throws again. That
					// exception reaches the outer catch, which opens the whole uri in the internal
					// web view.
					openArticle(activity, Integer.parseInt(mUri.getQueryParameter("id")), "");
				}
			} else if ("wxdetail".equals(jnviewCode)) {
				// 公众号文章列表 id 公众号id
				int micronoId = Integer.parseInt(mUri.getQueryParameter("id"));
				// A non-numeric id throws before this call is reached, and the outer catch then
				// opens the uri as an internal web page. The same holds for the other parseInt
				// branches below.
				openMicrnoArticleList(activity, micronoId);
			} else if ("appdetail".equals(jnviewCode)) {
				// 应用详情 id 应用id
				int appId = Integer.parseInt(mUri.getQueryParameter("id"));
				openAppRecommendDetail(activity, appId);
			} else if ("specialdetail".equals(jnviewCode)) {
				// 专题详情 id 专题id
				int specialId = Integer.parseInt(mUri.getQueryParameter("id"));
				openSpecialDetail(activity, specialId);
			}else if ("goodsdetail".equals(jnviewCode)){
				// id=商品Id
				int goodsId = Integer.parseInt(mUri.getQueryParameter("id"));
				openGoodsDetail(activity,goodsId);
			}else if ("goodsdetailbytaobao".equals(jnviewCode)){

				// openid=商品Id
				String openId = mUri.getQueryParameter("openid");
				// mallid=商家id
				int mallId = Integer.parseInt(mUri.getQueryParameter("mallid"));
				//商品标题
				String title = mUri.getQueryParameter("title");

				// id and mallid must be numeric, while openid and title are passed through
				// unchanged. shareUrl is null here, so the pay-success page opened after a trade
				// gets no share address.
				int id = Integer.parseInt(mUri.getQueryParameter("id"));
				openTaobaoGoods(activity, openId,id, mallId,title, null);

			} else if ("hiddenwebview".equals(jnviewCode)){
				// 不做处理
			}else if ("search".equals(jnviewCode)) {
				// 找号 key关键字
				Bundle mBundle = new Bundle();
				mBundle.putString("KEY_MICRONO_SEARCH_WORD", mUri.getQueryParameter("key"));
				// Every search branch in this method sets KEY_WORDS_COME_FROM to 1. Only the
				// keyword and the search type differ between them.
				mBundle.putInt("KEY_WORDS_COME_FROM", 1);
				NavigationHelper.openMicroNoSearch(activity, mBundle);
				AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_search);
			} else if ("articlesearch".equals(jnviewCode)) {
				// 搜索文章
				Bundle mBundle = new Bundle();
				mBundle.putInt("KEY_WORDS_COME_FROM", 1);
				// Search type 2 is used for articles and type 1 (below) for self-media accounts.
				// Both open the same search-more fragment, so this key alone tells them apart.
				mBundle.putInt("KEY_MICRONO_SEARCH_TYPE", 2);
				mBundle.putString("KEY_MICRONO_SEARCH_WORD", mUri.getQueryParameter("key"));
				NavigationHelper.openMicroNoSearchMore(activity, mBundle);
			} else if ("goodssearch".equals(jnviewCode)) {
				// 搜索商品
			} else if ("wxusersearch".equals(jnviewCode)) {
				// 搜索自媒体
				Bundle mBundle = new Bundle();
				mBundle.putInt("KEY_WORDS_COME_FROM", 1);
				mBundle.putInt("KEY_MICRONO_SEARCH_TYPE", 1);
				mBundle.putString("KEY_MICRONO_SEARCH_WORD", mUri.getQueryParameter("key"));
				NavigationHelper.openMicroNoSearchMore(activity, mBundle);
			} else if ("articlelist".equals(jnviewCode)) {
				// 推送文章列表
				Bundle mBundle = new Bundle();
				// ids is stored as one unsplit string. Any splitting into article ids happens in
				// the list fragment.
				mBundle.putString("KEY_PUSH_ARTICLE_IDS", mUri.getQueryParameter("ids"));
				startDetailActivity(activity, PushIdsArticleListFragment.class.getName(), mBundle);
			} else if ("systemmsglist".equals(jnviewCode)) {
				// 系统消息列表
				startDetailActivity(activity, SystemMsgListFragment.class.getName(), (Bundle) null);
			} else if ("commentmsglist".equals(jnviewCode)) {
				// 评论消息列表
				if (UserManager.isLogin()) {
					// The comment list needs a logged-in user. Logged-out users get openLogin
					// instead, which does nothing unless the activity is a FragmentActivity.
					openMyComments(activity);
				} else {
					// 打开登录界面
					openLogin(activity);
				}
			} else if ("appdownload".equals(jnviewCode)) {
				// app下载
				String packageName = mUri.getQueryParameter("packagename");
				String appDownloadUrl = mUri.getQueryParameter("androidurl");

				// If the package named by packagename is installed, it is launched through its
				// launch intent. Otherwise its APK is downloaded from androidurl.
				if (AppUtils.hasInstalledPackage(activity, packageName)) {
					// 启动app
					Intent mIntent =
							activity.getPackageManager().getLaunchIntentForPackage(packageName);
					activity.startActivity(mIntent);
				} else {
					DownloadTask mDownloadTask = new DownloadTask();
					mDownloadTask.setUrl(appDownloadUrl);
					// The task id is a random number from ValidateUtils.randomInt(300), turned
					// into a string.
					mDownloadTask.setId(String.valueOf(ValidateUtils.randomInt(300)));
					// Of the listener callbacks, only onFinish acts: it installs the APK from
					// task.getFilePath() using the captured activity.
					DownloadManager2.getInstance().addTask(mDownloadTask, new DownloadListener() {

						@Override
						public void onStart(DownloadTask task) {
						}

						@Override
						public void onProgress(DownloadTask task, long readLength, long countLength) {
						}

						@Override
						public void onWait(DownloadTask task) {
						}

						@Override
						public void onFinish(DownloadTask task) {
							AppUtils.installApk(activity, task.getFilePath());
						}

						@Override
						public void onPause(DownloadTask task) {
						}

						@Override
						public void onCancel(DownloadTask task) {
						}

						@Override
						public void onError(DownloadTask task) {
						}

						@Override
						public void onDelete(DownloadTask task) {
						}
					});
					// DownloadCountService is started each time a download task is queued, right
					// after addTask returns.
					activity.startService(new Intent(activity, DownloadCountService.class));
				}
            } else if(uri.contains("yinews")){
                // Any unmatched code, including a missing one, reaches this check on the whole uri
                // string. A "yinews" match anywhere (host, path or query) opens it in the internal
                // web view; other unmatched uris do nothing.
                openInnerWebUrl(activity, uri);
            }
		} catch (Exception e) {
			// Any exception raised in the dispatch is logged, and then the original uri is shown
			// in the internal web view as a fallback. Most such exceptions are
			// NumberFormatException from a parseInt.
			AppLogger.logError(e.toString());
            openInnerWebUrl(activity, uri);
		}

	}
	
	/**
	 * 根据约束结构进行跳转
	 * @param context
	 * @param info
	 */
	public static void openBanner(Context context, BannerItemResEntity info) {
		// context must be an Activity, because the cast happens before any null check.
		final Activity activity = (Activity) context;
		if (ValidateUtils.isNull(activity)
				|| ValidateUtils.isNull(info)) {
			return;
		}
		// 根据Jnactionurl判断跳转方式
		if (!ValidateUtils.isEmpty((Object) info.getJnactionurl())) {
			String jnActionUrl = info.getJnactionurl();
			openUri(activity, jnActionUrl);
		} else {
			handleBannerOperate(context, info);
		}
	}

	/**
	 * 打开广告
	 */
	public static void handleBannerOperate(final Context context, BannerItemResEntity info) {
		try {
			if (ValidateUtils.isNull(info)) {
				return;
			}
			if (ValidateUtils.isEmpty((Object) info.getOperatecontent())) {
				return;
			}
			// 将操作内容作为查询参数解析
			Uri mUri = Uri.parse(String.format("http://www.baidu.com?%s", info.getOperatecontent()));
			// Codes 14 and 18 open the same special-detail screen, as do 12 and 15 for the account
			// article list. Within each pair, only the tracked event differs. Unknown codes open
			// nothing but still fall through to click reporting.
			switch (info.getOperate()) {
			case 1:
				// 内部URL
				AppUtils.trackEventByResId(R.string.event_type_ad, R.string.event_name_ad_inner_web);
				String goUrl = info.getOperatecontent();
				openInnerWebUrl(context, goUrl);
				break;
			case 3:
				// 外部URL（浏览器）
				AppUtils.trackEventByResId(R.string.event_type_ad, R.string.event_name_ad_outter_web);
				openExternalUrl(context, info.getOperatecontent());
				break;
			case 2:
				// APP下载
				AppUtils.trackEventByResId(R.string.event_type_ad, R.string.event_name_ad_app_download);
				// For code 2, remark holds the package name to check. If that app is installed, a
				// toast is shown and the method returns before the click is counted.
				if (AppUtils.hasInstalledPackage(context, info.getRemark())) {
					ToastUtils.show("该软件已安装");
					return;
				}
				DownloadTask ruTask = new DownloadTask();
				ruTask.setUrl(info.getOperatecontent());
				ruTask.setTitle(info.getTitle());
				ruTask.setId(String.valueOf(ValidateUtils.randomInt(300)));

				DownloadManager2.getInstance().addTask(ruTask, new DownloadListener() {
					@Override
					public void onStart(DownloadTask task) {
					}

					@Override
					public void onWait(DownloadTask task) {
					}

					@Override
					public void onProgress(DownloadTask task, long readLength, long countLength) {
						// The task state is set to 2 on every progress callback. onFinish then
						// installs the APK from the task's file path.
						task.setState(2);
					}

					@Override
					public void onPause(DownloadTask task) {

					}

					@Override
					public void onFinish(DownloadTask task) {
						AppUtils.installApk(context, task.getFilePath());
					}

					@Override
					public void onCancel(DownloadTask task) {

					}

					@Override
					public void onError(DownloadTask task) {
					}

					@Override
					public void onDelete(DownloadTask task) {
					}
				});
				context.startService(new Intent(context, DownloadCountService.class));
				break;
			case 11:
				// 资讯详情
				AppUtils.trackEventByResId(R.string.event_type_ad, R.string.event_name_ad_pager);
				String contentMarkStr = mUri.getQueryParameter("contentmark");
				try {
					int mContentMark = Integer.parseInt(contentMarkStr);
					openArticleWithType(context,
							Integer.parseInt(mUri.getQueryParameter("id")), "", mContentMark);
				} catch (Exception e) {
					e.printStackTrace();
					// The same fallback as in openUri applies here. If contentmark cannot be
					// parsed, the article opens without a type; a bad id throws into the outer
					// catch.
					openArticle(context, Integer.parseInt(mUri.getQueryParameter("id")), "");
				}
				break;
			case 14:
				// 专题列表
				AppUtils.trackEventByResId(R.string.event_type_ad, R.string.event_name_ad_specil_detail);
				// A missing or non-numeric id makes parseInt throw. The outer catch prints the
				// stack trace, and the click is then not reported.
				String specialID = mUri.getQueryParameter("id");
				openSpecialDetail(context, Integer.parseInt(specialID));
				break;
			case 18:
				// 专题详情
				AppUtils.trackEventByResId(R.string.event_type_ad, R.string.event_name_ad_article_special_detail);
				specialID = mUri.getQueryParameter("id");
				openSpecialDetail(context, Integer.parseInt(specialID));
				break;
			case 13:
				// 应用详情界面
				AppUtils.trackEventByResId(R.string.event_type_ad, R.string.event_name_ad_app_detail);
				String appId = mUri.getQueryParameter("id");
				openAppRecommendDetail(context, Integer.parseInt(appId));
				break;
			case 12:
				// 自媒体头部详情
				AppUtils.trackEventByResId(R.string.event_type_ad, R.string.event_name_ad_micrno_detail);
				String wxuserId = mUri.getQueryParameter("wxuserid");
				openMicrnoArticleList(context, Integer.parseInt(wxuserId));
				break;
			case 15:
				// 自媒体头部详情
				AppUtils.trackEventByResId(R.string.event_type_ad, R.string.event_name_ad_wx_detail);
				String wxuserId2 = mUri.getQueryParameter("wxuserid");
				openMicrnoArticleList(context, Integer.parseInt(wxuserId2));
				break;
			default:
				break;
			}
			
			// 统计点击
			String bannerId = info.getId();
			AdReporter.countClick(bannerId, 0);
			AdReporter.reportClick(bannerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开顶部广告html界面
	 * @param context
	 * @param info
	 */
	public static void openTopAd(Context context, TopAdInfoRespEntity info, boolean isBgFile) {
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(info)) {
			return;
		}

		// 点击上报
		String adId = String.valueOf(info.getAdid());
		// The click is reported before the url is validated, so an ad whose target url is empty
		// still counts a click.
		AdReporter.reportClick(adId);

		int index;
		String url;
		// isBgFile selects the btype/downurl pair instead of targettype/targeturl. Both pairs
		// share the same codes 1 to 4 in the switch below.
		if (isBgFile) {
			index = info.getBtype();
			url = info.getDownurl();
		} else {
			index = info.getTargettype();
			url = info.getTargeturl();
		}
		if (ValidateUtils.isEmpty((Object) url)) {
			return;
		}

		switch (index) {
		case 1:
			// 浏览器url
			try {
				Uri uri = Uri.parse(url);
				// Cases 1 and 3 both send an ACTION_VIEW intent. Case 1 builds it inline, and case
				// 3 goes through openExternalUrl.
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException anfe) {
				AppLogger.logError(anfe.toString());
			}
			break;
		case 2:
			// webview url
			openInnerWebUrl(context, url);
			break;
		case 3:
			// 外部url
			openExternalUrl(context, url);
			break;
		case 4:
			// app下载
			String mApkName = info.getPkgname().concat(".apk");
			if (AppInfoUtils.isAppInstalled(context, info.getPkgname())) {
				AppInfoUtils.launchApp(context, info.getPkgname());
			} else {
				try {
					DownloadManager mDownloadManager =
							(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Request request =
							new DownloadManager.Request(Uri.parse(url));
					// A null subdirectory places the file directly in the app-specific external
					// files directory.
					request.setDestinationInExternalFilesDir(context, null, mApkName);
					request.setTitle(info.getTitle());
					request.setMimeType("application/vnd.android.package-archive");
					// The system notification stays visible while the download runs and after it
					// completes.
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					// 添加公用参数
					String uid = UserManager.isLogin() ? String.valueOf(UserManager.getUid2()) : "";
					String token = UserManager.isLogin() ? UserManager.getToken2() : "";
					String useragent =
							AgentUtils.buildUserAgent(uid, token, "",
									"");
					request.addRequestHeader("User-Agent1", useragent);
					request.addRequestHeader("Connection", "Close");
					// The location header carries the cached location city's code, or "0" when no
					// location city is cached.
					CityItemRespEntity mLocationCityEntity = CityCache.getInstance().getLocationCity();
					if (ValidateUtils.isNotNull(mLocationCityEntity)) {
						request.addRequestHeader("location", String.valueOf(mLocationCityEntity.getCode()));
					} else {
						request.addRequestHeader("location", "0");

					}
					// The download is queued with the system DownloadManager. No completion
					// listener is registered here, so this path does not start the install itself.
					mDownloadManager.enqueue(request);
					ToastUtils.show("开始下载~");
				} catch (Exception e) {
					// Any failure while building or queuing the request is logged, and no toast is
					// shown.
					AppLogger.logError(e.toString());
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 打开商品详情
	 * @param context
	 * @param goodsId商品ID
	 */
	public static void openGoodsDetail(Context context, int goodsId){
		if (ValidateUtils.isNull(context)) {
            return ;
        }
        Bundle mArticleListBundle = new Bundle();
        // The goods id goes under KEY_GOODS_ID to the goods detail fragment hosted by
        // DetailFragmentActivity.
        mArticleListBundle.putInt("KEY_GOODS_ID", goodsId);
        String name = GoodsDetailFragment.class.getName();
        startDetailActivity(context, name, mArticleListBundle);
	}

	/**
	 * 淘宝天猫商品
	 * @param activity
	 * @param openId 淘宝唯一ID
	 * @param goodsId 商品ID
	 * @param mallId 商家ID
	 * @param title 商品标题
	 * @param shareUrl 分享地址
	 */
	public static void openTaobaoGoods(final Activity activity, String openId,final int goodsId, int mallId,final String title,final String shareUrl){
		// This flow needs a logged-in user. Logged-out callers only get the login UI, and the
		// product page is not opened.
		if (!UserManager.isLogin()) {
			// 打开登录界面
			openLogin(activity);
			return;
		}


		String secret="";
		// The JSON payload gathers the goods id, mall id, pid, uid, a fixed "dt" value, channel
		// and version. Its encrypted form is handed to TradeHelper.showDetail.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", goodsId);
			jsonObject.put("mallid", mallId);
			jsonObject.put("pid", AppInfoUtils.getPid());
			jsonObject.put("uid", UserManager.getUid2());
			jsonObject.put("dt", String.valueOf(51));
			jsonObject.put("ch", AppInfoUtils.getChannel());
			jsonObject.put("ver", AppInfoUtils.getVersion());

			secret = CryptoUtil.encrypt(jsonObject.toString(), "YOUR_TEA_KEY");
		}catch (Exception e){
			// If building or encrypting the JSON fails, the error is logged and secret keeps its
			// initial value, so the product detail still opens.
			AppLogger.logError(e.toString());
		}

		// The trade callback captures activity, title, goodsId and shareUrl for use after a
		// successful trade.
		TradeHelper.showDetail(activity, openId,null ,new AlibcTradeCallback() {
			@Override
			public void onTradeSuccess(TradeResult tradeResult) {
				// 交易成功回调
				Bundle mBundle = new Bundle();
				// On success, PaySuccessFragment opens with the title, shareUrl and the goods id.
				// Note that the id is stored under KEY_GOODS_CATEGORY_ID.
				mBundle.putString("KEY_GOODS_TITLE",title);
				mBundle.putInt("KEY_GOODS_CATEGORY_ID",goodsId);
				mBundle.putString("KEY_GOODS_SHAREURL",shareUrl);
				String name = PaySuccessFragment.class.getName();
				startDetailActivity(activity, name, mBundle);
			}

			@Override
			public void onFailure(int i, String s) {
				// 失败回调
			}

		},secret);
	}

	/**
	 * 打开积分任务列表
	 * @param context
	 */
	public static void openIntegralTaskCenter(Context context){
		// A null Bundle means the intent carries no KEY_FRAGMENT_ARGUMENTS extra at all.
		startDetailActivity(context, IntegralTaskCenterFragment.class.getName(), (Bundle) null);
	}
	/**
	 * 打开积分明细
	 * @param context
	 */
	public static void openIntegralDetail(Context context){
        startDetailActivity(context, IntegralDetailFragment.class.getName(), (Bundle) null);
    }
	
	/**
	 * 微博分享页面
	 * @param context
	 * @param mTitle
	 * @param mArtilceUrl
	 * @param index
	 */
	public static void openWeiboShare(Context context, String mTitle, String mArtilceUrl, int index) {
		// Both title and url must be non-empty. A null context is handled later by
		// startDetailActivity, which returns.
		if (ValidateUtils.isEmpty((Object) mTitle)
				|| ValidateUtils.isEmpty((Object) mArtilceUrl)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("title", mTitle);
		bundle.putString("url", mArtilceUrl);
		// The caller's index is passed to the share fragment under the "type" key.
		bundle.putInt("type", index);

		String name = WeiboShareFragment.class.getName();
		startDetailActivity(context, name, bundle);
	}

	/**
	 * Opens the image viewer activity directly, not a fragment host. index arrives as a string and
	 * is parsed, so "2" becomes 2; a non-numeric index throws NumberFormatException to the caller,
	 * since nothing here catches it.
	 */
	public static void openImageShow(Context context, ArrayList<String> info, String index) {
		if (ValidateUtils.isNull(context)
				|| ValidateUtils.isEmpty(info)
				|| ValidateUtils.isEmpty((Object) index)) {
			return;
		}
		Intent i = new Intent();
		i.putStringArrayListExtra("infos", info);
		i.putExtra("index", Integer.parseInt(index));
		i.setClass(context, ArticleImageShowActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only from an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * 打开关于我们界面
	 *
	 * @param context
	 */
	public static void openAboutMe(Context context) {
		String name = AbountMeFragment.class.getName();
		startDetailActivity(context, name, (Bundle) null);

		// The settings event is tracked after the start request, even if startDetailActivity
		// returned early.
		AppUtils.trackEventByResId(R.string.event_type_setting, R.string.event_name_setting_about);
	}

	/**
	 * 打开签到规则界面
	 *
	 * @param context
	 */
	public static void openSignStrategy(Context context) {
		String name = SignStrategyFragment.class.getName();
		startDetailActivity(context, name, (Bundle) null);
	}
	
	/**
	 * 扫码界面
	 * @param context
	 * @param url
	 */
	public static void openQRHelper(Context context, String url) {
		// An empty url opens nothing. Otherwise the url goes to the QR fragment under KEY_WEB_URL.
		if (ValidateUtils.isEmpty((Object) url)) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("KEY_WEB_URL", url);

		String name = QRHelperFragment.class.getName();
		startDetailActivity(context, name, bundle);
	}

	/**
	 * 打开意见反馈页面
	 * @param context
	 * @param url
	 */
	public static void openFeedBack(Context context, String url) {
		if (ValidateUtils.isEmpty((Object) url)) {
			return;
		}

		String name = FeedBackFragment.class.getName();
		startDetailActivity(context, name, (Bundle) null);
	}

	/**
	 * 打开我的评论
	 * @param context
	 */
	public static void openMyComments(Context context) {
		// The null check is repeated in startDetailActivity. Here it only skips building the
		// fragment name.
		if (ValidateUtils.isNull(context)) {
			return;
		}
		String name = MyCommentContainerFragment.class.getName();
		startDetailActivity(context, name, (Bundle) null);
	}

	/**
	 * 打开应用详情界面
	 * @param context
	 * @param appId
	 */
	public static void openAppRecommendDetail(Context context, int appId) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("KEY_APP_RECOMMEND_ID", appId);

		String name = AppRecommendDetailFragment.class.getName();
		startDetailActivity(context, name, mBundle);

		// The detail event is tracked on every call, including calls from openUri and
		// handleBannerOperate.
		AppUtils.trackEventByResId(R.string.event_type_app_recommend, R.string.event_name_app_recommend_detail);
	}

	/**
	 * 打开应用列表tab界面
	 * @param context
	 * @param recommendType
	 */
	public static void openAppRecommend(Context context, int recommendType) {
		Bundle mBundle = new Bundle();
		mBundle.putInt("KEY_APP_RECOMMEND_TYPE", recommendType);
		String name = AppRecommendFragment.class.getName();
		startDetailActivity(context, name, mBundle);
	}

	/**
	 * A shortcut that passes 0 as the system account id.
	 */
	public static void openMicrnoArticleList(Context context, int microNoId) {
		openMicrnoArticles(context, microNoId, 0);
	}

	/**
	 * 打开员工号文章列表
	 */
	public static void openMicrnoArticles(Context context, int microNoId, int systemMicroNoId) {
		Bundle mArticleListBundle = new Bundle();
		// Both ids are always put into the Bundle, so the fragment receives KEY_SYSTEM_MICRNO_ID
		// even when it is 0.
		mArticleListBundle.putInt("KEY_MICRONO_ID", microNoId);
		mArticleListBundle.putInt("KEY_SYSTEM_MICRNO_ID", systemMicroNoId);

		String name = MicrnoArticleListFragment.class.getName();
		startDetailActivity(context, name, mArticleListBundle);
	}

	public static void openMicroNoSearchMore(Context context, Bundle bundle) {
		// An empty Bundle opens nothing here. openMicroNoSearch and the methods after it open
		// their screen without arguments instead.
		if (ValidateUtils.isEmpty(bundle)) {
			return;
		}
		startDetailActivity(context, FindMicroNoSearchMoreFragment.class.getName(), bundle);
	}

	public static void openMicroNoSearch(Context context, Bundle bundle) {
		// Both branches open the same fragment. An empty Bundle is replaced by null, so no
		// arguments extra is attached.
		if (ValidateUtils.isNotEmpty(bundle)) {
			startDetailActivity(context, FindMicroNoSearchFragment.class.getName(), bundle);
		} else {
			startDetailActivity(context, FindMicroNoSearchFragment.class.getName(), (Bundle) null);
		}
		AppUtils.trackEventByResId(R.string.event_type_search, R.string.event_name_search_find);
	}

	/**
	 * 视频搜索
	 * @param context
	 * @param bundle
	 */
	public static void openVideoSearch(Context context, Bundle bundle) {
		// Same pattern as openMicroNoSearch, but no event is tracked.
		if (ValidateUtils.isNotEmpty(bundle)) {
			startDetailActivity(context, SearchVideoFragment.class.getName(), bundle);
		} else {
			startDetailActivity(context, SearchVideoFragment.class.getName(), (Bundle) null);
		}
	}

	/**
	 * 打开新的搜索首页
	 * @param context
	 * @param bundle
	 */
	public static void openSearchIndex(Context context, Bundle bundle) {
		if (ValidateUtils.isNotEmpty(bundle)) {
			startDetailActivity(context, SearchIndexFragment.class.getName(), bundle);
		} else {
			startDetailActivity(context, SearchIndexFragment.class.getName(), (Bundle) null);
		}

		// The search-index event is tracked whether or not a Bundle was supplied.
		AppUtils.trackEventByResId(R.string.event_type_search, R.string.event_name_search_find_index);
	}

	/**
	 * 获取登录弹窗
	 * @return DialogUserLoginFragment
	 */
	public static DialogUserLoginFragment getLoginDialog() {
		// The stored dialog is returned only while its Dialog exists and is showing. Otherwise the
		// method returns null, even if the field still holds a dismissed dialog.
		if (ValidateUtils.isNotNull(loginDialog)
				&& ValidateUtils.isNotNull(loginDialog.getDialog())
				&& loginDialog.getDialog().isShowing()) {
			return loginDialog;
		} else {
			return null;
		}
	}

	/**
	 * 打开登录界面
	 *
	 * @param context
	 */
	public static void openLogin(Context context) {
		// A FragmentActivity is required because the dialog is shown through the support fragment
		// manager. Any other context returns silently.
		if (ValidateUtils.isNull(context) || !(context instanceof FragmentActivity)) {
			return;
		}
		// Inside MainActivity, login opens as a full LoginFragmentActivity screen. Every other
		// FragmentActivity gets a dialog instead.
		if (context instanceof MainActivity) {
			String name = UserLoginFragment.class.getName();
			startLoginActivity(context, name, null);
		} else {
			DialogUserLoginFragment mUserLoginDialog = (DialogUserLoginFragment) (DialogFragment.instantiate(context, DialogUserLoginFragment.class.getName()));
			mUserLoginDialog.show(((FragmentActivity) context).getSupportFragmentManager(),
					DialogUserLoginFragment.class.getName());
			// Replaces any earlier reference, so getLoginDialog only ever sees the most recently
			// shown dialog.
			loginDialog = mUserLoginDialog;
		}
	}

	/**
	 * 打开文章详情
	 */
	public static void openArticle(Context context, int articleId, String url) {
		Bundle mArticleListBundle = new Bundle();
		String name;
		// A non-empty url opens it in the web view and reports a click, using articleId as the
		// reported id with flag 1. An empty url opens the native article page instead.
		if (ValidateUtils.isNotEmpty((Object) url)) {
			mArticleListBundle.putString("KEY_WEB_URL", url);
			name = CommonWebViewFragment.class.getName();
			// 统计点击
			String bannerId = String.valueOf(articleId);
			AdReporter.countClick(bannerId, 1);
			AdReporter.reportClick(bannerId);
		} else {
			/**
			 *接口请求时qt=1009
			 */
			mArticleListBundle.putInt("KEY_ARTICLE_ID", articleId);
			// The native article page receives the fixed request type 1009 together with the
			// article id.
			mArticleListBundle.putInt("KEY_ARTICLE_REQUEST_QT", 1009);
			name = ArticleDetailContainerFragment.class.getName();
		}

		startDetailActivity(context, name, mArticleListBundle);
	}

	/**
	 * 打开文章详情（按类型）
	 */
	public static void openArticleWithType(Context context, int articleId, String url, int contentMark) {
		Bundle mArticleListBundle = new Bundle();
		String name;
		if (ValidateUtils.isNotEmpty((Object) url)) {
			mArticleListBundle.putString("KEY_WEB_URL", url);
			name = CommonWebViewFragment.class.getName();
			// 统计点击
			String bannerId = String.valueOf(articleId);
			AdReporter.countClick(bannerId, 1);
			AdReporter.reportClick(bannerId);
		} else {
			/**
			 *接口请求时qt=1009
			 */
			mArticleListBundle.putInt("KEY_ARTICLE_ID", articleId);
			mArticleListBundle.putInt("KEY_ARTICLE_REQUEST_QT", 1009);
			// Only contentMark 3 adds KEY_ARTICLE_DETAIL_UI. Any other value leaves that key
			// absent, which gives the same Bundle as openArticle.
			if (3 == contentMark){
				mArticleListBundle.putInt("KEY_ARTICLE_DETAIL_UI", contentMark);
			}
			name = ArticleDetailContainerFragment.class.getName();
		}

		startDetailActivity(context, name, mArticleListBundle);
	}
	
	/**
	 * 专题详情
	 * @param context
	 * @param mSpecialId
	 */
	public static void openSpecialDetail(Context context, int mSpecialId) {
		Bundle mArticleListBundle = new Bundle();
		// The special id goes under KEY_ARTICLE_SPECIAL_ID to the special detail fragment.
		mArticleListBundle.putInt("KEY_ARTICLE_SPECIAL_ID", mSpecialId);

		String name = ArticleSpecialDetailFragment.class.getName();
		startDetailActivity(context, name, mArticleListBundle);
	}
	
	/**
	 * 打开外部网址
	 *
	 * @param context
	 * @param url
	 */
	public static void openExternalUrl(Context context, String url) {
		if (ValidateUtils.isNull(context)) {
			return;
		}
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			// Only ActivityNotFoundException is caught. It is logged when no installed app can
			// handle the url.
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			AppLogger.logError(anfe.toString());
		}
	}

	/**
	 * 打开内部网址
	 *
	 * @param context
	 * @param url
	 */
	public static void openInnerWebUrl(Context context, String url) {
		// There is no check here. A null context is ignored by startDetailActivity, and a null url
		// is stored as null.
		Bundle b = new Bundle();
		b.putString("KEY_WEB_URL", url);

		String name = CommonWebViewFragment.class.getName();
		startDetailActivity(context, name, b);
	}

	public static void openWebPage(Context context, String url, String title) {
		Bundle b = new Bundle();
		b.putString("KEY_WEB_URL", url);
        // Same as openInnerWebUrl, but it also passes a title under KEY_WEB_TITLE.
        b.putString("KEY_WEB_TITLE", title);

		String name = CommonWebViewFragment.class.getName();
		startDetailActivity(context, name, b);
	}

	/**
	 * The caller's Bundle is forwarded unchanged, and a null one means no arguments extra.
	 */
	public static void openCommonNested(Context context, Bundle bundle) {
		String name = CommonNestedFragment.class.getName();
		startDetailActivity(context, name, bundle);
	}
	
	/**
	 * 媒体号搜索
	 * @param context
	 * @param search
	 */
	public static void openMediaSearch(Context context, String search) {
		// A null context or an empty search term only shows a toast, and nothing is opened.
		if (context == null || TextUtils.isEmpty(search)) {
			ToastUtils.show("找不到媒体号信息");
		} else {
			Bundle b = new Bundle();
			b.putString("KEY_SEARCH", search);

			String name = MediaFragment.class.getName();
			// The media search fragment is hosted by VideoFragmentActivity rather than by the
			// detail activity.
			startVideoActivity(context, name, b);
		}
	}

	/**
	 * 启动主详情界面
	 *
	 * @param context
	 * @param fragmentName
	 */
	public static void startDetailActivity(Context context, String fragmentName, Bundle detailfragmentArguments) {
		// Returns without logging on a null context or an empty fragment name.
		if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty((Object) fragmentName)) {
			return;
		}
		try {
			Intent mIntent = new Intent(context, DetailFragmentActivity.class);
			mIntent.putExtra("KEY_FRAGMENT_NAME", fragmentName);
			// When the arguments are null, the extra is left out entirely rather than stored as
			// null.
			if (ValidateUtils.isNotNull(detailfragmentArguments)) {
				mIntent.putExtra("KEY_FRAGMENT_ARGUMENTS", detailfragmentArguments);
			}
			// Only ActivityNotFoundException is caught and logged. Other exceptions reach the
			// caller.
			context.startActivity(mIntent);
		} catch (ActivityNotFoundException anfe) {
			AppLogger.logError(anfe.toString());
		}
	}

	/**
	 * 启动视频主详情界面
	 *
	 * @param context
	 * @param fragmentName
	 */
	public static void startVideoActivity(Context context, String fragmentName, Bundle detailfragmentArguments) {
		if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty((Object) fragmentName)) {
			return;
		}
		try {
			// Same contract as startDetailActivity, but the fragment is hosted by
			// VideoFragmentActivity.
			Intent mIntent = new Intent(context, VideoFragmentActivity.class);
			mIntent.putExtra("KEY_FRAGMENT_NAME", fragmentName);
			if (ValidateUtils.isNotNull(detailfragmentArguments)) {
				mIntent.putExtra("KEY_FRAGMENT_ARGUMENTS", detailfragmentArguments);
			}
			context.startActivity(mIntent);
		} catch (ActivityNotFoundException anfe) {
			AppLogger.logError(anfe.toString());
		}
	}
	
	/**
	 * 启动登录界面
	 *
	 * @param context
	 * @param fragmentName
	 */
	public static void startLoginActivity(Context context, String fragmentName, Bundle detailfragmentArguments) {
		if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty((Object) fragmentName)) {
			return;
		}
		try {
			// Same contract again, with LoginFragmentActivity as the host. openLogin passes null
			// arguments.
			Intent mIntent = new Intent(context, LoginFragmentActivity.class);
			mIntent.putExtra("KEY_FRAGMENT_NAME", fragmentName);
			if (ValidateUtils.isNotNull(detailfragmentArguments)) {
				mIntent.putExtra("KEY_FRAGMENT_ARGUMENTS", detailfragmentArguments);
			}
			context.startActivity(mIntent);
		} catch (ActivityNotFoundException anfe) {
			AppLogger.logError(anfe.toString());
		}
	}
}
