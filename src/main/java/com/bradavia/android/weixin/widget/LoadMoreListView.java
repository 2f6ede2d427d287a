/*
 * List view with a loading footer that requests more items from a LoadMoreListener when scrolling
 * stops on the final row or when the footer is clicked. Scroll events reach this view first and
 * are then passed on to any listener given through setOnScrollListener. startLoadMore sets
 * loading, switches the footer to state 2 and either calls onLoadMore or, with no network, shows a
 * toast and resets. Until stopLoading is called, no further load can begin. startLoadMore is
 * private, so only scrolling and footer clicks trigger loads.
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
 * 底部加载列表
 * 
 */
public class LoadMoreListView extends ColorListView implements AbsListView.OnScrollListener
{

	/**
	 * Receives the scroll events forwarded from this view; it may be null.
	 */
	private OnScrollListener	scrollListener;
	private LoadMoreListener	loadMoreListener;

	private LinearLayout		footerLayout;
	private LoadingFooterView	loadingView;
	private View				headerView;
	private boolean				autoLoad		= true;

	private boolean				pullLoadEnabled	= true;
	/**
	 * loading is true from startLoadMore until stopLoading or a failed network check.
	 */
	private boolean				loading			= false;
	/**
	 * Guards addFooterView so repeated setAdapter calls add the footer only once.
	 */
	private boolean				footerAdded		= false;

	public LoadMoreListView(Context context)
	{
		// The three-argument constructor already runs init, so on this path init runs twice and
		// the later footer objects replace the earlier references.
		this(context, null);

		init();
	}

	public LoadMoreListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);

	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		init();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (ValidateUtils.isNotEmpty(scrollListener))
			scrollListener.onScrollStateChanged(view, scrollState);

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
		{
			// getCount counts header and footer rows, so the footer row being the last visible one
			// starts a load.
			if (autoLoad && this.getLastVisiblePosition() == this.getCount() - 1)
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
		if (!footerAdded)
		{
			footerAdded = true;
			// Footers have to be added before setAdapter on older Android versions.
			addFooterView(footerLayout);
		}

		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l)
	{
		// This only stores the listener; this view stays registered with the platform.
		scrollListener = l;
	}

	private void init()
	{
		// super is used so that the override above does not capture this instance as the forwarded
		// listener.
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
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0);
		headerView.setLayoutParams(params);
		addHeaderView(headerView);
	}

	private void startLoadMore()
	{
		if (!loading)
		{
			// Setting the flag first makes further idle events or clicks no-ops until the load
			// ends.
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
			stopLoading();
		}
		else
		{
			// With pull loading off or no listener, nothing is requested, yet loading stays true
			// until stopLoading.
			if (pullLoadEnabled && null != loadMoreListener)
				loadMoreListener.onLoadMore();
		}
	}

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

		if (!this.pullLoadEnabled)
		{
			loadingView.setBottomMargin(0);
			loadingView.hide();
			// Negative bottom padding equal to the footer's measured height collapses it; it is 0
			// before the first layout.
			loadingView.setPadding(0, 0, 0, loadingView.getHeight() * -1);
			loadingView.setOnClickListener(null);
		}
		else
		{
			// Re-enabling drops any pending load state and wires footer clicks to startLoadMore.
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
