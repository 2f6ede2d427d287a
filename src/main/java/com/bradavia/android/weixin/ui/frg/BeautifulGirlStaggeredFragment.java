/*
 * Shows a staggered grid of picture items for the selected channel and keeps its pages both from
 * the network and in a local cache. Page ids are stored per channel as a comma-joined preference
 * string, and each page's response JSON is saved under the cache key plus channel plus page id.
 * Start-up and channel changes read that id list and load cached pages one at a time through
 * onCacheResult. Load-more switches to network requests once cachedIndex passes the cached pages,
 * and pull-to-refresh requests a new network page. Every page goes through appendGirls, which
 * removes duplicates, fills the adapter, saves the page and rewrites the id list.
 */
package com.bradavia.android.weixin.ui.frg;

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

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.GirlStaggeredAdapter;
import com.bradavia.android.weixin.request.GirlPageRequest;
import com.bradavia.android.weixin.request.GirlCategoryRequest;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.cache.store.CacheStore;
import com.bradavia.android.weixin.cache.GirlCategoryCache;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.GirlCategoryItemRespEntity;
import com.bradavia.android.weixin.entity.resp.GirlSubCategoryItemRespEntity;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.act.GirlChannelManagerActivity;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.SlideTips;
import com.bradavia.android.weixin.widget.LoadMorePinterestView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the cache and refresh callbacks: onCacheResult receives cached pages, and
 * refreshListView starts a pull-to-refresh from outside.
 */
public class BeautifulGirlStaggeredFragment extends MultiStateFragment implements CacheCallBackImpl,OnClickRefreshImpl{

	/**
	 * Number of network pages requested since the last reset. A network page's id is cachedCount +
	 * pageOffset, so new pages get ids after the cached ones; loadCachedPages resets it to 0.
	 */
	private int pageOffset = 0;
	/**
	 * cachedIndex points into cachedIds at the cached page loaded last, and equals cachedCount once
	 * load-more moves on to network pages. cachedCount is the size of that list.
	 */
	private int cachedIndex = 0;
	private int cachedCount = 0;
	
	/**
	 * Page ids parsed from the stored string, in stored order; load-more reads them by
	 * cachedIndex.
	 */
	private List<Integer> cachedIds = new ArrayList<Integer>();
	/**
	 * Page ids in display order, joined by commas into the per-channel preference after each
	 * appended page. Refreshed pages go to the head and load-more pages to the tail.
	 */
	private LinkedList<Integer> pageIdQueue = new LinkedList<Integer>();
	/** 广播接受者 */
	private NeedMoreReceiver needMoreReceiver;
	private GirlStaggeredAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	private LoadMorePinterestView listView;
	
