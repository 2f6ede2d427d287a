/*
 * Shows a paged list of hot articles for one period, chosen by the articleType argument, with
 * pull-to-refresh and load-more. The page field is the shared cursor: refresh resets it to 0,
 * load-more increments it, and each change calls loadArticles. The reply comes back through
 * onResponse into showArticles. Page 0 replaces the list, while later pages are appended after
 * items already shown are filtered out.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter2;
import com.bradavia.android.weixin.request.ArticleListRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class FindHotArticleListFragment extends MultiStateFragment {

	/**
	 * Page index for the next request; showArticles rolls it back by one when a load returns null.
	 */
	private int page = 0;
	private SwipeRefreshLayout refreshLayout;
	private LoadMoreListView listView;
	// 微头条文章列表适配器
	private ArticleListAdapter2 adapter = null;
	//文章类型
	private int articleType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() must be set, as FindHotArticleFragment does, or this line throws. A
        // missing key reads as 0.
        articleType = arguments.getInt("articleType");
	}
	
	@Override
	public void onResume() {

		super.onResume();
		if (ValidateUtils.isNotNull(adapter)) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {

		return inflater.inflate(R.layout.view_refresh_listview, null,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.addHeader();
		int dp = (int) (6 * getResources().getDisplayMetrics().density);
		int dp1 = (int) (4 * getResources().getDisplayMetrics().density);
		listView.setDivider(null);
		refreshLayout.setOnRefreshListener(refreshListener);
		listView.setLoadMoreListener(loadMoreListener);
		// 1 maps to TODAY; every other value, including 0 from a missing key, maps to WEEK.
		if(articleType == 1){
			adapter = new ArticleListAdapter2(getActivity(), ArticleListAdapter2.TimeRange.TODAY);
		}else{
			adapter = new ArticleListAdapter2(getActivity(), ArticleListAdapter2.TimeRange.WEEK);
		}
		listView.setAdapter(adapter);
		loadArticles();
	}

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {

			// Refresh restarts from page 0, so showArticles replaces the adapter contents instead
			// of appending.
			page = 0;
			loadArticles();
		}
	};

	private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {

		@Override
		public void onLoadMore() {

			// Incremented before the request; showArticles decrements it again if the reply is
			// null.
			page++;
			loadArticles();
		}
	};

	@Override
	public void retry() {

	}

	@Override
	public void onResponse(int actionId, String serviceCode, RespondEntity respondEntity, Object obj, VolleyError volleyError, Object... callbackArgs) {

		// 显示结果
		showArticles(obj, respondEntity.getTotal());
	}

	/**
	 * 
	 * @方法描述：加载文章
	 * @return: void
	 */
	private void loadArticles() {

		// Sends the current articleType and page; the reply is parsed as a list of
		// ArticleItemContaierRespEntity.
		new HttpRequest().setArgs(new ArticleListRequest(this.articleType, page)).setResponseType(new TypeToken<List<ArticleItemContaierRespEntity>>() {
		}.getType()).setCallback(this).execute();
	}

	/**
	 * @方法描述：显示文章列表
	 * @param obj
	 * @param total
	 * @return: void
	 */
	private void showArticles(Object obj, int total) {

		if (ValidateUtils.isNull(obj)) {
			// A null reply undoes the load-more increment so the same page is requested next time;
			// page 0 stays 0.
			if (page > 0) page--;
			refreshLayout.setRefreshing(false);
			listView.stopLoading();
			return;
		}
		List<ArticleItemContaierRespEntity> tempList = (List<ArticleItemContaierRespEntity>) obj;
		// An empty first page shows the empty view. An empty later page falls through to the else
		// branch, which appends nothing and stops the load-more indicator.
		if (ValidateUtils.isEmpty(tempList) && page == 0) {
			showEmptyView();
			refreshLayout.setRefreshing(false);
		} else {
			showContentView();
			if (page == 0) {
				adapter.refresh(tempList);
			} else {
				// Later pages can overlap items already listed, so only articles whose id is not
				// already in the adapter are appended.
				List<ArticleItemContaierRespEntity> tempList2 = filterNewArticles(adapter.getItemList(), tempList);
				adapter.add(tempList2);
			}
			refreshLayout.setRefreshing(false);
			listView.stopLoading();
		}
	}

	/**
	 * 
	 * @方法描述：过滤出新文章
	 * @param articlesInList
	 * @param articlesInResponse
	 * @return: List<ArticleItemContaierRespEntity>
	 */
	private List<ArticleItemContaierRespEntity> filterNewArticles(List<ArticleItemContaierRespEntity> articlesInList,
			List<ArticleItemContaierRespEntity> articlesInResponse) {

		// Removes from the response list, in place, every item whose article id equals one already
		// listed, using a nested loop over both lists. Example: listed ids 1, 2, 3 and response
		// ids 3, 4 returns just 4.
		if (ValidateUtils.isEmpty(articlesInResponse)) return articlesInResponse;
		List<ArticleItemContaierRespEntity> duplicateList = new ArrayList<ArticleItemContaierRespEntity>();
		for (ArticleItemContaierRespEntity articleItemContaierInResponse : articlesInResponse) {
			for (ArticleItemContaierRespEntity articleItemContaierInList : articlesInList) {
				if (articleItemContaierInResponse.getArticleinfo().getId() == articleItemContaierInList.getArticleinfo().getId()) {
					duplicateList.add(articleItemContaierInResponse);
				}
			}
		}
		if (ValidateUtils.isNotEmpty(duplicateList)) {
			articlesInResponse.removeAll(duplicateList);
		}
		return articlesInResponse;
	}
}
