/*
 * Runs a search screen with two parts. Typing in the box asks for word suggestions for its
 * dropdown. A search sends two requests at once, one parsed as a video list and one as a media
 * list, and both answers return through onResponse. doSearch resets loadCount and each result
 * handler increments it, so whichever handler sees it reach 2 chooses between the empty view and
 * the content. Each result list shows at most three items, and its footer opens VideoMoreFragment
 * with the current word and comeFrom.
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
import com.bradavia.android.weixin.adapter.SearchResultAdapter;
import com.bradavia.android.weixin.adapter.SearchWordAdapter;
import com.bradavia.android.weixin.helper.SearchHistory;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.SearchMediaRequest;
import com.bradavia.android.weixin.request.SearchVideosRequest;
import com.bradavia.android.weixin.request.SearchWordRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MediaDomain;
import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.mvp.videolist.v.SearchVideoAdapter;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.DeleteableAutoCompleteTextView;
import com.bradavia.android.weixin.widget.UnScrollListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

public class SearchVideoFragment extends MultiStateFragment implements
		OnClickListener {

	private Button searchButton;
	private DeleteableAutoCompleteTextView searchEditText;
	private TextView tipsView;
	private TextView articlesView;
	private TextView microView;
	private ScrollView scrollView;
	private UnScrollListView codeListView;
	private UnScrollListView pagerListView;

	private SearchWordAdapter suggestAdapter;
	private SearchResultAdapter codeAdapter;
	private SearchVideoAdapter videoAdapter;

	/**
	 * Word of the last search. doSearch falls back to it when the box is empty, and both "more"
	 * footers pass it on.
	 */
	private String searchWord;
	/**
	 * 0 while the word came in through arguments and is only shown as a hint. Any other value
	 * makes doSearch save the word to SearchHistory. Picking a suggestion, or searching the same
	 * word as searchWord, sets it to 1.
	 */
	private int comeFrom = 0;

	private View emptyView;
	// Number of result requests (video and media) answered for the current search
	private int loadCount = 0;

	private LinearLayout codeLayout;

	/**
	 * Runs on every edit, including setText calls from code, so picking a suggestion or restoring
	 * a word also fires a request. The text is not trimmed here, so a box holding only spaces
	 * still asks for suggestions.
	 */
	private TextWatcher suggestTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String key = searchEditText.getText().toString();
			if (!ValidateUtils.isEmpty((Object) key)) {
				// Brings back the button that doSearch hides once the user edits again.
				if (searchButton.getVisibility() == View.GONE)
					searchButton.setVisibility(View.VISIBLE);
				HttpRequest request = new HttpRequest();
				request.setArgs(new SearchWordRequest(10, key))
						.setResponseType(
								new TypeToken<List<SearchWordItemResEntity>>() {
								}.getType()).setCallback(SearchVideoFragment.this).execute();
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

	private OnClickListener mediaMoreClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The keys match the ones loadArguments reads, so the next screen receives the word
			// and origin the same way.
			Bundle args = new Bundle();
			args.putInt("KEY_WORDS_COME_FROM", comeFrom);
			// Passes the media search type with the current word and origin, so the next screen can
			// continue the same search.
			args.putInt("KEY_MICRONO_SEARCH_TYPE", VideoMoreFragment.TYPE_MEDIA);
			args.putString("KEY_MICRONO_SEARCH_WORD", searchWord);
			NavigationHelper.startDetailActivity(getActivity(),
					VideoMoreFragment.class.getName(), args);
		}

	};
	/**
	 * Same as the media footer but with the video search type.
	 */
	private OnClickListener videoMoreClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Bundle args = new Bundle();
			args.putInt("KEY_WORDS_COME_FROM", comeFrom);
			args.putInt("KEY_MICRONO_SEARCH_TYPE", VideoMoreFragment.TYPE_VIDEO);
			args.putString("KEY_MICRONO_SEARCH_WORD", searchWord);
			NavigationHelper.startDetailActivity(getActivity(),
					VideoMoreFragment.class.getName(), args);
		}
	};

	private OnItemClickListener codeItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// Positions count the header view added in initViews, so position 1 is adapter
				// item 0. Clicks on the header or footer give an index outside the adapter, and
				// any exception from the lookup is logged and the click ignored.
				MediaDomain code = (MediaDomain) codeAdapter
						.getItem(position - 1);
				if (ValidateUtils.isNotNull(code)) {
					NavigationHelper.openMediaSearch(getActivity(),
							String.valueOf(code.getId()));
				}
			} catch (Exception ex) {
				AppLogger.logError(ex.toString());
			}

		}
	};

	private TextWatcher searchTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String key = searchEditText.getText().toString().trim();
			// Trimmed here, unlike suggestTextWatcher. An all-blank box leaves the button visible
			// but disabled.
			if (ValidateUtils.isEmpty((Object) key)) {
				searchButton.setEnabled(false);
				searchButton.setVisibility(View.VISIBLE);
			} else {
				searchButton.setEnabled(true);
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

	private OnItemClickListener suggestItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String item = ((SearchWordItemResEntity) parent.getAdapter()
					.getItem(position)).getWord();
			// An empty suggestion word is ignored. Otherwise setText fires both text watchers, and
			// comeFrom 1 makes doSearch store the word in history.
			if (!ValidateUtils.isEmpty((Object) item)) {
				searchEditText.setText(item);
				comeFrom = 1;
				doSearch();
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// searchEditText is null until initViews runs in onViewCreated, so a pause before that
		// skips hiding the keyboard.
		if (ValidateUtils.isNotNull(searchEditText)) {
			AppUtils.hideKeyboard(searchEditText);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, even if the search box takes
		// focus.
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
		showContentView();
		// Arguments must load before initViews and the branch below, which read searchWord and
		// comeFrom. Example: word "abc" with comeFrom 0 is shown only as a hint, the box stays
		// empty, and doSearch falls back to "abc" without saving history. With comeFrom 1 the word
		// is put in the box, matches searchWord, and is saved.
		loadArguments();
		initViews(view);
		if (ValidateUtils.isNotEmpty((Object) searchWord)) {
			if (comeFrom == 0) {
				searchEditText.setHint(getResources().getString(
						R.string.hint_find_search)
						+ ":" + searchWord);
			} else {
				searchEditText.setText(searchWord);
				searchEditText.setSelection(searchEditText.length());
				// Closes any dropdown that setText above may have opened.
				searchEditText.dismissDropDown();
			}
			doSearch();
		}
	}

	private void loadArguments() {
		Bundle args = getArguments();
		// Without arguments searchWord stays null and comeFrom stays 0, so no search starts until
		// the user types.
		if (!ValidateUtils.isNull(args)) {
			searchWord = args.getString("KEY_MICRONO_SEARCH_WORD");
			comeFrom = args.getInt("KEY_WORDS_COME_FROM", 0);
		}
	}

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_bar;
	}

	@Override
	public void retry() {
		// Repeats the search with the box text, or with searchWord when the box is empty.
		doSearch();
	}

	@Override
	public void onResponse(int reqType, String action,
			RespondEntity respondEntity, Object dataEntity,
			VolleyError error, Object... obj) {
		// Routes by request type only. error and respondEntity are not read here, and unknown
		// types are ignored.
		switch (reqType) {
		case 1301:
			handleSuggestions(dataEntity);
			break;
		case 6007:
			handleVideoResult(dataEntity);
			break;
		case 6008:
			handleMediaResult(dataEntity);
			break;
		default:
			break;
		}
	}

	private void handleSuggestions(Object dataEntity) {

		// Once both result answers have arrived, one suggestion answer is dropped and the counter
		// is reset to 0. Otherwise a non-empty list replaces the dropdown entries, while null or
		// empty data leaves the old entries.
		if (2 == loadCount) {
			loadCount = 0;
		} else {
			if (ValidateUtils.isNotNull(dataEntity)) {
				List<SearchWordItemResEntity> historyList = (List<SearchWordItemResEntity>) dataEntity;

				if (!ValidateUtils.isEmpty(historyList)) {
					String[] array = new String[historyList.size()];
					for (int i = 0; i < historyList.size(); i++) {
						array[i] = historyList.get(i).getWord();
					}
					suggestAdapter.clear();
					suggestAdapter.add(historyList);
				}
			}
		}
	}

	private void handleVideoResult(Object dataEntity) {
		// A detached fragment ignores the answer without counting it in loadCount.
		if (!ValidateUtils.isNull(getActivity())) {
			loadCount++;
			if (ValidateUtils.isNotNull(dataEntity)) {
				List<VideoDomain> videoList = (List<VideoDomain>) dataEntity;
				if (ValidateUtils.isEmpty(videoList)) {
					// The empty view is shown only when this is the second answer and no media was
					// found, so an empty answer hides no results.
					if (loadCount == 2 && codeAdapter.getCount() == 0) {
						pagerListView.setVisibility(View.GONE);
						showCustomView(getEmptyView());
					} else {
						pagerListView.setVisibility(View.GONE);
					}

				} else {
					// A non-empty answer shows the list and hides the tips and the two text views.
					// It then keeps only the first three items through subList, so five results
					// show items 0 to 2.
					pagerListView.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.VISIBLE);
					scrollView.scrollTo(0, 0);
					tipsView.setVisibility(View.GONE);
					microView.setVisibility(View.GONE);
					articlesView.setVisibility(View.GONE);
					showContentView();
					videoAdapter.clear();
					List<VideoDomain> displayList = videoList;
					if (videoList.size() > 3) {
						displayList = videoList.subList(0, 3);
					}

					videoAdapter.add(displayList);
				}
			} else {
				// Null data hides the list. On the second answer the empty view appears only if
				// neither adapter holds items, so results from the first answer stay shown. On the
				// first answer the loading view stays up.
				pagerListView.setVisibility(View.GONE);
				if (loadCount == 2) {
					if (videoAdapter.getCount() == 0
							&& codeAdapter.getCount() == 0)
						showCustomView(getEmptyView());
					else
						showContentView();
				}
			}
		}
	}

	private void handleMediaResult(Object dataEntity) {
		if (!ValidateUtils.isNull(getActivity())) {
			loadCount++;
			if (ValidateUtils.isNotNull(dataEntity)) {
				List<MediaDomain> mediaList = (List<MediaDomain>) dataEntity;
				if (ValidateUtils.isEmpty(mediaList)) {
					// Mirrors handleVideoResult. videoAdapter is cleared by doSearch, so on the
					// second answer a count of 0 means the video answer brought nothing.
					if (loadCount == 2 && videoAdapter.getCount() == 0) {
						codeLayout.setVisibility(View.GONE);
						showCustomView(getEmptyView());
					} else {
						codeLayout.setVisibility(View.GONE);
					}
				} else {
					showContentView();
					codeLayout.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.VISIBLE);
					scrollView.scrollTo(0, 0);
					tipsView.setVisibility(View.GONE);
					microView.setVisibility(View.GONE);
					articlesView.setVisibility(View.GONE);
					codeAdapter.clear();
					List<MediaDomain> displayList = mediaList;
					// Same three-item cap as the video list.
					if (mediaList.size() > 3) {
						displayList = mediaList.subList(0, 3);
					}
					codeAdapter.add(displayList);
				}
			} else {
				codeLayout.setVisibility(View.GONE);
				if (loadCount == 2) {
					if (videoAdapter.getCount() == 0 && 0 == codeAdapter.getCount())
						showCustomView(getEmptyView());
					else
						showContentView();
				}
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
			// Closes suggestions and hides both result sections before doSearch, so old results
			// don't stay visible while the new search loads.
			searchEditText.dismissDropDown();
			codeLayout.setVisibility(View.GONE);
			pagerListView.setVisibility(View.GONE);
			videoAdapter.clear();
			videoAdapter.notifyDataSetChanged();
			codeAdapter.clear();
			codeAdapter.notifyDataSetChanged();
			doSearch();
			break;
		default:
			break;
		}
	}

	private void doSearch() {
		AppUtils.hideKeyboard(searchEditText);
		// Reset before the two requests so each search counts its own answers from zero.
		loadCount = 0;
		String key = searchEditText.getText().toString().trim();
		// Searching the same word again, such as typing the hint word in full, counts as origin 1,
		// so the word is saved to history.
		if (key.equals(searchWord)) {
			comeFrom = 1;
		}
		// An empty box falls back to the previous word. With none, a toast asks for input and no
		// request is sent.
		if (ValidateUtils.isEmpty((Object) key)) {
			if (ValidateUtils.isNotEmpty((Object) searchWord)) {
				key = searchWord;
			} else {
				ToastUtils.showToast("请输入搜索内容");
				return;
			}
		}
		searchWord = key;
		if (comeFrom != 0) {
			SearchHistory.saveSearchWord(searchWord);
		}

		// Hidden until the next edit, where suggestTextWatcher shows it again.
		searchButton.setVisibility(View.GONE);
		videoAdapter.clear();
		videoAdapter.notifyDataSetChanged();
		codeAdapter.clear();
		codeAdapter.notifyDataSetChanged();
		showLodingView();
		HttpRequest request = new HttpRequest();
		// Both requests use the same key and the arguments 0 and 3. Their answers may come in
		// either order, which loadCount accounts for.
		request.setArgs(new SearchVideosRequest(key, 0, 3))
				.setResponseType(new TypeToken<List<VideoDomain>>() {
				}.getType()).setCallback(this).execute();

		HttpRequest request1 = new HttpRequest();
		request1.setArgs(new SearchMediaRequest(key, 0, 3))
				.setResponseType(new TypeToken<List<MediaDomain>>() {
				}.getType()).setCallback(this).execute();
	}

	private void initViews(View view) {
		Resources res = getResources();

		// Each list gets its own header and footer instance from the shared layouts, since one
		// view can be attached to only one parent.
		View mediaRecHeader = View.inflate(getActivity(),
				R.layout.item_find_search_header, null);
		View mediaRecFooter = View.inflate(getActivity(),
				R.layout.item_find_search_footer, null);

		TextView mediaHeader = (TextView) mediaRecHeader
				.findViewById(R.id.txv_find_search_header_text);
		TextView mediaFooter = (TextView) mediaRecFooter
				.findViewById(R.id.txv_find_search_footer_text);

		mediaHeader.setText("相关媒体号");
		mediaFooter.setText("更多相关媒体号");

		View searchVideoHeader = View.inflate(getActivity(),
				R.layout.item_find_search_header, null);
		View searchVideoFooter = View.inflate(getActivity(),
				R.layout.item_find_search_footer, null);
		TextView videoHeader = (TextView) searchVideoHeader
				.findViewById(R.id.txv_find_search_header_text);
		TextView videoFooter = (TextView) searchVideoFooter
				.findViewById(R.id.txv_find_search_footer_text);

		videoHeader.setText("相关视频");
		videoFooter.setText("更多相关视频");

		// Only the footers take clicks. Each one opens the "more" screen for its result type.
		mediaRecFooter.setOnClickListener(mediaMoreClickListener);
		searchVideoFooter.setOnClickListener(videoMoreClickListener);

		View backView = view.findViewById(R.id.imb_find_back);

		backView.setOnClickListener(this);
		searchButton = (Button) view.findViewById(R.id.btn_find_search);
		searchEditText = (DeleteableAutoCompleteTextView) view
				.findViewById(R.id.edt_find_search);
		tipsView = (TextView) view.findViewById(R.id.txv_find_search_tips);
		articlesView = (TextView) view.findViewById(R.id.imv_find_search_articles);
		microView = (TextView) view.findViewById(R.id.imv_find_search_micro);
		scrollView = (ScrollView) view.findViewById(R.id.scv_search_content);

		codeListView = (UnScrollListView) view
				.findViewById(R.id.lv_find_microno_search_code);
		pagerListView = (UnScrollListView) view
				.findViewById(R.id.lv_find_microno_search_pager);

		codeLayout = (LinearLayout) view.findViewById(R.id.layout_code);

		codeListView.setBackgroundDrawable(null);
		pagerListView.setBackgroundDrawable(null);

		codeListView.setOnItemClickListener(codeItemClickListener);
		// Added before suggestTextWatcher, so on each edit the button's enabled state is set
		// first.
		searchEditText.addTextChangedListener(searchTextWatcher);
		searchEditText.setDropDownBackgroundDrawable(null);
		searchEditText.setOnItemClickListener(suggestItemClickListener);
		int courtesyOffset = (int) (0 * res.getDisplayMetrics().density);
		searchEditText.setDropDownVerticalOffset(courtesyOffset);
		// Headers and footers are added before setAdapter, which older ListView versions require.
		codeListView.addHeaderView(mediaRecHeader);
		codeListView.addFooterView(mediaRecFooter);

		pagerListView.addHeaderView(searchVideoHeader);
		pagerListView.addFooterView(searchVideoFooter);
		codeAdapter = new SearchResultAdapter(getActivity());
		codeListView.setAdapter(codeAdapter);
		videoAdapter = new SearchVideoAdapter(getActivity());
		pagerListView.setAdapter(videoAdapter);
		searchButton.setOnClickListener(this);
		searchEditText.addTextChangedListener(suggestTextWatcher);
		suggestAdapter = new SearchWordAdapter(getActivity());
		searchEditText.setAdapter(suggestAdapter);
	}

	private View getEmptyView() {
		// Inflated once on first need and reused for later empty results.
		if (ValidateUtils.isNull(emptyView)) {
			emptyView = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_empyt_seach, null);
		}
		return emptyView;
	}

}
