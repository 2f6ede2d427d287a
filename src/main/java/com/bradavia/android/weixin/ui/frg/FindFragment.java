/*
 * Builds the square page: a search box whose hint comes from the first banner the server returns,
 * and a banner slot held by a child fragment. It also has a grid of category shortcuts, three
 * hot-article ranking tabs and a block of up to four special-topic articles. onViewCreated wires
 * the views and adds the banner and the first ranking tab as child fragments. It then sends the
 * special-topic and banner requests with this fragment as the callback, and both replies arrive in
 * onResponse, which switches on the action id. bannerTitle is written by the banner reply and read
 * by openSearch, so a search opened before that reply passes null.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleSpecialAdapter;
import com.bradavia.android.weixin.adapter.CategoryAdapter;
import com.bradavia.android.weixin.adapter.SearchWordAdapter;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.SearchHistory;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.request.BannerRequest;
import com.bradavia.android.weixin.request.SpecialArticleRequest;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.impl.BannerImpl;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.UnScrollGridView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 广场
 */
public class FindFragment extends MultiStateFragment implements BannerImpl, PageFragmentImpl {

	private SearchWordAdapter searchAdapter;
	/**
	 * Title of the first banner item; set in onResponse and passed on as the search word by
	 * openSearch.
	 */
	private String bannerTitle;
	/**
	 * Assigned in initViews; the banner branch of onResponse calls setHint on it.
	 */
	private TextView searchBox;
	// 专题
	private ArticleSpecialAdapter specialAdapter = null;
	// 分类功能
	private CategoryAdapter categoryAdapter = null;

	@Override
	public String getPageTitle() {

		return "广场";
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater) {

		View rootView = inflater.inflate(R.layout.frg_find, null);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// initViews runs first so searchBox and the listeners exist before either request below is
		// sent, and selectRankTab then reads the tab views through getView().
		initViews(view);
		loadBannerFragment();
		selectRankTab(0);
		loadSpecialArticles();
		loadBanners();
	}

	/**
	 * 
	 * @方法描述：微头条Banner
	 * @return: void
	 */
	private void loadBanners() {

		// The reply is parsed as a list of BannerItemResEntity and delivered to onResponse on this
		// fragment.
		new HttpRequest().setArgs(new BannerRequest(10)).setResponseType(new TypeToken<List<BannerItemResEntity>>() {
		}.getType()).setCallback(this).execute();
	}

