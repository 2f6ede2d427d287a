/*
 * Shows a paged list of articles for one special topic, whose id comes from the arguments.
 * requestData sends a request for the current pageIndex. Replies with request code 1024 go to
 * handleData, which replaces the list on page 0 or, on later pages, appends the items whose ids
 * are not already shown. showResultState then picks the content, empty or error view. pageIndex is
 * shared state: pull-to-refresh and retry reset it to 0, load-more advances it before the request,
 * and a failed later page steps it back.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.SpecialArticleAdapter;
import com.bradavia.android.weixin.request.SpecialArticleRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Article list of a special topic
 */
public class ArticleSpeicalListFragment extends MultiStateFragment {
    private LoadMoreListView listView;
    private SwipeRefreshLayout refreshLayout;
    private SpecialArticleAdapter adapter;
    /**
     * Stays 0 when there are no arguments or the key is absent.
     */
    private int specialId = 0;
    /**
     * Zero-based; 0 means the reply replaces the list instead of appending to it.
     */
    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Override
    protected int getMenuBarLayoutId() {
        return R.id.rel_title_back;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.frg_article_special_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        requestData();
    }

    @Override
    public void onResponse(int requestCode, String url, RespondEntity respond, Object responseData, VolleyError error, Object... extras) {
        switch (requestCode) {
            case 1024:
                // The refresh spinner is stopped for every reply, including those that return from
                // handleData before its own stop call.
                refreshLayout.setRefreshing(false);
                showResultState(handleData(respond, responseData));
                break;

            default:
                break;
        }
    }

    @Override
    protected void retry() {
        pageIndex = 0;
        requestData();
    }

    /**
     * load arguments from outer source.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();

        if (!ValidateUtils.isNull(arguments)) {
            specialId = arguments.getInt("KEY_SPECIAL_ARTICLE_ID", 0);
        }
    }

    /**
     * Init views
     *
     * @param contentView
     */
    private void initViews(View contentView) {
        listView = (LoadMoreListView) contentView.findViewById(R.id.lsv_load_more);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swl_refresh);

        TextView txvTitle = (TextView) contentView.findViewById(R.id.txv_back_title);
        txvTitle.setText("文章专题");

        int listPadding = (int) getResources().getDimension(R.dimen.article_list_padding);
        int divideHeight = (int) getResources().getDimension(R.dimen.article_list_divider);

        listView.setPadding(listPadding, 0, listPadding, 0);
        listView.setDivider(null);
        listView.setDividerHeight(divideHeight);

        listView.addHeader();

        adapter = new SpecialArticleAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(loadMoreListener);

        refreshLayout.setOnRefreshListener(refreshListener);

        contentView.findViewById(R.id.imb_back).setOnClickListener(backClickListener);
    }

    /**
     * Send special article request
     */
    private void requestData() {
        SpecialArticleRequest request = new SpecialArticleRequest(pageIndex, specialId);
        // The anonymous TypeToken subclass captures the generic list type, so the reply is parsed
        // into the list that handleData later casts responseData to.
        Type type = new TypeToken<List<ArticleSpecialItemRespEntity>>() {
        }.getType();
        new HttpRequest().setArgs(request).setResponseType(type).setCallback(this).execute();
    }

    /**
     * handle response data.
     *
     * @param respond
     * @param responseData
     * @return true-success and false-failed
     */
    private boolean handleData(RespondEntity respond, Object responseData) {
        boolean result = false;
        // With no body, result stays false, so the reply is shown as an error whatever respond
        // says.
        if (!ValidateUtils.isNull(responseData)) {
            @SuppressWarnings("unchecked")
            List<ArticleSpecialItemRespEntity> models = (List<ArticleSpecialItemRespEntity>) responseData;
            result = respond.isSuccess();

            // An empty first page returns early with the adapter untouched, leaving the view
            // choice to showResultState: the empty view if nothing is listed, content otherwise.
            if (ValidateUtils.isEmpty(models) && pageIndex == 0) {
                return result;
            }

            showContentView();
            if (pageIndex == 0) {
                adapter.refresh(models);
            } else {
                try {
                    // drop items that are already in the list
                    LinkedList<ArticleSpecialItemRespEntity> originModels = new LinkedList<>(adapter.getItemList());
                    List<ArticleSpecialItemRespEntity> removeList = new ArrayList<>();
                    // Each new item is matched by id against every shown item. For example, shown
                    // ids 1, 2, 3 and new ids 3, 4 leave only 4 to append.
                    for (ArticleSpecialItemRespEntity element : models) {
                        for (ArticleSpecialItemRespEntity originElement : originModels) {
                            if (originElement.getId() == element.getId()) {
                                removeList.add(element);
                                break;
                            }
                        }
                    }

                    for (ArticleSpecialItemRespEntity element : removeList) {
                        // Removal runs after the scan, because removing from models inside its own
                        // for-each would throw ConcurrentModificationException.
                        models.remove(element);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.add(models);
            }

            refreshLayout.setRefreshing(false);
            listView.stopLoading();
            // hasMore is true when this page added nothing new or the list has reached the total.
            // For example, with total 25, 20 shown and 5 new, 25 >= 25 holds, so load-more is
            // switched off.
            boolean hasMore = ValidateUtils.isEmpty(models) || adapter.getItemList().size() >= respond.getTotal();
            listView.setPullLoadEnable(!hasMore);
        }

        return result;
    }

    /**
     * show result state
     *
     * @param result success flag
     */
    private void showResultState(boolean result) {
        // A failed later page steps the index back, so the next load-more asks for the same page
        // again; page 0 stays at 0.
        if (!result) {
            if (pageIndex > 0) {
                pageIndex--;
            }
            showErroView();
            return;
        }

        // A successful reply that leaves the adapter with no items shows the empty view.
        if (ValidateUtils.isNull(adapter) || 0 == adapter.getCount()) {
            showEmptyView();
            return;
        }

        showContentView();
    }


    /**
     * check list scroll to bottom and invoke listener method.
     */
    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The page index is advanced before the request and rolled back on failure.
            pageIndex++;
            requestData();
        }
    };

    /**
     * SwipeRefreshLayout.OnRefreshListener
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Resetting to page 0 makes handleData replace the list instead of appending.
            pageIndex = 0;
            requestData();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imb_back:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };
}
