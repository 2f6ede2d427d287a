/*
 * Shows one article's detail page. loadArguments reads the article id, request code and UI mode.
 * loadArticle then either applies a cached JSON row from the content provider, kept for up to two
 * hours, or sends a network request, and every reply comes back through onResponse, which
 * dispatches on the request code. applyArticleJson is the one place that parses article JSON into
 * articleEntity and fills the page: either a gallery child fragment or the head, content, vote,
 * ad, related and hot-comment fragments, plus the author, subscribe, comment-badge and praise
 * controls. Collect, praise, subscribe, comment and share all return early while articleEntity is
 * null.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CollectIdCache;
import com.bradavia.android.weixin.cache.IdListCache;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.cache.db.provider.ArticleDetailContract.ArticleDetailTable;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.BaseResultCodeEntity;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.DataAdapterRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.impl.ArticleDetailContainerImpl;
import com.bradavia.android.weixin.impl.ArticleDetailContentImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.ArticleActionRequest;
import com.bradavia.android.weixin.request.ArticleDetailRequest2;
import com.bradavia.android.weixin.request.ArticleInfoRequest;
import com.bradavia.android.weixin.request.CommentSupportRequest;
import com.bradavia.android.weixin.request.SignedArticleRequest;
import com.bradavia.android.weixin.request.SignedArticleTypeRequest;
import com.bradavia.android.weixin.request.SignedWxUserTypeRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailMoreOperateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.util.AdReporter;
import com.bradavia.android.weixin.util.FootMarkCacheHelper;
import com.bradavia.android.weixin.util.GuideOverlays;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.RssUpdater;
import com.bradavia.android.weixin.util.ShareHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.BadgeView;
import com.bradavia.android.weixin.widget.LoadCommentListView;
import com.bradavia.android.weixin.widget.ScrollListeners;
import com.bradavia.android.weixin.widget.WebScrollView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * desc:文章详情页容器
 * 
 * 负责文章数据的请求与本地缓存读写,微号订阅、收藏、点赞、评论和分享等操作,并加载各个子页面
 */
