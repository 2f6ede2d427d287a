/*
 * Shows a paged list of recommended apps and keeps each row's install and download state current.
 * The list view's load-more callback advances pageIndex and calls loadData, and onResponse feeds
 * the parsed page to bindResult, which replaces or extends the adapter. The download listener is
 * registered in onCreate, before the views exist, and unregistered in onDestroy. Its updates
 * redraw the list only while the scroll state captured by scrollListener is idle.
 * refreshInstalledState re-marks every item against the installed packages on resume and after
 * each successful response.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.AppRecommendAdapter;
import com.bradavia.android.weixin.request.AppRecommendRequest;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.DownloadListener2;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.log.AppLogger;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用推荐列表Fragment
 */
public class AppRecommendFragment extends MultiStateFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private LoadMoreListView listView;
	private AppRecommendAdapter adapter;
	private int recommendType;
	private int pageIndex;
	/**
	 * Written only by scrollListener; starts idle so download updates can redraw before any
	 * scrolling happens.
	 */
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	//*************************************Download*********************************
	private DownloadListener2 downloadListener = new DownloadListener2() {
		@Override
		public void onDownloadUpdate(DownloadTask downloadTask) {
			// The listener is registered in onCreate, before initViews creates the adapter, so
			// early callbacks must be ignored.
			if (ValidateUtils.isNull(adapter)
					|| ValidateUtils.isNull(downloadTask)) {
				return;
			}
			// A task whose status equals 16 is passed to the integral helper under the
			// "InstallApp" key with the task's id.
			if (downloadTask.getStatus() == 16) {
				IntegralHelper.addIntegralIfAvailable(getActivity(),
						"InstallApp",
						downloadTask.getId());
			}
			// 仅在列表静止时刷新，避免滚动卡顿
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				adapter.notifyDataSetChanged();
			}
		}
	};
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			AppRecommendFragment.this.scrollState = scrollState;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};
	// *********************************************************************
	/**
	 * 分页加载监听器
	 */
	private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			// The page is advanced before the request; if that page fails, onResponse steps it
			// back so the next load-more asks for the same page again.
			pageIndex++;
			loadData();
		}
	};

	// **********************************************************************

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
		// Paired with the unregister in onDestroy so the download manager holds no reference to
		// this fragment after it is destroyed.
		DownloadManager2.getInstance().register(downloadListener);
	}

	@Override
	public void onDestroy() {
		DownloadManager2.getInstance().unregister(downloadListener);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Picks up apps installed or removed while this screen was in the background.
		refreshInstalledState();
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_app_recommend, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	// **********************************************************************

	@Override
	public void retry() {
		// A retry always restarts from the first page, so bindResult replaces the adapter contents
		// rather than appending to them.
		pageIndex = 0;
		loadData();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int uniqueId, String methodName,
			RespondEntity respondEntity, Object data, VolleyError error,
			Object... params) {
		// A null data object is treated as a failure. With nothing shown yet the full error view
		// appears; otherwise a toast is shown and the list keeps its current rows.
		if (ValidateUtils.isNotNull(data)) {
			bindResult((List<AppRecommendItemResEntity>) data,
					respondEntity.getTotal());
			refreshInstalledState();
		} else {
			if (adapter.getCount() == 0) {
				showErroView();
			} else {
				ToastUtils.show(R.string.label_network_break);
				// Undoes the increment made in onLoadMore so the failed page is requested again.
				pageIndex--;
				listView.stopLoading();
			}
		}
	}

	// **********************************************************************

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_app_recommend_back:
			finish();
			break;
		case R.id.imb_app_recommend_download:
			// 跳转到下载管理页面
			NavigationHelper.startDetailActivity(getActivity(),ApkDownloadManagerFragment.class.getName(), null);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击ListItem展示详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// List positions count header rows, so the headers are subtracted to get the adapter
			// index. Any exception, such as an out-of-range index, is only logged.
			AppRecommendItemResEntity entity = adapter.getItem(position
					- listView.getHeaderViewsCount());
			if (ValidateUtils.isNotNull(entity)) {
				NavigationHelper.openAppRecommendDetail(getActivity(),
						entity.getId());
			}
		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}
	}

	// **********************************************************************

	/**
	 * 获取菜单栏资源ID
	 */
	@Override
	protected int getMenuBarLayoutId() {
		return R.id.rel_app_recommend;
	}

	// **********************************************************************
	/**
	 * 加载结果
	 * 
	 * @param resultItems
	 * @param total
	 */
	private void bindResult(List<AppRecommendItemResEntity> resultItems,
			int total) {
		// 是否有数据
		if (ValidateUtils.isEmpty(resultItems) && pageIndex == 0) {
			// The empty view is only used for an empty first page. An empty later page falls
			// through and appends nothing.
			showEmptyView();
		} else {
			showContentView();
			if (pageIndex == 0) {
				adapter.clear();
				adapter.add(resultItems);
			} else {
				try {
					 // Works on a copy of the adapter's items, so the comparison does not iterate
					 // the live list.
					 List<AppRecommendItemResEntity> filterItems = new LinkedList<AppRecommendItemResEntity>(adapter.getItemList());
					 List<AppRecommendItemResEntity> temp = new ArrayList<AppRecommendItemResEntity>();  
					 for (AppRecommendItemResEntity i : resultItems) {  
					     for (AppRecommendItemResEntity j : filterItems) {  
					         // Drops any new item whose id is already in the list. For example, if
					         // the adapter holds ids 1, 2 and 3 and the page brings 3 and 4, then
					         // only 4 is appended.
					         if (j.getId() == i.getId()) {  
					        	 temp.add(i);  
					             break;  
					         }  
					     }  
					 }  
					 // Matches are collected first and removed afterwards, because removing from
					 // resultItems while the outer loop iterates it would throw a concurrent
					 // modification error.
					 for (AppRecommendItemResEntity c : temp) {  
					     resultItems.remove(c);  
					     
					 }
				} catch (Exception e) {
					e.printStackTrace();
				}  
				adapter.add(resultItems);
			}
			listView.stopLoading();
			/**
			 * 判断加载是否结束
			 */
			boolean isLastPage = adapter.getItemList().size() >= total;
			listView.setPullLoadEnable(!isLastPage);
			if (isLastPage && pageIndex != 0) {
				ToastUtils.show(getString(R.string.label_last_page));
			}

		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The TypeToken tells the request to parse the body as a list of items. The result comes
		// back through this fragment's onResponse.
		new HttpRequest()
				.setRequest(new AppRecommendRequest(pageIndex, recommendType))
				.setType(new TypeToken<List<AppRecommendItemResEntity>>() {
				}.getType()).setListener(this).send();
	}

	/**
	 * 读取传递过来的参数
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (!ValidateUtils.isNull(bundle)) {
			// Stays 0 when no arguments bundle was passed.
			recommendType = bundle.getInt("KEY_APP_RECOMMEND_TYPE");
		}
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		view.findViewById(R.id.imb_app_recommend_back).setOnClickListener(this);
		view.findViewById(R.id.imb_app_recommend_download).setOnClickListener(
				this);
		((TextView) view.findViewById(R.id.txv_app_recommend_title))
				.setText(getString(R.string.title_app_recommend));

		// **************************ListView*************************************
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		adapter = new AppRecommendAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setLoadMoreListener(loadMoreListener);
		listView.setOnScrollListener(scrollListener);
		// The first page is requested only after the adapter and listeners are attached, because
		// onResponse and bindResult use both.
		loadData();
	}
	/**
	 * 刷新安装状态
	 */
	private void refreshInstalledState() {
		if(ValidateUtils.isNull(adapter) || ValidateUtils.isEmpty(adapter.getItemList())){
			return;
		}
		 for(int i = 0; i<adapter.getItemList().size();i++){
			 // Sets the flag to 1 when installed and back to 0 when the app is no longer present.
			 if(AppUtils.isInstalled(getActivity(), adapter.getItemList().get(i).getPkgname())){
				 adapter.getItemList().get(i).setIsinstall(1);
		 } else {
				 adapter.getItemList().get(i).setIsinstall(0);
		 }
			}
		// A single redraw after all flags are set, rather than one redraw per item.
		adapter.notifyDataSetChanged();
	}
}
