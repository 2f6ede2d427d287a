/*
 * Shows a topic page: the topic id comes from the arguments, and the topic is requested when the
 * view is created and again on retry. onResponse parses the topic info, tags, ads and articles,
 * then fills the header texts and tag chips, builds the list adapter and embeds a child head
 * fragment. Articles are flattened into one list. In grouped mode each group gets a title row
 * whose index is stored in articleGroupStarts, and tapping a tag jumps to that index. A
 * ScrollableLayout collapses the top area up to a height measured after layout, moving the head
 * view with it. The share button opens a share dialog built from the topic.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter3;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialAdItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialTagItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleTagContainerItemRespEntity;
import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.ImageCache;
import com.bradavia.android.weixin.request.ArticleSpecialRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.FlowLayout;
import com.bradavia.android.weixin.widget.listviewfilter.PinnedHeaderListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import scrollable.CanScrollVerticallyDelegate;
import scrollable.OnScrollChangedListener;
import scrollable.ScrollableLayout;

/**
 * 专题详情
 */
public class ArticleSpecialDetailFragment extends MultiStateFragment {
	/**入参专题ID*/
	private int specialId = 0;
	/**
	 * Height of the detail block, measured after the first layout in setupHeadFragment; it stays 0
	 * until then, and tag clicks skip the collapse scroll while it is 0.
	 */
	private int scrollMaxY = 0;
	/**数据实体对象*/
	private TopicInfoRespEntity topicInfo = null;
	/**
	 * Flattened list rows; in grouped mode each group's title row is followed by that group's
	 * articles.
	 */
	private List<ArticleItemContaierRespEntity> articles = new ArrayList<ArticleItemContaierRespEntity>();
	/**
	 * Index in articles of each group's title row, one per parsed group in order; for example,
	 * groups of 2 and 3 articles give [0, 3].
	 */
	private List<Integer> articleGroupStarts = new ArrayList<Integer>();
	private List<ArticleSpecialTagItemRespEntity>tags = new ArrayList<ArticleSpecialTagItemRespEntity>();
	/**专题广告*/
	private List<ArticleSpecialAdItemRespEntity>adItems = new ArrayList<ArticleSpecialAdItemRespEntity>();
	/**顶部固定View**/
	private View pinnedHeaderView;
	/**列表*/
	private PinnedHeaderListView articleList;
	/**列表适配器*/
	private ArticleListAdapter3 adapter = null;
	/**Scroll Layout*/
	private ScrollableLayout scrollLayout;
	/**点击监听器*/
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.imb_artilce_special_back:/*back*/
				ArticleSpecialDetailFragment.this.finish();
				break;
			case R.id.imb_artilce_special_share:/*share*/
				share();
				break;
			// The list footer shares this listener, and this branch opens the topic list page with
			// no arguments.
			case R.id.rel_article_special_more:/*More*/
				NavigationHelper.startDetailActivity((Context) getActivity(), ArticleSpeicalListFragment.class.getName(), (Bundle) null);
				break;
			default:
				break;
			}

		}
	};
	/**选项框*/
	private TextView[] tagViews;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The adapter exists only after a successful parse; redrawing it here shows changes made
		// while the page was hidden.
		if (ValidateUtils.isNotNull(adapter)) {
            adapter.notifyDataSetChanged();
        }
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_article_special_detail, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound before loading, so articleList and scrollLayout already exist when the
		// response is parsed.
		bindViews(view);
		loadData();
	}
	
	@Override
	public void onResponse(int tag, String info, RespondEntity rsp, Object req, VolleyError error, Object... params) {
		// The success flag decides between content, empty and error states, even if parts of the
		// body were skipped.
		boolean suc = parseResponse(rsp);
		updateState(suc);
	}

	@Override
	protected void retry() {
		// Retry sends the same request again; parseResponse clears the lists first, so rows are
		// not duplicated.
		loadData();
	}
	
	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_article_special_detail;
	}
	
	/**
	 * 读取参数
	 * */
	private void readArguments(){
		Bundle args = getArguments();
		if(!ValidateUtils.isNull(args)){
			// A missing id falls back to 0 and is still sent in the request.
			specialId = args.getInt("KEY_ARTICLE_SPECIAL_ID",0);
		}
	}
	
	/**
	 * 绑定界面元素
	 * */
	private void bindViews(View view){
		/*返回*/
		view.findViewById(R.id.imb_artilce_special_back).setOnClickListener(clickListener);
		/*分享*/
		view.findViewById(R.id.imb_artilce_special_share).setOnClickListener(clickListener);
		/*文章列表*/
		articleList = (PinnedHeaderListView)view.findViewById(R.id.lsv_article_special_article);
		scrollLayout = (ScrollableLayout)view.findViewById(R.id.scl_article_special_detail);
		int padding = (int)getResources().getDimension(R.dimen.article_list_padding);
		int dividerHeight = (int)getResources().getDimension(R.dimen.article_list_divider);
		// Dropping the divider drawable while setting its height keeps the gap between rows but
		// draws no line.
		articleList.setDivider(null);
		articleList.setDividerHeight(dividerHeight);
		View footerView = getLayoutInflater(null).inflate(R.layout.view_article_special_more, null,false);
		footerView.setOnClickListener(clickListener);
		// The footer is added once here, not in setupList, so reloading does not add it again.
		articleList.addFooterView(footerView);
	}
	
	/**----------------------------------------------------数据加载、解析与显示---------------------------------------------**/
	/**加载*/
	private void loadData(){
		 // The result is delivered to onResponse through setCallback(this).
		 new HttpRequest().setArgs(new ArticleSpecialRequest(specialId, true)).setCallback(this).execute();
	}
	
	private void showScore(IntegralScoreEntity score){
		if(!ValidateUtils.isNull(score)){
			// The score is applied only when the response carries one.
			IntegralHelper.applyIntegralScore(getActivity(), score);
		}
	}
	
	/**
	 * 解析基础数据
	 * */
	private boolean parseResponse(RespondEntity rsp) {
		boolean succ = false;
		if(!ValidateUtils.isNull(rsp)){
			// The flag is taken before the body is parsed, so a body that cannot be read still
			// reports the server's result and leaves the previous lists untouched.
			succ = rsp.isSuccess();
			JSONObject joRsp = null;
			try {
				joRsp = new JSONObject(rsp.getDataString());
			} catch (Exception exce) {
				AppLogger.logError(exce.toString());
			}
			// The lists are cleared only after the body has parsed, so the old content is replaced
			// as a whole or kept as a whole.
			if(!ValidateUtils.isNull(joRsp)){
				showScore(rsp.getScore());
				tags.clear();
				adItems.clear();
				articles.clear();
				articleGroupStarts.clear();
				JSONObject joTopicInfo = joRsp.optJSONObject("topicinfo");
				// Without a topicinfo object nothing else is parsed or shown, and topicInfo keeps
				// any earlier value.
				if (!ValidateUtils.isNull(joTopicInfo)) {
					 topicInfo = (TopicInfoRespEntity) JsonUtil.fromJson(joTopicInfo.toString(), new TypeToken<TopicInfoRespEntity>() {}.getType());
					 if (ValidateUtils.isNull(topicInfo)) {
						// If topicinfo cannot be converted, the method returns with the lists
						// already emptied and the header and list not rebuilt.
						return succ;
					}
				    JSONArray jaTagItems = joRsp.optJSONArray("taglist");
				    if (ValidateUtils.isNotEmpty(jaTagItems)) {
						for (int i = 0; i < jaTagItems.length(); i++) {
							// Each item has its own try/catch, so a malformed tag is logged and
							// skipped while the rest are kept.
							try {
								JSONObject joTag = jaTagItems.optJSONObject(i);
								ArticleSpecialTagItemRespEntity tagItem = (ArticleSpecialTagItemRespEntity) JsonUtil.fromJson(joTag.toString(),new TypeToken<ArticleSpecialTagItemRespEntity>() {}.getType());
								if (ValidateUtils.isNotNull(tagItem)){
									tags.add(tagItem);
								}
							} catch (Exception e) {
								AppLogger.logError(e.toString());
							}
						}
					}
				  /*解析广告信息*/
				  JSONArray jaAds = joRsp.optJSONArray("adinfo");
				  if (ValidateUtils.isNotEmpty(jaAds)) {
					  for (int i = 0; i < jaAds.length(); i++) {
						  try {
							  JSONObject joAdItem = jaAds.optJSONObject(i);
							  ArticleSpecialAdItemRespEntity adInfo = (ArticleSpecialAdItemRespEntity) JsonUtil.fromJson(joAdItem.toString(),new TypeToken<ArticleSpecialAdItemRespEntity>() {}.getType());
							  if (ValidateUtils.isNotNull(adInfo)){
								  adItems.add(adInfo);
							  }
						  } catch (Exception e) {
							  AppLogger.logError(e.toString());
						  }
					  }
				  }
				  /*文章信息*/
				  int  showType = topicInfo.getShowType();
				  JSONArray jaArticleList = joRsp.optJSONArray("articlelist");
				  // A missing articlelist counts as empty, so the loops run zero times and the
				  // header and list are still set up.
				  if (ValidateUtils.isNull(jaArticleList)) {
					  jaArticleList = new JSONArray();
				  }
				  // showType 0 means a flat list; any other value is read as groups.
				  if (0 == showType) {//无分组
					  for (int i = 0; i < jaArticleList.length(); i++) {
						  try {
							  JSONObject joArticle = jaArticleList.optJSONObject(i);
							  ArticleItemContaierRespEntity article = (ArticleItemContaierRespEntity) JsonUtil.fromJson(joArticle.toString(),new TypeToken<ArticleItemContaierRespEntity>() {}.getType());
							  if (ValidateUtils.isNotNull(article)){
								  // topicid is reset to 0 on every article, in both the flat and
								  // the grouped branch.
								  article.getArticleinfo().setTopicid(0);
								  articles.add(article);
							  }
						  } catch (Exception e) {
							  AppLogger.logError(e.toString());
						  }
					  }
				  }else{//分组
					  for (int i = 0; i < jaArticleList.length(); i++) {
						  try {
							  JSONObject joGroupItem = jaArticleList.optJSONObject(i);
							  ArticleTagContainerItemRespEntity groupContainerItem = (ArticleTagContainerItemRespEntity) JsonUtil.fromJson(joGroupItem.toString(),new TypeToken<ArticleTagContainerItemRespEntity>() {}.getType());
							  // The start index is recorded before the title row is added, so it
							  // points at the title. For example, the first group starts at 0 with
							  // rows title, a, b, and the next group starts at 3.
							  if (ValidateUtils.isNotNull(groupContainerItem)){
								  /*组开始位置*/
								  articleGroupStarts.add(articles.size());
								  /**组标题*/
								  ArticleItemRespEntity.Builder groupTitleBuilder = new ArticleItemRespEntity.Builder();
								  groupTitleBuilder.setTitle(groupContainerItem.getTagname());
								  ArticleItemContaierRespEntity.Builder container = new ArticleItemContaierRespEntity.Builder();
								  // A title row is a container whose article item carries only the
								  // group's tag name as its title.
								  container.setArticlelist(groupTitleBuilder.getArticleItemRespEntity());
								  articles.add(container.getArticleItemContaierRespEntity());
								  /*组内文章*/
								  List<ArticleItemContaierRespEntity> groupArticles = groupContainerItem.getArticleinfo();
								  for (int j = 0; j < groupArticles.size(); j++) {//topicid设置为0
									  groupArticles.get(j).getArticleinfo().setTopicid(0);
								  }
								  articles.addAll(groupArticles);
							  }
						  } catch (Exception e) {
							  AppLogger.logError(e.toString());
						  }
					  }
				  }
				  /**填充头信息*/
				  fillHeader();
				  /**设置文章列表*/
				  setupList();
				  /**设置头部HeadFrgment*/
				  setupHeadFragment();
				}
			}
		}
		return succ;
	}
	
	/**
	 * 填充文章列表头
	 * */
	private void fillHeader(){
		FragmentActivity act = getActivity();
		if (ValidateUtils.isNull(act)) {
			// Each UI step stops when the fragment has no activity, since the response can arrive
			// after it has left.
			return;
		}
		/*标题信息*/
		((TextView)getView().findViewById(R.id.txv_special_article_title)).setText(topicInfo.getTitle());
		((TextView)getView().findViewById(R.id.txv_artilce_special_title)).setText(topicInfo.getTitle());
		/*简介信息*/
		final TextView subtitleView = (TextView)getView().findViewById(R.id.txv_special_article_subtitle);
		// An empty memo hides the whole subtitle row.
		if (ValidateUtils.isEmpty((Object) topicInfo.getMemo())) {
			getView().findViewById(R.id.lin_special_article_subtitle).setVisibility(View.GONE);
		}else{
			// The bold prefix uses a different color in night mode; the memo is appended after it
			// and is interpreted as HTML too.
			if (ThemeHelper.isNightMode()) {
				subtitleView.setText(Html.fromHtml("<b><font color=#8D8D8D>\u5bfc\u8bed\uff1a</font></b>".concat(topicInfo.getMemo())));
			}else{
				subtitleView.setText(Html.fromHtml("<b><font color=#48494B>\u5bfc\u8bed\uff1a</font></b>".concat(topicInfo.getMemo())));
			}
			subtitleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					// 布局完成后才能拿到TextView的高度
					subtitleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					float density = getResources().getDisplayMetrics().density;
					// The side bar is 2dp wide and matches the subtitle's measured height; at
					// density 3, for example, it is 6px wide.
					int width = (int)(2 * density);
					int height = subtitleView.getHeight();
					LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(width, height);
					getView().findViewById(R.id.view_special_article_subtitle).setLayoutParams(lpDivider);
				}
			});
		}
		/*选项*/
		FlowLayout viewTagContainer = (FlowLayout)getView().findViewById(R.id.fly_special_article_tags);
		// Tags show only when isshowtag is 1 and at least one tag parsed.
		if((1 == topicInfo.getIsshowtag()) && ValidateUtils.isNotEmpty(tags)){
			viewTagContainer.setVisibility(View.VISIBLE);
			viewTagContainer.removeAllViews();
			tagViews = new TextView[tags.size()];
			for (int i = 0; i < tags.size(); i++) {
				ArticleSpecialTagItemRespEntity tag = tags.get(i);
				float density = getResources().getDisplayMetrics().density;
				// Base size is 16dp, giving 8dp margins and padding of 16/3 by 16/8. At density 2
				// that is 32px, with margins of 16 and padding of 10 by 4.
				int htmlPadding = (int)(16*density);
				TextView tagView = (TextView) LayoutInflater.from(act).inflate(R.layout.item_speical_detail_tag, null);
				/** Flow布局参数设置*/
				FlowLayout.FlowLayoutParams flowLayoutParams = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				flowLayoutParams.rightMargin = htmlPadding/2;flowLayoutParams.bottomMargin = htmlPadding/2;
				tagView.setLayoutParams(flowLayoutParams);
				/** 文本显示值*/
				tagView.setText(tag.getTagname());
				/**文本默认Padding值*/
				tagView.setPadding(htmlPadding/3,htmlPadding/8, htmlPadding/3, htmlPadding/8);
				tagView.setTextSize(14);
				final int index = i;
				tagView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The header is collapsed to its limit first, so the selected group lands
						// at the top of the visible list.
						if (0 != scrollMaxY) {
							scrollLayout.scrollTo(0, scrollMaxY);
						}
						// Tag i jumps to group i by position; in flat mode articleGroupStarts is
						// empty, so a click only collapses the header.
						if (index < articleGroupStarts.size()) {
							// setSelection counts header views, so the spacer header is added: a
							// group starting at 3 selects position 4.
							articleList.setSelection(articleGroupStarts.get(index) + articleList.getHeaderViewsCount());
						}
					}
				});
				viewTagContainer.addView(tagView);
				tagViews[i] = tagView;
			}
		}else{
			viewTagContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置文章列表
	 * */
	private void setupList(){
		FragmentActivity act = getActivity();
		if (ValidateUtils.isNull(act)) {
			return;
		}
	    // The adapter gets these same list instances, so it reads whatever the next parse refills.
	    adapter = new ArticleListAdapter3(act, articles,articleGroupStarts,tags);
	    /*header*/
		if (1 == topicInfo.getShowType()) {/*需要HeaderView*/
			/*header 堆叠items*/
			if (0 == articleList.getHeaderViewsCount()) {
				articleList.addHeaderView(new View(act));
			}
			/*List*/
		    articleList.setAdapter(adapter);
		    pinnedHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.item_special_detail_pinned, articleList, false);
		    articleList.setPinnedHeaderView(pinnedHeaderView);
		    /*list的滚动监听**/
		    articleList.setOnScrollListener(adapter);
		}else{
			if (0 == articleList.getHeaderViewsCount()) {
				articleList.addHeaderView(new View(getActivity()));
			}
			articleList.setAdapter(adapter);
		}
		/* ScrollableLayout 监听*/
		scrollLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
			@Override
			public boolean canScrollVertically(int direction) {
				// The ScrollableLayout asks the list whether it can scroll in the given direction
				// before handling the scroll itself.
				return ValidateUtils.isNotNull(articleList) && articleList.canScrollVerticallyCompat(direction);
			}
		});
	}
	
	/**
	 * 设置头部View
	 * */
	private void setupHeadFragment(){
		FragmentActivity act = getActivity();
		if (ValidateUtils.isNull(act)) {
			return;
		}
		final FrameLayout frgHead = (FrameLayout) getView().findViewById(R.id.frl_special_article_head);
		FrameLayout frlTackPlace = (FrameLayout) getView().findViewById(R.id.frl_special_article_head_take_place);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// The head is 40% of the screen width; 1080px wide gives 432px.
		final int headHeight = (int)(screenWidth * 0.4f);
		/*Head*/
		FrameLayout.LayoutParams lpHead = new FrameLayout.LayoutParams(screenWidth, headHeight);
		frgHead.setLayoutParams(lpHead);
		/*Empty View to take place*/
		LinearLayout.LayoutParams lpTackPlace = new LinearLayout.LayoutParams(screenWidth, headHeight);
		frlTackPlace.setLayoutParams(lpTackPlace);
		final LinearLayout linDetail = (LinearLayout) getView().findViewById(R.id.lin_article_special_detail);
		linDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself, so the measurement and scroll setup happen once per
				// call.
				linDetail.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				
				// The collapse limit is the detail block's laid-out height, which is known only
				// after layout.
				scrollMaxY = linDetail.getHeight();
				scrollLayout.setMaxScrollY(scrollMaxY);
				scrollLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
					@Override
					public void onScrollChanged(int y, int oldY, int maxY) {
						if(isFragmentPageReady()){
							// The head moves up with the scroll but never more than its own
							// height: y=100 gives -100, and y=600 with headHeight 432 gives -432.
							int progress = Math.max(-y, -headHeight);
							com.nineoldandroids.view.ViewHelper.setTranslationY(frgHead, progress);
						}
					}
					
				});
			}
			
		});
		
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		
	    Bundle args = new Bundle();
	    args.putParcelable("KEY_TOPIC_INFO", topicInfo);
	    // The head fragment gets the topic and a new list copied from adItems, so later clears of
	    // adItems do not touch the argument.
	    args.putParcelableArrayList("KEY_TOPIC_AD_LIST",new ArrayList<ArticleSpecialAdItemRespEntity>(adItems));
	    ArticleSpecialDetailHeadFragment headFragment = (ArticleSpecialDetailHeadFragment) Fragment.instantiate(act,ArticleSpecialDetailHeadFragment.class.getName(),args);
	    // replace keeps one head fragment across reloads; allowing state loss lets the commit run
	    // when the response arrives after state was saved.
	    ft.replace(R.id.frl_special_article_head,headFragment);
	    ft.commitAllowingStateLoss();
	}
	
	/*更新状态 入参表示请求结果true->成功*/
	private void updateState(boolean success){
		if (success) {
			// Success counts as empty only when there is no topic and no articles.
			if (ValidateUtils.isNull(topicInfo) && ValidateUtils.isEmpty(articles)) {
				showEmptyView();
				return;
			}
			showContentView();
		}else {
			showErroView();
		}
	}
	
	/**----------------------------------------------------分享-------------------------------------------------------**/
	/**分享*/
	private void share(){
		 // Sharing needs a ready page and a loaded topic, since the entity is built from
		 // topicInfo.
		 if (!isFragmentPageReady()||ValidateUtils.isNull(topicInfo)) {
			 return;
		}
		 // The icon can be null, and the entity is built either way.
		 Bitmap iconForShare = buildShareThumb();
		 ShareEntity.ShareEntityBuilder shareEntityBuilder = new ShareEntity.ShareEntityBuilder();
		 shareEntityBuilder.setType(2).setId(topicInfo.getId())
		                   .setTitle(topicInfo.getTitle()).setShareUrl(topicInfo.getShareurl())
		                   .setIcon(iconForShare);
		 Bundle args = new Bundle();
         args.putParcelable("KEY_SHARE_ENTITY", shareEntityBuilder.build());
         DialogFragment fragment = (DialogFragment) Fragment.instantiate(getActivity(), DialogArticleDetailShareFragment.class.getName(),args);
         fragment.show(getChildFragmentManager(), DialogArticleDetailShareFragment.class.getName());
	}
	
	/**构建分享图标*/
	private Bitmap buildShareThumb(){
		Bitmap iconForShare = null;
		//检查网络图片缓存
		if (!ValidateUtils.isEmpty((Object) topicInfo.getLargerpic())) {
			String cachedPicDir = ImageCache.getInstance().getCachePath(topicInfo.getLargerpic());
			File cachedPicFile = new File(cachedPicDir);
			if (cachedPicFile.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode reads the image size without loading its pixels.
				options.inJustDecodeBounds = true; 
				BitmapFactory.decodeFile(cachedPicDir, options);
				int width = options.outWidth;
				int height = options.outHeight;
				String sharePicDir = "";
				// A decoded icon is returned only when one side is at most 200px and sharePicDir
				// is not empty; otherwise null is returned.
				if (((width <= 200) || (height <= 200)) && ValidateUtils.isNotEmpty((Object) sharePicDir)) {
					iconForShare = BitmapFactory.decodeFile(sharePicDir);
				}
			}
		}
		
		return iconForShare;
	}
}
