/*
 * Shows a paged list of articles for one tag string taken from the arguments; the tag is also
 * shown as the screen title. requestData sends the current pageIndex, and replies with request
 * code 1026 go through handleData and then showResultState. The first page replaces the adapter
 * contents, and later pages append without any duplicate check. Load-more is enabled while the
 * adapter holds fewer items than the reply's total. retry resets pageIndex, load-more advances it,
 * and a failed later page steps it back; there is no pull-to-refresh here.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.SearchArticleAdapter;
import com.bradavia.android.weixin.request.TagArticleRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Article list of a tag
 */
public class ArticleTagArticleListFragment extends MultiStateFragment {
    private LoadMoreListView listView;
    private SearchArticleAdapter adapter;
    /**
     * Overwritten by getString when arguments exist, which gives null if the key is absent.
     */
    private String tag = "";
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
        return inflater.inflate(R.layout.frg_tag_article_list, null);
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
            case 1026:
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
            tag = arguments.getString("KEY_ARTICLE_TAG");
        }
    }

    /**
     * Init views
     *
     * @param contentView
     */
    private void initViews(View contentView) {
        listView = (LoadMoreListView) contentView.findViewById(R.id.lsv_load_more);

        TextView txvTitle = (TextView) contentView.findViewById(R.id.txv_back_title);
        txvTitle.setText(tag);

        int listPadding = (int) getResources().getDimension(R.dimen.article_list_padding);
        int divideHeight = (int) getResources().getDimension(R.dimen.article_list_divider);

        listView.setDivider(null);
        listView.setDividerHeight(divideHeight);

        listView.addHeader();

        adapter = new SearchArticleAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(loadMoreListener);


        contentView.findViewById(R.id.imb_back).setOnClickListener(backClickListener);
    }

    /**
     * Send tag article request
     */
    private void requestData() {
        TagArticleRequest request = new TagArticleRequest(pageIndex, tag);
        Type type = new TypeToken<List<ArticleItemContaierRespEntity>>() {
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
        // With no body, result stays false, so showResultState treats the reply as a failure.
        if (!ValidateUtils.isNull(responseData)) {
            result = respond.isSuccess();
            @SuppressWarnings("unchecked")
            List<ArticleItemContaierRespEntity> models = (List<ArticleItemContaierRespEntity>) responseData;

            // An empty page returns before the adapter and the load-more flag are touched,
            // whatever the page index.
            if (ValidateUtils.isEmpty(models)) {
                return result;
            }

            if (pageIndex == 0) {
                adapter.refresh(models);
            } else {
                adapter.add(models);
            }

            // Here result briefly means there is more to load. With total 30 and 20 items after
            // appending, 20 < 30 enables load-more. The line after it then sets result to the
            // reply's success flag, which is what the caller receives.
            result = adapter.getCount() < respond.getTotal() ? true : false;
            listView.setPullLoadEnable(result);

            result = respond.isSuccess();
        }

        return result;
    }

    /**
     * show result state
     *
     * @param result success flag
     */
    private void showResultState(boolean result) {
        // A placeholder appears only when the first page left the list empty: a message on
        // success, the error view on failure. In every other case the list stays visible and the
        // load-more footer is stopped, and a failed later page is asked for again next time.
        if (pageIndex == 0 && adapter.getCount() == 0) {
            if (result) {
                showCustomView("暂无相关文章");
            } else {
                showErroView();
            }

        } else {
            if (!result && pageIndex > 0) {
                pageIndex--;
            }
            showContentView();
            // Ends the list footer's loading state after each page, whether the page succeeded or
            // failed.
            listView.stopLoading();
        }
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