	/*
	 * @及时更新主题
	 */
	@Override
	protected void onThemeChanged() {

		super.onThemeChanged();
		// categoryAdapter is created in initViews; the null check covers a theme change before
		// that has run.
		if (ValidateUtils.isNotNull(categoryAdapter)) {
			categoryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void retry() {

	}

	/**
	 * 
	 * @方法描述：更新最近搜索列表
	 * @return: void
	 */
	@Override
	public void onResume() {

		super.onResume();
		// Re-reads the recent search words on every resume, when an adapter is present.
		if (ValidateUtils.isNotNull(searchAdapter)) {
			searchAdapter.refresh(SearchHistory.getRecentSearchWords());
		}
	}

	@Override
	public void onResponse(int actionId, String serviceCode, RespondEntity respondEntity, Object obj, VolleyError error, Object... args) {

		// Replies are ignored unless isFragmentPageReady() holds, since both branches below touch
		// views.
		if (!this.isFragmentPageReady()) return;
		switch (actionId) {
			// 专题列表
			case 1024:
				showSpecialArticles(obj);
				break;
			// Banner
			case 1304:
				if (!ValidateUtils.isNull(obj)) {
					// Only the first banner item is used, and a total of 0 leaves the hint
					// unchanged. Example: with banner title T the hint becomes the
					// hint_find_search string, a colon, then T.
					if (respondEntity.getTotal() > 0) {
						List<BannerItemResEntity> tempBanner = (List<BannerItemResEntity>) obj;
						BannerItemResEntity bannerItem = tempBanner.get(0);
						bannerTitle = bannerItem.getTitle();
						searchBox.setHint(getResources().getString(R.string.hint_find_search) + ":" + bannerTitle);
					}
				}
				break;
		}
	}

	@Override
	public void isShowBannerFragment(boolean isBanner) {

		if (ValidateUtils.isNull(getActivity())) return;
		// Called back by the banner child fragment, which gets this fragment through
		// setBannerListener in loadBannerFragment. The content view is shown in either case.
		showContentView();
		if (isBanner) {
			int windowWidth = this.getResources().getDisplayMetrics().widthPixels;
			// Banner height is 40% of the screen width; for example, 1080 px wide gives 432 px
			// high.
			int height = (int) (windowWidth * 0.4f);
			getView().findViewById(R.id.frl_find_banner).setLayoutParams(new LinearLayout.LayoutParams(windowWidth, height));
		} else {
			// A height of 0 collapses the banner slot while keeping it full width.
			getView().findViewById(R.id.frl_find_banner).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		}
	}

	/**
	 * 
	 * @方法描述：初始化View
	 * @param view
	 * @return: void
	 */
	private void initViews(View view) {

		searchBox = (TextView) view.findViewById(R.id.edt_find_search);
		// 分类功能
		UnScrollGridView gridView = (UnScrollGridView) view.findViewById(R.id.grd_find_category);
		categoryAdapter = new CategoryAdapter(getActivity());
		gridView.setAdapter(categoryAdapter);
		gridView.setOnItemClickListener(categoryClickListener);

		// The search box and the search button share viewClickListener, which sends both to
		// openSearch.
		searchBox.setOnClickListener(viewClickListener);
		view.findViewById(R.id.imb_find_search).setOnClickListener(viewClickListener);
		view.findViewById(R.id.txv_find_hot_article_rank_today).setOnClickListener(viewClickListener);
		view.findViewById(R.id.txv_find_hot_article_rank_collect).setOnClickListener(viewClickListener);
		view.findViewById(R.id.txv_find_hot_article_rank_up).setOnClickListener(viewClickListener);
		view.findViewById(R.id.rel_find_special_weekly).setOnClickListener(viewClickListener);
	}

	/**
	 * 
	 * @方法描述：加载广场Banner
	 * @return: void
	 */
	private void loadBannerFragment() {

		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_BANNER_TYPE", 3);
		BannerMicrnoFragment bannerMicrnoFragment = (BannerMicrnoFragment) Fragment
				.instantiate(getActivity(), BannerMicrnoFragment.class.getName(), bundle);
		// Registers this fragment as the listener, so the banner fragment's outcome drives
		// isShowBannerFragment.
		bannerMicrnoFragment.setBannerListener(this);
		fragmentTransaction.replace(R.id.frl_find_banner, bannerMicrnoFragment);
		// commitAllowingStateLoss lets the commit go ahead even after the activity state has been
		// saved, but the change can be lost if that state is later restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 
	 * @方法描述：隐藏
	 * @return: void
	 */
	private void hideSpecialWeekly() {

		// Returns early when detached, since getView() is used below.
		if (ValidateUtils.isNull(getActivity())) return;
		getView().findViewById(R.id.rel_find_special_weekly).setVisibility(View.GONE);
		getView().findViewById(R.id.grd_find_special_weekly_article).setVisibility(View.GONE);
	}

	/**
	 * 
	 * @方法描述：分类点击监听
	 */
	private AdapterView.OnItemClickListener categoryClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Items are told apart by their icon drawable id rather than by position, so the grid
			// order can change without touching this switch. Icons not listed do nothing.
			int itemValue = categoryAdapter.getIconResId(position);
			switch (itemValue) {
			// 热文榜单
				case R.drawable.ic_find_hot_rank:
					NavigationHelper.startDetailActivity(getActivity(), FindHotArticleFragment.class.getName(), null);
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_hot_article);
					break;
				// 读微头条
				case R.drawable.ic_find_need_microno:
					NavigationHelper.startDetailActivity(getActivity(), FindMicroNoNeedFragment.class.getName(), null);
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_need);
					break;
				// 应用推荐
				case R.drawable.ic_find_app_recommend:
					// Unlike the other entries, this one opens the app recommendation screen
					// directly with an argument of 0 instead of naming a fragment class.
					NavigationHelper.openAppRecommend(getActivity(), 0);
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_app_recommend);
					break;
				// 专题推荐
				case R.drawable.ic_find_special_article:
					NavigationHelper.startDetailActivity(getActivity(), ArticleSpeicalListFragment.class.getName(), null);
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_special_article);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 
	 * @方法描述：榜单切换
	 * @param index
	 * @return: void
	 */
	private void selectRankTab(int index) {

		// Each ranking tab is its own FindHotRankArticleFragment, tagged with the class name plus
		// a suffix: today (index 0), up (1) or collect (2). Tabs that already exist are kept in
		// the child manager and only hidden or shown, so switching back does not rebuild them.
		String fragmentName = FindHotRankArticleFragment.class.getName();
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		// 将已选择的页面隐藏,打开当前需要显示的页面
		String tabFragmentName = fragmentName;// 需要隐藏的榜单
		String exceptFragmentName = fragmentName;// 需要隐藏的榜单
		String selectedFragmentTag = fragmentName;// 要显示的榜单标签
		// For each index the other two tags are hidden and only the matching text tab is marked
		// selected. Example: index 1 shows the up tag and hides today and collect.
		switch (index) {
			case 2:
				selectedFragmentTag = fragmentName.concat("collect");
				tabFragmentName = fragmentName.concat("up");
				exceptFragmentName = fragmentName.concat("today");
				getView().findViewById(R.id.txv_find_hot_article_rank_today).setSelected(false);
				getView().findViewById(R.id.txv_find_hot_article_rank_collect).setSelected(true);
				getView().findViewById(R.id.txv_find_hot_article_rank_up).setSelected(false);
				break;
			case 1:
				selectedFragmentTag = fragmentName.concat("up");
				tabFragmentName = fragmentName.concat("today");
				exceptFragmentName = fragmentName.concat("collect");
				getView().findViewById(R.id.txv_find_hot_article_rank_today).setSelected(false);
				getView().findViewById(R.id.txv_find_hot_article_rank_collect).setSelected(false);
				getView().findViewById(R.id.txv_find_hot_article_rank_up).setSelected(true);
				break;
			case 0:
				selectedFragmentTag = fragmentName.concat("today");
				tabFragmentName = fragmentName.concat("up");
				exceptFragmentName = fragmentName.concat("collect");
				getView().findViewById(R.id.txv_find_hot_article_rank_today).setSelected(true);
				getView().findViewById(R.id.txv_find_hot_article_rank_collect).setSelected(false);
				getView().findViewById(R.id.txv_find_hot_article_rank_up).setSelected(false);
				break;
			default:
				break;
		}
		Fragment tabFragment = manager.findFragmentByTag(tabFragmentName);
		if (ValidateUtils.isNotNull(tabFragment)) {
			fragmentTransaction.hide(tabFragment);
		}
		Fragment exceptFragment = manager.findFragmentByTag(exceptFragmentName);
		if (ValidateUtils.isNotNull(exceptFragment)) {
			fragmentTransaction.hide(exceptFragment);
		}
		Fragment selectFragment = manager.findFragmentByTag(selectedFragmentTag);
		// On the first visit to a tab, it is created with its index under KEY_HOT_ARTICLE_RANK and
		// added to the rank container under its tag. Later visits find it by that tag.
		if (ValidateUtils.isNull(selectFragment)) {
			Bundle bundle = new Bundle();
			bundle.putInt("KEY_HOT_ARTICLE_RANK", index);
			selectFragment = Fragment.instantiate(getActivity(), fragmentName, bundle);
			fragmentTransaction.add(R.id.frl_find_hot_article_rank, selectFragment, selectedFragmentTag);
		}
		// show also reveals an existing tab that an earlier switch had hidden.
		fragmentTransaction.show(selectFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 
	 * @方法描述：专题推荐
	 * @return: void
	 */
	private void loadSpecialArticles() {

		// The reply is parsed as a list of ArticleSpecialItemRespEntity and reaches
		// showSpecialArticles through onResponse.
		new HttpRequest().setArgs(new SpecialArticleRequest(0, 0)).setResponseType(new TypeToken<List<ArticleSpecialItemRespEntity>>() {
		}.getType()).setCallback(this).execute();
	}

	/**
	 * 
	 * @方法描述：显示专题文章列表
	 * @param obj
	 * @return: void
	 */
	private void showSpecialArticles(Object obj) {

		if (!this.isFragmentPageReady()) return;
		// A null or empty reply hides both the section header and its grid rather than leaving an
		// empty block.
		if (ValidateUtils.isNull(obj)) {
			hideSpecialWeekly();
			return;
		}
		List<ArticleSpecialItemRespEntity> articleSpecials = (List<ArticleSpecialItemRespEntity>) obj;
		if (ValidateUtils.isEmpty(articleSpecials)) {
			hideSpecialWeekly();
			return;
		}
		// 显示4个article
		List<ArticleSpecialItemRespEntity> articleSpecialDisplay = null;
		// At most four items are shown. Example: 7 items gives the first 4, and 3 items are shown
		// as they are. The sublist is copied into a new ArrayList so the adapter does not hold a
		// view backed by the response list.
		if (articleSpecials.size() > 4) {
			articleSpecialDisplay = new ArrayList<ArticleSpecialItemRespEntity>(articleSpecials.subList(0, 4));
		} else {
			articleSpecialDisplay = articleSpecials;
		}
		UnScrollGridView articleGridView = (UnScrollGridView) getView().findViewById(R.id.grd_find_special_weekly_article);
		articleGridView.setFocusable(false);
		articleGridView.setFocusableInTouchMode(false);
		// A new adapter is created on each reply, and specialItemClickListener reads its items
		// from this field.
		specialAdapter = new ArticleSpecialAdapter(getActivity());
		articleGridView.setAdapter(specialAdapter);
		specialAdapter.refresh(articleSpecialDisplay);
		articleGridView.setOnItemClickListener(specialItemClickListener);
	}

	private AdapterView.OnItemClickListener specialItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// specialAdapter stays null until the first non-empty special-topic reply. Clicks
			// before then, or on a position with no item, do nothing.
			if (ValidateUtils.isNull(specialAdapter)) return;
			Object classObject = specialAdapter.getItem(position);
			if (ValidateUtils.isNull(classObject)) return;
			// 点击打开到专题详情
			ArticleSpecialItemRespEntity articleSpecialItemRespEntity = (ArticleSpecialItemRespEntity) classObject;
			NavigationHelper.openSpecialDetail(getActivity(), articleSpecialItemRespEntity.getId());
		}
	};