	/** 下拉刷新 */
	private boolean isRefreshing = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_NEED_MORE_BEAUTIFULGIRL");
		needMoreReceiver = new NeedMoreReceiver();
		// Paired with the unregister call in onDestroy.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(needMoreReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// If GirlCategoryCache's loaded flag is set, the flag is cleared and the channel's pages
		// are reloaded, so each set of the flag causes one reload.
		reloadIfChannelChanged();
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_beautiful_girl, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before loadCachedPages, because it and every response handler use adapter,
		// listView and refreshLayout.
		bindViews(view);
		loadCachedPages();
	}

	@Override
	protected void retry() {
		// Retry requests the network page at pageOffset rather than reading the cache again.
		loadInitialPage();
	}

	@Override
	public void onResponse(int requestId, String url,RespondEntity response, Object result, VolleyError error,Object... params) {
		// Responses are routed by request id: 1018 results are item lists for appendGirls, and
		// 1022 results are category lists for handleCategories.
		switch (requestId) {
			case 1018:
				updateViewState(appendGirls(response, result));
				break;
			case 1022:
				handleCategories(result);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCacheResult(String cacheKey,String result, boolean isShouldLoadCache) {
		// An empty cached page while the list is still empty clears the stored id list, so the
		// following loadCachedPages finds no ids and falls back to loadInitialPage. When
		// isShouldLoadCache is set, the cached id bookkeeping is dropped and page pageOffset is
		// requested, but the cached data below is still parsed and shown.
		if(ValidateUtils.isEmpty((Object) result)
				&& adapter.getCount()==0){
			PreferenceHelper.getInstance().putString("KEY_GIRLS_ARTICLE".concat(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel())), "");
			loadCachedPages();
		}else{
			if(isShouldLoadCache){
				cachedIds.clear();
				pageIdQueue.clear();
				cachedCount = 0;	
				requestPage(pageOffset);
			}
			// The cached string is the whole response JSON saved by appendGirls, so the envelope
			// and its data array are parsed separately. If parsing the list fails, girls stays
			// null, appendGirls returns false, and an empty list then shows the error view.
			RespondEntity response = (RespondEntity) JsonUtil.fromJson(result, new TypeToken<RespondEntity>(){}.getType());
			List<GirlSubCategoryItemRespEntity> girls = null;
			try {
				girls = (List<GirlSubCategoryItemRespEntity>) JsonUtil.fromJson(new JSONObject(result).optString("data"), new TypeToken<List<GirlSubCategoryItemRespEntity>>(){}.getType());
			} catch (Exception e) {
				AppLogger.logError(e.toString());
			}
			boolean isSucess = appendGirls(response,girls);
			updateViewState(isSucess);
		}
	}
	
	/**
	 * 频道变更后重新加载
	 */
	private void reloadIfChannelChanged(){
		// Shows the loading view and rebuilds the list for the newly selected channel.
		if(GirlCategoryCache.getInstance().isLoaded()){
			GirlCategoryCache.getInstance().setLoaded(false);
			showLodingView();
			loadCachedPages(); //加载这个频道的内容
		}
	}
	
	/**
	 * 加载缓存列表
	 */
	private void loadCachedPages(){
		// Resets paging state and the adapter, then restores the channel's page ids and loads the
		// first cached page; with no usable id it falls back to loadInitialPage. Example: stored
		// "5,3,x" gives ids [5,3] (the bad entry is logged and skipped), cachedCount 2, and page 5
		// is loaded first.
		FragmentActivity activity=getActivity();
		if(!ValidateUtils.isNull(activity)){
			pageOffset = 0;
			cachedIndex = 0;
			cachedIds.clear();
			pageIdQueue.clear();
			if(ValidateUtils.isNotEmpty(adapter)){
				adapter.clear();
			}
			String idFeeds = PreferenceHelper.getInstance().getString("KEY_GIRLS_ARTICLE".concat(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel())), "");
			if(ValidateUtils.isEmpty((Object) idFeeds)){
				loadInitialPage();
			}else {
				String[] arrTemp = idFeeds.split(",");
				if(ValidateUtils.isEmpty((Object) arrTemp)){
					loadInitialPage();
				}else{
					for (int i = 0; i < arrTemp.length; i++) {
						try {
							cachedIds.add(Integer.parseInt(arrTemp[i]));
						} catch (Exception e) {
							AppLogger.logError(e.toString());
						}
					}
					if(ValidateUtils.isEmpty(cachedIds)){
						loadInitialPage();
					}else{
						pageIdQueue.addAll(cachedIds);
						cachedCount	=	cachedIds.size();
						int pageId	=	cachedIds.get(cachedIndex);
						// Keys join getCacheKey(), the channel and the page id, matching the keys
						// appendGirls saves under.
						String cacheKey	=	getCacheKey().concat(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel())).concat(String.valueOf(pageId));
						CacheStore.loadCache(activity,cacheKey,this);
					}
				}
			}
		}
	}
	
	private void bindViews(View contentView){
		refreshLayout			=	(SwipeRefreshLayout)contentView.findViewById(R.id.swl_beautiful_girl_refresh);
		listView		 		=	(LoadMorePinterestView)contentView.findViewById(R.id.lsv_beautiful_girl_load_more);
		// 4dp converted to pixels; the bottom padding stays 0.
		int padding 			= 	(int) (4*getResources().getDisplayMetrics().density);
		listView.setPadding(padding, padding, padding, 0);
		adapter 				= 	new GirlStaggeredAdapter(getActivity());
		listView.setAdapter(adapter);
		contentView.findViewById(R.id.imv_beautiful_girl_more).setOnClickListener(moreClickListener);
		refreshLayout							.			setOnRefreshListener(refreshListener);
		listView							 .setLoadMoreListener(loadMoreListener);
	}
	
	/**
	 * 加载初始页
	 */
	private void loadInitialPage(){
		// With no channel selected yet the page request is skipped; the category response then
		// picks a channel in handleCategories and reloads.
		int categoryId=GirlCategoryCache.getInstance().getSelectedChannel();
		//-1表示频道尚未获取
		if (-1 != categoryId) {
			requestPage(pageOffset);
		}
		loadChannelInfo();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(needMoreReceiver);
		super.onDestroy();
	}
	
	/**
	 * 请求某页
	 * @param pageNum
	 */
	private void requestPage(int pageNum){
		// Page 0 is built without the third argument; any other page also passes 12. The response
		// is parsed into a list of items and delivered to onResponse on this fragment.
		new HttpRequest().
						setArgs((pageNum==0)?new GirlPageRequest(GirlCategoryCache.getInstance().getSelectedChannel(), pageNum):new GirlPageRequest(GirlCategoryCache.getInstance().getSelectedChannel(), pageNum,12)).
						setResponseType(new TypeToken<List<GirlSubCategoryItemRespEntity>>(){}.getType()).
						setCallback(this).execute();
	}
	
	/**
	 * 解析图集资讯
	 * @param response
	 * @param result
	 */
	private boolean appendGirls(RespondEntity response,Object result){
		// Returns the response's success flag when a non-null list arrived, otherwise false; an
		// empty list changes nothing else. A non-empty list is deduplicated, added to the adapter,
		// saved to the cache, and the id list preference is rewritten.
		boolean isSucess	=	false;
		if(!ValidateUtils.isNull(result)){
			isSucess	=	response.isSuccess();
			List<GirlSubCategoryItemRespEntity> girls = (List<GirlSubCategoryItemRespEntity>) result;
			if(!ValidateUtils.isEmpty(girls)){
				
				if(adapter.getCount()==0){
					/**第一次刷新，解决滚动顶部显示有误*/
					listView.postDelayed(new Runnable() {
						@Override
						public void run() {
							listView.scrollToPosition(0, 0);	}
					}, 800);
				}
				
				try {
					/**去除相同的文章*/
					List<GirlSubCategoryItemRespEntity> feedList = adapter.getItemList();
					List<GirlSubCategoryItemRespEntity> tempList=new ArrayList<GirlSubCategoryItemRespEntity>();
					for (GirlSubCategoryItemRespEntity girlItem : girls) {
						for (GirlSubCategoryItemRespEntity resp : feedList) {
							try {
								if(resp.getId()==girlItem.getId()){
									tempList.add(girlItem);
									break;
								}
							} catch (Exception e) {
								AppLogger.logError(e.toString());
								SlideTips.show(refreshLayout,getString(R.string.hint_is_busy_now));
							}
						}
					}
					for (GirlSubCategoryItemRespEntity girlSelectedItem : tempList) {
						girls.remove(girlSelectedItem);
					}
				} catch (Exception e) {
					e.printStackTrace();
					SlideTips.show(refreshLayout,getString(R.string.hint_is_busy_now));
				}

				/** 下拉刷新*/
				if(isRefreshing){
					// Refreshed items go above the existing ones. The count tip is shown only when
					// pageOffset is not 0, so the first page shows no tip.
					adapter.addHead(girls);
					/**第一次请求时，不弹出提示*/
					if(pageOffset != 0){
						/**更新推荐数量*/
						if(girls.size()==0){
							SlideTips.show(refreshLayout,getString(R.string.hint_not_find_article_recommend));
						}else{
							SlideTips.show(refreshLayout,getString(R.string.hint_girl_recommend_number, girls.size()));
						}
					}
					/**第一屏队列*/
					if(pageOffset != 0 || (pageOffset == 0 && !pageIdQueue.contains(pageOffset))){
						// The page is saved unless pageOffset is 0 and pageIdQueue already holds
						// 0. Example: with 3 cached pages and pageOffset 1, the page is stored as
						// id 4 and put at the head of the queue.
						int currPageId =	cachedCount + pageOffset;
						pageIdQueue.addFirst(currPageId);
						String cacheKey		=	getCacheKey().concat(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel())).concat(String.valueOf(currPageId));
						CacheStore.saveCache(getActivity(),cacheKey, JsonUtil.toJson(response));
					}
				}else{
					// Load-more items are appended. A page is saved only once cachedIndex has
					// reached cachedCount (network pages after the cache) or while cachedIndex is
					// 0, so cached pages read back at later indexes are not saved again.
					adapter.add(girls);
					/**缓存页已加载完或为第一页时，执行保存*/
					if (cachedIndex >= cachedCount || cachedIndex == 0) {
						int currPageId	=	cachedCount + pageOffset;
						pageIdQueue.addLast(currPageId);
						String cacheKey	=	getCacheKey().concat(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel())).concat(String.valueOf(currPageId));
						CacheStore.saveCache(getActivity(),cacheKey, JsonUtil.toJson(response));
					}
				}
				refreshLayout.setRefreshing(false);
				listView.stopLoading();
				// Example: a queue of [4,0,1] is stored as "4,0,1", which loadCachedPages later
				// splits.
				String idStore = "";
				for (int i = 0; i < pageIdQueue.size(); i++) {
					if (i == 0) {
						idStore = String.valueOf(pageIdQueue.get(i));
					} else {
						idStore += ",".concat(String.valueOf(pageIdQueue.get(i)));
					}
				}
				PreferenceHelper.getInstance().putString("KEY_GIRLS_ARTICLE".concat(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel())), idStore);
				showContentView();
				// Once the adapter holds at least the response's total, load-more is turned off;
				// otherwise it is turned back on.
				if (adapter.getCount() >= response.getTotal()) {
					ToastUtils.show("已经到底了…");
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}
		}
		return isSucess;
	}
	
	/**
	 * 根据列表是否为空状态改页页面状态
	 * @param isSucess
	 */
	private void updateViewState(boolean isSucess){
		// With an empty list, a successful response shows the empty view and a failed one the
		// error view; any listed items keep the content view. Both loading indicators are stopped
		// in every case.
		if(adapter.getCount()==0){
			if(isSucess){
				showEmptyView();
			}else{
				showErroView();
			}
		}else{
			showContentView();
		}
		refreshLayout.setRefreshing(false);
		listView.stopLoading();
	}
	
	/**
	 * 根据指定渠道加载图集频道
	 */
	private void loadChannelInfo(){
		// Requests the categories of the channel passed as the KEY_CHANNEL_ID argument; the string
		// must parse as an int or Integer.parseInt throws. Without arguments only a toast is
		// shown.
		Bundle bundle = getArguments();
		if (!ValidateUtils.isNull(bundle)) {
			String channelId=bundle.getString("KEY_CHANNEL_ID");
			if(!ValidateUtils.isEmpty((Object) channelId)){
				new HttpRequest().setArgs(new GirlCategoryRequest(Integer.parseInt(channelId))).
								setResponseType(new TypeToken<List<GirlCategoryItemRespEntity>>(){}.getType()).
								setCallback(this).execute();
			}
		}else {
			ToastUtils.show("Not channel info");
		}
	}
	
	/**
	 * 处理分类频道
	 * @param result
	 */
	private void handleCategories(Object result){
		if(!ValidateUtils.isNull(result)){
			List<GirlCategoryItemRespEntity> subCategories	=	(List<GirlCategoryItemRespEntity>) result;
			if(!ValidateUtils.isEmpty(subCategories)){
				// Only when no channel is selected does it select the first category and reload;
				// the category list is saved in either case.
				if (-1 == GirlCategoryCache.getInstance().getSelectedChannel()) {	// 表示频道未设置
					// 将缓存的频道设置为第一个频道，并立即呈现内容
					GirlCategoryCache.getInstance().setSelectedChannel(subCategories.get(0).getId());
					loadCachedPages();
				}
				GirlCategoryCache.getInstance().saveCategories(getActivity(), subCategories);
			}
		}
	}
	
	@Override
	public void refreshListView() {
		// The spinner is set here because calling onRefresh directly does not show it.
		refreshLayout.setRefreshing(true);
		refreshListener.onRefresh();
	}
	
	
	/* ------------------------------------------------_内部类_----------------------------------------------- */
	/**
	 * 频道加号点击
	 */
	private View.OnClickListener moreClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
				case R.id.imv_beautiful_girl_more:	//频道加号
					// The button is disabled for 800 ms so a quick second tap cannot start the
					// channel manager twice.
					v.setEnabled(false);
					v.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							v.setEnabled(true);
						}
					}, 800);
					Intent intent = new Intent(getActivity(),GirlChannelManagerActivity.class);
					startActivity(intent );
					AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_girl_category);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * 下拉刷新
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			FragmentActivity activity=getActivity();
			if(!ValidateUtils.isNull(activity)){
				isRefreshing = true;
				// Each refresh asks for the next new page id. Example: cachedCount 3 and
				// pageOffset 0 give pageOffset 1 and page 4, the same id appendGirls computes when
				// saving.
				pageOffset++;
				int currPageId = pageOffset + cachedCount;
				requestPage(currPageId);
			}
		}
	};
	
	/**
	 * 加载更多
	 */
	private LoadMorePinterestView.LoadMoreListener loadMoreListener=new LoadMorePinterestView.LoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			FragmentActivity activity=getActivity();
			if(ValidateUtils.isNull(activity)){
				return;
			}
			isRefreshing = false;
			/** 如果当前pageIndex小于cache文件的个数，那么就加载缓存中的列表 */
			if (cachedIndex < cachedCount - 1&&cachedCount!=0) {
				cachedIndex++;
				try {
					int pageId 		= 	cachedIds.get(cachedIndex);
					String cacheKey	=	getCacheKey().concat(String.valueOf(GirlCategoryCache.getInstance().getSelectedChannel())).concat(String.valueOf(pageId));
					CacheStore.loadCache(activity,cacheKey,BeautifulGirlStaggeredFragment.this);
				} catch (Exception e) {
					AppLogger.logError(e.toString());
					// If reading the cached id fails, load-more falls back to the next network
					// page.
					pageOffset++;
					int currPageId = pageOffset + cachedCount;
					requestPage(currPageId);
				}
			} else {
				//cachedIndex只有处于最后一个文件时，加载刷新数据
				cachedIndex = cachedCount;
				pageOffset++;
				int currPageId = pageOffset + cachedCount;
				requestPage(currPageId);
			}
			
		}
	};
	
	/**
	 * 接收需要加载更多图片的广播
	 */
	private class NeedMoreReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!ValidateUtils.isNull(intent)){
				if("ACTION_NEED_MORE_BEAUTIFULGIRL".equals(intent.getAction())){
					/** 选中项已到列表末尾时刷新数据 */
					if(adapter.getSelectedPosition()>=adapter.getCount()){
						refreshLayout.setRefreshing(true);
						refreshListener.onRefresh();
					}
					/**更新选中项，并获取选中项的ID*/
					GirlSubCategoryItemRespEntity item	=	null;
					try {
						// The selection moves one item forward only if getItem succeeds; on
						// IndexOutOfBoundsException it stays put and nothing is broadcast.
						item					=(GirlSubCategoryItemRespEntity) adapter.getItem(adapter.getSelectedPosition()+1);
						adapter.setSelectedPosition(adapter.getSelectedPosition()+1);
					} catch (IndexOutOfBoundsException e) {
						AppLogger.logError(e.toString());
					}
					if(!ValidateUtils.isNull(item)){
						// The next item's id is sent back as the girlID extra.
						Intent intentResult = new Intent("ACTION_LOAD_MORE_BEAUTIFULGIRL");
						intentResult.putExtra("girlID", item.getId());
						LocalBroadcastManager.getInstance(context).sendBroadcast(intentResult);
					}
				}
			}
		}
	}


	



	
}
