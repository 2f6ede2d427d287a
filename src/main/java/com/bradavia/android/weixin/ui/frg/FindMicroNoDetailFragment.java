/*
 * Shows the detail page of one account, whose id comes from the fragment arguments. On view
 * creation it sets up the sharing service, finds the views and sends two requests for that id: the
 * detail, answered as 1107, and the account's articles, answered as 1110. onResponse hands the
 * detail to bindDetail, which fills the header, review, summary and related-account row. The
 * article answer is parsed from raw JSON, cut to at most four rows, and the ListView is stretched
 * to fit inside the scroll view. Scroll events drive updateHeaderOnScroll, which slides the
 * header, moves the follow block toward a placeholder view and fades the icon.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MicroPagerAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoDetailDataResEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.WxUserArticlesRequest;
import com.bradavia.android.weixin.request.WxUserReadRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.WeixinFollowHelper;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.bradavia.android.weixin.widget.NotifyingScrollView;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ObjectUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 微信号详情
 *
 */
public class FindMicroNoDetailFragment extends MultiStateFragment implements View.OnClickListener, HttpRequest.ResponseCallback{
    /**
     * Read in initViews from the "KEY_MICRONO_WXUSERID" argument; both requests and retry use it.
     */
    private int              wxUserId;

    private CircleImageView avatarView;
    private TextView        titleView;
    private TextView        categoryView;
    private Button          followButton;
    private TextView        reviewView;
    private TextView        summaryView;
    private ListView        paperList;
    private LinearLayout    likeLayout;
    private TextView pagerTitleView;
    private TextView summaryTitleView;
    private TextView reviewTitleView;
    private TextView likeTitleView;

    //data
    MicrnoDetailDataResEntity detail;
    /**
     * The key handed to UMServiceFactory in initShare to get the shared sharing controller.
     */
    public final static String UMENG_SHARE_KEY = "com.umeng.share";

    /**
     * Holds at most four articles set in onResponse; pagerItemClickListener compares the clicked
     * position with its count to tell the footer row apart.
     */
    MicroPagerAdapter pagerAdapter;

    //share
    private UMSocialService shareService      = null;


