/*
 * Shows a search screen that looks up either public accounts or articles, depending on the search
 * type in the fragment arguments, and lists the results in a load-more list. onCreate reads the
 * type, the initial keyword and the source flag. initViews wires the input, the two text watchers
 * and the list, picks the adapter for that type and sends the first page request. Every request
 * calls back into onResponse, which routes by the numeric code to the article, account or
 * suggestion handler. The fields page and keyword are shared by doSearch, the load-more listener
 * and the result handlers: a new search resets page to 0, load-more increments it, and the
 * handlers use it to choose between replacing rows, appending rows or showing the empty view.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MicronoAdapter;
import com.bradavia.android.weixin.adapter.SearchArticleAdapter;
import com.bradavia.android.weixin.adapter.SearchWordAdapter;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.ArticleSearchRequest;
import com.bradavia.android.weixin.request.SearchRequest;
import com.bradavia.android.weixin.request.SearchWordRequest;
import com.bradavia.android.weixin.helper.SearchHistory;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.DeleteableAutoCompleteTextView;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 发现与搜索
 */
public class FindMicroNoSearchMoreFragment extends MultiStateFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// 搜索的是公众号数据还是文章
	public static final int			TYPE_MICRONO_SEARCH	= 1;
	public static final int			TYPE_ARTICLE_SEARCH	= 2;

	// 搜索框
	private DeleteableAutoCompleteTextView	searchInput;
	// 搜索按钮
	private Button					searchButton;
	// 公众号列表
	private LoadMoreListView		listView;
	// 相关词cell
	private TextView				aboutView;
	// 搜索词适配器
	private SearchWordAdapter		suggestAdapter;
	// 公众号适配器
	private MicronoAdapter			micronoAdapter;
	// 文章适配器
	private SearchArticleAdapter	articleAdapter;
	// 查询关键字
	private String					keyword;
	// 分页
	private int						page;
	// 查询类型
	private int						searchType;
	// Empty页面
	private View					emptyView;

	// 搜索词来源
	private int						comeFrom			= 0;

	/**
	 * @Title: onCreate
	 * @Description: 传递参数
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// getArguments must not be null here. A missing int key yields 0 and a missing string
		// yields null, so with no arguments the type is 0 and the search runs as an article
		// search.
		final Bundle args = getArguments();
		searchType = args.getInt("KEY_MICRONO_SEARCH_TYPE");
		keyword = args.getString("KEY_MICRONO_SEARCH_WORD");
		comeFrom = args.getInt("KEY_WORDS_COME_FROM");
	}

	/**
	 * @Title: onResume
	 * @Description: 刷新文章列表
	 */
	@Override
	public void onResume() {
		super.onResume();
		// articleAdapter is only created for article searches, so the null check skips this for
		// account searches.
		if (ValidateUtils.isNotNull(articleAdapter)) {
			articleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * @Title: onCreateContentView
	 * @Description:状态视图,显示主页面
	 * @param inflater
	 * @see com.bradavia.android.weixin.ui.base.MultiStateFragment#onCreateContentView(android.view.LayoutInflater)
	 */
	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		final View contentView = inflater.inflate(
				R.layout.frg_find_microno_search_more, null, false);
		return contentView;
	}

	/**
	 * @Title: onViewCreated
	 * @Description: 初始化视图
	 * @param view
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	/**
	 * @Title: onThemeChanged
	 * @Description:主题修改
	 * @see com.bradavia.android.weixin.ui.base.MultiStateFragment#onThemeChanged()
	 */
	@Override
	protected void onThemeChanged() {
		super.onThemeChanged();

		// The views touched below are assigned in initViews, so they are only styled once the page
		// reports it is ready.
		if (isFragmentPageReady()) {
			if (ThemeHelper.isNightMode()) {
				searchInput.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_search_input_night));
				searchInput.setTextColor(getResources().getColor(
						R.color.txt_article_item_title_night));
				searchInput
						.setHintTextColor(getResources().getColor(
								R.color.text_green_light_night));
				searchInput.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(
								R.drawable.ic_edt_search_night),
						null,
						getResources().getDrawable(R.drawable.ic_delete_night),
						null);
			} else {
				searchInput.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_search_input));
				searchInput.setTextColor(getResources().getColor(
						R.color.txt_article_item_title));
				searchInput.setHintTextColor(getResources().getColor(
						R.color.text_green_light));
				searchInput.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
						R.drawable.ic_edt_search), null, getResources()
						.getDrawable(R.drawable.ic_delete), null);
			}
			if (TYPE_ARTICLE_SEARCH == searchType) {
				final int listPadding = (int) getResources().getDimension(
						R.dimen.article_list_padding);
				final int dividerSize = (int) getResources().getDimension(
						R.dimen.article_list_divider);
				listView.setDivider(null);
			}

		}
	}

	/**
	 * @Title: getMenuBarLayoutId
	 * @Description: 标题栏
	 * @see com.bradavia.android.weixin.ui.base.MultiStateFragment#getMenuBarLayoutId()
	 */
	@Override
	protected int getMenuBarLayoutId() {
		// Returns a view id rather than a layout resource id.
		return R.id.rel_title_bar;
	}

	/**
	 * @Title: onClick
	 * @Description: 按钮作用
	 * @param view
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imb_find_back:
				finish();
				break;
			case R.id.btn_find_search:
				doSearch();
				break;
			default:
				break;
		}
	}

	/**
	 * @Title: retry
	 * @Description:重试
	 * @see com.bradavia.android.weixin.ui.base.MultiStateFragment#retry()
	 */
	@Override
	public void retry() {

	}

	/**
	 * 接口回调函数
	 */
	@Override
	public void onResponse(int what, String url, RespondEntity respondEntity,
			Object data, VolleyError errorEntity, Object... reserved) {
		// The numeric code selects the handler; codes not listed here are ignored.
		switch (what) {
			case 1007:
				handleArticleResult(respondEntity, data);
				break;
			case 1102:
				handleMicronoResult(respondEntity, data);
				break;
			case 1301:
				updateSuggestions(respondEntity, data);
				break;
			default:
				break;
		}
	}

	/**
	 * 搜索提示词更新
	 */
	private void updateSuggestions(RespondEntity respondEntity, Object data) {
		// A failed or empty suggestion reply leaves the current suggestions in place.
		if (ValidateUtils.isNotNull(data)
				&& respondEntity.isSuccess()) {

			@SuppressWarnings("unchecked")
			final List<SearchWordItemResEntity> words = (List<SearchWordItemResEntity>) data;

			if (!ValidateUtils.isEmpty(words)) {
				String[] suggests = null;
				suggests = new String[words.size()];
				for (int i = 0; i < words.size(); i++) {
					suggests[i] = words.get(i).getWord();
				}

				// The old list is cleared before adding, so the drop-down shows only the words for
				// the latest text change.
				suggestAdapter.clear();
				suggestAdapter.add(words);
			}
		}
	}

	/**
	 * 搜索公众号或文章
	 */
	@SuppressWarnings("deprecation")
	private void doSearch() {
		AppUtils.hideSoftInput(searchInput);
		String tKeyword = searchInput.getText()
				.toString().trim();

		// Typing exactly the initial keyword counts like picking a suggestion. For example, when
		// the screen opens with comeFrom 0 and keyword "abc" shown as a hint, typing "abc" and
		// searching sets comeFrom to 1 and saves the word, while typing "xyz" saves nothing.
		if (tKeyword.equals(keyword)) {
			comeFrom = 1;
		}

		if (ValidateUtils.isEmpty((Object) tKeyword)) {
			ToastUtils.show("请输入搜索内容");
			return;
		} else {
			keyword = tKeyword;
			if (comeFrom != 0) {
				SearchHistory.saveSearchWord(keyword);
			}

			// The button stays hidden until the suggestion watcher sees non-empty text again.
			searchButton.setVisibility(View.GONE);
		}

		// Resetting to page 0 makes the result handler replace the list instead of appending to
		// it, and sends an empty first page to the empty view.
		page = 0;
		showLodingView();
		// The article list is cleared here before the request. The account list is cleared by
		// handleMicronoResult when the page 0 reply arrives.
		if (searchType == TYPE_MICRONO_SEARCH) {
			// 搜索公众号
			loadMicronos(tKeyword);
		} else {
			// 搜索文章
			articleAdapter.clear();
			articleAdapter.notifyDataSetChanged();
			loadArticles(tKeyword);
		}
	}

	/**
	 * 加载文章
	 */
	private void loadArticles(String keyword) {
		// Sends the current value of page. The reply is parsed as a list of article containers and
		// delivered to onResponse through this fragment's callback.
		new HttpRequest()
				.setArgs(new ArticleSearchRequest(keyword, page))
				.setResponseType(new TypeToken<List<ArticleItemContaierRespEntity>>() {
				}.getType())
				.setCallback(this)
				.execute();
	}

	/**
	 * 加载公众号
	 */
	private void loadMicronos(String keyword) {
		// Uses the same page field as loadArticles. The reply is parsed as a list of account items
		// and delivered to onResponse.
		new HttpRequest()
				.setArgs(new SearchRequest(keyword, page))
				.setResponseType(new TypeToken<List<MicrnoItemResEntity>>() {
				}.getType())
				.setCallback(this)
				.execute();
	}

	/**
	 * @Title: initViews
	 * @Description:初始化视图
	 * @param view
	 */
	private void initViews(View view) {
		view.findViewById(R.id.imb_find_back)
				.setOnClickListener(this);
		searchButton = (Button) view.findViewById(R.id.btn_find_search);
		searchInput = (DeleteableAutoCompleteTextView) view.findViewById(R.id.edt_find_search);
		listView = (LoadMoreListView) view
				.findViewById(R.id.lv_find_microno_search_more);
		// The header takes list position 0, which is why onItemClick reads position - 1.
		listView.addHeader(); // 加入头布局
		if (TYPE_ARTICLE_SEARCH == searchType) {
			final int listPadding = (int) getResources().getDimension(
					R.dimen.article_list_padding);
			final int dividerSize = (int) getResources().getDimension(
					R.dimen.article_list_divider);

			listView.setDivider(null);
			listView.setDividerHeight(dividerSize);

		}
		listView.setLoadMoreListener(loadMoreListener);
		aboutView = (TextView) view.findViewById(R.id.txv_find_search_about);

		// buttonStateWatcher is added first, so on each change the enabled state is set before the
		// suggestion watcher may make the button visible.
		searchInput.addTextChangedListener(buttonStateWatcher);
		searchInput.addTextChangedListener(suggestWatcher);

		// Setting the text fires both watchers, so a suggestion request goes out for the initial
		// keyword. dismissDropDown below closes any drop-down that would otherwise open.
		if (ValidateUtils.isNotEmpty((Object) keyword)) {
			if (comeFrom == 0) {
				searchInput.setHint(keyword);
			} else {
				searchInput.setText(keyword);
				searchInput.setSelection(searchInput.length());
			}
		}
		searchInput.dismissDropDown();

		if (searchType == TYPE_MICRONO_SEARCH) {
			// 搜公众号
			aboutView.setText("相关公众号");
			listView.setOnItemClickListener(this);
			micronoAdapter = new MicronoAdapter(getActivity());
			listView.setAdapter(micronoAdapter);
			// page is still 0 from its default, so this first request fills the list from the top.
			loadMicronos(keyword);
		} else {
			// 搜文章
			aboutView.setText("相关文章");
			articleAdapter = new SearchArticleAdapter(getActivity());
			listView.setAdapter(articleAdapter);
			loadArticles(keyword);
		}

		searchButton.setOnClickListener(this);
		searchInput.setOnItemClickListener(suggestClickListener);

		// The suggestion adapter is attached after the initial text is set; updateSuggestions
		// fills it with the words from each reply.
		suggestAdapter = new SearchWordAdapter(getActivity());
		searchInput.setAdapter(suggestAdapter);

	}

	/**
	 * 搜索输入搜索词自动补全
	 */
	private TextWatcher	suggestWatcher			= new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the full input rather than the changed range, so every edit requests
			// suggestions for the whole current text, capped at 10 by the request argument.
			String key = searchInput.getText().toString();
			if (!ValidateUtils.isEmpty((Object) key)) {

				if (searchButton.getVisibility() == View.GONE) {
					searchButton.setVisibility(View.VISIBLE);
				}

				// 自动补全
				new HttpRequest()
						.setArgs(new SearchWordRequest(10, key))
						.setResponseType(new TypeToken<List<SearchWordItemResEntity>>() {
						}.getType())
						.setCallback(FindMicroNoSearchMoreFragment.this)
						.execute();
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

	/**
	 * 搜索框文本输入变化监听器，在文本为空时设置不可用按钮状态
	 */
	private TextWatcher	buttonStateWatcher	= new TextWatcher() {

												@Override
												public void onTextChanged(
														CharSequence s,
														int start,
														int before,
														int count) {
													// The text is trimmed, so input made only of spaces
													// counts as empty: the button is disabled but stays
													// visible.
													String key = searchInput
															.getText()
															.toString()
															.trim();
													if (ValidateUtils
															.isEmpty((Object) key)) {
														searchButton
																.setEnabled(false);
														searchButton
																.setVisibility(View.VISIBLE);

													} else {
														searchButton
																.setEnabled(true);
													}
												}

												@Override
												public void beforeTextChanged(
														CharSequence s,
														int start, int count,
														int after) {

												}

												@Override
												public void afterTextChanged(
														Editable s) {
												}
											};

	/**
	 * 处理加载更多
	 */
	private LoadMoreListView.LoadMoreListener	loadMoreListener	= new LoadMoreListView.LoadMoreListener() {

																@Override
																public void onLoadMore() {
																	// The page is advanced before the request and
																	// stepped back when it fails. The
																	// stored keyword from the last search is reused, not
																	// the current input text.
																	page++;
																	if (searchType == TYPE_MICRONO_SEARCH) {
																		loadMicronos(keyword);
																	} else {
																		loadArticles(keyword);
																	}

																}
															};

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are looked up by position minus one because of the list header. A null item, for
		// example from the header row itself, opens nothing.
		MicrnoItemResEntity micronoMainRefEntity = micronoAdapter
				.getItem(position - 1);
		if (ValidateUtils.isNotNull(micronoMainRefEntity)) {
			NavigationHelper.openMicrnoArticleList(getActivity(),
					micronoMainRefEntity.getWxuserid());
		}
	}

	/**
	 * 搜索相关词的点击监听器
	 */
	private AdapterView.OnItemClickListener	suggestClickListener	= new AdapterView.OnItemClickListener() {
															@Override
															public void onItemClick(
																	AdapterView<?> parent,
																	View view,
																	int position,
																	long id) {
																// setText below triggers both watchers before the
																// search runs, which makes the button visible and
																// sends a suggestion request for the chosen word.
																String word = ((SearchWordItemResEntity) parent
																		.getAdapter()
																		.getItem(
																				position))
																		.getWord();

																if (!ValidateUtils
																		.isEmpty((Object) word)) {
																	searchInput
																			.setText(word);
																	// 点击了搜索提示，记为上报
																	comeFrom = 1;
																	// doSearch then hides the button, resets page to 0
																	// and saves the word, because comeFrom is now 1.
																	doSearch();
																}
															}
														};

	/**
	 * @Title: getEmptyView
	 * @Description: 没有内容视图
	 * @return View
	 */
	private View getEmptyView() {
		// The empty view is inflated once and reused on later empty or failed first pages.
		if (ValidateUtils.isNull(emptyView)) {
			emptyView = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_empyt_seach, null);
		}
		return emptyView;
	}

	/**
	 * @Title: handleArticleResult
	 * @Description: 处理文章返回结果
	 * @param resultEntity
	 * @param data
	 */
	private void handleArticleResult(RespondEntity resultEntity, Object data) {
		if (ValidateUtils.isNotNull(data)) {
			if (resultEntity.isSuccess()) {
				@SuppressWarnings({ "unchecked" })
				List<ArticleItemContaierRespEntity> tempData = (List<ArticleItemContaierRespEntity>) data;
				
				// The total reported by the server decides below whether more pages exist.
				int totalCount = resultEntity.getTotal();
				// An empty later page only stops the footer; page keeps its advanced value and
				// pull-loading stays as it was.
				if (ValidateUtils.isEmpty(tempData)) {
					listView.stopLoading();
					if (page == 0) {
						showCustomView(getEmptyView());
					}
				} else {

					showContentView();
					if (page == 0) {
						articleAdapter.clear();
						articleAdapter.add(tempData);
					} else {
						articleAdapter.add(tempData);
					}
					listView.stopLoading(); // 刷新结束
					// 是否是最后一页,total=0,则没有分页
					boolean isLastPage = articleAdapter.getItemList().size() >= totalCount;
					listView.setPullLoadEnable(!isLastPage);
					if (isLastPage)
					{
						ToastUtils.show(R.string.label_last_page);
					}
				}

			} else {
				// A reply that is not a success is treated the same as one with no data.
				handleFailedPage();
			}
		} else {
			handleFailedPage();
		}

	}

	/**
	 * A failed reply stops the footer. On the first page the empty view shows; a later page is
	 * asked for again on the next load-more.
	 */
	private void handleFailedPage() {
		listView.stopLoading();
		if (page == 0) {
			showCustomView(getEmptyView());
		} else {
			page--;
		}
	}

	/**
	 * @Title: handleMicronoResult
	 * @Description: 处理公众号返回结果
	 * @param resultEntity
	 * @param data
	 */
	private void handleMicronoResult(RespondEntity resultEntity, Object data) {
		if (ValidateUtils.isNotNull(data)) {
			if (resultEntity.isSuccess()) {
				@SuppressWarnings({ "unchecked" })
				List<MicrnoItemResEntity> tempData = (List<MicrnoItemResEntity>) data;
				int totalCount = resultEntity.getTotal();
				if (ValidateUtils.isEmpty(tempData)) {
					listView.stopLoading();
					if (page == 0) {
						showCustomView(getEmptyView());
					}
				} else {

					showContentView();
					// On page 0 the list is replaced. On later pages, accounts already listed are
					// filtered out before the new ones are appended.
					if (page == 0) {
						micronoAdapter.clear();
						micronoAdapter.add(tempData);
					} else {
						// 去掉列表中已有的公众号
						try {
							// Works on a copy of the adapter's items. Each new item is compared by
							// getWxuserid against every listed item, so the cost grows with both
							// list sizes. For example, with ids 1, 2 and 3 listed and a reply of 3
							// and 4, only 4 is appended.
							LinkedList<MicrnoItemResEntity> adapterDataSet = new LinkedList(
									this.micronoAdapter.getItemList());
							ArrayList<MicrnoItemResEntity> _cacheList = new ArrayList();
							for (MicrnoItemResEntity remoteMicrno : tempData) {
								for (MicrnoItemResEntity item : adapterDataSet) {
									if (item.getWxuserid() == remoteMicrno.getWxuserid()) {
										_cacheList.add(remoteMicrno);
										break;
									}
								}
							}
							for (MicrnoItemResEntity item : _cacheList)
								tempData.remove(item);
						} catch (Exception e) {
							// If the filtering throws, whatever is left in tempData is still
							// appended below.
							e.printStackTrace();
						}

						micronoAdapter.add(tempData);

					}
					listView.stopLoading(); // 刷新结束
					// 是否是最后一页,total=0,则没有分页
					boolean isLastPage = micronoAdapter.getItemList().size() >= totalCount;
					listView.setPullLoadEnable(!isLastPage);
				}

			} else {
				handleFailedPage();
			}
		} else {
			handleFailedPage();
		}
	}

}
