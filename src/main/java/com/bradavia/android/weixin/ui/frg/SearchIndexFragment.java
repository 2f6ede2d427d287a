/*
 * Runs the search entry screen: an auto-complete field, a grid of recommended search items and a
 * list of recent search words with a clear-history footer. Each non-empty text change asks the
 * server for suggestions, and responses with code 1301 refill the field's dropdown. Responses with
 * code 5011 refill the recommendation grid from the raw JSON and then advance pageIndex, so the
 * next refresh asks for the next page. The search button, or a tap on a suggestion or history
 * word, saves the trimmed word and opens a result screen chosen by searchType. readArguments must
 * run before the views are filled, because keyword and comeFrom decide between a hint and
 * prefilled text.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.SearchWordAdapter;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.SearchHistory;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.bradavia.android.weixin.request.RandomListRequest;
import com.bradavia.android.weixin.request.SearchWordRequest;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.DeleteableAutoCompleteTextView;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.bradavia.android.weixin.widget.UnScrollGridView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.KeyboardUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：搜索页
 * */
public class SearchIndexFragment extends MultiStateFragment {

    /**
     * Input field whose text startSearch reads; its dropdown is fed by suggestAdapter, and typing
     * in it triggers the suggestion requests.
     */
    private DeleteableAutoCompleteTextView searchEditText;
    private UnScrollGridView hotWordGrid;
    private LoadMoreListView historyList;
    private ImageView refreshIcon;
    private RecommendAdapter recommendAdapter;
    private SearchWordAdapter historyAdapter;
    private SearchWordAdapter suggestAdapter;
    private View clearHistoryView;
    /**
     * Shared backing list for RecommendAdapter and recommendClickListener, which index it
     * directly; it is replaced in place only when a non-empty result arrives, so the old items
     * stay when a response is empty or fails.
     */
    private List<RecommendSearchItemRespEntity> recommendList = new ArrayList<RecommendSearchItemRespEntity>();
    /**
     * Word passed in through the arguments; startSearch falls back to it when the field is empty.
     */
    private String keyword;
    /**
     * Sent with every RandomListRequest and incremented after each successful recommendation
     * parse, so two refreshes send 0 and then 1.
     */
    private int pageIndex = 0;
    /**
     * With 0 the keyword only appears as a hint; with any other value it is put into the field;
     * every search started from this screen first sets it to 1.
     */
    private int comeFrom = 0;
    /**
     * 0 opens the micro-no search, 1 opens the video search; any other value makes startSearch
     * open nothing.
     */
    private int searchType = 0;

    /**
     * One listener for the back button, the search button, both refresh controls and the
     * clear-history control.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.imb_find_back:
                    finish();
                    break;
                case R.id.btn_find_search:
                    comeFrom = 1;
                    startSearch();
                    break;
                // The refresh text and the refresh icon do the same thing: a reload with opType 1
                // plus the spinning icon.
                case R.id.txv_search_word_refresh:
                case R.id.imv_search_word_refresh:
                    refreshSearchWords(true);
                    break;
                case R.id.txv_rearch_clear:
                    clearHistory();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by the suggestion dropdown and the history list; both are backed by
     * SearchWordAdapter, whose items are cast to SearchWordItemResEntity here.
     */
    private AdapterView.OnItemClickListener wordClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
            if(ValidateUtils.isNull(adapterView) || ValidateUtils.isNull(adapterView.getAdapter()) || ValidateUtils.isNull(adapterView.getAdapter().getItem(postion))){
                return;
            }
            String searchWord = ((SearchWordItemResEntity)adapterView.getAdapter().getItem(postion)).getWord();
            if(ValidateUtils.isEmpty(searchWord)){
                return;
            }

