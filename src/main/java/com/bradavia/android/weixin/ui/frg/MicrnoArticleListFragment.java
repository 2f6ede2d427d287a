/*
 * Shows one account's page: a list header with its avatar, name, subscriber count, intro,
 * subscribe button, "guess you like" accounts and the first two articles, then a paged list of the
 * remaining articles. onViewCreated reads the account ids from the arguments, sets up sharing and
 * the views, then calls loadData. Every network reply returns through onResponse, which dispatches
 * on the request mode to bindDetail, handleArticleList, parseDetailResponse or handleRssResult;
 * showContentState then chooses between the content view and the error view. The page field is
 * shared state: pull-to-refresh and retry reset it to 0, load-more increments it, and a failed
 * later page steps it back. Subscription state comes from RssSubscribeCache together with the
 * bound detail's hasscribe, and refreshRssButton redraws the button and the count from it after a
 * bind, a toggle or a resume.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.image.loader.ImageLoader;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.SearchArticleAdapter;
import com.bradavia.android.weixin.request.WxUserArticlesRequest;
import com.bradavia.android.weixin.request.SignedWxUserTypeRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.ImageCache;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoDetailDataResEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.util.WeixinFollowHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.RssUpdater;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.bradavia.android.weixin.widget.TextViewExpandableAnimation;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.JsonUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公众号文章列表
 */
public class MicrnoArticleListFragment extends MultiStateFragment {

    private SwipeRefreshLayout refreshLayout;

    private LoadMoreListView listView;

    private SearchArticleAdapter adapter;


    /**
     * Account id read from KEY_MICRONO_ID and used for the article request, the subscribe request
     * and every RssSubscribeCache lookup in this class. It is 0 when the argument is absent.
     */
    private int micronoId;


    /**
     * Detail of the account, set by bindDetail. It is null until the first detail arrives, and
     * while it is null the share and follow buttons do nothing.
     */
    private MicrnoDetailDataResEntity detailEntity;

    /**
     * Zero-based page of the article list last requested. Page 0 replaces the list and rebinds the
     * header; higher pages append.
     */
    private int page = 0;


    /**
     * Assigned only in bindDetail, so refreshRssButton does nothing before the first detail is
     * bound.
     */
    private TextView rssButton;

    private TextViewExpandableAnimation introView;

    private TextView articleCountView;

    public static final String SHARE_KEY = "com.umeng.share";

    /**
     * Null until initShare runs from onViewCreated; onActivityResult dereferences it.
     */
    private UMSocialService shareService = null;

    /**
     * Read from KEY_SYSTEM_MICRNO_ID and sent with the article request. When it is nonzero,
     * createHeaderView hides the account info block.
     */
    private int systemMicronoId;


    /**
     * Built once by createHeaderView and then reused, so its child view fields are looked up only
     * on the first build.
     */
    private View headerView;

    private TextView likeTitleView;
    private LinearLayout likeContainer;

    private View likeDivider1;
    private View likeDivider2;
    private View likeDivider3;
    private View likeDivider4;


    /**
     * Header container that holds the first one or two articles of page 0, drawn by the adapter
     * and taken out of the list.
     */
    private LinearLayout relatedArticleLayout;

