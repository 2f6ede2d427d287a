/*
 * Search screen that sends an article search and an account search side by side for one query, and
 * adds an app recommendation request when the query mentions WeChat. Responses come back through
 * onResponse, which routes them to handlers that each show at most three rows in their own list
 * inside one scroll view. The article and account handlers share responseCount, which search()
 * resets, and they use it to decide on the second response whether to show the shared empty view.
 * Typing also fetches suggestion words into the input's dropdown. initViews must run before
 * search(), because search() uses the input and adapters created there.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.AppRecommendAdapter;
import com.bradavia.android.weixin.adapter.MicronoAdapter;
import com.bradavia.android.weixin.adapter.SearchArticleAdapter;
import com.bradavia.android.weixin.adapter.SearchWordAdapter;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.SearchHistory;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.AppRecommendRequest;
import com.bradavia.android.weixin.request.ArticleSearchRequest;
import com.bradavia.android.weixin.request.SearchRequest;
import com.bradavia.android.weixin.request.SearchWordRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.DeleteableAutoCompleteTextView;
import com.bradavia.android.weixin.widget.UnScrollListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.KeyboardUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/**
 * 微信搜索页
 */
public class FindMicroNoSearchFragment extends
		MultiStateFragment implements OnClickListener {
	private DeleteableAutoCompleteTextView	searchInput;
	private UnScrollListView				pagerList;
	private UnScrollListView				codeList;
	private ScrollView						scrollContent;
	private TextView						tipsView;
	private Button							searchButton;
	private UnScrollListView				appList;
	/**
	 * The three result adapters are created in initViews, and each one is filled with at most
	 * three items per response.
	 */
	private SearchArticleAdapter			pagerAdapter;
	private MicronoAdapter					codeAdapter;
	private AppRecommendAdapter				appAdapter;
	private View							emptyView;
	private TextView						articlesTab;
	private TextView						microTab;
	/**
	 * 数据来自本页搜索(1)、或微信公众号(0)
	 */
	private int								comeFrom					= 0;
	/**
	 * Set from the arguments, then replaced by each accepted query in search(); the "more" footers
	 * pass it on together with comeFrom.
	 */
	private String							searchWord;
	/**
	 * 返回的response次数
	 */
	private int								responseCount				= 0;

	/**
	 * 离开页面时隐藏输入法
	 */
	@Override
	public void onPause() {
		super.onPause();
		// searchInput is only assigned in initViews, so it can still be null here if the view was
		// never built.
		if (ValidateUtils.isNotNull(searchInput)) {
			KeyboardUtils.hideSoftInput(searchInput);
		}
	}

	/**
	 * 进入页面时始终隐藏输入法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies to the hosting activity's window, so the keyboard stays closed when the screen
		// opens even though the input is the first editable view.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_find_microno_search, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before initViews; the search started below swaps this for the loading view.
		this.showContentView();
		// Arguments are read before initViews so the branch below knows the incoming word and its
		// source.
		this.loadArguments();
		initViews(view);
		if (ValidateUtils.isNotEmpty((Object) searchWord)) {
			// When comeFrom is 0, the word appears only as a hint and the input stays empty;
			// search() then falls back to searchWord because the trimmed text is empty.
			if (comeFrom == 0) {
				searchInput.setHint(getResources().getString(
						R.string.hint_find_search) + ":" + searchWord);
			} else {
				// Setting the text fires both text watchers, so a suggestion request goes out as
				// well; the dropdown is dismissed so it does not cover the results.
				searchInput.setText(searchWord);
				searchInput.setSelection(searchInput.length());
				searchInput.dismissDropDown();
			}
			search();
		}
	}

	@Override
	protected void onThemeChanged() {
		super.onThemeChanged();
		// Skipped until the page is ready and the input exists, because a theme change can arrive
		// before initViews has assigned it.
		if (isFragmentPageReady() && !ValidateUtils.isNull(searchInput)) {
			if (ThemeHelper.isNightMode()) {
				// Night and day modes swap the background, text colour, hint colour, and the left
				// search and right delete icons as a set, so switching modes never leaves a mix of
				// the two.
				searchInput.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_search_input_night));
				searchInput.setTextColor(getResources().getColor(
						R.color.txt_article_item_title_night));
				searchInput.setHintTextColor(getResources().getColor(
						R.color.text_green_light_night));
				searchInput.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(
								R.drawable.ic_edt_search_night),
						null,
						getResources().getDrawable(
								R.drawable.ic_delete_night), null);
			} else {
				searchInput.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_search_input));
				searchInput.setTextColor(getResources().getColor(
						R.color.txt_article_item_title));
				searchInput.setHintTextColor(getResources().getColor(
						R.color.text_green_light));
				searchInput.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.ic_edt_search),
						null,
						getResources().getDrawable(R.drawable.ic_delete),
						null);

			}
		}
	}

	/**
	 * 初始化参数
	 */
	private void loadArguments() {
		Bundle bundle = getArguments();
		if (!ValidateUtils.isNull(bundle)) {
			// If there is no bundle or no word, searchWord stays null and onViewCreated starts no
			// search; a missing source key defaults to 0.
			searchWord = bundle.getString("KEY_MICRONO_SEARCH_WORD");
			comeFrom = bundle.getInt("KEY_WORDS_COME_FROM", 0);
		}
	}

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_bar;
	}

	/**
	 * 点击重新加载数据
	 */
	@Override
	public void retry() {
		// Repeats the search with whatever the input holds now, falling back to searchWord if it
		// is empty.
		search();
	}

	@Override
	public void onResponse(int iMethodId, String strMessage,
			RespondEntity entity, Object data, VolleyError error,
			Object... tag) {
		// Each method id goes to the handler that casts data to its list type; message, entity and
		// error are not read, so each handler treats null data as its own case. Unknown ids are
		// ignored.
		switch (iMethodId) {
			case 1007:
				handlePagerResponse(data);
				break;
			case 1102:
				handleCodeResponse(data);
				break;
			case 1301:
				handleSearchWords(data);
				break;
			case 1302:
				handleAppResponse(data);
				break;
			default:
				break;
		}
	}

	private void handleSearchWords(Object data) {
		// When both search responses have already arrived, one suggestion response is discarded
		// and the counter goes back to 0. For example, a suggestion click sets the text, which
		// sends a suggestion request, and then search() sends two requests; if the suggestion
		// reply comes last, it is dropped.
		if (2 == responseCount) {
			responseCount = 0;
		} else {
			if (ValidateUtils.isNotNull(data)) {
				List<SearchWordItemResEntity> words = (List<SearchWordItemResEntity>) data;
				if (!ValidateUtils.isEmpty(words)) {
					String[] items = new String[words.size()];
					for (int i = 0; i < words.size(); i++) {
						items[i] = words.get(i).getWord();
					}
					// The dropdown adapter is replaced with the whole entity list; an empty or
					// null reply keeps the previous suggestions.
					searchWordAdapter.clear();
					searchWordAdapter.add(words);
				}
			}

		}
	}

	private void handlePagerResponse(Object data) {
		// Replies that arrive after the fragment has detached are ignored without being counted.
		if (!ValidateUtils.isNull(getActivity())) {
			// The count goes up for every reply, including empty and null ones, so the second of
			// the two search replies always sees 2.
			responseCount++;
			if (ValidateUtils.isNotNull(data)) {
				List<ArticleItemContaierRespEntity> list = (List<ArticleItemContaierRespEntity>) data;
				if (!ValidateUtils.isEmpty(list)) {
					pagerList.setVisibility(View.VISIBLE);
					scrollContent.setVisibility(View.VISIBLE);
					// Scrolls back to the top so the new results are visible; the tips and the two
					// tab labels are hidden once any results exist.
					scrollContent.scrollTo(0, 0);
					tipsView.setVisibility(View.GONE);
					microTab.setVisibility(View.GONE);
					articlesTab.setVisibility(View.GONE);
					this.showContentView();
					pagerAdapter.clear();
					// The trimmed input text is passed as the keyword, so any highlighting follows
					// what is typed now, not searchWord.
					pagerAdapter.setKeyword(searchInput.getText().toString().trim());
					// Shows at most three rows: with 5 items, subList(0, 3) passes the first three
					// as a view of the list.
					pagerAdapter
							.add(list.size() > 3 ? list.subList(0, 3) : list);
				} else {
					// Only the second of the two responses may show the empty view, and only when
					// the other list has no rows either; the first just hides its own list.
					if (responseCount == 2 && codeAdapter.getCount() == 0) {
						pagerList.setVisibility(View.GONE);
						this.showCustomView(getEmptyView());
					} else {
						pagerList.setVisibility(View.GONE);
					}
				}
			} else {
				// With null data, the choice is made only on the second reply: the empty view if
				// neither adapter has rows, otherwise the content view, undoing the loading view.
				pagerList.setVisibility(View.GONE);
				if (responseCount == 2) {
					if (pagerAdapter.getCount() == 0
							&& codeAdapter.getCount() == 0) {
						this.showCustomView(getEmptyView());
					} else {
						this.showContentView();
					}
				}
			}
		}

	}

	private void handleCodeResponse(Object data) {
		if (!ValidateUtils.isNull(getActivity())) {
			// Mirrors handlePagerResponse for the account list, but shows and hides codeLayout,
			// which wraps the list and its header and footer, instead of the list itself.
			responseCount++;
			if (ValidateUtils.isNotNull(data)) {
				List<MicrnoItemResEntity> list = (List<MicrnoItemResEntity>) data;
				if (!ValidateUtils.isEmpty(list)) {
					this.showContentView();
					codeLayout.setVisibility(View.VISIBLE);
					scrollContent.setVisibility(View.VISIBLE);
					scrollContent.scrollTo(0, 0);
					tipsView.setVisibility(View.GONE);
					microTab.setVisibility(View.GONE);
					articlesTab.setVisibility(View.GONE);
					codeAdapter.clear();
					codeAdapter.setKeyword(searchInput.getText().toString().trim());
					codeAdapter.add(list.size() > 3 ? list.subList(0, 3) : list);
				} else {
					// The empty view shows only when this is the second reply and the article
					// adapter is also empty.
					if (responseCount == 2 && pagerAdapter.getCount() == 0) {
						codeLayout.setVisibility(View.GONE);
						this.showCustomView(getEmptyView());
					} else {
						codeLayout.setVisibility(View.GONE);
					}
				}
			} else {
				codeLayout.setVisibility(View.GONE);
				if (responseCount == 2) {
					if (pagerAdapter.getCount() == 0
							&& codeAdapter.getCount() == 0) {
						this.showCustomView(getEmptyView());
					} else {
						this.showContentView();
					}
				}
			}
		}
	}

	private SearchWordAdapter	searchWordAdapter;
	/**
	 * Container for the account results; the account handlers and the search button toggle this
	 * instead of codeList.
	 */
	private LinearLayout		codeLayout;

	private void handleAppResponse(Object data) {
		// The app reply does not touch responseCount, so it never affects whether the empty view
		// is shown.
		if (!ValidateUtils.isNull(getActivity())) {
			if (ValidateUtils.isNotNull(data)) {
				List<AppRecommendItemResEntity> list = (List<AppRecommendItemResEntity>) data;
				if (!ValidateUtils.isEmpty(list)) {
					appList.setVisibility(View.VISIBLE);
					// refresh replaces the adapter contents with at most three items, as in the
					// other handlers.
					appAdapter.refresh(list.size() > 3 ? list.subList(0, 3)
							: list);
				} else {
					appList.setVisibility(View.GONE);
				}
			} else {
				appList.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imb_find_back:
				finish();
				break;
			case R.id.btn_find_search:
				// All three sections are hidden and emptied before searching, so rows from the
				// previous query do not stay on screen while the new replies load.
				searchInput.dismissDropDown();
				appList.setVisibility(View.GONE);
				codeLayout.setVisibility(View.GONE);
				pagerList.setVisibility(View.GONE);

				pagerAdapter.clear();
				pagerAdapter.notifyDataSetChanged();
				codeAdapter.clear();
				codeAdapter.notifyDataSetChanged();
				appAdapter.clear();
				appAdapter.notifyDataSetChanged();
				search();
				break;
		}
	}

	private void search() {
		// The counter must be reset before the two counted requests go out, so the handlers can
		// tell the second reply by a count of 2.
		KeyboardUtils.hideSoftInput(searchInput);
		responseCount = 0;
		String query = searchInput.getText().toString().trim();
		// Typing the incoming word again marks it as entered on this page, so it is saved to
		// history below. For example, for the argument "abc" with source 0: an empty input gives
		// query "" and keeps comeFrom 0, while typing "abc" sets it to 1.
		if (query.equals(searchWord)) {
			comeFrom = 1;
		}
		if (ValidateUtils.isEmpty((Object) query)) {
			// With no text and no previous word there is nothing to search: the user gets a toast
			// and no request is sent.
			if (!ValidateUtils.isNotEmpty((Object) searchWord)) {
				ToastUtils.show("请输入搜索内容");
				return;
			}
			query = searchWord;
		}
		searchWord = query;
		if (comeFrom != 0) {
			// Only searches that come from this page, or from a suggestion or repeated word, are
			// written to history; a word that arrives with source 0 is not.
			SearchHistory.save(searchWord);
		}
		// The button stays hidden until the input changes again; the suggestion watcher makes it
		// visible when the text is not empty.
		searchButton.setVisibility(View.GONE);
		pagerAdapter.clear();
		pagerAdapter.notifyDataSetChanged();
		codeAdapter.clear();
		codeAdapter.notifyDataSetChanged();
		// Both search requests use this fragment as listener, so their replies arrive in
		// onResponse in any order.
		showLodingView();
		// 搜索文章
		new HttpRequest()
				.setRequest(new ArticleSearchRequest(query, 0, 3))
				.setResponseType(new TypeToken<List<ArticleItemContaierRespEntity>>() {
				}.getType()).setListener(this).send();
		// 搜索微信号
		new HttpRequest()
				.setRequest(new SearchRequest(query, 0, 3))
				.setResponseType(new TypeToken<List<MicrnoItemResEntity>>() {
				}.getType()).setListener(this).send();
		// App recommendations are only requested for WeChat-related queries; otherwise the app
		// list is hidden right away, because no reply will come to hide it.
		if (isWeixinQuery(query)) {
			// 搜索微信应用
			new HttpRequest()
					.setRequest(new AppRecommendRequest(0, 1, 3))
					.setResponseType(new TypeToken<List<AppRecommendItemResEntity>>() {
							}.getType()).setListener(this).send();
		} else {
			appList.setVisibility(View.GONE);
		}
	}

	/**
	 * 搜索词是否与微信相关
	 */
	private boolean isWeixinQuery(String query) {
		// A null or empty query returns false. Otherwise the Chinese literal is checked as given,
		// and the two Latin words are checked against the lower-cased query, so "WeChat tips"
		// matches.
		if (!ValidateUtils.isEmpty((Object) query)) {
			boolean bResult = false;
			if (query.contains("微信")) {
				bResult = true;
			}
			// Any exception from the lower-casing checks is logged, and the result found so far is
			// kept.
			try {
				if (query.toLowerCase().contains("weixin")
						|| query.toLowerCase().contains("wechat")) {
					bResult = true;
				}
			} catch (Exception e) {
				AppLogger.error(e.toString());
			}
			return bResult;
		} else {
			return false;
		}
	}

	private void initViews(View view) {
		Resources res = getResources();
		// Each of the three lists gets its own header and footer, inflated from the same two
		// layouts and given different label strings; a view instance can only be attached to one
		// list.
		View codeHeader = View.inflate(getActivity(),
				R.layout.item_find_search_header, null);
		View codeFooter = View.inflate(getActivity(),
				R.layout.item_find_search_footer, null);
		TextView txv_headercont = (TextView) codeHeader
				.findViewById(R.id.txv_find_search_header_text);
		TextView txv_footercont = (TextView) codeFooter
				.findViewById(R.id.txv_find_search_footer_text);
		txv_headercont.setText(res.getString(R.string.label_microno_search_code));
		txv_footercont.setText(res
				.getString(R.string.label_microno_search_code_more));
		View pagerHeader = View.inflate(getActivity(),
				R.layout.item_find_search_header, null);
		View pagerFooter = View.inflate(getActivity(),
				R.layout.item_find_search_footer, null);
		txv_headercont = (TextView) pagerHeader
				.findViewById(R.id.txv_find_search_header_text);
		txv_footercont = (TextView) pagerFooter
				.findViewById(R.id.txv_find_search_footer_text);
		txv_headercont.setText(res
				.getString(R.string.label_microno_search_pager));
		txv_footercont.setText(res
				.getString(R.string.label_microno_search_pager_more));
		View appHeader = View.inflate(getActivity(),
				R.layout.item_find_search_header, null);
		View appFooter = View.inflate(getActivity(),
				R.layout.item_find_search_footer, null);
		txv_headercont = (TextView) appHeader
				.findViewById(R.id.txv_find_search_header_text);
		txv_footercont = (TextView) appFooter
				.findViewById(R.id.txv_find_search_footer_text);
		txv_headercont
				.setText(res.getString(R.string.label_microno_search_app));
		txv_footercont.setText(res
				.getString(R.string.label_microno_search_app_more));
		// Clicking a footer opens the matching "more" screen instead of loading more rows here.
		codeFooter.setOnClickListener(codeMoreClickListener);
		pagerFooter.setOnClickListener(pagerMoreClickListener);
		appFooter.setOnClickListener(appMoreClickListener);
		view.findViewById(R.id.imb_find_back).setOnClickListener(this);
		this.searchButton = (Button) view.findViewById(R.id.btn_find_search);
		this.searchInput = (DeleteableAutoCompleteTextView) view.findViewById(R.id.edt_find_search);
		this.tipsView = (TextView) view.findViewById(R.id.txv_find_search_tips);
		articlesTab = (TextView)view.findViewById(R.id.imv_find_search_articles);
		microTab = (TextView)view.findViewById(R.id.imv_find_search_micro);
		this.scrollContent = (ScrollView) view.findViewById(R.id.scv_search_content);
		this.codeList = (UnScrollListView) view
				.findViewById(R.id.lv_find_microno_search_code);
		this.pagerList = (UnScrollListView) view
				.findViewById(R.id.lv_find_microno_search_pager);
		this.appList = (UnScrollListView) view
				.findViewById(R.id.lv_find_microno_search_app);
		this.codeLayout = (LinearLayout) view.findViewById(R.id.layout_code);
		this.appList.setBackgroundDrawable(null);
		this.codeList.setBackgroundDrawable(null);
		this.pagerList.setBackgroundDrawable(null);
		// Both dimensions are read but not used in this method.
		int iPadding = (int) getResources().getDimension(
				R.dimen.article_list_padding);
		int iDivider = (int) getResources().getDimension(
				R.dimen.article_list_divider);

		// The article list gets no item click listener here, so tapping an article row does
		// nothing in this fragment.
		codeList.setOnItemClickListener(codeItemClickListener);
		appList.setOnItemClickListener(appItemClickListener);
		// Two watchers are attached to the input: this one enables or disables the search button,
		// and searchTextWatcher requests suggestions.
		searchInput.addTextChangedListener(inputTextWatcher);
		searchInput.setDropDownBackgroundDrawable(null);
		this.searchInput.setOnItemClickListener(suggestionClickListener);
		// Multiplying by 0 makes the offset 0 pixels, so the dropdown sits directly under the
		// input.
		int dropDownVerticalOffset = (int)(0*getResources().getDisplayMetrics().density); 
		this.searchInput.setDropDownVerticalOffset(dropDownVerticalOffset);
		// Headers and footers are added before setAdapter, which older ListView versions require.
		this.codeList.addHeaderView(codeHeader);
		this.codeList.addFooterView(codeFooter);
		this.pagerList.addHeaderView(pagerHeader);
		this.pagerList.addFooterView(pagerFooter);
		this.appList.addHeaderView(appHeader);
		this.appList.addFooterView(appFooter);
		codeAdapter = new MicronoAdapter(getActivity());
		this.codeList.setAdapter(codeAdapter);
		pagerAdapter = new SearchArticleAdapter(getActivity());
		this.pagerList.setAdapter(pagerAdapter);
		this.appAdapter = new AppRecommendAdapter(getActivity());
		this.appList.setAdapter(appAdapter);
		this.searchButton.setOnClickListener(this);
		this.searchInput.addTextChangedListener(searchTextWatcher);
		searchWordAdapter = new SearchWordAdapter(getActivity());
		// The suggestion adapter backs the input's dropdown; handleSearchWords refills it.
		searchInput.setAdapter(searchWordAdapter);
	}
        
	private OnClickListener	codeMoreClickListener	= new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															AppUtils.onEvent(R.string.event_type_search, R.string.event_name_search_wxcode);
															Bundle bData = new Bundle();
															// The bundle carries the current source and word,
															// with type 1 for the account list; the article
															// footer sends type 2.
															bData.putInt("KEY_WORDS_COME_FROM", comeFrom);
															bData.putInt("KEY_MICRONO_SEARCH_TYPE", 1);
															bData.putString("KEY_MICRONO_SEARCH_WORD", searchWord);
															NavigationHelper.openMicroNoSearchMore(getActivity(), bData);
														}
													};
	private OnClickListener	pagerMoreClickListener	= new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															AppUtils.onEvent(R.string.event_type_search, R.string.event_name_search_wxpager);
															Bundle bData = new Bundle();
															bData.putInt("KEY_WORDS_COME_FROM", comeFrom);
															bData.putInt("KEY_MICRONO_SEARCH_TYPE", 2);
															bData.putString("KEY_MICRONO_SEARCH_WORD", searchWord);
															NavigationHelper.openMicroNoSearchMore(getActivity(), bData);
														}
													};
	private OnClickListener	appMoreClickListener	= new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															// Opens the app recommendation screen with 1, the
															// same value as the middle argument of the
															// AppRecommendRequest in search().
															NavigationHelper.openAppRecommend(getActivity(), 1);
														};
													};
	private OnItemClickListener	codeItemClickListener	= new OnItemClickListener() {

														@Override
														public void onItemClick(
																AdapterView<?> parent,
																View view,
																int position,
																long id) {
															try {
																// Subtracts 1 for the single header, so the first
																// account row at position 1 maps to adapter item 0;
																// a click on the header or footer gives an index
																// outside the rows, and the catch below logs that
																// case.
																MicrnoItemResEntity entity = (MicrnoItemResEntity) codeAdapter
																		.getItem(position - 1);
																if (ValidateUtils
																		.isNotNull(entity)) {
																	NavigationHelper
																			.openMicrnoArticleList(getActivity(),
																					entity.getWxuserid());
																}
															} catch (Exception e) {
																AppLogger
																		.error(e.toString());
															}
														}
													};
	private OnItemClickListener	appItemClickListener	= new OnItemClickListener() {

														@Override
														public void onItemClick(
																AdapterView<?> parent,
																View view,
																int position,
																long id) {
															try {
																// Uses getHeaderViewsCount instead of a fixed 1, so
																// this offset stays right if more headers are added.
																AppRecommendItemResEntity entity = (AppRecommendItemResEntity) appAdapter
																		.getItem(position
																				- appList
																						.getHeaderViewsCount());
																if (ValidateUtils
																		.isNotNull(entity)) {
																	NavigationHelper
																			.openAppRecommendDetail(getActivity(),
																					entity.getId());
																}
															} catch (Exception e) {
																AppLogger
																		.error(e.toString());
															}
														}
													};
	/**
	 * 根据输入内容切换搜索按钮状态
	 */
	private TextWatcher			inputTextWatcher		= new TextWatcher() {

															@Override
															public void onTextChanged(
																	CharSequence s,
																	int start,
																	int before,
																	int count) {
																// Clearing the input disables the button but keeps
																// it visible; any non-blank text enables it.
																if (ValidateUtils
																		.isEmpty((Object) searchInput
																				.getText()
																				.toString()
																				.trim())) {
																	searchButton.setEnabled(false);
																	searchButton.setVisibility(View.VISIBLE);
																} else {
																	searchButton.setEnabled(true);
																}
															}

															@Override
															public void beforeTextChanged(
																	CharSequence s,
																	int start,
																	int count,
																	int after) {

															}

															@Override
															public void afterTextChanged(
																	Editable s) {

															}
														};
	/**
	 * 输入时请求搜索联想词
	 */
	private TextWatcher			searchTextWatcher		= new TextWatcher() {
			
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			 // The raw, untrimmed text is sent with 10 on every change, including text set in
			 // code, so one request goes out for each keystroke.
			 String query = searchInput.getText().toString();  
			 if (!ValidateUtils.isEmpty((Object) query)) {
				 // Brings back the button that search() hid, as soon as there is text again.
				 if (searchButton.getVisibility()==View.GONE){
				 searchButton.setVisibility(View.VISIBLE);}
				 new HttpRequest()
				 .setRequest(new SearchWordRequest(10, query))
				 .setResponseType(new TypeToken<List<SearchWordItemResEntity>>() {
				 }.getType()).setListener(FindMicroNoSearchFragment.this).send();
			 }
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
	private OnItemClickListener suggestionClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The item is read from the dropdown's own adapter, so position needs no header
			// offset.
			SearchWordItemResEntity entity = (SearchWordItemResEntity) parent.getAdapter().getItem(position);
			String query = entity.getWord();
			if (!ValidateUtils.isEmpty((Object) query)) {
				searchInput.setText(query);
				// A chosen suggestion counts as entered on this page, so search() saves it to
				// history.
				comeFrom = 1;
				FindMicroNoSearchFragment.this.search();
			}
		}
	};
	private View getEmptyView() {
		// The empty view is inflated once and reused for every later showCustomView call.
		if (ValidateUtils.isNull(emptyView)) {
			emptyView = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_empyt_seach, null);
		}
		return emptyView;
	}

}
