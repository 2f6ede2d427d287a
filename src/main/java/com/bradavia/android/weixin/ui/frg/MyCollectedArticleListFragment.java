/*
 * Lists the user's collected articles page by page and lets them be removed one at a time. The
 * page field holds the paging state: refresh and retry reset it to 0, load more increments it, and
 * every load requests that page. All responses come back through onResponse, which tells page
 * results (1201) from cancel-collection results (1203) by request code. The editMode flag, toggled
 * from the menu, decides in getView whether a row tap starts the cancel confirmation, and the
 * parent container is kept in step with it.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter2;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.impl.MyArticleImpl;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.SignedArticleTypeRequest;
import com.bradavia.android.weixin.request.SignedPageRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的文章: the user's collected articles, 20 a page (qt 1201). In edit mode a tap on an article
 * asks to cancel its collection (qt 1203) instead of opening it.
 */
public class MyCollectedArticleListFragment extends MultiStateFragment implements MyArticleImpl, HttpRequest.ResponseCallback {

	/**
	 * Zero-based page of the latest request; stepped back when a request for a later page fails.
	 */
	private int page = 0;
	private SwipeRefreshLayout refreshLayout;
	private LoadMoreListView listView;
	private ArticleListAdapter2 adapter;
	private boolean editMode = false;

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_refresh_listview, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.addHeader();
		listView.setDivider(null);
		refreshLayout.setOnRefreshListener(refreshListener);
		listView.setLoadMoreListener(loadMoreListener);
		// In edit mode getView binds each row's click to the item at that position on every call,
		// so a reused row points at its current item.
		adapter = new ArticleListAdapter2(getActivity(), ArticleListAdapter2.TimeRange.WEEK) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				if (editMode) {
					final ArticleItemContaierRespEntity item = getItem(position);
					row.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmCancelCollect(item);
						}
					});
				}
				return row;
			}
		};
		listView.setAdapter(adapter);
		// The loading view stays until the first response picks content, empty or error.
		showLodingView();
		loadArticles();
	}

	@Override
	protected void retry() {
		page = 0;
		loadArticles();
	}

	private void loadArticles() {
		new HttpRequest().setArgs(new SignedPageRequest(page)).setResponseType(new TypeToken<List<ArticleItemContaierRespEntity>>() {
		}.getType()).setCallback(this).execute();
	}

	@Override
	public void onResponse(int requestCode, String raw, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
		// Responses that arrive after the page is gone are dropped.
		if (!isFragmentPageReady()) {
			return;
		}
		switch (requestCode) {
			case 1201:
				showArticles(respondEntity, data);
				break;
			case 1203:
				// The item sent with the request returns as args[0] and is removed from the list
				// by object.
				if (ValidateUtils.isNotNull(respondEntity) && respondEntity.isSuccess() && args.length > 0
						&& args[0] instanceof ArticleItemContaierRespEntity) {
					adapter.getItemList().remove(args[0]);
					adapter.notifyDataSetChanged();
					// Removing the last article switches to the empty view.
					if (adapter.getCount() == 0) {
						showEmptyView();
					}
				} else {
					ToastUtils.show("取消收藏失败");
				}
				break;
			default:
				break;
		}
	}

	@SuppressWarnings("unchecked")
	private void showArticles(RespondEntity respondEntity, Object data) {
		// Both the refresh and load-more indicators stop, whatever the outcome.
		refreshLayout.setRefreshing(false);
		listView.stopLoading();
		if (ValidateUtils.isNull(respondEntity) || !respondEntity.isSuccess()) {
			// Undoes the load-more increment so the next attempt asks for the same page; the error
			// view only replaces a list that is still empty.
			if (page > 0) {
				page--;
			}
			if (adapter.getCount() == 0) {
				showErroView();
			}
			return;
		}
		// A successful answer with no data counts as an empty page.
		List<ArticleItemContaierRespEntity> articles = ValidateUtils.isNull(data)
				? new ArrayList<ArticleItemContaierRespEntity>() : (List<ArticleItemContaierRespEntity>) data;
		// Page 0 replaces the list and later pages append; load more then stays on only for a full
		// page of 20 while fewer than the total are shown, e.g. 20 received with 40 shown of 45
		// keeps it on, while 12 received, or 40 shown of 40, turns it off.
		if (page == 0) {
			adapter.refresh(articles);
		} else {
			adapter.add(articles);
		}
		// A full page means there may be another one.
		listView.setPullLoadEnable(articles.size() >= 20 && adapter.getCount() < respondEntity.getTotal());
		if (adapter.getCount() == 0) {
			showEmptyView();
		} else {
			showContentView();
		}
	}

	/**
	 * The menu button switches edit mode, and the container shows the matching button.
	 */
	@Override
	public void handleMenuOperateAction() {
		if (!isFragmentPageReady()) {
			return;
		}
		AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_collect_delete);
		// Entering edit mode needs at least one article; leaving it is always allowed.
		if (!editMode && adapter.getCount() == 0) {
			ToastUtils.show("暂无收藏");
			return;
		}
		editMode = !editMode;
		Fragment parent = getParentFragment();
		// Only a MyArticleContainerFragment parent is told, so it can show the matching button.
		if (parent instanceof MyArticleContainerFragment) {
			((MyArticleContainerFragment) parent).setEditMode(editMode);
		}
		// Redraws the rows so getView applies the new mode.
		adapter.notifyDataSetChanged();
	}

	private void confirmCancelCollect(final ArticleItemContaierRespEntity item) {
		FragmentActivity activity = getActivity();
		// The request needs the article id, so an item without article info gets no dialog.
		if (ValidateUtils.isNull(activity) || ValidateUtils.isNull(item) || ValidateUtils.isNull(item.getArticleinfo())) {
			return;
		}
		new CustomDialog.Builder(activity)
				.setTitleRes(R.string.label_delete_collect_title)
				.setMessageRes(R.string.label_delete_collect_message)
				.setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The item goes along as an extra argument so onResponse knows which row
						// to remove.
						new HttpRequest().setArgs(new SignedArticleTypeRequest(ProjectConstants.OperateType.CANCEL_COLLECT_ARTICLE,
								item.getArticleinfo().getId()), item).setCallback(MyCollectedArticleListFragment.this).execute();
					}
				})
				.setNegativeButtonRes(android.R.string.cancel, null)
				.create().show();
	}

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Restarts from the first page; the response replaces the whole list.
			page = 0;
			loadArticles();
		}
	};

	private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Asks for the next page; showArticles steps back if the request fails.
			page++;
			loadArticles();
		}
	};
}