    /**
     * Pull-to-refresh restarts at page 0, so the reply replaces the adapter contents and the
     * header rather than appending to them.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 0;
            loadData();
        }
    };

    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            page++;
            loadData();
            AppUtils.trackEventByResId(R.string.event_type_micro_article_list, R.string.event_name_micro_load_more);
            // showContentState steps the page back when this request fails.
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imb_back:
                    finish();
                    break;

                case R.id.btn_microno_detail_follow:
                    // The follow helper needs wxaccount, wxuserid and isspider from the detail, so
                    // the tap is ignored until a detail is bound.
                    if (!ValidateUtils.isNull(detailEntity)) {
                        AppUtils.trackEventByResId(R.string.event_type_micro_article_list, R.string.event_name_micro_wx);
                        WeixinFollowHelper.showFollowHelpWithRss(getActivity(), detailEntity.getWxaccount(), detailEntity.getWxuserid(), detailEntity.getIsspider());
                    }
                    break;
                case R.id.txv_wxaccount_article_list_rss:
                    // 是否登录判断
                    if (UserManager.isLogin()) {
                        // The current state chooses the operation: a subscribed account is
                        // cancelled, any other is subscribed. handleRssResult later reads the same
                        // state to tell which operation finished, so the cache must not change
                        // while the request is pending.
                        int operateType = RssSubscribeCache.getInstance().isSubscribed(
                                micronoId,
                                ValidateUtils.isNotNull(detailEntity) ? detailEntity.getHasscribe() : 0)
                                ? ProjectConstants.OperateType.CANCEL_MICRNO_RSS
                                : ProjectConstants.OperateType.TO_MICRNO_RSS;
                        toggleRss(operateType);
                    } else {
                        // 启动登录页面
                        NavigationHelper.openLogin(getActivity());
                    }
                    break;
                case R.id.imb_microno_article_list_back:
                    finish();
                    break;
                case R.id.imb_microno_article_list_share:
                    share();
                    break;
            }
        }

    };

    private View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // bindDetail tags each like row with its MicrnoItemResEntity; the tap opens that
            // account's own article list, and the event is tracked even when the tag is missing.
            MicrnoItemResEntity microneItem = (MicrnoItemResEntity) v.getTag();
            if (ValidateUtils.isNotNull(microneItem)) {
                NavigationHelper.openMicrnoArticleList(getActivity(), microneItem.getWxuserid());
            }
            AppUtils.trackEventByResId(R.string.event_type_micro_article_list, R.string.event_name_micro_detail_guess_you_like);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the subscribe button on each return to the page, for example after the login
        // page that the rss tap opens, because the logged-in state changes what the button shows.
        refreshRssButton();
        if (ValidateUtils.isNotNull(adapter)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isMenuOverlay() {
        return true;
    }

    @Override
    protected int getMenuBarLayoutId() {
        return R.id.rel_title_back_micrno;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_micrno_detail, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before initViews because createHeaderView uses systemMicronoId, and
        // the views exist before loadData because replies write into the adapter and the header.
        readArguments();
        initShare();
        initViews(view);
        loadData();
    }

    /**
     * 获取相关公众文章列表报文封装
     **/
    private void loadData() {

        // With neither id there is nothing to request, so the 1110 branch of onResponse is called
        // directly with a null url and a new RespondEntity, and showContentState settles the view
        // from what parseDetailResponse returns.
        if (micronoId == 0 && systemMicronoId == 0) {
            onResponse(1110, null, new RespondEntity(), null, null);
        } else {
            // The reply returns through onResponse on this fragment and is handled against
            // whatever value page holds when it arrives.
            new HttpRequest()
                    .setArgs(new WxUserArticlesRequest(String.valueOf(micronoId), systemMicronoId, page))
                    .setCallback(this)
                    .execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        // Hands the SSO login result to the handler registered in initShare for this request code,
        // if there is one.
        if (ValidateUtils.isNotNull(ssoHandler)) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化分享组件
     **/
    private void initShare() {
        // The service is fetched by a string literal with the same text as SHARE_KEY. Sina,
        // Tencent Weibo and QQ SSO handlers are then registered on its config, and
        // onActivityResult looks them up.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        shareService.getConfig().setDefaultShareLocation(false);
        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        shareService.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // 添加QQ支持
        shareService.getConfig().setSsoHandler(new UMQQSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
    }

    @Override
    public void retry() {
        // A retry after an error starts over from the first page.
        page = 0;
        loadData();
    }

    @Override
    public void onResponse(int requestMode, String url,
                           RespondEntity respondEntity, Object entity, VolleyError error,
                           Object... userExtArgs) {
        // Dispatches on the request mode: 1008 brings a parsed article list, 1107 a parsed detail,
        // 1110 a raw JSON body passed in url, and 1208 a subscribe or cancel result.
        switch (requestMode) {
            case 1008:
                // Only article list replies and raw detail replies settle the view state; a
                // detail-only reply just fills the header.
                showContentState(handleArticleList(respondEntity, entity));
                break;
            case 1107:
                bindDetail(entity);
                break;
            case 1110:
                showContentState(parseDetailResponse(url, respondEntity));
                break;
            case 1208:
                handleRssResult(respondEntity);
                break;
        }
    }

    /**
     * The url argument is parsed as the JSON response body. The result is set from isSuccess
     * before parsing, and a JSONException makes it false.
     */
    private boolean parseDetailResponse(String url, RespondEntity respondEntity) {
        boolean hasArticle = false;
        if (!ValidateUtils.isEmpty(url)) {
            hasArticle = respondEntity.isSuccess();
            try {
                JSONObject jsonObject = new JSONObject(url);
                // data holds another JSON string, which is parsed once for wxuserinfo and again
                // for articlelist. A missing key throws JSONException and the result becomes
                // false.
                String dataMsg = jsonObject.getString("data");

                // The account detail is bound only for the first page, so later pages leave the
                // header as it is.
                if (page == 0) {
                    // 公众号详情
                    String detailJson = new JSONObject(dataMsg).getString("wxuserinfo").toString();
                    if (ValidateUtils.isNotEmpty(detailJson)) {
                        bindDetail((MicrnoDetailDataResEntity) JsonUtil.fromJson(detailJson, new TypeToken<MicrnoDetailDataResEntity>() {
                        }.getType()));
                    }
                }
                // 公众号文章列表
                String articleListJson = new JSONObject(dataMsg).getString("articlelist").toString();
                // The list goes through handleArticleList for its effect on the adapter and
                // header. Its return value is discarded, so the result stays as set from
                // isSuccess.
                if (ValidateUtils.isNotEmpty(articleListJson)) {
                    handleArticleList(respondEntity, (List) JsonUtil.fromJson(articleListJson, new TypeToken<List<ArticleItemContaierRespEntity>>() {
                    }.getType()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                hasArticle = false;
            }
        }
        return hasArticle;
    }

    /**
     * 初始化Arguments参数
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (!ValidateUtils.isNull(arguments)) {
            // Bundle.getInt returns 0 for a missing key, and 0 for both ids sends loadData down
            // the path that makes no request.
            micronoId = arguments.getInt("KEY_MICRONO_ID");
            systemMicronoId = arguments.getInt("KEY_SYSTEM_MICRNO_ID", 0);
        }
    }

    /**
     * 初始化ListView
     **/
    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        int listPadding = (int) getResources().getDimension(R.dimen.article_list_padding);
        int listDivider = (int) getResources().getDimension(R.dimen.article_list_divider);
        listView.setPadding(0, 0, 0, 0);
        listView.setDivider(null);
        listView.setDividerHeight(listDivider);
        // The header is added before setAdapter, the order ListView requires on older Android
        // releases.
        listView.addHeaderView(createHeaderView());
        adapter = new SearchArticleAdapter(getActivity());
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView.setLoadMoreListener(loadMoreListener);
        /**返回、分享**/
        view.findViewById(R.id.imb_microno_article_list_back).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_microno_article_list_share).setOnClickListener(clickListener);
    }

    /**
     * 创建Header
     **/
    private View createHeaderView() {
        // When the header already exists, this only returns it and nothing is inflated or looked
        // up again.
        if (headerView == null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_wxaccount_article_list, null);
            headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            headerView.setClickable(false);
            introView = (TextViewExpandableAnimation) headerView.findViewById(R.id.txv_wxaccount_introdution);
            articleCountView = (TextView) headerView.findViewById(R.id.txv_wxaccount_article_list_count);

            likeTitleView = (TextView) headerView.findViewById(R.id.txv_microno_detail_like_title);
            likeContainer = (LinearLayout) headerView.findViewById(R.id.lin_microno_detail_like);

            likeDivider1 = headerView.findViewById(R.id.line_microne_1);
            likeDivider2 = headerView.findViewById(R.id.line_microne_2);
            likeDivider3 = headerView.findViewById(R.id.line_microne_3);
            likeDivider4 = headerView.findViewById(R.id.line_microne_4);

            relatedArticleLayout = (LinearLayout) headerView.findViewById(R.id.lin_article_detail_relative_article);

            headerView.findViewById(R.id.btn_microno_detail_follow).setOnClickListener(clickListener);

            // The account info block is visible only when systemMicronoId is 0.
            headerView.findViewById(R.id.rel_wxuser_article_list_info).setVisibility(0 == systemMicronoId ? View.VISIBLE : View.GONE);

            // On the first build this does nothing, because rssButton is not assigned until
            // bindDetail runs.
            refreshRssButton();
        }
        return headerView;
    }

    /**
     * 公众号添加、取消
     *
     * @param operateType 操作类型
     **/
    private void toggleRss(final int operateType) {
        if (!ValidateUtils.isNull(0 == micronoId)) {
            LoadingDialog.show(getActivity());
            new HttpRequest()
                    .setArgs(new SignedWxUserTypeRequest(operateType, micronoId))
                    .setCallback(this)
                    .execute();
        }
    }

    /**
     * Applies one page of articles. On page 0 the adapter is refilled, and the first one or two
     * articles are drawn into relatedArticleLayout and removed from the adapter; later pages are
     * appended. Returns respondEntity.isSuccess() when a list object is given, otherwise false. An
     * empty list still returns the success flag but changes nothing on screen.
     */
    private boolean handleArticleList(RespondEntity respondEntity, Object entity) {
        boolean hasArticle = false;
        if (!ValidateUtils.isNull(entity)) {
            hasArticle = respondEntity.isSuccess();
            List<ArticleItemContaierRespEntity> articleList = (List<ArticleItemContaierRespEntity>) entity;
            if (!ValidateUtils.isEmpty(articleList)) {
                if (page == 0) {
                    // Example: 10 articles arrive on page 0. Items 0 and 1 go to the header, and
                    // the adapter keeps 8.
                    if (articleList.size() >= 2) {
                        adapter.refresh(articleList);
                        relatedArticleLayout.removeAllViews();
                        for (int i = 0; i < 2; i++) {
                            // Each header row is built by the adapter, so it looks the same as a
                            // list row.
                            relatedArticleLayout.addView(adapter.getView(i, relatedArticleLayout, null));
                        }
                        // Item 1 is removed before item 0. Removing 0 first would shift the list,
                        // and getItem(1) would then return what was the third article.
                        adapter.getItemList().remove(adapter.getItem(1));
                        adapter.getItemList().remove(adapter.getItem(0));
                        adapter.notifyDataSetChanged();
                    } else if (articleList.size() == 1) {
                        // A single article moves to the header on its own, which leaves the
                        // adapter empty.
                        adapter.refresh(articleList);
                        relatedArticleLayout.removeAllViews();
                        for (int i = 0; i < 1; i++) {
                            relatedArticleLayout.addView(adapter.getView(i, relatedArticleLayout, null));
                        }
                        adapter.getItemList().remove(adapter.getItem(0));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Later pages are appended unchanged, and the header is not touched.
                    adapter.add(articleList);
                }
                // 前两篇文章显示在头部，不计入列表
                listView.setPullLoadEnable(!(adapter.getCount() >= respondEntity.getTotal() - 2));
                // The count shows the server's total, with the header articles included.
                String pageCount = "(" + respondEntity.getTotal() + ")";
                articleCountView.setText(pageCount);
            }

        }
        return hasArticle;
    }

    /**
     * 状态切换
     */
    private void showContentState(boolean hasArticle) {
        // First page with an empty adapter. Success here means every article fit in the header
        // (one or two) or the list was empty, so content is shown with load-more off. Failure
        // shows the error view.
        if (page == 0 && adapter.getCount() == 0) {
            if (hasArticle) {
                listView.setPullLoadEnable(false);
                listView.setFooterDividersEnabled(false);
                refreshLayout.setRefreshing(false);
                showContentView();
            } else {
                showErroView();
            }
        } else {
            if (!hasArticle && page > 0) {
                page--;
            }
            // In every other case content stays visible, and the loading footer and the refresh
            // spinner stop however the request ended.
            showContentView();
            listView.stopLoading();
            refreshLayout.setRefreshing(false);
        }
    }


    /**
     * 绑定数据
     */
    private void bindDetail(Object entity) {
        // Stores the detail and fills the header from it. The views are looked up through
        // getView(), so nothing is drawn once the fragment's view is gone, but detailEntity is
        // still updated.
        if (!ValidateUtils.isNull(entity)) {
            final MicrnoDetailDataResEntity wxUserInfo = (MicrnoDetailDataResEntity) entity;
            detailEntity = wxUserInfo;
            if (!ValidateUtils.isNull(wxUserInfo)) {
                View view = getView();
                if (!ValidateUtils.isNull(view)) {
                    CircleImageView avatarView = (CircleImageView) view.findViewById(R.id.imv_wxaccount_article_list_wxaccount_avatar);
                    TextView nicknameView = (TextView) view.findViewById(R.id.txv_wxaccount_article_list_nickname);
                    TextView infoView = (TextView) view.findViewById(R.id.txv_wxaccount_article_list_info);
                    // rssButton is assigned for the first time here, and until then
                    // refreshRssButton skips its work.
                    rssButton = (TextView) view.findViewById(R.id.txv_wxaccount_article_list_rss);

                    //头像加载判断
                    if (ValidateUtils.isNotEmpty(wxUserInfo.getLogourl()) && ImageLoadConfig.isImageLoadEnabled()) {
                        ImageLoader.with(getActivity())
                                .load(wxUserInfo.getLogourl())
                                .into(avatarView);
                    }

                    if (ValidateUtils.isNotEmpty(wxUserInfo.getLogourl())) {
                        // The logo is also requested through ImageCache, so that getShareBitmap
                        // can later read it from the cache path. The listener does nothing.
                        ImageCache.getInstance().loadImage(wxUserInfo.getLogourl(), new ImageCache.ImageLoadListener() {
                            @Override
                            public void onImageLoader(String cachePath, String url) {
                            }
                        });
                    }

                    nicknameView.setText(wxUserInfo.getWxalias());
                    // This text shows subcount. refreshRssButton below rewrites it
                    // when the user is logged in.
                    infoView.setText(wxUserInfo.getCategoryname().concat(" | ").concat(String.valueOf(wxUserInfo.getSubcount())).concat("人订阅"));
                    rssButton.setOnClickListener(clickListener);
                    // The subscribe button is shown only when isspider is 1.
                    rssButton.setVisibility(detailEntity.getIsspider() == 1 ? View.VISIBLE : View.GONE);
                    if (ValidateUtils.isEmpty(detailEntity.getDescription())) {
                        introView.setVisibility(View.GONE);
                    } else {
                        // The description is converted from HTML to plain text and trimmed before
                        // it is shown.
                        introView.setText(Html.fromHtml(detailEntity.getDescription()).toString().trim());
                    }
                    // Runs after detailEntity is set, so the button text and the logged-in
                    // subscriber count follow the new hasscribe.
                    refreshRssButton();


                    //猜你喜欢
                    List<MicrnoItemResEntity> likes = wxUserInfo.getRefwxlist();
                    if (!ValidateUtils.isNull(likes)
                            && likes.size() != 0) {
                        // Cleared first, so that rebinding the detail on a page-0 refresh does not
                        // add duplicate rows.
                        likeContainer.removeAllViews();
                        for (int i = 0; i < likes.size(); i++) {
                            //默认的猜你喜欢的样式
                            View likeView = View.inflate(getActivity(), R.layout.item_find_microno_like, null);
                            likeView.setOnClickListener(likeClickListener);
                            // Weight 1 gives each item an equal share of the container's spare
                            // space.
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                            likeView.setLayoutParams(linearParams);
                            likeView.setPadding(5, 0, 5, 0);
                            CircleImageView likeAvatarView = (CircleImageView) likeView.findViewById(R.id.imv_like_icon);
                            TextView likeTitleTextView = (TextView) likeView.findViewById(R.id.txv_like_title);
                            MicrnoItemResEntity like = likes.get(i);

                            //头像加载判断
                            if (ValidateUtils.isNotEmpty(like.getLogourl()) && ImageLoadConfig.isImageLoadEnabled()) {
                                ImageLoader.with(getActivity())
                                        .load(like.getLogourl())
                                        .into(likeAvatarView);
                            }
                            likeTitleTextView.setText(like.getWxalias());
                            // likeClickListener reads this tag back to open the account.
                            likeView.setTag(like);
                            likeContainer.addView(likeView);
                        }

                    } else {
                        // With no likes, the title, the container and all four dividers are
                        // hidden.
                        likeTitleView.setVisibility(View.GONE);
                        likeContainer.setVisibility(View.GONE);

                        likeDivider1.setVisibility(View.GONE);
                        likeDivider2.setVisibility(View.GONE);
                        likeDivider3.setVisibility(View.GONE);
                        likeDivider4.setVisibility(View.GONE);
                    }


                }
            }
        }
    }

    /**
     * 处理订阅、取消订阅的结果
     */
    private void handleRssResult(RespondEntity respondEntity) {
        // Dismissed first, so the loading dialog from toggleRss closes on every path, including
        // code 300 and a detached fragment.
        LoadingDialog.dismiss();
        FragmentActivity activity = getActivity();
        if (!ValidateUtils.isNull(activity)) {
            // Code 300 shows the login prompt and leaves the subscription state unchanged.
            if (300 == respondEntity.getCode()) {
                LoginPrompt.show(activity);
            } else {
                boolean succeeded = respondEntity.isSuccess();
                // 当前为已订阅状态，处理取消订阅的结果
                if (RssSubscribeCache.getInstance().isSubscribed(micronoId, ValidateUtils.isNotNull(detailEntity) ? detailEntity.getHasscribe() : 0)) {
                    // On failure the method returns before refreshRssButton, so the button keeps
                    // its previous state.
                    if (!succeeded) {
                        // 取消订阅失败的提示信息
                        ToastHelper.show(activity,
                                R.drawable.ic_toast_fail,
                                AppUtils.getDescriptionFromRespond(activity, R.string.hint_my_rss_fail, respondEntity));
                        return;
                    }
                    // 取消订阅成功
                    ToastHelper.show(activity,
                            R.drawable.ic_toast_success,
                            AppUtils.getDescriptionFromRespond(activity, R.string.hint_my_rss_success, respondEntity));
                    IntegralHelper.applyIntegralScore(activity, respondEntity.getScore());
                    // The detail and the cache are both updated, so later isSubscribed checks see
                    // the new state.
                    detailEntity.setHasscribe(0);
                    RssSubscribeCache.getInstance().setSubscription(micronoId, 0);
                    AppUtils.trackEventByResId(R.string.event_type_micro_article_list, R.string.event_name_micro_cancel_rss);
                } else {
                    if (!succeeded) {
                        // 订阅失败的提示信息
                        ToastHelper.show(activity,
                                R.drawable.ic_toast_fail,
                                AppUtils.getDescriptionFromRespond(activity, R.string.hint_add_rss_fail, respondEntity));
                        return;
                    }
                    RssUpdater.showRssHint(activity, respondEntity);
                    IntegralHelper.applyIntegralScore(activity, respondEntity.getScore());
                    detailEntity.setHasscribe(1);
                    RssSubscribeCache.getInstance().setSubscription(micronoId, 1);
                    AppUtils.trackEventByResId(R.string.event_type_micro_article_list, R.string.event_name_micro_add_rss);
                }
                // Reached only on success, after the detail and the cache have been updated.
                refreshRssButton();
            }
        }
    }

    /**
     * 刷新RSS订阅按钮状态
     */
    private void refreshRssButton() {
        // Does nothing while detached, or before bindDetail has found rssButton.
        if (!(ValidateUtils.isNull(getActivity()) || ValidateUtils.isNull(rssButton))) {
            if (UserManager.isLogin()) {
                // Example: with subcount 120, a subscribed user sees 121人订阅 and an unsubscribed
                // user sees 120. The extra one counts the user's own subscription.
                if (RssSubscribeCache.getInstance().
                        isSubscribed(micronoId, ValidateUtils.isNotNull(detailEntity) ? detailEntity.getHasscribe() : 0)) {
                    rssButton.setText(getResources().getString(R.string.btn_cancel_account_rss));
                    rssButton.setSelected(true);
                    if (ValidateUtils.isNotNull(detailEntity)) {
                        ((TextView)getView().findViewById(R.id.txv_wxaccount_article_list_info)).setText(detailEntity.getCategoryname().concat(" | ").concat(String.valueOf(detailEntity.getSubcount() + 1)).concat("人订阅"));
                    }
                } else {
                    rssButton.setText(getResources().getString(R.string.btn_add_account_rss));
                    rssButton.setSelected(false);
                    if (ValidateUtils.isNotNull(detailEntity)) {
                        ((TextView)getView().findViewById(R.id.txv_wxaccount_article_list_info)).setText(detailEntity.getCategoryname().concat(" | ").concat(String.valueOf(detailEntity.getSubcount())).concat("人订阅"));
                    }
                }
            } else {
                // When logged out, only the button is reset. The info text keeps whatever
                // bindDetail or an earlier call wrote.
                rssButton.setText(getResources().getString(R.string.btn_add_account_rss));
                rssButton.setSelected(false);
            }
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Requires a ready page and a bound detail; otherwise the tap does nothing.
        if (isFragmentPageReady() && !ValidateUtils.isNull(detailEntity)) {
            Bitmap icon = getShareBitmap();
            ShareEntity.ShareEntityBuilder shareEntityBuilder = new ShareEntity.ShareEntityBuilder();
            // 设置一个类型
            shareEntityBuilder.setType(5).setId(detailEntity.getWxuserid()).setTitle(detailEntity.getWxalias()).setShareUrl(detailEntity.getShareurl()).setIcon(icon);
            // The entity reaches the dialog as a Parcelable under KEY_SHARE_ENTITY, and the dialog
            // is hosted by the child fragment manager.
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_SHARE_ENTITY", shareEntityBuilder.build());
            DialogFragment dialog = (DialogFragment) Fragment.instantiate(getActivity(), DialogArticleDetailShareFragment.class.getName(), bundle);
            dialog.show(getChildFragmentManager(), DialogArticleDetailShareFragment.class.getName());
        }
    }


    /**
     * Reads the account logo from ImageCache's local file for the logo url. Returns null when the
     * detail has no logo url or the file is not on disk yet, and share passes that null to
     * setIcon.
     */
    private Bitmap getShareBitmap() {
        Bitmap bitmap = null;
        if (!ValidateUtils.isEmpty(detailEntity.getLogourl())) {
            // The path comes from ImageCache for the same url that bindDetail asked ImageCache to
            // load.
            String iconPath = ImageCache.getInstance().getCachePath(detailEntity.getLogourl());
            File file = new File(iconPath);
            if (file.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(iconPath, opts);
                if (ValidateUtils.isNotEmpty(iconPath)) {
                    bitmap = BitmapFactory.decodeFile(iconPath);
                }
            }
        }
        return bitmap;
    }
}