    /**
     * Eases the linear 0..1 scroll ratio before it scales the follow block's movement and the
     * icon's fade.
     */
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * Reused on every scroll event rather than allocated each time; followRect takes the follow
     * block's bounds, takeSpaceRect the placeholder's.
     */
    private RectF followRect=new RectF();
    private RectF takeSpaceRect =new RectF();

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater){
        return inflater.inflate(R.layout.frg_find_microno_detail, null, false);
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        initShare();
        initViews(view);
    }

    /**
     * Passes SSO login results to the handler that initShare registered for this request code;
     * shareService is set in onViewCreated, before any such result can come back.
     */
    @Override
    public void onActivityResult(final int requestCode,final int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler mSsoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ObjectUtils.isNotNull(mSsoHandler)){
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getMenuBarLayoutId(){
        return R.id.rel_title_back;
    }


    /*-------------------- method--------------------*/
    @Override
    public void onResponse(int requestId,String response,RespondEntity baseResponse,Object data,VolleyError error,Object...args){
        // Dismissed for every answer, whatever its id, including failed ones.
        LoadingDialog.dismiss();
        switch (requestId){
        // 详情
        case 1107:
            // The content view is shown first so that, when data is null, showEmptyView can then
            // replace it.
            showContentView();
            if (ObjectUtils.isNull(data)){
                showEmptyView();
            }else{
                final MicrnoDetailDataResEntity detail = (MicrnoDetailDataResEntity) data;
                // The score from the response is added before the page is bound.
                IntegralHelper.applyIntegralScore(getActivity(), baseResponse.getScore());
                bindDetail(detail);
            }
            break;
        // 文章列表
        case 1110:
            // The raw response is parsed here because the article request sets no response type,
            // so data carries no typed list.
            List<ArticleItemRespEntity> newsItems = parseArticles(response);
            if (ObjectUtils.isNotNull(newsItems)){
                if (ObjectUtils.isNotEmpty(newsItems)){
                    // Keeps the first four articles: 7 items give subList(0,4), 3 items are set as
                    // they are.
                    pagerAdapter.setData(newsItems.size()>4?newsItems.subList(0,4):newsItems);
                    // Runs after setData so the measured height counts the new rows.
                    setListViewHeight(paperList);
                }else{
                    // An empty list hides the section the same way a failed parse does.
                    pagerTitleView.setVisibility(View.GONE);
                    paperList.setVisibility(View.GONE);
                }
            }else{
                pagerTitleView.setVisibility(View.GONE);
                paperList.setVisibility(View.GONE);
            }
                break;
        default:
            break;
        }
    }

    /**
     * Requests only the detail again; the article list is not re-requested.
     */
    @Override
    protected void retry(){
        loadDetail();
    }

    @Override
    public void onClick(View viewTag){
        switch (viewTag.getId()){
        case R.id.imb_microno_detail_back:
            finish();
            break;
        case R.id.btn_microno_detail_follow:
            // detail stays null until bindDetail stores it, so a follow click before the detail
            // arrives does nothing.
            if (!ObjectUtils.isNull(detail)){
                AppUtils.onEvent(R.string.event_type_micro_detail, R.string.event_name_micro_detail_follow);
                WeixinFollowHelper.showFollowHelpWithRss(getActivity(), detail.getWxaccount(),detail.getWxuserid(),detail.getIsspider());
            }
            break;
        }
    }

    /**
     * Each related-account row carries its MicrnoItemResEntity as the tag set in bindDetail; the
     * click opens another instance of this fragment, passing that account's id under the key
     * initViews reads.
     */
    private View.OnClickListener likeClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View view){
            MicrnoItemResEntity entity=(MicrnoItemResEntity) view.getTag();
            Bundle bundle=new Bundle();
            bundle.putInt("KEY_MICRONO_WXUSERID", entity.getWxuserid());
            NavigationHelper.startDetailActivity(getActivity(), FindMicroNoDetailFragment.class.getName(),bundle);
        }
    };

    /*-------------------- method--------------------*/
    private void initViews(final View viewTag){

        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent.
        wxUserId = bundle.getInt("KEY_MICRONO_WXUSERID");
        //iv
        viewTag.findViewById(R.id.imb_microno_detail_back).setOnClickListener(this);
        //context
        avatarView = (CircleImageView) viewTag.findViewById(R.id.imv_microno_detail_icon);
        titleView = (TextView) viewTag.findViewById(R.id.txv_microno_detail_title);
        categoryView = (TextView) viewTag.findViewById(R.id.txv_microno_detail_categroy);
        followButton = (Button) viewTag.findViewById(R.id.btn_microno_detail_follow);
        reviewView = (TextView) viewTag.findViewById(R.id.txv_microno_detail_spit);
        summaryView = (TextView) viewTag.findViewById(R.id.txv_microno_detail_summary);

        paperList = (ListView) viewTag.findViewById(R.id.lv_microno_detail_paper);
        likeLayout = (LinearLayout) viewTag.findViewById(R.id.lin_microno_detail_like);

        reviewTitleView=(TextView) viewTag.findViewById(R.id.txv_microno_detail_spit_title);
        summaryTitleView=(TextView) viewTag.findViewById(R.id.txv_microno_detail_summary_title);
        pagerTitleView=(TextView) viewTag.findViewById(R.id.txv_microno_detail_pager_title);
        likeTitleView=(TextView) viewTag.findViewById(R.id.txv_microno_detail_like_title);

        ((NotifyingScrollView)viewTag.findViewById(R.id.scl_microno_detail)).setOnScrollListener(new NotifyingScrollView.OnScrollListener(){
            @Override
            public void onScrollChanged(ScrollView who,int x,int y,int oldx,int oldy){
                // Every scroll change recomputes the header, follow block and icon from the new
                // scroll offset.
                updateHeaderOnScroll(y);
            }
        });
        // Runs once after the first layout, when view heights are known, and then removes itself
        // so later layouts do not re-run it; the removal method depends on the API level.
        viewTag.findViewById(R.id.rel_microno_detail_header).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    viewTag.findViewById(R.id.rel_microno_detail_header).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    viewTag.findViewById(R.id.rel_microno_detail_header).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Applies the header state for the current scroll position; below this API level
                // no initial state is applied here.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    int scrollY = ((NotifyingScrollView)viewTag.findViewById(R.id.scl_microno_detail)).getScrollY();
                    updateHeaderOnScroll(scrollY);
                }
            }
        });
        // The footer added below sits at position getCount(), which this listener's bounds check
        // skips.
        paperList.setOnItemClickListener(pagerItemClickListener);
        //event
        followButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        //paper list
        View pagerFooterView = View.inflate(getActivity(), R.layout.item_find_microno_pager_footer, null);
        // Added before setAdapter because older ListView versions accept footers only before an
        // adapter is set.
        paperList.addFooterView(pagerFooterView);
        pagerAdapter=new MicroPagerAdapter(getActivity());
        paperList.setAdapter(pagerAdapter);
        //request data
        loadDetail();
        // Article list request, the account's first page. Answered as request 1110 in onResponse.
        new HttpRequest().setConfig(new WxUserArticlesRequest(String.valueOf(wxUserId),0,0)).setCallback(this).execute();
    }

    /**
     * 初始化shareservice
     */
    private void initShare(){
        // Builds the shared controller for UMENG_SHARE_KEY, registers the Sina, Tencent Weibo and
        // QQ SSO handlers on its config, then stores it in shareService for onActivityResult.
        final UMSocialService mController = UMServiceFactory.getUMSocialService(UMENG_SHARE_KEY);

        mController.getConfig().e(false);
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());

        // 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        final UMQQSsoHandler qZoneSsoHandler = new UMQQSsoHandler(getActivity(), "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        mController.getConfig().setSsoHandler(qZoneSsoHandler);
        shareService=mController;
    }

    /**
     * Runs only on ICE_CREAM_SANDWICH and up, and only once isFragmentPageReady returns true.
     */
    private void updateHeaderOnScroll(int scrollY){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            if (isFragmentPageReady()){
                // Title height minus header height. For example, a 50 px title and a 250 px header
                // give -200.
                int headerHeight = getView().findViewById(R.id.lin_title_microno_detail).getHeight() - getView().findViewById(R.id.rel_microno_detail_header).getHeight();
                // With headerHeight -200, scrollY 100 gives -100/-200 = 0.5, and scrollY 300 gives
                // 1.5, which clamps to 1.
                float ratio = clamp(-scrollY / (float) headerHeight, 0.0f, 1.0f);
                float ratio2 = interpolator.getInterpolation(ratio);
                // With headerHeight -200, scrollY 100 gives max(-100, -200) = -100; scrollY 300
                // gives -200, so the header stops sliding after 200 px.
                int headerSlideAmount = Math.max(-scrollY, headerHeight);
                ViewHelper.setTranslationY(getView().findViewById(R.id.rel_microno_detail_header), headerSlideAmount);
                // getLeft/getTop/getRight/getBottom are layout positions that leave out
                // translation, so translations set on earlier scroll events do not feed back into
                // these rects.
                measureViewRect(followRect,getView().findViewById(R.id.txv_microno_detail_title));
                measureViewRect(takeSpaceRect,getView().findViewById(R.id.txv_microno_detail_title_take_space));
                measureViewRect(followRect,getView().findViewById(R.id.lin_microno_detail_follow));
                measureViewRect(takeSpaceRect, getView().findViewById(R.id.lin_microno_detail_follow_take_space));
                // Half of (sum of placeholder edges minus sum of follow edges) is the distance
                // between the two centers; at ratio2 = 1 the follow block's center lands on the
                // placeholder's center.
                final float translationX = (takeSpaceRect.left + takeSpaceRect.right - followRect.left - followRect.right)*ratio2*0.5F;
                final float translationY = (takeSpaceRect.top + takeSpaceRect.bottom - followRect.top - followRect.bottom)*ratio2*0.5F;
                ViewHelper.setTranslationX(getView().findViewById(R.id.lin_microno_detail_follow), translationX);
                // headerSlideAmount is taken off the vertical offset: with the header moved by
                // -100, the follow block gets 100 added to translationY.
                ViewHelper.setTranslationY(getView().findViewById(R.id.lin_microno_detail_follow), translationY - headerSlideAmount);
                // The icon is fully opaque at ratio2 = 0 and fully transparent at 1.
                ViewHelper.setAlpha(getView().findViewById(R.id.lin_microno_detail_icon), 1 - ratio2);
            }
        }
    }

    private AdapterView.OnItemClickListener pagerItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent,View view,int position,long id){
            // The footer row has no item.
            if (position >= pagerAdapter.getCount()){
                return;
            }
            // Opens the article by its id, target url and content mark.
            ArticleItemRespEntity newsItem = pagerAdapter.getItem(position);
            //文章详情
            NavigationHelper.openArticleWithType(getActivity(), newsItem.getId(), newsItem.getTargeturl(), newsItem.getContentmark());
        }

    };

    /**
     * clamp(1.5f, 0, 1) gives 1 and clamp(-0.2f, 0, 1) gives 0; min is expected to be no more than
     * max.
     */
    public static float clamp(float value,float min,float max){
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Fills outRect with the view's bounds in its parent's coordinates and returns that same
     * object.
     */
    private RectF measureViewRect(RectF outRect, View view) {
        outRect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return outRect;
    }

    /**
     * 加载详情
     */
    private void loadDetail(){
        // The response type makes the callback's data a MicrnoDetailDataResEntity, which
        // onResponse casts under 1107.
        new HttpRequest().setConfig(new WxUserReadRequest(wxUserId)).setResponseType(new TypeToken<MicrnoDetailDataResEntity>(){}.getType()).setCallback(this).execute();
    }

    /**
     * The 1110 answer holds the account and its articles; the articles are data.articlelist.
     * Null when the answer has no such list.
     */
    private List<ArticleItemRespEntity> parseArticles(String response){
        // Any failure, such as bad JSON or a missing data or articlelist key, returns null, which
        // hides the article section.
        try{
            String listJson = new JSONObject(response).getJSONObject("data").getString("articlelist");
            List<ArticleItemContaierRespEntity> items = JsonUtil.fromJson(listJson, new TypeToken<List<ArticleItemContaierRespEntity>>(){}.getType());
            if (ObjectUtils.isNull(items)){
                return null;
            }
            List<ArticleItemRespEntity> articles = new ArrayList<ArticleItemRespEntity>();
            for (ArticleItemContaierRespEntity item : items){
                // Containers without articleinfo are skipped: 5 containers with one empty give 4
                // articles.
                if (ObjectUtils.isNotNull(item.getArticleinfo())){
                    articles.add(item.getArticleinfo());
                }
            }
            return articles;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The list sits in a scroll view, so it is made as tall as all its rows.
     */
    private static void setListViewHeight(ListView listView){
        // Once a footer is added, ListView.getAdapter returns the wrapping adapter, so the count
        // also covers the footer row.
        android.widget.ListAdapter adapter = listView.getAdapter();
        if (adapter == null){
            return;
        }
        int height = 0;
        // Rows are measured no wider than the list and at whatever height they need.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++){
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers go only between rows: 4 articles plus the footer, each 80 px, with 1 px
        // dividers give 400 + 4 = 404.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Shows the error view when the fragment is detached or the detail is null; otherwise stores
     * detail so the follow click can use it.
     */
    private void bindDetail(MicrnoDetailDataResEntity detail){
        if (ObjectUtils.isNull(getActivity())){
            showErroView();
        }else if (ObjectUtils.isNull(detail)){
            showErroView();
        }else{
            this.detail=detail;
                // The avatar loads only for a non-empty URL when ImageLoadConfig allows images;
                // otherwise the layout's image stays.
                if (ObjectUtils.isNotEmpty((Object) detail.getLogourl())&&ImageLoadConfig.isImageLoadEnabled()){
                    Picasso.with(getActivity()).load(detail.getLogourl()).into(avatarView);
                }
                //header
                titleView.setText(detail.getWxalias());
                // Joins the category name and follower count, for example category then " |
                // 1200人关注".
                categoryView.setText(detail.getCategoryname()+" | "+detail.getFollowcount()+"人关注");
                //spit
                if (ObjectUtils.isNotEmpty((Object) detail.getEditorreview())){
                    reviewView.setText(detail.getEditorreview().trim());
                }else{
                    reviewTitleView.setVisibility(View.GONE);
                    reviewView.setVisibility(View.GONE);
                }
                //follow
                getView().findViewById(R.id.btn_microno_detail_follow).setVisibility(2==detail.getWxusertype()?View.VISIBLE:View.GONE);
                getView().findViewById(R.id.btn_microno_detail_follow_take_space).setVisibility(2==detail.getWxusertype()?View.VISIBLE:View.GONE);

                //summary
                if (ObjectUtils.isNotEmpty((Object) detail.getDescription())){
                    // The description is trimmed and rendered as HTML.
                    summaryView.setText(Html.fromHtml(detail.getDescription().trim()));
                }else{
                    summaryView.setVisibility(View.GONE);
                    summaryTitleView.setVisibility(View.GONE);
                }
                //like
                List<MicrnoItemResEntity> likes = detail.getRefwxlist();
                // An empty related list hides the section title and its layout.
                if (likes.size()==0){
                    likeTitleView.setVisibility(View.GONE);
                    likeLayout.setVisibility(View.GONE);
                }else{

                    MicrnoItemResEntity likeItem=null;
                    for (int n=0;n<likes.size();n++){
                        View likeView = View.inflate(getActivity(), R.layout.item_find_microno_like, null);
                        likeView.setOnClickListener(likeClickListener);
                        // Each row gets weight 1, so the rows split likeLayout's space equally.
                        likeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                        // Padding is given in raw pixels, not dp.
                        likeView.setPadding(5, 0, 5, 0);
                        CircleImageView icon = (CircleImageView) likeView.findViewById(R.id.imv_like_icon);
                        TextView title = (TextView) likeView.findViewById(R.id.txv_like_title);
                        likeItem=likes.get(n);
                        if (ObjectUtils.isNotEmpty((Object) likeItem.getLogourl())&&ImageLoadConfig.isImageLoadEnabled()){
                            Picasso.with(getActivity()).load(likeItem.getLogourl()).into(icon);
                        }
                        title.setText(likeItem.getWxalias());
                        // likeClickListener reads this tag to find which account to open.
                        likeView.setTag(likeItem);
                        likeLayout.addView(likeView);
                    }
                }
                }
        }


}
