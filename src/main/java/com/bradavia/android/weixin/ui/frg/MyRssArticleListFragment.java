/*
 * Shows the user's subscribed articles as a list with pull-to-refresh and load-more, or a login
 * hint when no user is logged in. loadData sends RssArticleRequest for the current page. Every
 * response goes through handleResponse, which parses the raw JSON text itself, updates the adapter
 * and the footer, and returns a code. showResult maps that code to the content, empty, login-hint
 * or error state. The page field is shared by the refresh listener, the load-more listener, retry
 * and the broadcast receiver, which each reset or raise it before calling loadData.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleRssAdapter;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.RssArticleRequest;
import com.bradavia.android.weixin.cache.ArticleChangeCache;
import com.bradavia.android.weixin.cache.store.CacheStore;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.bradavia.android.weixin.log.AppLogger;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @RSS订阅文章列表
 */
public class MyRssArticleListFragment extends MultiStateFragment {
	// Views
	private LoadMoreListView listView = null;
	private SwipeRefreshLayout swipeRefresh = null;
	private ArticleRssAdapter adapter = null;
	/**
	 * The "view more" footer currently attached to the list, or null; it is attached only after a
	 * later page has ended the list.
	 */
	private View moreFooter = null;
	private View placeholderView = null;
	// Paras
	private int page = 0;
	// Broadcast
	private RssChangeReceiver receiver = null;

	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_title_back;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 埋点处理
		AppUtils.trackEventByResId(R.string.event_type_rss, R.string.event_name_rss_article);
		// Registration here pairs with the unregister in onDestroy; it uses getActivity, so the
		// fragment must already be attached.
		this.prepareBroadcast();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 通知adapter刷新列表UI
		if (ValidateUtils.isNotEmpty(this.adapter))
			this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		// 注销监听
		LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_my_rss, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initViews(view);
		this.loadData();
		ArticleChangeCache.getInstance().resetCount();
	}

	@Override
	public void onResponse(int action, String requestUrl, RespondEntity respond, Object t, VolleyError errors, Object... datas) {
		// The action is ignored: every callback to this fragment is treated as the article-list
		// response, and the string passed as requestUrl is parsed as the JSON body.
		this.showResult(this.handleResponse(respond, requestUrl));
	}

	@Override
	public void retry() {
		// Retry always starts again from the first page.
		this.page = 0;
		this.loadData();
	}

	/**
	 * @函数功能: 初始化view
	 * @函数名称:initViews
	 * @参数: @param view
	 * @返回值: void
	 */
	private void initViews(View view) {
		this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		this.listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		this.listView.addHeader();

		final int padding = (int) this.getResources().getDimension(R.dimen.article_list_padding);
		final int divider = (int) this.getResources().getDimension(R.dimen.article_list_divider);
		// The divider drawable is removed and only its height is kept, so rows are separated by a
		// plain gap of article_list_divider.
		this.listView.setDivider(null);
		this.listView.setDividerHeight(divider);
		this.adapter = new ArticleRssAdapter(this.getActivity());
		this.listView.setAdapter(this.adapter);
		// 设置下拉刷新监听
		this.swipeRefresh.setOnRefreshListener(this.refreshListener);
		// 设置列表加载更多监听
		this.listView.setLoadMoreListener(this.loadMoreListener);
		// 返回
		view.findViewById(R.id.imb_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MyRssArticleListFragment.this.finish();
			}
		});
		((TextView) view.findViewById(R.id.txv_back_title)).setText("我的订阅");
	}

	/**
	 * @函数功能: 创建空数据显示view
	 * @函数名称:createEmptyView
	 * @参数: @return
	 * @返回值: View
	 */
	private View createEmptyView() {
		return LayoutInflater.from(this.getActivity()).inflate(R.layout.view_empyt_rss, null);
	}

	/**
	 * @函数功能: 创建更多footer
	 * @函数名称:createMoreFooter
	 * @参数: @return
	 * @返回值: View
	 */
	private View createMoreFooter() {
		View view = null;
		final FragmentActivity activity = this.getActivity();
		// Returns null when detached; handleResponse checks for null before adding the footer.
		if (ValidateUtils.isEmpty(activity))
			return view;
		view = LayoutInflater.from(activity).inflate(R.layout.view_article_list_more, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Bundle bundle = new Bundle();
				bundle.putInt("KEY_RSS_SELECTED_POSITION", 0);
				// Opens RssManagetFragment in a detail activity with KEY_RSS_SELECTED_POSITION set
				// to 0.
				NavigationHelper.startDetailActivity(activity, RssManagetFragment.class.getName(), bundle);
			}
		});
		return view;
	}

	/**
	 * @函数功能: 延迟加载
	 * @函数名称:refreshDelayed
	 * @参数:
	 * @返回值: void
	 */
	private void refreshDelayed() {
		if (ValidateUtils.isEmpty(this.listView))
			return;
		this.listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				final Activity activity = MyRssArticleListFragment.this.getActivity();
				if (ValidateUtils.isEmpty(activity))
					return;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!ValidateUtils.isEmpty(MyRssArticleListFragment.this.listView))
							MyRssArticleListFragment.this.refreshListener.onRefresh();
					}
				});
			}
		}, 200);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Nothing is requested when logged out; the not-logged-in state is shown instead.
		if (UserManager.isLogin())
			new HttpRequest().setArgs(new RssArticleRequest(this.page)).setCallback(this).execute();
		else
			this.showResult(300);
	}

	/**
	 * @函数功能: 处理返回结果
	 * @函数名称:handleResponse
	 * @参数: @param respond
	 * @参数: @param requestUrl
	 * @参数: @return
	 * @返回值: int
	 */
	@SuppressWarnings("unchecked")
	private int handleResponse(RespondEntity respond, String requestUrl) {
		// The result codes are 0 when detached or the body is empty, 300 when the server reports
		// no login, 100 on success, and otherwise the server's own code; showResult interprets
		// them.
		int iResultCode = 0;
		final FragmentActivity activity = this.getActivity();
		if (ValidateUtils.isEmpty(activity) || ValidateUtils.isEmpty((Object) requestUrl)) {
			// With no body the requested page counts as not loaded, so page steps back for the
			// next load-more.
			if (this.page > 0)
				this.page--;
			return iResultCode;
		}
		iResultCode = respond.getCode();
		if (300 == iResultCode) {
			// A server code of 300 shows the login prompt and leaves the list unchanged.
			LoginPrompt.show(activity);
		} else {
			if (respond.isSuccess())
				iResultCode = 100; // 返回有数据
			if (respond.getTotal() == 0) {
				// A server total of 0 empties the list whatever page was asked for.
				this.adapter.clear();
			} else {
				List<ArticleItemContaierRespEntity> articleList = null;
				try {
					// The body is read as {"data":{"updatetime":...,"datalist":[...]}}; a missing
					// "data" makes the inner JSONObject constructor throw, and the catch leaves
					// articleList null.
					final JSONObject json = new JSONObject(requestUrl);
					String dataStr = json.optString("data");
					String updateTime = new JSONObject(dataStr).optString("updatetime");
					// The stored RSS_TIME_STAMP is overwritten only when updatetime is valid;
					// otherwise the earlier value stays.
					if (ValidateUtils.isValid((Object) updateTime)) {
						PreferenceHelper.getInstance().putString("RSS_TIME_STAMP", updateTime);
					}
					dataStr = new JSONObject(dataStr).optString("datalist");
					articleList = (List<ArticleItemContaierRespEntity>) JsonUtil.fromJson(dataStr, new TypeToken<List<ArticleItemContaierRespEntity>>() {
					}.getType());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// No rows parsed: page steps back and the code is returned without touching the
				// adapter or the footer.
				if (ValidateUtils.isEmpty(articleList)) {
					if (this.page > 0)
						this.page--;
					return iResultCode;
				}

				// On page 0 the shown count is taken as 0, since those rows are about to be
				// replaced; later pages use the count before appending. More is offered only when
				// that count is below the total and the page has exactly 20 rows. Example: page 1,
				// 20 shown, total 35, 15 new rows gives false.
				final boolean bHasMore = ((this.page == 0 ? 0 : this.adapter.getCount()) < respond.getTotal() && articleList.size() == 20) ? true : false;
				this.listView.setPullLoadEnable(bHasMore);

				if (this.page == 0) {
					// 刷新列表
					this.adapter.refresh(articleList);
					// 缓存
					CacheStore.saveCache(this.getActivity(), this.getCacheKey(), JsonUtil.toJson(respond));
					this.listView.setSelection(0);
				} else {
					// 添加新一页数据时 检测是否有重复数据
					try {
						// Duplicates are collected first and removed afterwards, because removing
						// from articleList while iterating it would throw
						// ConcurrentModificationException.
						final ArrayList<ArticleItemContaierRespEntity> needRemove = new ArrayList<ArticleItemContaierRespEntity>();
						final List<ArticleItemContaierRespEntity> list = this.adapter.getItemList();
						final LinkedList<ArticleItemContaierRespEntity> itemList = new LinkedList<ArticleItemContaierRespEntity>(list);
						for (ArticleItemContaierRespEntity newItem : articleList) {
							for (ArticleItemContaierRespEntity item : itemList) {
								// A row whose article info fails to compare is logged and skipped,
								// so one bad row does not stop the scan.
								try {
									if (item.getArticleinfo().getId() == newItem.getArticleinfo().getId()) {
										needRemove.add(newItem);
										break;
									}
								} catch (Exception e) {
									AppLogger.logError(e.toString());
								}
							}
						}
						for (ArticleItemContaierRespEntity removeItem : needRemove) {
							articleList.remove(removeItem);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					this.adapter.add(articleList);
				}
				// The footer is removed on every handled page and re-created only when needed, so
				// at most one is attached.
				if (ValidateUtils.isNotEmpty(this.moreFooter)) {
					this.listView.removeFooterView(this.moreFooter);
					this.moreFooter = null;
				}
				if (!bHasMore && this.page != 0) {
					// 在第一页时候不需要添加【查看更多】
					if (ValidateUtils.isEmpty(this.moreFooter)) {
						this.moreFooter = this.createMoreFooter();
					}
					if (ValidateUtils.isNotEmpty(this.moreFooter)) {
						this.listView.addFooterView(this.moreFooter);
					}
				}
			}
		}
		return iResultCode;
	}

	/**
	 * @函数功能: 显示结果状态
	 * @函数名称:showResult
	 * @参数: @param iCode
	 * @返回值: void
	 */
	private void showResult(int iCode) {
		if (ValidateUtils.isEmpty(this.getActivity()))
			return;
		// Stops both the refresh spinner and the load-more indicator whatever the outcome.
		this.swipeRefresh.setRefreshing(false);
		this.listView.stopLoading();
		// 设置状态
		if (this.adapter.getCount() == 0) {
			if (100 == iCode) {
				// 返回有数据, 显示空提示
				this.showCustomView(this.createEmptyView());
			} else if (300 == iCode) {
				// 未登录
				this.showErrorView(this.getString(R.string.hint_retry_after_user_login));
			} else {
				// 其它情况，一律按网络错误处理
				this.showErroView();
			}
		} else {
			this.showContentView();
		}
	}

	// ////////////////////////////////////////////////////////////
	// 下拉刷新监听
	// ////////////////////////////////////////////////////////////
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Pull-to-refresh restarts from page 0, so handleResponse replaces the rows instead of
			// appending.
			page = 0;
			loadData();
		}
	};
	// ////////////////////////////////////////////////////////////
	// 列表加载更多监听
	// ////////////////////////////////////////////////////////////
	private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			// The page is raised before the request; handleResponse lowers it again when the body
			// is missing or has no rows.
			page++;
			loadData();
		}
	};

	private class RssChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent intent) {
			if (ValidateUtils.isEmpty(intent))
				return;
			// 自己处理自己的消息
			if ("ACTION_MY_RSS_CHANGED".equals(intent.getAction())) {
				// Reloads from page 0 only when logged in; the broadcast is ignored otherwise.
				if (UserManager.isLogin()) {
					page = 0;
					loadData();
				}
			}
		}
	}

	private void prepareBroadcast() {
		// 注册监听我的订阅改变
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_MY_RSS_CHANGED");
		this.receiver = new RssChangeReceiver();
		// LocalBroadcastManager delivers only broadcasts sent through it inside this app process.
		LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.receiver, intentFilter);
	}
}