	/**
	 * 
	 * @方法描述：View点击监听
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			// Each rank tab switches the child fragment through selectRankTab and logs its own
			// event. The search box and search button both go to openSearch.
			switch (view.getId()) {
			// 今日最热
				case R.id.txv_find_hot_article_rank_today:
					selectRankTab(0);
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_hot_article_today);
					break;
				case R.id.txv_find_hot_article_rank_up:
					selectRankTab(1);
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_hot_article_up);
					break;
				// 收藏榜
				case R.id.txv_find_hot_article_rank_collect:
					selectRankTab(2);
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_hot_article_collect);
					break;
				case R.id.rel_find_special_weekly:
					// Tapping the weekly special header opens the same list as the special-topic
					// category icon.
					NavigationHelper.startDetailActivity(getActivity(), ArticleSpeicalListFragment.class.getName(), null);
					AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_special_weekly_article_more);
					break;
				case R.id.edt_find_search:
					openSearch();
					break;
				case R.id.imb_find_search:
					openSearch();
					break;
			}
		}
	};

	private void openSearch() {

		// 打开微头条,热文检索
		Bundle argument = new Bundle();
		// bannerTitle is still null if no banner reply with items has arrived yet.
		argument.putString("KEY_MICRONO_SEARCH_WORD", bannerTitle);
		argument.putInt("KEY_WORDS_COME_FROM", 0);
		NavigationHelper.openSearchIndex(getActivity(), argument);
		AppUtils.trackEventByResId(R.string.event_type_find, R.string.event_name_find_search);
	}
}