            // setText also fires textWatcher, which sends one more suggestion request before the
            // search is opened.
            searchEditText.setText(searchWord);
            comeFrom = 1;
            startSearch();
        }
    };
    
    /**
     * Uses the position as a direct index into recommendList, which holds because the grid's
     * adapter renders that same list in order.
     */
    AdapterView.OnItemClickListener recommendClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            RecommendSearchItemRespEntity respItem = recommendList.get(position);
            if(ValidateUtils.isNull(respItem)){
                return;
            }
            NavigationHelper.openUri(getActivity(), respItem.getTargeturl());
            // Recording the tapped item makes getView draw its title as selected the next time the
            // grid is redrawn.
            ArticleListHelper.addRecommendSearchItem(respItem);
            AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_recommend_search);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field instead of s; when the text becomes empty no request is sent,
            // so the last suggestions are kept.
            String field = searchEditText.getText().toString();
            if(!ValidateUtils.isEmpty(field)){
                if(searchEditText.getVisibility() == View.GONE){
                    searchEditText.setVisibility(View.VISIBLE);
                }

                // One request goes out per text change, with no delay. The declared list type lets
                // the response reach onResponse already parsed as data.
                new HttpRequest().setArgs(new SearchWordRequest(10,field))
                        .setResponseType(new TypeToken<List<SearchWordItemResEntity>>(){}.getType())
                        .setCallback(SearchIndexFragment.this)
                        .execute();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen first opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_search_index, null, false);
    }

    @Override
    protected void retry() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the keyword check below, which depends on keyword and comeFrom.
        readArguments();
        initViews(view);
        if (ValidateUtils.isNotEmpty(keyword)) {
            if (comeFrom == 0) {
                searchEditText.setHint(getResources().getString(R.string.hint_find_search) + ":" + keyword);
            } else {
                searchEditText.setText(keyword);
                searchEditText.setSelection(searchEditText.length());
                searchEditText.dismissDropDown();
            }
        }
        // The first load uses opType 1, the same value a manual refresh sends.
        loadRecommendWords(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history list is reloaded on every resume, so a word saved just before opening a
        // result screen shows up on return; the footer is hidden when there is no history.
        if (ValidateUtils.isNotNull(recommendAdapter)) {
            historyAdapter.clear();
            historyAdapter.add(SearchHistory.getRecentSearchWords());
            if(historyAdapter.getCount() > 0) {
                getClearHistoryView().setVisibility(View.VISIBLE);
            } else{
                getClearHistoryView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is left, for example while a result screen opens.
        if(ValidateUtils.isNotNull(searchEditText)){
            KeyboardUtils.hideSoftInput(searchEditText);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        searchEditText = (DeleteableAutoCompleteTextView) view.findViewById(R.id.edt_find_search);
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnItemClickListener(wordClickListener);

        hotWordGrid = (UnScrollGridView) view.findViewById(R.id.grd_search_word);
        refreshIcon = (ImageView) view.findViewById(R.id.imv_search_word_refresh);
        recommendAdapter = new RecommendAdapter();
        hotWordGrid.setAdapter(recommendAdapter);
        hotWordGrid.setOnItemClickListener(recommendClickListener);

        historyList = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        historyAdapter = new SearchWordAdapter(getActivity());
        historyList.setAdapter(historyAdapter);
        // With loading more turned off, the list acts as a plain list, and its footer is the
        // clear-history view.
        historyList.setPullLoadEnable(false);
        historyList.setDivider(null);
        historyList.setOnItemClickListener(wordClickListener);
        historyList.addFooterView(getClearHistoryView());

        // Suggestions are given to the field itself, so they show as its dropdown and not in the
        // history list.
        suggestAdapter = new SearchWordAdapter(getActivity());
        searchEditText.setAdapter(suggestAdapter);

        view.findViewById(R.id.imv_search_word_refresh).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.txv_search_word_refresh).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.btn_find_search).setOnClickListener(buttonClickListener);
        view.findViewById(R.id.imb_find_back).setOnClickListener(buttonClickListener);
        // This binds a clear control found in the fragment's own layout; the footer view binds its
        // own copy in getClearHistoryView.
        view.findViewById(R.id.txv_rearch_clear).setOnClickListener(buttonClickListener);
    }

    /**
     * Empties both the shown history and the stored history, then hides the footer so the empty
     * list shows no clear control.
     */
    private void clearHistory() {
        if(!ValidateUtils.isNull(recommendAdapter) || recommendAdapter.getCount() <= 0){
            historyAdapter.clear();
            historyAdapter.notifyDataSetChanged();
            SearchHistory.clearSearchHistory();
            getClearHistoryView().setVisibility(View.GONE);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (!ValidateUtils.isNull(bundle)) {
            // These keys match the ones startSearch writes into the outgoing bundle.
            keyword = bundle.getString("KEY_MICRONO_SEARCH_WORD");
            comeFrom = bundle.getInt("KEY_WORDS_COME_FROM", 0);
            searchType = bundle.getInt("KEY_SEARCH_TYPT", 0);
        }
    }

    @Override
    public void onResponse(int requestCode,String rawResult, RespondEntity respond,Object data, VolleyError error,Object... objParams) {
        // Routes each response by request code; every response, whatever its code, is then passed
        // on to the base class.
        switch(requestCode) {
            case 1301:
                handleSearchWordResult(respond,data);
                break;
            case 5011:
                // The recommendation request has no response type set, so the raw string is parsed
                // here. The spinning icon stops even when parsing returns early.
                parseRecommendResult(rawResult);
                stopRefreshAnimation();
                break;
        }
        super.onResponse(requestCode,rawResult,respond, data, error, objParams);
    }

    /**
     * 清除历史记录的底部视图
     * @return View
     */
    private View getClearHistoryView() {
        // Inflated on first use and kept, because the list footer, onResume and clearHistory all
        // need the same instance.
        if(ValidateUtils.isNull(clearHistoryView)){
            clearHistoryView = LayoutInflater.from(getActivity()).inflate(R.layout.view_clear_history, null);
            clearHistoryView.findViewById(R.id.txv_rearch_clear).setOnClickListener(buttonClickListener);
        }

        return clearHistoryView;
    }

    private void loadRecommendWords(int opType) {
        new HttpRequest().setArgs(new RandomListRequest(pageIndex,opType))
                .setCallback(this).execute();
    }

    /**
     * true sends opType 1 and false sends 0. Any running rotation is cleared before a new one
     * starts, and the 5011 response stops it.
     */
    private void refreshSearchWords(boolean refresh) {
        loadRecommendWords(refresh ? 1 : 0);
        refreshIcon.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        anim.setInterpolator(interpolator);
        refreshIcon.startAnimation(anim);
    }

    /**
     * 搜索
     */
    private void startSearch() {
        // Trimmed input such as "  cat " becomes "cat", which is saved and sent. When the input is
        // empty, keyword is sent instead and nothing is saved.
        String field = searchEditText.getText().toString().trim(); //输入的值
        if (ValidateUtils.isNotEmpty(field)) {
            SearchHistory.saveSearchWord(field);
        } else {
            field = keyword;
        }

        Bundle bundle = new Bundle();
        bundle.putString("KEY_MICRONO_SEARCH_WORD",field);
        bundle.putInt("KEY_WORDS_COME_FROM", comeFrom); // 标识从哪里过来
        bundle.putInt("KEY_SEARCH_TYPT", searchType); // 标识从搜索的类型
        if(searchType == 0){
            NavigationHelper.openMicroNoSearch(getActivity(), bundle);
        } else if(searchType == 1){
            NavigationHelper.openVideoSearch(getActivity(),bundle);
        }
    }

    /**
     * Parsing has two steps: first the response envelope, then its data string as a list of
     * recommendation items.
     */
    private void parseRecommendResult(String rawResult) {
        if(ValidateUtils.isEmpty(rawResult)){
            return;
        }
        RespondEntity respond = (RespondEntity) JsonUtil.fromJson(rawResult, new TypeToken<RespondEntity>(){}.getType());
        if(ValidateUtils.isNull(respond) || !respond.isSuccess()) {
            return;
        }

        List<RecommendSearchItemRespEntity> respData = (List<RecommendSearchItemRespEntity>) JsonUtil.fromJson(respond.getDataString(), new TypeToken<ArrayList<RecommendSearchItemRespEntity>>(){}.getType());
        if(ValidateUtils.isNotEmpty(respData)){
            recommendList.clear();
            recommendList.addAll(respData);
        }
        // The grid is notified and the page counter advanced even when the list came back empty,
        // as long as the envelope reports success.
        recommendAdapter.notifyDataSetChanged();
        pageIndex ++;
        showContentView();
    }

    /**
     * 处理联想搜索
     */
    private void handleSearchWordResult(RespondEntity respond,Object data) {
        // When there is no data or the call failed, the current suggestions are left as they are.
        if(ValidateUtils.isNull(data) || !respond.isSuccess()){
            return;
        }

        List<SearchWordItemResEntity> entityList = (List<SearchWordItemResEntity>)data;
        if(ValidateUtils.isEmpty(entityList)){
            return;
        }

        String[] words = new String[entityList.size()];
        for (int i=0;i<entityList.size(); i++ ) {
            SearchWordItemResEntity entity = entityList.get(i);
            words[i] = entity.getWord();
        }

        // Clearing first makes each response replace the dropdown's contents instead of adding to
        // them.
        suggestAdapter.clear();
        suggestAdapter.add(entityList);
    }

    private void stopRefreshAnimation() {
        if(ValidateUtils.isNotNull(refreshIcon)) {
            refreshIcon.clearAnimation();
        }
    }

    /**
     * Renders recommendList live, so a change to that list followed by notifyDataSetChanged is
     * enough to redraw the grid.
     */
    class RecommendAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return recommendList.size();
        }

        @Override
        public Object getItem(int postion) {
            return recommendList.get(postion);
        }

        @Override
        public long getItemId(int postion) {
            // The id is just the position, since the items carry no stable id here.
            return postion;
        }

        @Override
        public View getView(int postion, View convertView, ViewGroup viewGroup) {
            // Holder pattern: a row is inflated only when no recycled view is given, and its child
            // views are cached in the tag.
            ViewHolder holder = null;
            if(ValidateUtils.isNull(convertView)){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_search_word, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.txv_recommend_search_word_title);
                holder.labelView = (LableView) convertView.findViewById(R.id.lbv_recommend_search_word_lable);
                convertView.setTag(holder);
            } else{
                holder = (ViewHolder)convertView.getTag();
            }
            RecommendSearchItemRespEntity respItem = recommendList.get(postion);
            if(ValidateUtils.isNotNull(respItem)){
                holder.titleView.setText(respItem.getTitle());
                ArticleListHelper.setLabelText(holder.labelView, respItem.getMark());
                // Caps the title at half the screen width minus 56 dp; for example, a 1080 px wide
                // screen at density 3 gives 540 − 168 = 372 px.
                holder.titleView.setMaxWidth((int)(getActivity().getResources().getDisplayMetrics().widthPixels/2 -
                        56* getActivity().getResources().getDisplayMetrics().density));
                // Titles of items the user has already tapped are drawn in the selected state.
                holder.titleView.setSelected(ArticleListHelper.containsRecommendSearchItem(respItem));
            }
            return convertView;
        }

        class ViewHolder{

            TextView titleView;

            LableView labelView;

        }
    }
}
