/*
 * Staggered grid that adds a loading footer and asks a LoadMoreListener for more items when the
 * scroll state becomes 0 while the last position is visible, or when the footer is clicked. This
 * view registers itself with PinterestGridView as the scroll listener and forwards every event to
 * any listener given through setOnScrollListener. startLoadMore sets loading, switches the footer
 * to state 2, then either calls onLoadMore or, without a network, shows a toast and resets.
 * stopLoading must be called once the data is in, or later loads are skipped.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.NetworkMonitor;
import com.bradavia.android.weixin.widget.footer.LoadingFooterView;
import com.bradavia.android.weixin.widget.pinterest.PinterestGridView;
import com.bradavia.android.weixin.widget.pinterest.internal.PinterestLayoutHolder;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 底部加载列表
 * 
 */
public class LoadMorePinterestView extends PinterestGridView implements PinterestLayoutHolder.PinterestScrollListener {

	/**
	 * Scroll监听器
	 */
	private PinterestLayoutHolder.PinterestScrollListener	scrollListener;

	/**
	 * 分段加载监听器
	 */
	private LoadMoreListener		loadMoreListener;

	/**
	 * 底部Footer的父布局
	 */
	private LinearLayout			footerLayout;

	/**
	 * Footer自定义View
	 */
	private LoadingFooterView		loadingView;

	/**
	 * 是否是自动加载
	 */
	private boolean					autoLoad		= true;

	/**
	 * 是否支持下拉加载
	 */
	private boolean					pullLoadEnabled	= true;

	/**
	 * 是否加载中
	 */
	private boolean					loading			= false;

	/**
	 * 是否已添加Footer
	 */
	private boolean					footerAdded		= false;

	public LoadMorePinterestView(Context pContext) {
		this(pContext, null);
	}

	public LoadMorePinterestView(Context pContext, AttributeSet pAttrs) {
		this(pContext, pAttrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so init runs exactly once per instance.
	 */
	public LoadMorePinterestView(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
		init();
	}

	@Override
	public void onScrollStateChanged(PinterestLayoutHolder holder, int scrollState) {
		if (ValidateUtils.isNotEmpty(scrollListener))
			scrollListener.onScrollStateChanged(holder, scrollState);

		// Auto-load starts only on scroll state 0 and only when the last visible position equals
		// getCount() - 1.
		if (scrollState == 0 && autoLoad) {
			if (getLastVisiblePosition() == getCount() - 1)
				startLoadMore();
		}
	}

	@Override
	public void onScroll(PinterestLayoutHolder holder, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (ValidateUtils.isNotEmpty(scrollListener))
			scrollListener.onScroll(holder, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, and before the adapter is handed to the superclass.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerLayout);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(PinterestLayoutHolder.PinterestScrollListener pListener) {
		// The given listener only receives events forwarded from this view; the superclass keeps
		// this instance as its listener.
		this.scrollListener = pListener;
	}

	private void init() {
		// Calling super bypasses the override, so this instance itself is registered with the
		// grid.
		super.setOnScrollListener(this);
		loadingView = new LoadingFooterView(getContext());
		footerLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		footerLayout.addView(loadingView, params);
	}

	/**
	 * 开始加载更多
	 */
	private void startLoadMore() {
		if (!loading) {
			// The flag keeps state-0 events and footer clicks from starting overlapping loads.
			loading = true;
			loadingView.setState(2);
			checkNetworkAndLoad();
		}
	}

	private void checkNetworkAndLoad() {
		if (!NetworkMonitor.getInstance(getContext()).isConnected()) {
			ToastUtils.show(R.string.hint_network_no_work, new Object[0]);
			// The reset lets a later trigger retry once the network is back.
			stopLoading();
		}
		else {
			// If loading is disabled or no listener is set, loading stays true until stopLoading.
			if (pullLoadEnabled && null != loadMoreListener)
				loadMoreListener.onLoadMore();
		}
	}

	/**
	 * 停止加载
	 */
	public void stopLoading() {
		if (loading) {
			loading = false;
			// State 0 returns the footer to its resting display.
			loadingView.setState(0);
		}
	}

	/**
	 * 设置下拉功能开/关
	 * 
	 * @param pullLoadEnable
	 */
	public void setPullLoadEnable(boolean pullLoadEnable) {
		this.pullLoadEnabled = pullLoadEnable;
		if (!this.pullLoadEnabled) {
			loadingView.setBottomMargin(0);
			loadingView.hide();
			// Hiding collapses the footer with negative bottom padding equal to its current
			// height, which is 0 before layout. Footer clicks are also removed.
			loadingView.setPadding(0, 0, 0, loadingView.getHeight() * -1);
			loadingView.setOnClickListener(null);
		}
		else {
			// Enabling clears any pending load and makes footer clicks start one.
			loading = false;
			loadingView.setPadding(0, 0, 0, 0);
			loadingView.show();
			loadingView.setState(0);
			loadingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public interface LoadMoreListener {
		public void onLoadMore();
	}

}
