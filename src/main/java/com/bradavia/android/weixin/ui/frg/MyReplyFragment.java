/*
 * Shows the user's comments as a paged list with load-more, and can open a reply dialog for a
 * chosen row. loadData requests the current page, and onResponse sends action 1211 through
 * handleResponse. handleResponse replaces the list on page 0 and appends deduplicated rows on
 * later pages, then showResult picks the content, empty or error state. The page field is shared
 * by the load-more listener, which raises it before the request, and onResponse, which lowers it
 * again when handling fails. The adapter is given this fragment, and showReplyDialog is public so
 * it can be called from outside.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MyCommentAdapter;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.MyReplyRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MyCommentItemResEntity;
import com.bradavia.android.weixin.entity.resp.ReplyComment;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleCommentSendFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyReplyFragment extends MultiStateFragment implements PageFragmentImpl {
	private LoadMoreListView listView;
	private MyCommentAdapter adapter;
	// 当前页面
	private int page = 0;

	@Override
	public String getPageTitle() {
		return ProjectApplication.getInstance().getString(R.string.title_my_reply_indicator);
	}

	@Override
	public void onDestroy() {
		// Hides the soft keyboard if a view of the host activity still holds focus, so it does not
		// stay open after the fragment is gone.
		final Activity activity = this.getActivity();
		// 关闭键盘
		if (ValidateUtils.isNotEmpty(activity)) {
			final View iView = activity.getCurrentFocus();
			if (ValidateUtils.isNotEmpty(iView))
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onDestroy();
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_listview, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The views must exist before loadData, because the response handler writes into the
		// adapter and the list view.
		this.initViews(view);
		this.loadData();
	}

	@Override
	public void retry() {
		// Reloads whatever page is current; page is not reset here.
		this.loadData();
	}

	@Override
	public void onResponse(int action, String requestUrl, RespondEntity respond, Object t, VolleyError errors, Object... datas) {
		switch (action) {
		case 1211:
			final boolean bResult = this.handleResponse(respond, t);
			// A failed page is stepped back so the next load-more asks for it again; page 0 never
			// goes below 0.
			if (!bResult && this.page > 0)
				this.page--;
			this.showResult(bResult);
			break;
		default:
			break;
		}
	}

	/**
	 * @函数功能: 初始化views
	 * @函数名称:initViews
	 * @参数: @param view
	 * @返回值: void
	 */
	private void initViews(View view) {
		this.listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		this.adapter = new MyCommentAdapter(this.getActivity());
		this.listView.setAdapter(this.adapter);
		this.adapter.setFragment(this);
		this.listView.setLoadMoreListener(this.loadMoreListener);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The anonymous TypeToken subclass captures the generic type List<MyCommentItemResEntity>,
		// which a plain Class object cannot carry; handleResponse later casts t to that list.
		new HttpRequest().setArgs(new MyReplyRequest(page)).setResponseType(new TypeToken<List<MyCommentItemResEntity>>() {
		}.getType()).setCallback(this).execute();
	}

	/**
	 * @函数功能: 处理返回事件
	 * @函数名称:handleResponse
	 * @参数: @param respond
	 * @参数: @param t
	 * @参数: @return
	 * @返回值: boolean
	 */
	@SuppressWarnings("unchecked")
	private boolean handleResponse(RespondEntity respond, Object t) {
		// Returns whether the response reports success. The list is only touched when the fragment
		// is attached, the response exists and the page is non-empty, so an empty page leaves the
		// adapter as it was.
		boolean bResult = false;
		if (ValidateUtils.isEmpty(this.getActivity()) || ValidateUtils.isEmpty(respond))
			return bResult;
		bResult = respond.isSuccess();
		final List<MyCommentItemResEntity> articleList = (List<MyCommentItemResEntity>) t;
		if (ValidateUtils.isEmptyList(articleList))
			return bResult;
		// More is offered only if the rows shown before this page are fewer than the server total
		// and this page is a whole multiple of 20. Example: 20 shown, total 45, new page of 20
		// gives 20 < 45 and 20 % 20 == 0, so load-more stays on; a page of 5 turns it off.
		boolean bHasMore = (this.adapter.getCount() < respond.getTotal() && articleList.size() % 20 == 0) ? true : false;
		this.listView.setPullLoadEnable(bHasMore);
		if (this.page == 0) {
			this.adapter.refresh(articleList);
		} else {
			// 添加新一页数据时 检测是否有重复数据
			try {
				// New rows whose id already appears in the current list are collected first and
				// removed afterwards, because removing from articleList while iterating it would
				// throw ConcurrentModificationException.
				final ArrayList<MyCommentItemResEntity> needRemove = new ArrayList<MyCommentItemResEntity>();
				final List<MyCommentItemResEntity> list = this.adapter.getItemList();
				final LinkedList<MyCommentItemResEntity> itemList = new LinkedList<MyCommentItemResEntity>(list);
				for (MyCommentItemResEntity newItem : articleList) {
					for (MyCommentItemResEntity item : itemList) {
						if (item.getId() == newItem.getId()) {
							needRemove.add(newItem);
							break;
						}
					}
				}
				for (MyCommentItemResEntity removeItem : needRemove) {
					articleList.remove(removeItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.adapter.add(articleList);
		}
		return bResult;
	}

	/**
	 * @函数功能: 显示结果状态
	 * @函数名称:showResult
	 * @参数: @param hasDatas
	 * @返回值: void
	 */
	private void showResult(boolean hasDatas) {
		if (ValidateUtils.isEmpty(this.getActivity()))
			return;
		// The content view is shown first, and the checks below replace it only when the adapter
		// holds no rows, so a failed later page keeps the rows already loaded.
		this.showContentView();
		this.listView.stopLoading();
		int dataCount = this.adapter.getCount();
		// Example: success with zero rows shows the empty-message view; failure with zero rows
		// shows the error view.
		if (hasDatas) {
			// 返回有数据
			if (dataCount == 0)
				this.showCustomView(this.createEmptyView());
		} else {
			if (dataCount == 0)
				this.showErroView();
		}
	}

	/**
	 * 显示回复对话框
	 * 
	 * @param myCommentItem
	 */
	public void showReplyDialog(MyCommentItemResEntity myCommentItem) {
		// The reply text is prefixed with "@nickname:". A row of my comment with no reply answers
		// that comment itself.
		if (!this.isFragmentPageReady())
			return;
		final ReplyComment reply = myCommentItem.getReplycomment();
		// Example: a reply whose nickname is N gives the prefix "@N:".
		final String commentName = "@".concat(reply != null ? reply.getNickname() : myCommentItem.getNickname()).concat(":");
		final FragmentManager manager = this.getChildFragmentManager();
		final String tag = DialogArticleCommentSendFragment.class.getName();
		// A dialog already registered under the same tag in the child manager is reused instead of
		// being created a second time.
		DialogArticleCommentSendFragment fragment = (DialogArticleCommentSendFragment) manager.findFragmentByTag(tag);
		if (ValidateUtils.isEmpty(fragment))
			fragment = (DialogArticleCommentSendFragment) Fragment.instantiate(this.getActivity(), tag);
		// Passes the article id, the id of the answered comment and its author's uid; without a
		// reply the uid comes from UserManager.getUid2().
		fragment.setReplyTarget(myCommentItem.getArticleid(), reply != null ? reply.getId() : myCommentItem.getId(), reply != null ? reply.getUid() : UserManager.getUid2(), commentName);
		fragment.show(manager, tag);
	}

	/**
	 * 创建空数据显示view
	 * 
	 * @return
	 */
	private View createEmptyView() {
		return LayoutInflater.from(this.getActivity()).inflate(R.layout.view_empyt_message, null);
	}

	private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			// page is raised before the request and lowered again when the load fails, so the
			// next load asks for the same page again.
			page++;
			loadData();
		}
	};
}
