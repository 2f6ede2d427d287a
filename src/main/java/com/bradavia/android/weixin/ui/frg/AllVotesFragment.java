/*
 * Shows vote topics page by page in a list with pull-to-refresh and load-more. The page number in
 * pageIndex is shared by every path: refresh and retry reset it to 0, load-more increments it, and
 * a failed later page rolls it back. Each load sends a new HTTP request with this fragment as the
 * callback. The response for job id 5003 is parsed into list items that replace or extend the
 * adapter. It then decides whether more pages remain, picks the content, empty or error view, and
 * stops both loading indicators.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.request.VoteResultRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.SlideTips;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * @description: 全部投票话题页面
 */
public class AllVotesFragment extends MultiStateFragment implements
		View.OnClickListener
{
	private LoadMoreListView							listView;
	private SwipeRefreshLayout							refreshLayout;
	private ArticleListAdapter							adapter;
	/**
	 * Zero-based page sent with each request; it changes before the request is sent and is
	 * corrected in onResponse if that page fails.
	 */
	private int											pageIndex	= 0;
	private View										emptyView;
	private LoadMoreListView.LoadMoreListener			loadMoreListener	= new LoadMoreListView.LoadMoreListener()
																			{
																				@Override
																				public void onLoadMore()
																				{
																					// Incremented before loading so the request carries
																					// the next page number.
																					pageIndex++;
																					loadVotes();
																				}
																			};
	private SwipeRefreshLayout.OnRefreshListener	refreshListener		= new SwipeRefreshLayout.OnRefreshListener()
																			{
																				@Override
																				public void onRefresh()
																				{
																					pageIndex = 0;
																					loadVotes();
																				}
																			};
	
	@Override
	protected int getMenuBarLayoutId()
	{
		return R.id.rel_title_back;
	}
	
	@Override
	protected View onCreateContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.frg_all_vote, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		loadVotes();
	}

	@Override
	protected void retry()
	{
		pageIndex = 0;
		loadVotes();
	}
	
	@Override
	public void onResponse(int jobId, String jobTag, RespondEntity response,
			Object type, VolleyError error, Object... params)
	{
		switch (jobId)
		{
			case 5003:
				boolean success = handleVotesResponse(response);
				// A failed later page steps back, e.g. a failed page 2 leaves pageIndex at 1, so
				// the next load-more asks for page 2 again; page 0 is never decremented.
				if (!success && pageIndex > 0)
				{
					pageIndex--;
				}
				// Runs on failure too, so the refresh spinner and load-more footer always stop.
				showStateView(success);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.imb_back:
				finish();
				break;
			default:
				break;
		}
	}
	
	private boolean handleVotesResponse(RespondEntity response)
	{
		boolean success = false;
		// A response arriving after the fragment is detached is dropped and reported as failure.
		if (!ValidateUtils.isNull(getActivity()))
		{
			// An empty data string leaves success false, so with no rows the error view is shown.
			if (!ValidateUtils.isEmpty((Object) response.getDataString()))
			{
				// success comes from the response flag even if the array below fails to parse; a
				// parse error leaves dataArray null, which counts as empty.
				success = response.isSuccess();
				JSONArray dataArray = null;
				try
				{
					dataArray = new JSONArray(response.getDataString());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Only an empty first page shows the busy tip and keeps the current rows; an empty
				// later page still goes through parsing.
				if (ValidateUtils.isEmpty(dataArray) && pageIndex == 0)
				{
					SlideTips.show(refreshLayout, getString(R.string.hint_system_is_busy_now));
				}
				else
				{
					List<ArticleListItemImpl> itemList = ArticleListHelper.parseTopArticleList(dataArray);
					if (pageIndex == 0)
					{
						adapter.setItems(itemList);
					}
					else
					{
						// New rows are filtered against those already shown before appending, so
						// itemList may hold fewer than the page returned.
						itemList = ArticleListHelper.removeDuplicateArticles(adapter.getItems(), itemList);
						adapter.appendItems(itemList);
					}
					
					boolean canLoadMore = false;
					// More pages are offered only while shown rows are fewer than the server total
					// and this page gave exactly 20 rows, e.g. total 45, 40 shown, 20 new gives
					// true; 5 new gives false.
					if (adapter.getCount() < response.getTotal() && itemList.size() == 20)
					{
						canLoadMore = true;
					}
					listView.setPullLoadEnable(canLoadMore);
					// The empty hint footer appears exactly when load-more is turned off.
					emptyView.setVisibility(canLoadMore ? View.GONE : View.VISIBLE);
				}
			}
		}
		return success;
	}
	
	private void showStateView(boolean success)
	{
		if (!ValidateUtils.isNull(getActivity()))
		{
			// With no rows, success shows the empty view and failure the error view; any rows show
			// content even if this request failed.
			if (adapter.getCount() == 0)
			{
				if (success)
				{
					showEmptyView();
				}
				else
				{
					showErroView();
				}
			}
			else
			{
				showContentView();
			}
			refreshLayout.setRefreshing(false);
			listView.stopLoading();
		}
	}
	
	private void initViews(View view)
	{
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		((TextView) view.findViewById(R.id.txv_back_title)).setText("全部投票");
		adapter = new ArticleListAdapter(getActivity(),this);
		// Header and footer are added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addHeader();
		listView.addFooterView(createEmptyFooter());
		listView.setAdapter(adapter);
		int padding = (int) this.getResources().getDimension(
				R.dimen.article_list_padding);
		int divider = (int) this.getResources().getDimension(
				R.dimen.article_list_divider);
		// setDivider resets the divider height, so the height must be set after it; with no
		// drawable the height shows as a gap between rows.
		listView.setDivider(null);
		listView.setDividerHeight(divider);
		listView.setLoadMoreListener(loadMoreListener);
		refreshLayout.setOnRefreshListener(refreshListener);
		view.findViewById(R.id.imb_back).setOnClickListener(this);
	}
	
	private View createEmptyFooter()
	{
		// Stored in a field because handleVotesResponse toggles it, so initViews must run before
		// any response arrives.
		emptyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_empty_hint, null);
		// List footers need AbsListView layout params rather than the inflater's default.
		emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return emptyView;
	}
	
	private void loadVotes()
	{
		new HttpRequest().setArgs(new VoteResultRequest(pageIndex)).setCallback(this).execute();
	}
}
