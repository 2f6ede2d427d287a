/*
 * Shows paged search results for either media accounts or videos, chosen by the search type
 * argument, together with a search box that suggests words as the user types. The arguments set
 * the first keyword and whether it is filled into the box or only shown as a hint, and initViews
 * runs the first search straight away. Each search, each load-more and each suggestion lookup is
 * an HttpRequest whose answer comes back to onResponse, where the request type picks the handler.
 * The field pageIndex is shared by performSearch, the load-more listener and the result handlers,
 * which rewind it when a later page comes back empty.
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
import com.bradavia.android.weixin.adapter.SearchResultAdapter;
import com.bradavia.android.weixin.adapter.SearchWordAdapter;
import com.bradavia.android.weixin.request.SearchWordRequest;
import com.bradavia.android.weixin.request.SearchVideosRequest;
import com.bradavia.android.weixin.request.SearchMediaRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.helper.SearchHistory;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MediaDomain;
import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.v.SearchVideoAdapter;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.DeleteableAutoCompleteTextView;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoMoreFragment extends MultiStateFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final int			TYPE_MEDIA		= 1;
	public static final int			TYPE_VIDEO		= 2;

	private View						emptyView;

	/**
	 * Holds TYPE_MEDIA for media-account search. Any other value is treated as a video search.
	 */
	private int							searchType;																			// video
																																		// or
																																		// micro
																																		// no
	private int							fromSource		= 0;																// 为0时关键字仅作为提示显示
	/**
	 * Zero-based page number. performSearch sets it back to 0, load-more adds 1, and
	 * handleEmptyResult takes 1 off when a later page is empty.
	 */
	private int							pageIndex;																			// 分页号码

	private String							keyword;																			// 关键字

	private Button						searchButton;																		// 搜索按钮
	private DeleteableAutoCompleteTextView	searchInput;																		// 搜索框
	private TextView					resultTypeLabel;
	private LoadMoreListView			listView;																			// 列表本身

	private SearchWordAdapter			searchWordAdapter;																// 用在搜索框里面的联想搜索词
	private SearchResultAdapter			mediaAdapter;																		// 搜索结果的适配器
	private SearchVideoAdapter				videoAdapter;

	// ===================================
	// 输入框的文字监听器,获取联想搜索词
	// ============================================
	private TextWatcher			searchTextWatcher			= new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every non-empty change to the text sends a suggestion request, including the
			// programmatic setText calls in initViews and in the suggestion click. The answer
			// arrives as request type 1301.
			String wordStr = searchInput.getText().toString();
			if (!ValidateUtils.isEmpty((Object) wordStr)) {
				// performSearch hides the button, so typing again brings it back.
				if (searchButton.getVisibility() == View.GONE) {
					searchButton.setVisibility(View.VISIBLE);
				}
				HttpRequest request = new HttpRequest();
				request.setArgs(new SearchWordRequest(10, wordStr));
				request.setResponseType(new TypeToken<List<SearchWordItemResEntity>>() {
				}.getType());
				request.setCallback(VideoMoreFragment.this);
				request.execute();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// ===================================
	// 输入框内容控制搜索按钮内容
	// ============================================
	private TextWatcher			buttonStateWatcher			= new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String word = searchInput.getText().toString().trim();
			// Blank or whitespace-only text disables the button but keeps it visible, so the user
			// can see that the search is unavailable.
			if (ValidateUtils.isEmpty((Object) word)) {
				searchButton.setEnabled(false);
				searchButton.setVisibility(View.VISIBLE);
			} else {
				searchButton.setEnabled(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// ===================================
	// 分页加载监听器
	// ============================================
	private LoadMoreListView.LoadMoreListener	loadMoreListener			= new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			// The page is advanced before the request is sent. If that page comes back empty,
			// handleEmptyResult steps it back, so the next load-more asks for the same page again.
			pageIndex++;
			if (searchType == TYPE_MEDIA) {
				// The keyword used here is the last one committed by performSearch or given in the
				// arguments, not the text currently in the box.
				searchMedia(keyword);
			} else {
				searchVideos(keyword);
			}
		}
	};

	// ===================================
	// (下拉)搜索联想单击监听器
	// ============================================
	private AdapterView.OnItemClickListener	suggestionClickListener		= new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SearchWordItemResEntity item = (SearchWordItemResEntity) parent.getAdapter().getItem(position);
			String suggestion = item.getWord();

			if (ValidateUtils.isEmpty((Object) suggestion)) {
				return;
			}

			searchInput.setText(suggestion);
			// A chosen suggestion counts as a real search, so it is saved to the search history.
			fromSource = 1;
			performSearch();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// These three arguments must be set before initViews runs, because they decide the
		// adapter, the first query and whether the keyword is a hint or real text.
		searchType = getArguments().getInt("KEY_MICRONO_SEARCH_TYPE");
		keyword = getArguments().getString("KEY_MICRONO_SEARCH_WORD");
		fromSource = getArguments().getInt("KEY_WORDS_COME_FROM");
	}

	@Override
	public void onResume() {
		super.onResume();
		if(ValidateUtils.isNotNull(videoAdapter)){
			// Refreshes the video rows on return to the screen, so they are redrawn from the
			// adapter's current data.
			videoAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_bar;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflaterConent) {
		return inflaterConent.inflate(R.layout.frg_find_microno_search_more, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initViews(view);
	}

	@Override
	protected void onThemeChanged() {
		super.onThemeChanged();
		// Theme changes can arrive before the views are bound, and the theming code below would
		// touch searchInput and listView.
		if(!isFragmentPageReady()){
			return;
		}
		
		if (ThemeHelper.isNightMode()) {
			searchInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_search_input_night));
			searchInput.setTextColor(getResources().getColor(R.color.txt_article_item_title_night));
			searchInput.setHintTextColor(getResources().getColor(R.color.text_green_light_night));
			searchInput.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_edt_search_night), null, getResources().getDrawable(R.drawable.ic_delete_night), null);
		} else {
			searchInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_search_input));
			searchInput.setTextColor(getResources().getColor(R.color.txt_article_item_title));
			searchInput.setHintTextColor(getResources().getColor(R.color.text_green_light));
			searchInput.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_edt_search), null, getResources().getDrawable(R.drawable.ic_delete), null);
		}
		// Video results are drawn without a list divider in either theme.
		if (searchType == TYPE_VIDEO) {
			final int margin = (int) getResources().getDimension(R.dimen.article_list_padding);
			final int dividerHeight = (int) getResources().getDimension(R.dimen.article_list_divider);
			listView.setDivider(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imb_find_back:
				finish();
				break;
			case R.id.btn_find_search:
				performSearch();
				break;
		}
	}

	@Override
	public void retry() {

	}

	// ===================================
	// HttpRequest#Callback
	// ============================================
	@Override
	public void onResponse(int requestType, String originalData, RespondEntity respEntity, Object data, VolleyError error, Object... reserves) {
		switch (requestType) {
			case 6007: // 视频搜索
				handleVideoResult(respEntity, data);
				break;
			case 6008: // 媒体号搜索
				handleMediaResult(respEntity, data);
				break;
			case 1301: // 联想搜索词
				handleSearchWords(respEntity, data);
				break;
			default:
				break;
		}
	}

	private void handleSearchWords(RespondEntity respEntity, Object data) {
		// The suggestion list is replaced as a whole (cleared, then refilled), so the dropdown
		// shows only the most recent response. An empty or failed response leaves the old
		// suggestions in place.
		if (ValidateUtils.isNotNull(data) && respEntity.isSuccess()) {
			List<SearchWordItemResEntity> searchWords = (List<SearchWordItemResEntity>) data;
			if (!ValidateUtils.isEmpty(searchWords)) {
				String[] strs = new String[searchWords.size()];
				for (int i = 0; i < searchWords.size(); i++) {
					strs[i] = searchWords.get(i).getWord();
				}
				// 2.设置
				// 2.1.先清除
				searchWordAdapter.clear();
				// 2.2.再设置数据源
				searchWordAdapter.add(searchWords);
			}
		}
	}

	/**
	 * 网络搜索
	 * 
	 */
	private void performSearch() {
		// 1.隐藏软键盘
		AppUtils.hideSoftInput(searchInput);

		String ketWord = searchInput.getText().toString().trim();
		// Searching again for the current keyword still counts as a deliberate search, so the word
		// is saved even when it came in as a hint.
		if (ketWord.equals(keyword)) {
			// 与当前关键字相同时也保存搜索词
			fromSource = 1;
		}

		if (ValidateUtils.isEmpty((Object) ketWord)) {
			ToastUtils.show("请输入搜索内容");
		} else {
			keyword = ketWord;
			if (fromSource != 0) {
				SearchHistory.saveSearchWord(keyword);
			}
			// 2.隐藏搜索按钮
			searchButton.setVisibility(View.GONE);
			// A new search always starts from the first page, and showLodingView covers the list
			// until a result handler runs.
			pageIndex = 0;
			showLodingView();
			if (searchType == TYPE_MEDIA) {
				// 搜索媒体善号
				searchMedia(ketWord);
			} else {
				// 搜索视频
				videoAdapter.clear();
				videoAdapter.notifyDataSetChanged();
				searchVideos(ketWord);
			}
		}
	}

	/**
	 * 搜索视屏
	 * 
	 * @param keyWord
	 */
	private void searchVideos(String keyWord) {
		final HttpRequest hr = new HttpRequest();
		hr.setArgs(new SearchVideosRequest(keyWord, pageIndex));
		hr.setResponseType(new TypeToken<List<VideoDomain>>() {
		}.getType());
		hr.setCallback(this);
		hr.execute();
	}

	/**
	 * 搜索媒体善号
	 * 
	 * @param keyword
	 */
	private void searchMedia(String keyword) {
		final HttpRequest hr = new HttpRequest();
		hr.setArgs(new SearchMediaRequest(keyword, pageIndex));
		hr.setResponseType(new TypeToken<List<MediaDomain>>() {
		}.getType());
		hr.setCallback(this);
		hr.execute();
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		view.findViewById(R.id.imb_find_back).setOnClickListener(this);
		this.searchButton = (Button) view.findViewById(R.id.btn_find_search);
		this.searchInput = (DeleteableAutoCompleteTextView) view.findViewById(R.id.edt_find_search);
		this.listView = (LoadMoreListView) view.findViewById(R.id.lv_find_microno_search_more);
		// The header takes one row in the list, which is why onItemClick reads the adapter at
		// position - 1.
		this.listView.addHeader();
		this.resultTypeLabel = (TextView) view.findViewById(R.id.txv_find_search_about);

		if (searchType == TYPE_VIDEO) {
			final int margin = (int) getResources().getDimension(R.dimen.article_list_padding);
			final int dividerHeight = (int) getResources().getDimension(R.dimen.article_list_divider);
			listView.setDivider(null);
			listView.setDividerHeight(dividerHeight);
		}
		// 设置分页控件
		this.listView.setLoadMoreListener(loadMoreListener);

		// 添加搜索输入框监听
		this.searchInput.addTextChangedListener(buttonStateWatcher);
		this.searchInput.addTextChangedListener(searchTextWatcher);

		// With fromSource 0 the keyword is only a hint and the box stays empty, yet the first
		// search below still runs with that keyword.
		if (ValidateUtils.isNotEmpty((Object) keyword)) {
			if (fromSource == 0) {
				searchInput.setHint(keyword);
			} else {
				searchInput.setText(keyword);
				// 标记光标为结尾
				searchInput.setSelection(searchInput.length());
			}
		}
		// Setting the text above triggers a suggestion request, and this call keeps the dropdown
		// from covering the results as the screen opens.
		searchInput.dismissDropDown();
		// 2.搜索
		if (searchType == TYPE_MEDIA) {
			// 搜索媒体善号
			resultTypeLabel.setText("相关媒体号");
			// Only media results open a detail screen on click. Video rows get no item listener
			// here.
			listView.setOnItemClickListener(VideoMoreFragment.this);
			mediaAdapter = new SearchResultAdapter(getActivity());
			listView.setAdapter(mediaAdapter);
			searchMedia(keyword);
		} else {
			// 搜索视频
			resultTypeLabel.setText("相关视频");
			videoAdapter = new SearchVideoAdapter(getActivity());
			listView.setAdapter(videoAdapter);
			searchVideos(keyword);
		}

		// 3.为搜索按钮加上点击监听器
		searchButton.setOnClickListener(this);

		// The suggestion adapter is created after the text watchers already exist, and it is in
		// place before any suggestion response can arrive.
		searchInput.setOnItemClickListener(suggestionClickListener);

		searchWordAdapter = new SearchWordAdapter(getActivity());
		// 设置搜索框适配器
		searchInput.setAdapter(searchWordAdapter);
	}

	/**
	 * 处理视屏搜索结果
	 * 
	 * @param respEntity
	 * @param result
	 */
	private void handleVideoResult(RespondEntity respEntity, Object result) {
		// A null result or a failed response is handled like an empty page: the empty view on page
		// 0, and a step back otherwise.
		if (ValidateUtils.isNotNull(result) && respEntity.isSuccess()) {
			List<VideoDomain> videos = (List<VideoDomain>) result;
			int totalCount = respEntity.getTotal(); // 视屏结果总数
			// An empty first page or a failed first response shows the empty view.
			if (ValidateUtils.isEmpty(videos)) {
				handleEmptyResult();
			} else {
				// 1.显示结果
				showContentView();

				// 2.适配
				if (pageIndex == 0) {
					videoAdapter.clear();
					videoAdapter.add(videos);
				} else {
					videoAdapter.add(videos);
				}

				// 3.是否加载完毕
				listView.stopLoading();
				// Load-more stays enabled while fewer rows are loaded than the server's total. For
				// example, 20 of 25 rows keeps it enabled, and 25 of 25 disables it.
				listView.setPullLoadEnable(videoAdapter.getItemList().size() >= totalCount ? false : true);

				// 4.界面显示
				if (videoAdapter.getItemList().size() >= totalCount) {
					// 已是最后一页
					ToastUtils.show(R.string.label_last_page);
				}
			}
		} else {
			handleEmptyResult();
		}
	}

	/**
	 * 处理媒体号搜索结果
	 * 
	 * @param respEntity
	 * @param result
	 */
	private void handleMediaResult(RespondEntity respEntity, Object result) {
		if (ValidateUtils.isNotNull(result) && respEntity.isSuccess()) {
			@SuppressWarnings("unchecked")
			List<MediaDomain> medias = (List<MediaDomain>) result;
			int totalCount = respEntity.getTotal(); // 结果总数

			// The emptiness check runs before duplicates are removed, so a later page made up only
			// of duplicates still goes through the add branch and adds nothing.
			if (ValidateUtils.isEmpty(medias)) {
				handleEmptyResult();
			} else {
				// 1.显示结果
				showContentView();
				// 2.适配
				if (pageIndex == 0) {
					mediaAdapter.clear();
					mediaAdapter.add(medias);
				} else {
					try {
						// 去掉已在列表中的媒体号
						LinkedList<MediaDomain> temps = new LinkedList<>(mediaAdapter.getItemList());
						ArrayList<MediaDomain> needRemoves = new ArrayList<MediaDomain>();
						for (MediaDomain item : medias) {
							for (MediaDomain inner : temps) {
								if (inner.getId() == item.getId()) {
									needRemoves.add(item);
									break;
								}
							}
						}
						for (MediaDomain needRemove : needRemoves) {
							medias.remove(needRemove);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					mediaAdapter.add(medias);
				}
				
				
				
				// 3.是否加载完毕
				listView.stopLoading();
				// The total is compared with the list size after duplicates were dropped, so
				// dropped duplicates keep load-more enabled longer. Unlike the video handler, this
				// one shows no last-page toast.
				listView.setPullLoadEnable(mediaAdapter.getItemList().size() >= totalCount ? false : true);
			}
		} else {
			handleEmptyResult();
		}
	}

	/**
	 * @return the emptyView
	 */
	private View getEmptyView() {
		// The empty view is inflated once and reused for later empty results.
		if (ValidateUtils.isNull(emptyView)) {
			emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_seach, null);
		}
		return emptyView;
	}

	/**
	 * Shows the empty view for a first page, otherwise keeps the list and steps the page back.
	 */
	private void handleEmptyResult() {
		if (pageIndex > 0) {
			pageIndex--;
			listView.stopLoading();
		} else {
			showCustomView(getEmptyView());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is offset by one to skip the header row added in initViews, and a null item
		// is ignored.
		MediaDomain domain = mediaAdapter.getItem(position - 1);
		if (!ValidateUtils.isNotNull(domain)) {
			return;
		}
		if (!ValidateUtils.isNotNull(domain)) {
			return;
		}

		// Opens the media account by its id, passed as a string.
		NavigationHelper.openMediaSearch(getActivity(), String.valueOf(domain.getId()));
	}
}
