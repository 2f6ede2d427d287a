/*
 * List view with a loading footer that asks a LoadMoreListener for more items when scrolling stops
 * on the last row or when the footer is clicked. The view registers itself as the platform scroll
 * listener and forwards events to any listener given through setOnScrollListener. A load runs in
 * order: startLoadMore sets loading and puts the footer in state 2, then checkNetworkAndLoad
 * either shows a no-network toast and resets, or calls onLoadMore. The caller must call
 * stopLoading when the data arrives, or no further load can start. onMeasure lets the list take
 * the full height of its content.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.NetworkMonitor;
import com.bradavia.android.weixin.widget.footer.LoadingFooterView;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import derson.com.multipletheme.colorUi.widget.ColorListView;

/**
 * 评论底部加载列表
 * 
 */
public class LoadCommentListView extends ColorListView implements AbsListView.OnScrollListener
{
	/**
	 * Scroll监听器
	 */
	private OnScrollListener	scrollListener;

	/**
	 * 分段加载监听器
	 */
	private LoadMoreListener	loadMoreListener;

	/**
	 * 底部Footer的父布局
	 */
	private LinearLayout		footerLayout;

	/**
	 * Footer自定义View
	 */
	private LoadingFooterView	loadingView;

	/**
	 * 头部View
	 */
	private View				headerView;
	/**
	 * 是否是自动加载
	 */
	private boolean				autoLoad		= true;

	/**
	 * 是否支持下拉加载
	 */
	private boolean				pullLoadEnabled	= true;

	/**
	 * 是否加载中
	 */
	private boolean				loading			= false;

	/**
	 * 是否已添加Footer
	 */
	private boolean				footerAdded		= false;

	public LoadCommentListView(Context pContext)
	{
		// This chains into the three-argument constructor, which already calls init, so init runs
		// twice on this path and the second footer view and layout replace the first references.
		this(pContext, null);
		init();
	}

	public LoadCommentListView(Context pContext, AttributeSet pAttrs)
	{
		this(pContext, pAttrs, 0);
	}

	public LoadCommentListView(Context pContext, AttributeSet pAttrs, int pDefStyle)
	{
		super(pContext, pAttrs, pDefStyle);
		init();
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec)
	{
		// 以AT_MOST和极大高度测量，使列表展开全部内容
		heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, heightSpec);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (ValidateUtils.isNotEmpty(scrollListener))
			scrollListener.onScrollStateChanged(view, scrollState);

		// Auto-load fires only on the idle state. getCount includes header and footer rows, so
		// reaching the footer row is what triggers it.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && autoLoad)
		{
			if (getLastVisiblePosition() == getCount() - 1)
				startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (ValidateUtils.isNotEmpty(scrollListener))
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// The footer is added once, before the adapter; older Android versions need footers to be
		// added before setAdapter.
		if (!footerAdded)
		{
			footerAdded = true;
			addFooterView(footerLayout);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l)
	{
		// Overridden so that callers cannot displace this view as the platform listener; the given
		// listener only receives forwarded events.
		scrollListener = l;
	}

	private void init()
	{
		// Calling super bypasses the override above and registers this instance itself.
		super.setOnScrollListener(this);
		loadingView = new LoadingFooterView(getContext());
		footerLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		footerLayout.addView(loadingView, params);
	}

	public void addHeader()
	{
		headerView = new View(getContext());
		// The header row is zero pixels tall.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
		headerView.setLayoutParams(params);
		addHeaderView(headerView);
	}

	/**
	 * 开始加载更多
	 */
	public void startLoadMore()
	{
		// The loading flag blocks repeated triggers from idle events or footer clicks while a load
		// is pending.
		if (!loading)
		{
			loading = true;
			loadingView.setState(2);
			checkNetworkAndLoad();
		}
	}

	private void checkNetworkAndLoad()
	{
		if (!NetworkMonitor.getInstance(getContext()).isConnected())
		{
			ToastUtils.show(R.string.hint_network_no_work, new Object[0]);
			// Resetting the state lets a later idle event or click retry once the network is back.
			stopLoading();
		}
		else
		{
			// If pull loading is off or no listener is set, loading stays true until stopLoading
			// is called.
			if (pullLoadEnabled && null != loadMoreListener)
				loadMoreListener.onLoadMore();
		}
	}

	/**
	 * 停止加载
	 */
	public void stopLoading()
	{
		if (loading)
		{
			loading = false;
			loadingView.setState(0);
		}
	}

	/**
	 * 设置下拉功能开/关
	 * 
	 * @param pullLoadEnable
	 */
	public void setPullLoadEnable(boolean pullLoadEnable)
	{
		this.pullLoadEnabled = pullLoadEnable;
		// Disabling hides the footer and pulls it up by its current height through negative bottom
		// padding. Before layout, getHeight() is 0, so there is no pull.
		if (!this.pullLoadEnabled)
		{
			loadingView.setBottomMargin(0);
			loadingView.hide();
			loadingView.setPadding(0, 0, 0, loadingView.getHeight() * -1);
			loadingView.setOnClickListener(null);
		}
		else
		{
			// Enabling clears loading so a load can start at once, and makes a footer click start
			// a load.
			loading = false;
			loadingView.setPadding(0, 0, 0, 0);
			loadingView.show();
			loadingView.setState(0);
			loadingView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v)
				{
					startLoadMore();
				}
			});
		}
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener)
	{
		this.loadMoreListener = loadMoreListener;
	}

	public interface LoadMoreListener
	{
		public void onLoadMore();
	}

}