public class ArticleDetailContainerFragment extends MultiStateFragment implements View.OnClickListener,
		ArticleDetailContainerImpl, WebScrollView.QuickReturnListener {

	/**
	 * Zero means no id was passed in; loadArticle then skips the cache and fetches from the
	 * network, requestArticleInfo does nothing, and comment targets fall back to
	 * articleEntity.getId().
	 */
	private int articleId = 0;
	/**
	 * Request code taken from the arguments; requestArticleDetail only sends something for 1009 or
	 * 1040, and any other value sends no request.
	 */
	private int requestType = 1009;
	/**
	 * UI mode from the arguments; only the value 3 switches applyNightTheme to the dark menu
	 * styling, and applyArticleJson forces it to 3 once the article turns out to be a gallery.
	 */
	private int detailUi = -1;
	/**
	 * Null until applyArticleJson parses an article with data; nearly every action and result
	 * handler checks it first and does nothing while it is null.
	 */
	private ArticleDetailDataRespEntity articleEntity = null;
	/**
	 * Looked up lazily on the first updateCommentBadge call, which is also the only time its
	 * colors are chosen from the current theme.
	 */
	private BadgeView commentBadge;
	/**
	 * Kept across calls so showCommentDialog reuses one dialog instance instead of building a new
	 * one each time.
	 */
	private DialogArticleCommentSendFragment commentDialog;
	/**
	 * Captured in addContentFragment so the scroll listener can reach the ad layout and report its
	 * exposure.
	 */
	private Fragment adFragment;
	/**
	 * Captured in addContentFragment so reaching the bottom of the scroll view can ask its comment
	 * list to load more.
	 */
	private Fragment hotCommentFragment;
	/**
	 * Display height in pixels, measured in onCreate and used to decide whether the whole ad sits
	 * above the bottom edge of the screen.
	 */
	private int screenHeight = 0;
	/**
	 * Inflated once by getEmptyView and reused, so the text set on it by showErrorOrEmpty stays on
	 * the same view.
	 */
	private View emptyView;
	/**
	 * Makes the ad exposure report fire once each time the ad scrolls fully into view; it is reset
	 * when the ad leaves the view, so scrolling back reports again.
	 */
	private boolean adShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启硬件加速
		getActivity().getWindow().addFlags(0x01000000);
		// Arguments are read before the view exists so that detailUi is already set when initViews
		// applies the theme.
		loadArguments();
		// Screen height is taken from the default display metrics once, here, and not updated
		// later.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the page, for example after the login screen, so collect state
		// and the subscribe button match the user; both do nothing while articleEntity is null,
		// and the collect query also needs a logged-in user.
		requestCollectStatus();
		refreshRssButton();
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_article_detail_container, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views and listeners must be set up before loadArticle, because a cached article is
		// applied synchronously and writes to these views straight away.
		initViews(view);
		loadArticle();
	}

	@Override
	protected void retry() {
		// Re-reads the arguments and loads again from the start, then scrolls the content back to
		// the top.
		loadArguments();
		loadArticle();
		getView().findViewById(R.id.scl_article_detail).scrollTo(0, 0);
	}

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_article_detail;
	}

	@Override
	protected boolean isMenuOverlay() {
		return true;
	}

	/**
	 * 是否显示自媒体
	 * 
	 * @param isMicrno
	 */
	public void showMicrnoInfo(boolean isMicrno) {
		// Switches between the media-source label and the author avatar plus nickname; exactly one
		// of the two groups is visible after the call.
		if (isMicrno) {
			// 显示微号信息,隐藏媒体来源
			findView(R.id.txv_article_detail_pic).setVisibility(View.GONE);
			findView(R.id.txv_article_detail_microno_nickname).setVisibility(View.VISIBLE);
			findView(R.id.imv_article_detail_microno_avatar).setVisibility(View.VISIBLE);
		} else {
			// 隐藏微号信息,显示媒体来源
			findView(R.id.txv_article_detail_pic).setVisibility(View.VISIBLE);
			findView(R.id.txv_article_detail_microno_nickname).setVisibility(View.GONE);
			findView(R.id.imv_article_detail_microno_avatar).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.imb_article_detail_back:
			// 关闭当前页面
			Activity context = getActivity();
			if (ValidateUtils.isNotNull(context)) {

				context.finish();
			}
			break;
		case R.id.imv_article_detail_microno_avatar:
		case R.id.txv_article_detail_microno_nickname:
			// 打开媒体信息界面
			openMicrnoProfile();
			break;
		case R.id.txv_article_detail_microno_rss:
			// 订阅媒体
			rssMicrno();
			// In gallery mode an extra gallery-specific tracking event is sent alongside the
			// action.
			if (isGalleryMode()) {
				AppUtils.trackEventByResId(R.string.event_type_pic, R.string.event_name_order);
			} 
			break;
		case R.id.txv_article_praise:
			// 点赞
			praiseArticle();
			break;
		case R.id.txv_share_to_wechat:
			// 开始微信朋友圈分享
			AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_share_wxfriend_content);
			shareTimeLineAction();
			break;
		case R.id.txv_share_to_sina:
			// 开始新浪微博分享
			AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_share_sina_content);
			shareSinaAction();
			break;
		case R.id.txv_article_detail_write_comment:
			// 写评论
			startWriteComment();
			break;
		case R.id.lin_article_detail_comment:
			// 进入评论列表
			actionGestureLeft();
			break;
		case R.id.lin_article_detail_share:
			// 分享
			showShareDialog();
			if (isGalleryMode()) {
				AppUtils.trackEventByResId(R.string.event_type_pic, R.string.event_name_share);
			} 
			break;
		case R.id.lin_article_detail_collect:
			// 收藏
			AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_fav);
			collectArticle();
			// The collect button is disabled for 1000 ms so rapid taps cannot send several collect
			// or cancel requests before the selected state is updated by the reply.
			try {
				v.setEnabled(false);

				// The re-enable is posted on the clicked view itself, so it runs on the UI thread
				// after the delay.
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						v.setEnabled(true);
					}
				}, 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isGalleryMode()) {
				AppUtils.trackEventByResId(R.string.event_type_pic, R.string.event_name_save);
			} 
			break;
		case R.id.imb_article_detail_more:
			// 更多
			showMoreDialog();
			if (isGalleryMode()) {
				AppUtils.trackEventByResId(R.string.event_type_pic, R.string.event_name_more);
			} 
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean actionGestureLeft() {
		// 进入评论列表
		if (isFragmentPageReady() && !ValidateUtils.isNull(articleEntity)) {
			// 检查是否允许评论,局部定义或者全局定义只要有一个为不允许评论就不允许
			boolean result = false;
			// Either flag blocks comments: the global preference, which defaults to 1 (allowed)
			// when missing, or the article's own iscomment; a 0 in either only shows a toast.
			if (PreferenceHelper.getInstance().getInt("IS_GLOBLE_ENABLE_COMMENT", 1) == 0) {
				ToastUtils.showRes(R.string.hint_article_can_not_comment, new Object[0]);
				result = super.actionGestureLeft();
			} else if (articleEntity.getIscomment() == 0) {
				ToastUtils.showRes(R.string.hint_article_can_not_comment, new Object[0]);
				result = super.actionGestureLeft();
			} else {
				Bundle bundle = new Bundle();
				// When no id came in the arguments, the comment list gets the id of the parsed
				// article instead.
				bundle.putInt("KEY_ARTICLE_ID", articleId == 0 ? articleEntity.getId() : articleId);
				NavigationHelper.startDetailActivity(getActivity(), ArticleCommentListFragment.class.getName(), bundle);
				if (isGalleryMode()) {
					AppUtils.trackEventByResId(R.string.event_type_pic, R.string.event_name_commont);
				} else {
					AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_down_comment);
				}
				result = super.actionGestureLeft();
			}
			// All branches return the superclass result, so the gesture is handled the same way
			// whether or not the comment list opened.
			return result;
		} else {
			return super.actionGestureLeft();
		}
	}

	@Override
	public void onHide() {
		if (isFragmentPageReady()) {
			final View titleBar = getView().findViewById(R.id.rel_title_article_detail);
			final View indicator = getView().findViewById(R.id.lin_article_detail_indicator);
			// Running animations are cleared first so a slide-in still in progress does not
			// overlap the slide-out.
			indicator.clearAnimation();
			titleBar.clearAnimation();
			Animation toTopAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top);
			Animation toBottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
			toTopAnim.setDuration(200);
			toBottomAnim.setDuration(200);
			toBottomAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				/**
				 * 当动画结束之后,去判断一下当前滚动状态是否显示,如果显示,则等滚动状态到隐藏的时候隐藏
				 */
				@Override
				public void onAnimationEnd(Animation animation) {
					// The bars are set GONE only if the scroll view is no longer in its visible
					// state when the 200 ms slide-out ends; if scrolling made them visible again
					// in the meantime they stay.
					if (isFragmentPageReady()) {
						WebScrollView contentScrollView = (WebScrollView) getView().findViewById(
								R.id.scl_article_detail);
						// 滚动事件结束则隐藏
						if (!contentScrollView.isVisibleState()) {
							indicator.setVisibility(View.GONE);
							titleBar.setVisibility(View.GONE);
						}
					}
				}
			});
			indicator.startAnimation(toBottomAnim);
			titleBar.startAnimation(toTopAnim);
		}
	}

	@Override
	public void onShow() {
		if (isFragmentPageReady()) {
			final View titleBar = getView().findViewById(R.id.rel_title_article_detail);
			final View indicator = getView().findViewById(R.id.lin_article_detail_indicator);
			titleBar.clearAnimation();
			indicator.clearAnimation();
			// The bars are made visible before the slide-in starts, because onHide may have set
			// them GONE.
			indicator.setVisibility(View.VISIBLE);
			titleBar.setVisibility(View.VISIBLE);
			Animation toTopAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_top);
			Animation toBottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
			toTopAnim.setDuration(200);
			toBottomAnim.setDuration(200);
			indicator.startAnimation(toBottomAnim);
			titleBar.startAnimation(toTopAnim);
		}
	}

	@Override
	public void onResponse(int qtcode, String url, RespondEntity result, Object content, VolleyError error,
			Object... extras) {
		// The loading dialog is dismissed for every reply, since rssMicrno shows it before its
		// request and the reply is the only place it is closed.
		LoadingDialog.dismiss();
		// Replies that arrive after the activity is gone are ignored, because every handler below
		// needs it.
		if (ValidateUtils.isNull(getActivity())) {
			return;
		}
		switch (qtcode) {
		case 1009:
			// For article requests the string passed as url is parsed as the article JSON body;
			// when parsing fails or the reply's success flag is false, the error or empty view is
			// chosen from that same string.
			if (!applyArticleJson(url, false)) {
				showErrorOrEmpty(url);
			}
			break;
		case 1040:
			if (!applyArticleJson(url, false)) {
				showErrorOrEmpty(url);
			}
			break;
		case 1012:
			applyInfoResult(content);
			break;
		case 1205:
			onCollectStatus(content);
			break;
		case 1203:
			// extras[0] is the operate type that requestCollect passed through setArgs; it falls
			// back to 1 when no extras came back.
			int collectType = ValidateUtils.isNotEmpty(extras) ? (Integer) extras[0] : 1;
			onCollectResult(result, collectType);
			break;
		case 1208:
			onRssResult(result);
			break;
		case 1307:
			// requestSupport passes setArgs(2, operateType), so here extras[0] is 2 and extras[1]
			// is the operate type; praiseArticle sends 1, so a successful praise adds 1 to the
			// count, and a type of 3 is ignored.
			int supportType = ValidateUtils.isNotEmpty(extras) ? (Integer) extras[0] : 1;
			if (supportType == 3) {
				break;
			}
			int num = ValidateUtils.isNotEmpty(extras) ? (Integer) extras[1] : 1;
			onSupportResult(result,num);
			break;
		default:
			break;
		}
	}

	@Override
	public void changeNightMode() {
		Fragment frg = getChildFragmentManager().findFragmentByTag(ArticleDetailContentFragment.class.getName());
		// Night mode is only forwarded when articleshowtype is 1 and the content fragment exists
		// and implements ArticleDetailContentImpl.
		if (ValidateUtils.isNotNull(articleEntity) && 1 == articleEntity.getArticleshowtype()
				&& ValidateUtils.isNotNull(frg) && frg instanceof ArticleDetailContentImpl) {
			((ArticleDetailContentImpl) frg).changeNightMode();
		}
	}

	@Override
	public void changeFontSize(int newFontSize) {
		// Font size changes are forwarded whenever the content fragment is present, with no check
		// on the article's show type.
		Fragment frg = getChildFragmentManager().findFragmentByTag(ArticleDetailContentFragment.class.getName());
		if (ValidateUtils.isNotNull(frg) && frg instanceof ArticleDetailContentImpl) {
			((ArticleDetailContentImpl) frg).changeFontSize(newFontSize);
		}
	}

	@Override
	public void shareSinaAction() {
		if (ValidateUtils.isNull(getActivity()) || ValidateUtils.isNull(articleEntity)) {
			return;
		}
		// Reports the share event before opening the Weibo share, and only once the article is
		// loaded.
		AdReporter.report(2001, 1, articleEntity.getId(), "1");
		String title = articleEntity.getTitle();
		String url = articleEntity.getShareurl();
		NavigationHelper.openWeiboShare(getActivity(), title, url, ProjectConstants.WeiBo.WEIBO_SINA);
	}

	@Override
	public void shareTimeLineAction() {
		FragmentActivity context = getActivity();
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(articleEntity)) {
			return;
		}
		
		AdReporter.report(3002, 1, articleEntity.getId(), "1");
		String title = articleEntity.getTitle();
		String url = articleEntity.getShareurl();
		// Shares the article title and share URL as a web page to the WeChat timeline, passing the
		// current time in milliseconds as the last argument.
		ShareHelper.shareWebpageToWeChat(context, WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID"), title, url,
				null, true, String.valueOf(System.currentTimeMillis()));
	}

	@Override
	public void commentArticleSuccess() {
		// After a comment is sent, opens the comment list through the same gate that checks
		// whether comments are allowed.
		actionGestureLeft();
	}

	/**
	 * 加载参数
	 */
	private void loadArguments() {
		Bundle args = getArguments();
		if (!ValidateUtils.isNull(args)) {
			// getInt returns 0 when the key is absent, which makes loadArticle go straight to the
			// network without using the cache.
			articleId = args.getInt("KEY_ARTICLE_ID");
			requestType = args.getInt("KEY_ARTICLE_REQUEST_QT", 1009);
			detailUi = args.getInt("KEY_ARTICLE_DETAIL_UI", -1);
		}

	}

	/**
	 * 初始化所有view相关
	 * 
	 * @param converView
	 */
	private void initViews(View converView) {
		((TextView) converView.findViewById(R.id.article_copyright))
				.setText("\u7248\u6743\u58f0\u660e\uff1a\u672c\u6587\u6765\u81ea\u7f51\u53cb\u4e0a\u4f20\uff0c\u5982\u679c\u8fd9\u7bc7\u6587\u7ae0\u4fb5\u72af\u60a8\u7684\u7248\u6743\uff0c\u4f5c\u8005\u89c1\u6587\u8bf7\u8054\u7cfb\u6211\u4eec\u53ca\u65f6\u5220\u9664");
		// Click handling for every control is routed to onClick, which dispatches on the view id.
		converView.findViewById(R.id.imv_article_detail_microno_avatar).setOnClickListener(this);
		converView.findViewById(R.id.txv_article_detail_microno_nickname).setOnClickListener(this);
		converView.findViewById(R.id.txv_article_detail_write_comment).setOnClickListener(this);
		converView.findViewById(R.id.imb_article_detail_back).setOnClickListener(this);
		converView.findViewById(R.id.lin_article_detail_collect).setOnClickListener(this);
		converView.findViewById(R.id.lin_article_detail_share).setOnClickListener(this);
		converView.findViewById(R.id.lin_article_detail_comment).setOnClickListener(this);
		converView.findViewById(R.id.imb_article_detail_more).setOnClickListener(this);
		converView.findViewById(R.id.txv_article_praise).setOnClickListener(this);
		converView.findViewById(R.id.txv_share_to_wechat).setOnClickListener(this);
		converView.findViewById(R.id.txv_share_to_sina).setOnClickListener(this);
		converView.findViewById(R.id.txv_article_detail_microno_rss).setOnClickListener(this);
		converView.findViewById(R.id.imv_article_detail_microno_avatar).setOnClickListener(this);
		converView.findViewById(R.id.txv_article_detail_microno_nickname).setOnClickListener(this);
		((WebScrollView) converView.findViewById(R.id.scl_article_detail)).setQuickReturnListener(this);

		
		((WebScrollView) getView().findViewById(R.id.scl_article_detail)).setOnScrollListener(new ScrollListeners.ScrollChangeListener() {

			@Override
			public void onScrollChanged(ScrollView view, int x, int y, int oldX, int oldY) {
				// Only runs for the ad fragment placed by addContentFragment, and only while its
				// layout is shown, has window focus and is VISIBLE.
				if (adFragment != null && adFragment instanceof ArticleDetailAdFragment) {
					RelativeLayout rl = ((ArticleDetailAdFragment) adFragment).getAdLayout();
					
					if (rl.isShown() && rl.hasWindowFocus() && rl.getVisibility() == View.VISIBLE) {
						int[] location = new int[2];
						rl.getLocationInWindow(location);
						// The top y of the ad must be less than screenHeight minus its height,
						// meaning its bottom edge is above the screen bottom; for example with a
						// height of 1920 and an ad of 300, the ad counts as visible once its top
						// is above 1620.
						if (location[1] < screenHeight - rl.getHeight()) {

							// 广告可见
							if (!adShown) {
								((ArticleDetailAdFragment) adFragment).reportBannerExposure();
								adShown = true;
							}
						} else {
							// 广告不可见
							adShown = false;

						}
					}
				}

			}
		});

		((WebScrollView) getView().findViewById(R.id.scl_article_detail)).setOnScrollListener(new ScrollListeners.ScrollStateListener() {

			@Override
			public void onScrollToBottom() {
				// Reaching the bottom of the page asks the hot-comment list to load its next page,
				// as long as that fragment and its list exist.
				if (hotCommentFragment != null && hotCommentFragment instanceof ArticleDetailHotCommentFragment) {
					LoadCommentListView lvComments = ((ArticleDetailHotCommentFragment) hotCommentFragment).getCommentListView();
					if (ValidateUtils.isNotNull(lvComments)) {
						lvComments.startLoadMore();
					}
				}
			}

			@Override
			public void onScrollStateChanged(ScrollListeners scrollView, int scrollState) {
			}

			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {
			}
		});

		converView.findViewById(R.id.scl_article_detail).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// When a touch on the scroll view ends or is cancelled, the event is passed on
					// to the content fragment.
					Fragment frg = getChildFragmentManager().findFragmentByTag(ArticleDetailContentFragment.class.getName());
					if (ValidateUtils.isNotNull(frg) && frg instanceof ArticleDetailContentImpl) {

						((ArticleDetailContentImpl) frg).dispatchContentTouchEvent();
					}
					break;
				}
				// Returning false leaves the touch unconsumed, so the scroll view still scrolls
				// normally.
				return false;
			}
		});
		// Applied last, after detailUi has been read from the arguments, so gallery-mode pages
		// start with the dark menu colors.
		applyNightTheme();
	}

	/**
	 * 组图界面下应用深色菜单样式
	 */
	private void applyNightTheme() {
		// Only mode 3 changes colors; in any other mode the colors from the layout stay as they
		// are.
		if (detailUi == 3) {
			getView().findViewById(R.id.rel_title_article_detail).setBackgroundColor(
					getResources().getColor(R.color.bg_article_menu));
			getView().findViewById(R.id.txv_article_detail_pic).setBackgroundColor(
					getResources().getColor(R.color.bg_article_menu));
			getView().findViewById(R.id.lin_article_detail_indicator).setBackgroundColor(
					getResources().getColor(R.color.bg_article_menu));
			getView().findViewById(R.id.line_article_detail_menu).setBackgroundColor(
					getResources().getColor(R.color.line_night));
			// The author nickname and subscribe text use the night title color in night mode and
			// white otherwise, to stay readable on the dark menu.
			if (ThemeHelper.isNightMode()) {
				((TextView) getView().findViewById(R.id.txv_article_detail_microno_rss)).setTextColor(getResources()
						.getColor(R.color.text_title_bar_night));
				((TextView) getView().findViewById(R.id.txv_article_detail_microno_nickname))
						.setTextColor(getResources().getColor(R.color.text_title_bar_night));

			} else {
				((TextView) getView().findViewById(R.id.txv_article_detail_microno_rss)).setTextColor(getResources()
						.getColor(android.R.color.white));
				((TextView) getView().findViewById(R.id.txv_article_detail_microno_nickname))
						.setTextColor(getResources().getColor(android.R.color.white));
			}

		}
	}

	@Override
	protected void onThemeChanged() {
		applyNightTheme();
	}

	/**
	 * 加载文章信息
	 */
	private void loadArticle() {
		Activity context = getActivity();
		if (ValidateUtils.isNull(context)) {
			return;
		}
		if (articleId == 0) {
			requestArticleDetail();
		} else {
			String articleJson = null;
			long lastGetTime = 0;
			// 读取本地缓存的文章数据
			Cursor cursor = context.getContentResolver().query(ArticleDetailTable.CONTENT_URI2,
					ArticleDetailTable.PROJECTION, ArticleDetailTable.PROJECTION[0] + "=" + articleId, null, null);
			try {
				// With no cached row, articleJson stays null and lastGetTime stays 0.
				if (cursor.moveToFirst()) {
					articleJson = cursor.getString(cursor.getColumnIndex(ArticleDetailTable.PROJECTION[1]));
					lastGetTime = cursor.getLong(cursor.getColumnIndex(ArticleDetailTable.PROJECTION[2]));
				}
			} catch (Exception e) {
				AppLogger.logError(e.toString());
			} finally {
				cursor.close();
			}
			// 缓存超过两小时则清除
			boolean clearLocal = System.currentTimeMillis() - lastGetTime > 7200000;
			if (clearLocal) {
				context.getContentResolver().delete(ArticleDetailTable.CONTENT_URI2,
						ArticleDetailTable.PROJECTION[0] + "=" + articleId, null);
			}
			boolean shouldRequest = false;
			if (!clearLocal) {
				// A fresh cache row is applied synchronously with isFromCache true, which skips
				// the reading score and the cache rewrite; a false return means the cached reply
				// had no success flag.
				shouldRequest = !applyArticleJson(articleJson, true);
			}

			// The full detail request is sent when the cache produced no article or had expired;
			// otherwise only the lighter info request runs, to refresh counts on the cached
			// article.
			if (ValidateUtils.isNull(articleEntity) || clearLocal) {
				requestArticleDetail();
			} else {
				if (shouldRequest) {
					// The cached reply gave an article but was flagged unsuccessful, so its
					// description, if any, is shown.
					showErrorOrEmpty(articleJson);
				}
				requestArticleInfo();
			}
		}

	}

	/**
	 * 发起文章详情请求
	 */
	private void requestArticleDetail() {
		// Both request codes fetch the same response type and differ only in the request class;
		// the reply is handled in onResponse.
		switch (requestType) {
		case 1009:
			new HttpRequest().setResponseType(new TypeToken<ArticleDetailDataRespEntity>() {
			}.getType()).setRequest(new ArticleDetailRequest2(articleId, "read")).setCallback(this)
					.execute();
			break;
		case 1040:
			new HttpRequest().setRequest(new ArticleActionRequest(articleId, "read"))
					.setResponseType(new TypeToken<ArticleDetailDataRespEntity>() {
					}.getType()).setCallback(this).execute();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取文章信息
	 */
	private void requestArticleInfo() {
		// Info needs a real id, so nothing is sent when the arguments held none.
		if (articleId != 0) {
			new HttpRequest().setRequest(new ArticleInfoRequest(articleId))
					.setResponseType(new TypeToken<ArticleDetailInfoDataRespEntity>() {
					}.getType()).setCallback(this).execute();
		}
	}

	/**
	 * 请求文章收藏状态
	 */
	private void requestCollectStatus() {
		// Collect status is per user, so it is only asked for once an article is loaded and a user
		// is logged in.
		if (ValidateUtils.isNull(articleEntity) || !UserManager.isLogin()) {
			return;
		}
		int articleId = articleEntity.getId();
		new HttpRequest().setRequest(new SignedArticleRequest(articleId))
				.setResponseType(new TypeToken<DataAdapterRespEntity>() {
				}.getType()).setCallback(this).execute();
	}

	/**
	 * 发起文章收藏请求
	 */
	private void requestCollect(int operateType) {
		if (ValidateUtils.isNull(articleEntity)) {
			return;
		}
		int articleId = articleEntity.getId();
		// The operate type goes out as a callback argument, and onResponse reads it back as
		// extras[0] so onCollectResult knows which toast and state to use.
		new HttpRequest().setRequest(new SignedArticleTypeRequest(operateType, articleId)).setCallback(this)
				.setArgs(Integer.valueOf(operateType)).execute();
	}

	private void requestSupport(int operateType) {
		AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_support);
		// The two callback arguments come back in onResponse as extras[0] and extras[1]; the
		// second one is the amount added to the praise count.
		new HttpRequest().setRequest(
				new CommentSupportRequest(2, articleEntity.getId(), 1,
						operateType)).setCallback(this).setArgs(Integer.valueOf(2), Integer.valueOf(operateType))
				.execute();
	}

	/**
	 * 发起订阅或者取消订阅微信公众号
	 * 
	 * @param optype
	 * @param wxuserid
	 */
	private void requestRss(int optype, int wxuserid) {
		AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_rss);
		// The subscribe or cancel choice is made by the caller from the current subscription
		// cache.
		new HttpRequest().setRequest(new SignedWxUserTypeRequest(optype, wxuserid)).setCallback(this).execute();
	}

	/**
	 * 解析文章json
	 * 
	 * @param url
	 * @param isFromCache
	 */
	private boolean applyArticleJson(String url, boolean isFromCache) {
		// Returns false when there is no activity, the string is empty or it does not parse; when
		// data is missing it returns the reply's success flag without changing anything.
		boolean isSuccess = false;
		FragmentActivity context = getActivity();
		if (ValidateUtils.isNull(context) || ValidateUtils.isEmpty((Object) url)) {
			return isSuccess;
		}
		ArticleDetailRespEntity result = (ArticleDetailRespEntity) JsonUtil.fromJson(url,
				new TypeToken<ArticleDetailRespEntity>() {
				}.getType());
		if (ValidateUtils.isNull(result)) {
			return isSuccess;
		}
		isSuccess = result.getSuccess();
		ArticleDetailDataRespEntity detailEntity = result.getData();
		if (ValidateUtils.isNull(detailEntity)) {
			return isSuccess;
		}
		// 应用文章实体变量
		articleEntity = detailEntity;
		// 检查外链
		String link = articleEntity.getTargeturl();
		// An article with a target URL is opened in the in-app browser and this page closes,
		// skipping all of the setup below.
		if (ValidateUtils.isNotEmpty((Object) link)) {
			NavigationHelper.openInnerWebUrl(context, link);
			this.finish();
			return isSuccess;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("KEY_ARTICLE_DETAIL_ENTITY", detailEntity);
		// Gallery articles get only the gallery fragment and hide the scroll view; other articles
		// get the six section fragments and hide the gallery frame.
		if (isGalleryMode()) {
			// 显示gallay模式
			addContentFragment(R.id.frl_article_detail_gallery, ArticleDetailGalleryInfoFragment.class.getName(), bundle);
			getView().findViewById(R.id.scl_article_detail).setVisibility(View.GONE);
			// Gallery mode forces the dark menu styling even when the arguments asked for another
			// UI mode.
			if (detailUi != 3) {
				detailUi = 3;
				applyNightTheme();
			}
		} else {
			// 显示头部,图文内容,投票,广告,相关性,热门评论
			addContentFragment(R.id.frl_article_detail_head, ArticleDetailHeadInfoFragment.class.getName(), bundle);
			addContentFragment(R.id.frl_article_detail_content, ArticleDetailContentFragment.class.getName(), bundle);
			addContentFragment(R.id.frl_article_detail_vote, ArticleDetailVoteFragment.class.getName(), bundle);
			addContentFragment(R.id.frl_article_detail_ad, ArticleDetailAdFragment.class.getName(), bundle);
			addContentFragment(R.id.frl_article_detail_relative_article, ArticleDetailRelativeArticleFragment.class.getName(),
					bundle);
			addContentFragment(R.id.frl_article_detail_hot_comment, ArticleDetailHotCommentFragment.class.getName(), bundle);
			getView().findViewById(R.id.frl_article_detail_gallery).setVisibility(View.GONE);
		}
		// Author info, subscribe button, comment badge and praise count are refreshed from the
		// newly applied article.
		updateMicrnoInfo(detailEntity.getWxuserinfo());
		refreshRssButton();
		updateCommentBadge(articleEntity.getCommentcount());
		updatePraiseCount(articleEntity.getSupportcount());
		// 发起文章收藏状态的请求
		requestCollectStatus();
		showContentView();
		// The reading score is only applied to network loads, so reopening an article from the
		// cache does not award it again.
		if (!isFromCache) {
			// 文章阅读积分
			IntegralHelper.applyIntegralScore(getActivity(), result.getScore());
		}

		// 如果是第一次进入文章详情,则显示操作指引
		final boolean isFirstEnterArticleDetial = PreferenceHelper.getInstance().getBoolean("IS_FIRST_ENTER_ARTICLE_DETAIL", true);
		if (isFirstEnterArticleDetial) {
			GuideOverlays.showArticleDetailFlingGuide(getActivity());
		}

		// 应用阅读标记,保存阅读历史
		IdListCache.getInstance().addId(detailEntity.getId());
		saveReadHistory();

		// Only network replies are written back, with a non-zero save time so the time column is
		// stored and a flag of 0 so the flag column is left unset.
		if (!isFromCache) {
			// 保存数据库
			saveArticleCache(context, url, System.currentTimeMillis(), 0);
		}

		return isSuccess;
	}

	/**
	 * 是否是组图模式
	 */
	private boolean isGalleryMode() {
		// True only when the article is loaded and has a non-empty gallery list.
		return !ValidateUtils.isNull(articleEntity) && ValidateUtils.isNotNull(articleEntity.getGalleryinfo())
				&& articleEntity.getGalleryinfo().size() > 0;
	}

	/**
	 * 更新媒体信息
	 * 
	 * @param microEntity
	 */
	private void updateMicrnoInfo(MicrnoItemResEntity microEntity) {
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity)) {
			return;
		}
		// Without a subscribable author the subscribe button is hidden, and the article's own
		// avatar and nickname are used, each hidden when empty.
		if (ValidateUtils.isNull(microEntity)) {
			getView().findViewById(R.id.txv_article_detail_microno_rss).setVisibility(View.GONE);
			if (ValidateUtils.isEmpty((Object) articleEntity.getAvatarurl())) {
				getView().findViewById(R.id.imv_article_detail_microno_avatar).setVisibility(View.GONE);
			} else {
				getView().findViewById(R.id.imv_article_detail_microno_avatar).setVisibility(View.VISIBLE);
				Picasso.with(activity).load(articleEntity.getAvatarurl())
						.into((ImageView) getView().findViewById(R.id.imv_article_detail_microno_avatar));
			}

			if (ValidateUtils.isEmpty((Object) articleEntity.getNickname())) {
				getView().findViewById(R.id.txv_article_detail_microno_nickname).setVisibility(View.GONE);
			} else {
				getView().findViewById(R.id.txv_article_detail_microno_nickname).setVisibility(View.VISIBLE);
				((TextView) getView().findViewById(R.id.txv_article_detail_microno_nickname)).setText(articleEntity
						.getNickname());
			}
		} else {
			// With an author, avatar, subscribe button and nickname are all shown; the logo is
			// only loaded when its URL is non-empty.
			getView().findViewById(R.id.imv_article_detail_microno_avatar).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.txv_article_detail_microno_rss).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.txv_article_detail_microno_nickname).setVisibility(View.VISIBLE);
			String imageUrl = microEntity.getLogourl();
			if (ValidateUtils.isNotEmpty(activity) && ValidateUtils.isNotEmpty((Object) imageUrl)) {
				Picasso.with(activity).load(imageUrl)
						.into((ImageView) getView().findViewById(R.id.imv_article_detail_microno_avatar));
			}
			((TextView) getView().findViewById(R.id.txv_article_detail_microno_nickname))
					.setText(microEntity.getWxalias());
		}
	}

	/**
	 * 在解析出错或者服务端返回空的时候显示错误或空视图
	 * 
	 * @param url
	 */
	private void showErrorOrEmpty(String url) {
		// An empty reply shows the empty view with its default text.
		if (ValidateUtils.isEmpty((Object) url)) {
			showCustomView(getEmptyView());
		} else {
			// A non-empty reply is parsed only for its result code and description; an unparseable
			// reply shows the error view.
			BaseResultCodeEntity result = (BaseResultCodeEntity) JsonUtil.fromJson(url,
					new TypeToken<BaseResultCodeEntity>() {
					}.getType());
			if (ValidateUtils.isNull(result)) {
				showErroView();
			} else {
				// With a description, it is shown both as a toast and as the empty view's text;
				// with no description the current view is left unchanged.
				if (ValidateUtils.isNotEmpty((Object) result.getDescription())) {
					ToastUtils.showText(result.getDescription());
					((TextView) getEmptyView().findViewById(R.id.txv_empty_article)).setText(result.getDescription());
					showCustomView(getEmptyView());
				}
			}
		}

	}

	/**
	 * 应用获取到的文章信息
	 * 
	 * @param content
	 */
	private void applyInfoResult(Object content) {
		// Info is merged only into an article that is already loaded, so a reply that comes before
		// the article is dropped.
		if (ValidateUtils.isNull(content) || ValidateUtils.isNull(articleEntity)) {
			return;
		}
		ArticleDetailInfoDataRespEntity infoEntity = (ArticleDetailInfoDataRespEntity) content;
		syncArticleInfo(infoEntity);
	}

	/**
	 * 收藏结果
	 * 
	 * @param result
	 * @param optype
	 */
	private void onCollectResult(RespondEntity result, int optype) {
		FragmentActivity context = getActivity();
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(articleEntity) || ValidateUtils.isNull(result)) {
			return;
		}

		// 300表示未登录
		if (300 == result.getResultCode()) {
			LoginPrompt.show(context);
		} else {
			boolean isSuccess = result.isSuccess();
			// An operate type of 2 is handled as a cancel; any other value is treated as adding to
			// the favorites.
			if (optype == 2) {
				if (!isSuccess) {

					ToastHelper.show(context, R.drawable.ic_toast_fail, AppUtils.getDescriptionFromRespond(context,
							R.string.hint_fav_cancel_fail, result));
				} else {
					ToastHelper.show(context, R.drawable.ic_toast_success, AppUtils.getDescriptionFromRespond(context,
							R.string.hint_fav_cancel, result));
					// Only a successful reply changes the selected state and applies the score; a
					// failure just shows the failure toast.
					setCollectedState(false);
					IntegralHelper.applyIntegralScore(context, result.getScore());
				}
			} else {
				if (!isSuccess) {
					ToastHelper.show(context, R.drawable.ic_toast_fail, AppUtils.getDescriptionFromRespond(context,
							R.string.hint_fav_fail, result));
				} else {
					ToastHelper.show(context, R.drawable.ic_toast_success, AppUtils.getDescriptionFromRespond(context,
							R.string.hint_fav_success, result));
					setCollectedState(true);
					IntegralHelper.applyIntegralScore(context, result.getScore());
				}
			}
		}
	}

	/**
	 * 点赞结果
	 * @param result
	 */
	private void onSupportResult(RespondEntity result,int num) {
		FragmentActivity context = getActivity();
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(articleEntity)) {
			return;
		}

		// On failure the id that praiseArticle added beforehand is removed, so the user can praise
		// again.
		if (ValidateUtils.isNull(result) || !result.isSuccess()) {
			ToastUtils.showText("操作失败");
			CollectIdCache.getInstance().removeId(Integer.valueOf(articleEntity.getId()));
		} else {
			CollectIdCache.getInstance().addId(articleEntity.getId());
			// The count is raised locally by num, 1 for a normal praise, instead of waiting for an
			// info refresh.
			articleEntity.setSupportcount(articleEntity.getSupportcount() + num);
			
			
			AnimationSet animationSet = new AnimationSet(true);
			// 向上移动消失
			TranslateAnimation translate = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.00f);
			// 透明消失
			AlphaAnimation alphAnim = new AlphaAnimation(1.0f, 0.0f);
			animationSet.addAnimation(alphAnim);
			animationSet.addAnimation(translate);
			animationSet.setDuration(500);
			animationSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					updatePraiseCount(articleEntity.getSupportcount());
				}
			});

			// An info entity is built from the updated fields so syncArticleInfo refreshes the
			// badge and praise text and writes the new count into the cached JSON.
			ArticleDetailInfoDataRespEntity.Builder builder = new ArticleDetailInfoDataRespEntity.Builder();
			builder.setCommentcount(articleEntity.getCommentcount());
			builder.setHitcount(articleEntity.getHitcount());
			builder.setId(articleEntity.getId());
			builder.setIscomment(articleEntity.getIscomment());
			builder.setSupportcount(articleEntity.getSupportcount());
			syncArticleInfo(builder.getArticleDetailInfoDataRespEntity());
			// The icon is set to the praised state, which replaces the animated drawable that
			// praiseArticle started.
			if (ThemeHelper.isNightMode()) {
				((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
						null, getResources().getDrawable(R.drawable.ic_article_praised_night), null, null);
			} else {
				((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
						null, getResources().getDrawable(R.drawable.ic_article_praised), null, null);
			}
			
			// A score in the reply is applied through the score helper; otherwise a plain success
			// toast is shown.
			if (ValidateUtils.isNotNull(result.getScore())) {
				IntegralHelper.applyIntegralScore(context, result.getScore());
			} else {
				Toast.makeText(context, "点赞成功！", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 订阅结果
	 * 
	 * @param result
	 */
	private void onRssResult(RespondEntity result) {
		FragmentActivity context = getActivity();
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(articleEntity) || ValidateUtils.isNull(result)) {
			return;
		}

		// 300表示未登录
		if (300 == result.getResultCode()) {
			LoginPrompt.show(context);
		} else {
			boolean isSuccess = result.isSuccess();
			// The author is read from the article that was current when the reply arrived.
			int wxuserid = articleEntity.getWxuserinfo().getWxuserid();
			int hasscribe = ValidateUtils.isNull(articleEntity.getWxuserinfo()) ? 0 : articleEntity.getWxuserinfo().getHasscribe();
			// The cache still holds the state from before the request, so isRssed true means this
			// reply was for a cancel.
			boolean isRssed = RssSubscribeCache.getInstance().isSubscribed(wxuserid, hasscribe);
			if (isRssed) {
				if (!isSuccess) {

					ToastHelper.show(context, R.drawable.ic_toast_fail, AppUtils.getDescriptionFromRespond(context,
							R.string.hint_my_rss_fail, result));
					// A failed request returns before refreshRssButton, leaving the button and
					// cache as they were.
					return;
				} else {
					if (ValidateUtils.isNotNull(result.getScore())) {
						IntegralHelper.applyIntegralScore(context, result.getScore());
					} else {
						ToastHelper.show(context, R.drawable.ic_toast_success, AppUtils.getDescriptionFromRespond(context,
								R.string.hint_my_rss_success, result));
					}
					// After a successful cancel the cache records 0, not subscribed, for this
					// author.
					RssSubscribeCache.getInstance().setSubscription(wxuserid, 0);
				}
			} else {
				if (!isSuccess) {
					ToastHelper.show(context, R.drawable.ic_toast_fail, AppUtils.getDescriptionFromRespond(context,
							R.string.hint_rss_fail, result));
					return;
				} else {
					if (ValidateUtils.isNotNull(result.getScore())) {
						IntegralHelper.applyIntegralScore(context, result.getScore());
					} else {
						RssUpdater.showRssHint(context, result);
					}
					// After a successful subscribe the cache records 1, subscribed, for this
					// author.
					RssSubscribeCache.getInstance().setSubscription(wxuserid, 1);
				}
			}
			refreshRssButton();
		}
	}

	/**
	 * 收藏状态
	 * 
	 * @param content
	 */
	private void onCollectStatus(Object content) {
		// A missing status is shown as not collected.
		if (ValidateUtils.isNull(content)) {
			setCollectedState(false);
		} else {
			DataAdapterRespEntity adapterEntity = (DataAdapterRespEntity) content;
			setCollectedState(adapterEntity.getIscollected() == 1);
		}
	}

	/**
	 * 添加内容
	 * 
	 * @param id
	 * @param tag
	 */
	private void addContentFragment(int id, String tag, Bundle bundle) {
		// A zero container id or empty class name is ignored, so no transaction is started.
		if (id == 0 || ValidateUtils.isEmpty((Object) tag)) {
			return;
		}
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// The class name serves as both the fragment to create and its tag; the article bundle
		// becomes its arguments.
		Fragment instance = Fragment.instantiate(getActivity(), tag, bundle);
		if (tag.equals(ArticleDetailAdFragment.class.getName())) {
			adFragment = instance;
		}
		if(tag.equals(ArticleDetailHotCommentFragment.class.getName())){
			hotCommentFragment=instance;
		}
		// replace with the class name as tag means a reload swaps out the earlier instance, and
		// findFragmentByTag elsewhere finds the current one.
		transaction.replace(id, instance, tag);
		// commitAllowingStateLoss is used because this can run from a network reply after the
		// activity has saved its state, where a plain commit would throw.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 更新评论数量
	 * 
	 * @param count
	 */
	private void updateCommentBadge(int count) {
		if (ValidateUtils.isNull(getActivity())) {
			return;
		}

		// First call only: find the badge and pick its text color and background for the current
		// theme.
		if (ValidateUtils.isNull(commentBadge)) {
			commentBadge = (BadgeView) getView().findViewById(R.id.bgv_article_detail_comment);
			if (ThemeHelper.isNightMode()) {
				commentBadge.setTextColor(getResources().getColor(R.color.text_title_bar_night));
				commentBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red_round_night));
			} else {
				commentBadge.setTextColor(getResources().getColor(android.R.color.white));
				commentBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red_round));
			}

		}

		// Zero or negative hides the badge; 1 to 99 show the number and anything larger shows
		// "99+", so 150 displays as "99+".
		if (count > 0) {
			if (count < 10) {
				commentBadge.setText(String.valueOf(count));
			} else if (count >= 10 && count < 100) {
				commentBadge.setText(String.valueOf(count));
			} else {
				commentBadge.setText("99+");
			}
			commentBadge.show();
		} else {
			commentBadge.hide();
		}
	}

	/**
	 * 更新文章点赞
	 * 
	 * @param count
	 */
	private void updatePraiseCount(int count) {
		if (!isFragmentPageReady()) {
			return;
		}
		((TextView) getView().findViewById(R.id.txv_article_praise)).setText(String.valueOf(count) + "个赞");
		refreshPraiseButton();
	}

	/**
	 * 更新点赞按钮
	 */
	private void refreshPraiseButton() {
		if (!isFragmentPageReady()) {
			return;
		}
		// Four icons are possible: night or day theme, times whether the id is already in
		// CollectIdCache, which holds the praised article ids here.
		if (!ThemeHelper.isNightMode()) {
			if (CollectIdCache.getInstance().containsId(articleEntity.getId())) {
				((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
						null, getResources().getDrawable(R.drawable.ic_article_praised), null, null);
			} else {
				((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
						null, getResources().getDrawable(R.drawable.ic_article_praise), null, null);
			}

		} else {
			if (CollectIdCache.getInstance().containsId(articleEntity.getId())) {
				((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
						null, getResources().getDrawable(R.drawable.ic_article_praised_night), null, null);
			} else {
				((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
						null, getResources().getDrawable(R.drawable.ic_article_praise_night), null, null);
			}
		}
	}

	/**
	 * 应用收藏状态
	 * 
	 * @param status
	 */
	private void setCollectedState(boolean status) {
		if (ValidateUtils.isNull(getActivity()) || ValidateUtils.isNull(articleEntity)) {
			return;
		}
		// The selected state of this view is what collectArticle reads to decide between adding
		// and cancelling.
		getView().findViewById(R.id.txv_article_detail_collect).setSelected(status);
	}

	/**
	 * 应用订阅按钮显示逻辑
	 */
	private void refreshRssButton() {
		if (ValidateUtils.isNull(articleEntity)) {
			return;
		}
		MicrnoItemResEntity microno = articleEntity.getWxuserinfo();
		if (!ValidateUtils.isNull(microno)) {
			boolean isSubscribed = RssSubscribeCache.getInstance().isSubscribed(microno.getWxuserid(),
					microno.getHasscribe());
			TextView txvMicrno = (TextView) getView().findViewById(R.id.txv_article_detail_microno_rss);
			// The subscribe button is only shown when the author's isspider is 1; its text and
			// selected state follow the cache.
			txvMicrno.setVisibility(microno.getIsspider() == 1 ? View.VISIBLE : View.GONE);

			if (isSubscribed) {
				txvMicrno.setText("已订阅");
			} else {
				txvMicrno.setText("+ 订阅");
			}
			txvMicrno.setSelected(isSubscribed);
		}

	}

	/**
	 * 保存文章到数据库
	 * 
	 * @param context
	 * @param value
	 * @param saveTime
	 * @param flag
	 */
	private synchronized void saveArticleCache(final Activity context, final String value, final long saveTime,
			final int flag) {
		if (ValidateUtils.isNull(context)) {
			return;
		}
		// The write runs on a new thread, so this method returns before the row is stored.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Cursor cursor = null;
				try {
					final ContentResolver resolver = context.getContentResolver();
					// The row is looked up first to choose between update and insert.
					cursor = resolver.query(ArticleDetailTable.CONTENT_URI2, ArticleDetailTable.PROJECTION,
							ArticleDetailTable.PROJECTION[0] + "=" + articleId, null, null);
					final ContentValues values = new ContentValues();
					// 文章id
					values.put(ArticleDetailTable.PROJECTION[0], articleId);
					// 文章内容,非空时写入
					if (ValidateUtils.isNotEmpty((Object) value)) {
						values.put(ArticleDetailTable.PROJECTION[1], value);
					}
					// 如果有则加入缓存时间
					if (0 != saveTime) {
						// saveTime only decides whether the time column is written; the value
						// stored is the current time when the thread runs.
						values.put(ArticleDetailTable.PROJECTION[2], System.currentTimeMillis());
					}
					// 标记位不为0时写入
					if (flag != 0) {
						values.put(ArticleDetailTable.PROJECTION[3], flag);
					}
					// An existing row is updated in place, so there is at most one row per article
					// id.
					if (cursor.moveToFirst()) {
						// 已有记录则更新
						resolver.update(ArticleDetailTable.CONTENT_URI2, values, ArticleDetailTable.PROJECTION[0]
								+ "=" + articleId, null);
					} else {
						// 否则插入新记录
						resolver.insert(ArticleDetailTable.CONTENT_URI2, values);
					}
				} catch (Exception e) {
					AppLogger.logError(e.toString());
				} finally {
					if (ValidateUtils.isNotNull(cursor)) {
						cursor.close();
					}
				}
			}
		}).start();

	}

	/**
	 * 同步文章数据库信息
	 */
	private void syncArticleInfo(final ArticleDetailInfoDataRespEntity infoEntity) {
		final Activity activity = getActivity();
		if (ValidateUtils.isNull(activity) || ValidateUtils.isNull(infoEntity) || ValidateUtils.isNull(articleEntity)) {
			return;
		}
		// 更新评论数量
		int commentCount = infoEntity.getCommentcount();
		updateCommentBadge(commentCount);
		articleEntity.setCommentcount(commentCount);
		// 更新阅读数量
		int readCount = infoEntity.getHitcount();
		articleEntity.setHitcount(readCount);
		// 更新点赞数量
		int praiseCount = infoEntity.getSupportcount();
		updatePraiseCount(praiseCount);
		articleEntity.setSupportcount(praiseCount);

		articleEntity.setIscomment(infoEntity.getIscomment());
		// The article is wrapped back into a full reply with success set to true, so the cached
		// row parses as a successful reply next time.
		ArticleDetailRespEntity.Builder builder = new ArticleDetailRespEntity.Builder();
		builder.setSuccess(true);
		builder.setData(articleEntity);
		final String json = JsonUtil.toJson(builder.getArticleDetailRespEntity());
		new Thread(new Runnable() {

			@Override
			public void run() {
				ContentResolver resolver = activity.getContentResolver();
				ContentValues values = new ContentValues();
				values.put(ArticleDetailTable.PROJECTION[0], articleId);
				values.put(ArticleDetailTable.PROJECTION[1], json);
				// Only an update is issued and the time column is left alone, so no row is created
				// and the two-hour expiry still counts from the original save.
				resolver.update(ArticleDetailTable.CONTENT_URI2, values, ArticleDetailTable.PROJECTION[0] + "="
						+ articleId, null);
			}
		}).start();

	}

	/**
	 * 写评论
	 */
	private void startWriteComment() {
		if (!isFragmentPageReady() || ValidateUtils.isNull(articleEntity)) {
			return;
		}

		FragmentActivity context = getActivity();
		// 优先读取全局控制,如果全局开启了评论,则读取局部控制
		if (PreferenceHelper.getInstance().getInt("IS_GLOBLE_ENABLE_COMMENT", 1) == 0) {
			ToastUtils.showRes(R.string.hint_article_can_not_comment, new Object[0]);
		} else if (articleEntity.getIscomment() == 0) {
			ToastUtils.showRes(R.string.hint_article_can_not_comment, new Object[0]);
		} else if (!UserManager.isLogin()) {
			NavigationHelper.openLogin(context);
		} else {
			showCommentDialog();
		}
	}

	/**
	 * 显示评论dialog
	 */
	private void showCommentDialog() {
		if (!isFragmentPageReady()) {
			return;
		}
		FragmentManager manager = getChildFragmentManager();
		String tag = DialogArticleCommentSendFragment.class.getName();
		// Reuses the held dialog, then one restored in the child fragment manager under the same
		// tag, and only creates a new one when neither exists.
		if (ValidateUtils.isNull(commentDialog)) {
			commentDialog = (DialogArticleCommentSendFragment) manager.findFragmentByTag(tag);
		}

		if (ValidateUtils.isNull(commentDialog)) {
			commentDialog = (DialogArticleCommentSendFragment) Fragment.instantiate(getActivity(), tag);
		}

		// The reply target is the article itself, with zeros and an empty string for the remaining
		// target arguments.
		commentDialog.setReplyTarget(articleId == 0 ? articleEntity.getId() : articleId, 0, 0, "");
		commentDialog.show(manager, tag);
	}

	/**
	 * 收藏文章
	 */
	private void collectArticle() {
		if (ValidateUtils.isNull(articleEntity)) {
			return;
		}
		AppUtils.trackEventByResId(R.string.event_type_fav, R.string.event_name_fav_pager);
		if (UserManager.isLogin()) {
			// A selected collect button means the article is already collected, so the request
			// cancels; otherwise it adds.
			requestCollect(getView().findViewById(R.id.txv_article_detail_collect).isSelected() ? ProjectConstants.OperateType.CANCEL_COLLECT_ARTICLE
					: ProjectConstants.OperateType.TO_COLLECT_ARTICLE);
		} else {
			NavigationHelper.openLogin(getActivity());
		}

	}

	/**
	 * 点赞
	 */
	private void praiseArticle() {
		final Activity context = getActivity();
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(articleEntity)) {
			return;
		}
		// The work is posted to the UI thread because it changes views and starts drawable
		// animations.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (ValidateUtils.isNull(context)) {
					return;
				}

				// 记录点赞
				if (CollectIdCache.getInstance().containsId(articleEntity.getId())) {
					Toast.makeText(context, "亲，你已赞过啦！", Toast.LENGTH_SHORT).show();
				} else {
					// The id is recorded before the request; onSupportResult removes it again if
					// the request fails.
					CollectIdCache.getInstance().addId(articleEntity.getId());
					requestSupport(1);
				}
				//播放点赞动画
				if (ThemeHelper.isNightMode()) {
					((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
							null, getResources().getDrawable(R.drawable.anim_praise_night), null, null);
				} else {
					((TextView) getView().findViewById(R.id.txv_article_praise)).setCompoundDrawablesWithIntrinsicBounds(
							null, getResources().getDrawable(R.drawable.anim_praise), null, null);
				}
				
				// Starts the first non-null compound drawable, the animated top icon set just
				// above, as an AnimationDrawable.
				Drawable[] drawables = ((TextView) getView()
						.findViewById(R.id.txv_article_praise)).getCompoundDrawables();
				for (int i = 0; i < drawables.length; i++) {
					if (!ValidateUtils.isNull(drawables[i])) {
						((AnimationDrawable)drawables[i]).start();
						break;
					}
				}
			
			}
		});

	}

	/**
	 * 订阅微信公众号
	 */
	private void rssMicrno() {
		final Activity context = getActivity();
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(articleEntity)) {
			return;
		}
		AppUtils.trackEventByResId(R.string.event_type_rss, R.string.event_name_rss_pager);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 如果已经登录了用户
				if (UserManager.isLogin()) {
					MicrnoItemResEntity microno = articleEntity.getWxuserinfo();
					if (!ValidateUtils.isNull(microno)) {
						// The loading dialog is closed by onResponse when the subscribe reply
						// arrives.
						LoadingDialog.show(context);
						int wxuserid = microno.getWxuserid();
						// The current cached subscription picks the operation: cancel when
						// subscribed, subscribe otherwise.
						int optype = RssSubscribeCache.getInstance()
								.isSubscribed(wxuserid, microno.getHasscribe()) ? ProjectConstants.OperateType.CANCEL_MICRNO_RSS
								: ProjectConstants.OperateType.TO_MICRNO_RSS;
						requestRss(optype, wxuserid);
					}

				} else {
					NavigationHelper.openLogin(context);
				}
			}
		});
	}

	/**
	 * 打开媒体信息面板
	 */
	private void openMicrnoProfile() {
		final Activity context = getActivity();
		if (ValidateUtils.isNull(context) || ValidateUtils.isNull(articleEntity)) {
			return;
		}
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				MicrnoItemResEntity microno = articleEntity.getWxuserinfo();
				// Opens the author's article list only when the article has author info.
				if (!ValidateUtils.isNull(microno)) {
					NavigationHelper.openMicrnoArticleList(context, microno.getWxuserid());
				}
			}
		});
	}

	/**
	 * 显示更多分享和收藏之类
	 */
	private void showMoreDialog() {
		if (!isFragmentPageReady()) {
			return;
		}
		Bundle args = new Bundle();
		// The more-operations dialog gets the current article entity as its argument.
		args.putParcelable("KEY_ARTICLE_DETAIL_ENTITY", articleEntity);
		String tag = DialogArticleDetailMoreOperateFragment.class.getName();
		DialogFragment dialog = (DialogFragment) Fragment.instantiate(
				getActivity(), tag, args);
		dialog.show(getChildFragmentManager(), tag);
		// 统计代码
		AppUtils.trackEventByResId(R.string.event_type_pager, R.string.event_name_pager_more);
	}

	/**
	 * 分享
	 */
	private void showShareDialog() {
		if (!isFragmentPageReady() || ValidateUtils.isNull(articleEntity)) {
			return;
		}

		Fragment frg = getChildFragmentManager().findFragmentByTag(ArticleDetailContentFragment.class.getName());

		// The share icon comes from the content fragment and is null when no such fragment is
		// found.
		Bitmap shareIcon = ValidateUtils.isNotNull(frg) && frg instanceof ArticleDetailContentImpl ? ((ArticleDetailContentImpl) frg)
				.obtainShareIcon() : null;

		ShareEntity.ShareEntityBuilder builder = new ShareEntity.ShareEntityBuilder();
		builder.setType(1).setId(articleEntity.getId())
				.setTitle(articleEntity.getTitle()).setShareUrl(articleEntity.getShareurl()).setIcon(shareIcon);
		Bundle args = new Bundle();
		args.putParcelable("KEY_SHARE_ENTITY", builder.build());
		String tag = DialogArticleDetailShareFragment.class.getName();
		DialogFragment dialog = (DialogFragment) Fragment.instantiate(getActivity(), tag,
				args);
		dialog.show(getChildFragmentManager(), tag);
	}

	/**
	 * 保存阅读历史
	 */
	private void saveReadHistory() {
		if (!isFragmentPageReady() || ValidateUtils.isNull(articleEntity)) {
			return;
		}

		// Wraps the article's list fields in a type-1 container entry with its author info and
		// stores it as a reading-history footmark.
		TopArticleItemContainerRespEntity.Builder builder = new TopArticleItemContainerRespEntity.Builder();
		builder.setType(1);

		ArticleItemContaierRespEntity.Builder articlBuilder = new com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity.Builder();
		ArticleItemRespEntity.Builder itemBuilder = new ArticleItemRespEntity.Builder();
		itemBuilder.setPublishdate(articleEntity.getCreatedate());
		itemBuilder.setArticlemark(articleEntity.getArticlemark());
		itemBuilder.setFlag(articleEntity.getFlag());
		itemBuilder.setId(articleEntity.getId());
		itemBuilder.setLargepic(articleEntity.getLargepic());
		itemBuilder.setPiclist(articleEntity.getPicList());
		itemBuilder.setSmallpic(articleEntity.getSmallpic());
		itemBuilder.setContentmark(articleEntity.getContentmark());
		itemBuilder.setHitcount(articleEntity.getHitcount());
		itemBuilder.setTargeturl(articleEntity.getTargeturl());
		itemBuilder.setTitle(articleEntity.getTitle());
		articlBuilder.setArticlelist(itemBuilder.getArticleItemRespEntity());

		articlBuilder.setWxuserinfo(articleEntity.getWxuserinfo());
		builder.setArticle(articlBuilder.getArticleItemContaierRespEntity());
		FootMarkCacheHelper.saveFootMark(getActivity(), builder.getTopArticleItemContainerRespEntity());
	}

	/**
	 * 加载空视图
	 * 
	 * @return
	 */
	private View getEmptyView() {
		// Inflated without a parent on first use and reused afterwards.
		if (ValidateUtils.isNull(emptyView)) {
			emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_article, null);
		}
		return emptyView;
	}

}
