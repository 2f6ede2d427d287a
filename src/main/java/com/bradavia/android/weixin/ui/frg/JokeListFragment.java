/*
 * Shows a joke list that supports pull-to-refresh and load-more, with each page kept in a per-page
 * cache. On start it reads a comma-separated list of page numbers from preferences. If the list is
 * empty, it requests page 0 from the network; otherwise it loads the first cached page through
 * CacheStore, and load-more walks the remaining cached pages before it falls back to the network.
 * Cache results and network results both pass through handleJokeList. That method drops items
 * already in the adapter, prepends them on refresh or appends them on load-more, saves each new
 * page under getCacheKey() plus the page number, and writes the page list back to preferences. The
 * listeners and callbacks share pageIndex, cacheIndex, cacheCount and isRefreshing to pick the
 * next page number. A joke's up button plays a floating hint and sends a support request; when it
 * succeeds, the joke id is recorded in IdSetCache.
 */
package com.bradavia.android.weixin.ui.frg;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.cache.IdSetCache;
import com.bradavia.android.weixin.cache.store.CacheStore;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.CategoryArticlesRequest;
import com.bradavia.android.weixin.request.CommentSupportRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.JokeItemRespEnitty;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.BackToTopHelper;
import com.bradavia.android.weixin.util.FloatingHintAnimator;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.impl.JokeOperateImpl;
import com.bradavia.android.weixin.impl.OnClickRefreshImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.SlideTips;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * 段子列表（可加载更多的）
 */
public class JokeListFragment extends MultiStateFragment implements CacheCallBackImpl,  JokeOperateImpl,OnClickRefreshImpl{
	/**
	 * Its spinner is stopped in handleJokeList and updateViewState.
	 */
	private SwipeRefreshLayout refreshLayout;
    private LoadMoreListView listView;/*可加载更多的表*/
    private ArticleListAdapter adapter;
    
    /**
     * Counts the pages requested beyond the cached ones; a network page number is pageIndex +
     * cacheCount.
     */
    private int pageIndex = 0;/*分页索引*/
    /**
     * Position in cacheKeys of the cached page loaded most recently.
     */
    private int cacheIndex = 0;/*缓存索引*/
    /**
     * Number of cached page numbers restored at start; it is reset to 0 when a cache result
     * reports isCached.
     */
    private int cacheCount = 0;/*缓存分页数*/
    
    /**
     * Page numbers restored from preferences, in their stored order; load-more reads cached pages
     * from here.
     */
    private List<Integer> cacheKeys = new ArrayList<Integer>();
    /**
     * Page numbers that currently have a saved page. The front holds the newest refresh page, and
     * the list is serialized back to preferences after each non-empty result.
     */
    private LinkedList<Integer> cachedPages = new LinkedList<Integer>();/*已缓存列表*/
    
    /**
     * True makes handleJokeList prepend results, false makes it append. It starts true, so the
     * first load is handled as a refresh.
     */
    private boolean isRefreshing = true;/*是否刷新*/
    
    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
				
		@Override
		public void onLoadMore()
		{
			FragmentActivity activity = getActivity();
			if(!ValidateUtils.isNull(activity))
			{
				// Marks the result as load-more so that handleJokeList appends it.
				isRefreshing = false;
				// Stays on cached pages while another one is left. With cacheCount 3, cacheIndex
				// moves 0→1→2 and loads from cache; at 2 the test fails.
				if(cacheIndex < cacheCount-1 && cacheCount !=0){
					/*1.优先加载缓存*/
					cacheIndex++;
					int page = cacheKeys.get(cacheIndex);
					CacheStore.load(activity, getCacheKey().concat(String.valueOf(page)), JokeListFragment.this);
				}else{
					/*2.加载网络*/
					cacheIndex = cacheCount;
					pageIndex++;
					int pageN = pageIndex+cacheCount;
					requestPage(pageN);
				}
			}
		}
	};
	private OnRefreshListener refreshListener = new OnRefreshListener() {
		@Override
		public void onRefresh()
		{
			Activity activity = getActivity();
			if (!ValidateUtils.isNull(activity))
			{
				// Refresh uses the same page numbering as load-more, but its results are put at
				// the top of the list.
				isRefreshing = true;
				pageIndex++;
				int pageN =pageIndex+cacheCount;
				requestPage(pageN);
			}
		}
	};
    
    @Override
    protected View onCreateContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.view_refresh_listview, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and list must exist before restoring, since a restore can lead to a response
        // that touches them.
        initViews(view);
        restoreCachedPages();
    }
    
    @Override
    protected void retry()
    {
    	// retry resets pageIndex and requests page 0 directly, without adding cacheCount.
    	pageIndex = 0;
        requestPage(pageIndex);
    }

    
    @Override
    public void onResponse(int action, String respCode, RespondEntity respond, Object obj, VolleyError error, Object... args)
    {
        switch(action)
        {
            case 1030:/*笑话列表*/
                // The success flag from the list response decides between the empty view and the
                // error view when the list is still empty.
                updateViewState(handleJokeList(respond));
                break;
            case 1307:/*点赞*/
                // The args are the item and position that showJokeOperate attached to the support
                // request.
                handleHitResult(respond, args);
                break;
            default:
                break;
        }
    }
    
    @Override
	public void onJokeUpOperate(View v, int position)
	{
		// Called by the adapter, which was given this fragment as its JokeOperateImpl.
		showJokeOperate(v,position);
	}
    
    @Override
    public void onCacheResult(String cacheKey, String jsonString, boolean isCached)
    {
        /*获取缓存数据*/
        if(isCached){
        	/*1.清除之前的缓存记录*/
        	cacheKeys.clear();
        	cachedPages.clear();
        	cacheCount = 0;
        	/*2.从网络获取最新的一页数据*/
            requestPage(pageIndex);
        }
        // The cached text is a RespondEntity saved by handleJokeList with JsonUtil.toJson, so it
        // is parsed back into the same type.
        Type type = new TypeToken<RespondEntity>() {}.getType();
        RespondEntity cachedRespond = (RespondEntity) JsonUtil.fromJson(jsonString, type);
        if(ValidateUtils.isNull(cachedRespond)){
        	// If the text cannot be parsed, an empty built entity is used, so handleJokeList never
        	// receives null.
        	cachedRespond = new RespondEntity.RespondEntityBuilder().build();
        }
        /*3.处理数据，移除重复，刷新列表数据，显示提示*/
        updateViewState(handleJokeList(cachedRespond));/*处理数据*/
    }
    
    @Override
    public void refreshListView()
    {
    	// Shows the spinner, then runs the same path as a user's pull-to-refresh.
    	refreshLayout.setRefreshing(true);
    	refreshListener.onRefresh();
    }
    
    private void initViews(View view)
    {
        /*刷新表*/
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swl_refresh);
        /*可加载更多的列表*/
        listView = (LoadMoreListView)view.findViewById(R.id.lsv_load_more);
        listView.addHeader();
        /*设置分隔线*/
        int dividePadding = (int)getResources().getDimension(R.dimen.article_list_padding);
        int divideHeight = (int)(2.0F * getResources().getDimension(R.dimen.article_list_divider));
        // The divider drawable is removed first, because setDivider also resets the height; the
        // height set after it keeps a gap of twice the divider dimension.
        listView.setDivider(null);
        listView.setDividerHeight(divideHeight);
        /*设置适配器*/
        adapter = new ArticleListAdapter(getActivity(), this);
        // The adapter gets this fragment so that item buttons can call onJokeUpOperate.
        listView.setAdapter(adapter);
        /*刷新监听*/
        refreshLayout.setOnRefreshListener(refreshListener);
        /*加载更多监听*/
        listView.setLoadMoreListener(loadMoreListener);
        /*返回顶部*/
        BackToTopHelper.addBackToTopButton(getActivity(), refreshLayout, listView, "段子");
    }
    
    /**
     * @desc   还原缓存分页
     */
    private void restoreCachedPages()
    {
    	FragmentActivity activity = getActivity();
    	if(!ValidateUtils.isNull(activity))
    	{
    		// The stored value is a list of page numbers joined by commas, for example "5,0,1".
    		String cachedPagesString = PreferenceHelper.getInstance().getString("KEY_JOKE_LIST", "");
    		if(ValidateUtils.isEmpty((Object)cachedPagesString)){
    			/*如果缓存的记录为空，则从网络加载第一页数据*/
    			requestPage(0);
    		}else{
    			String[] pageStrings = cachedPagesString.split(",");
    			if(ValidateUtils.isEmpty((Object)pageStrings)){
    				/*如果缓存的记录为空，则从网络加载第一页数据*/
    				requestPage(0);
    			}else{
    				/*还原缓存的页*/
    				cacheKeys.clear();
					// Each entry is parsed on its own. An unparsable entry is logged and skipped,
					// so "2,x,1" restores [2, 1].
					int pageNum = 0;
					for (int i = 0; i < pageStrings.length; i++)
					{
						try
						{
							pageNum = Integer.parseInt(pageStrings[i]);
							cacheKeys.add(pageNum);
						} catch (Exception e)
						{
							AppLogger.logError(e.toString());
						}
					}
					if(ValidateUtils.isEmpty(cacheKeys)){
						/*如果缓存的记录为空，则从网络加载第一页数据*/
						requestPage(0);
					}else{
						// cachedPages starts with the same numbers, so later saves extend the
						// stored list instead of replacing it.
						cachedPages.addAll(cacheKeys);
						// For "5,0,1", cacheCount becomes 3 and the first load uses the key
						// getCacheKey() + "5".
						cacheCount = cacheKeys.size();
						/*读取第一页缓存*/
						int page = cacheKeys.get(cacheIndex);
	    				// cacheIndex is still 0 here, so the first stored page is loaded; its text
	    				// arrives in onCacheResult.
	    				CacheStore.load(activity, getCacheKey().concat(String.valueOf(page)), this);
					}
    			}
    		}
    	}
    }
    
    /**
     * @desc     处理段子列表
     * @param respond
     * @return
     */
    private boolean handleJokeList(RespondEntity respond)
    {
        // Returns false without touching the views when the page is not ready.
        boolean isSuccess = false;
        if(isFragmentPageReady())
        {
            // The success flag comes from the response itself, whether or not its data parses
            // below.
            isSuccess = respond.isSuccess();
            
            /*获取内容*/
            JSONArray jsonArray = null;
            try
			{
				// The data must be a JSON array. If parsing fails, jsonArray stays null and a busy
				// hint is shown.
				jsonArray = new JSONArray(respond.getData());
			} catch (Exception e)
			{
				AppLogger.logError(e.toString());
				SlideTips.show(refreshLayout, getString(R.string.hint_is_busy_now));
			}
            // With no items, nothing is added or saved. A hint appears only on a refresh of a list
            // that already has rows.
            if(ValidateUtils.isEmpty(jsonArray))
            {
                /*如果是刷新数据，没有新数据，不用做处理*/
                if(isRefreshing && ValidateUtils.isNotNull(adapter) && adapter.getCount() != 0)
                {
                    /*提示：系统正忙，请稍候重试*/
                    SlideTips.show(refreshLayout, getString(R.string.hint_system_is_busy_now));
                }
            }
            else
            {
                /*转成实体列表*/
                List<ArticleListItemImpl> articles = ArticleListHelper.parseArticleList(jsonArray);
                /*移除重复数据*/
            	List<ArticleListItemImpl> finalArticle = ArticleListHelper.removeDuplicateArticles(adapter.getItems(), articles);
                
                // Refresh branch: results go to the top and the page is recorded at the front of
                // cachedPages.
                if(isRefreshing)
                {
	                /*pageIndex非首页*/
	                if(pageIndex != 0)
	                {
	                    // The count hint is shown only for refreshes after the first page; the
	                    // count excludes duplicates.
	                    int articlesize = finalArticle.size();
	                    if(articlesize == 0)
	                    {
	                        SlideTips.show(refreshLayout, getString(R.string.hint_not_find_article_recommend));
	                    }
	                    else
	                    {
	                        SlideTips.show(refreshLayout, getString(R.string.hint_fun_word_recommend_number, finalArticle.size()));
	                    }
	                }
	                adapter.prependItems(finalArticle);
	                // Scrolls back to the first row so the prepended items are visible.
	                listView.setSelection(0);
                	
	                	/*如果是已缓存的数据，则不做处理*/
                        if((pageIndex != 0) || (pageIndex == 0 && !cachedPages.contains(pageIndex)))
                        {
                        	// For example, pageIndex 2 and cacheCount 3 save the page under
                        	// getCacheKey() + "5" and put 5 at the front.
                        	int page = pageIndex+cacheCount;
                        	cachedPages.addFirst(page);
                        	String key = getCacheKey().concat(String.valueOf(page));
                            CacheStore.save(getActivity(), key, JsonUtil.toJson(respond));
                        }
                }
                else
                {
                    adapter.appendItems(finalArticle);
                	// A page is saved only once cacheIndex has reached cacheCount, meaning it came
                	// from the network, or while cacheIndex is 0. Pages read from later cache
                	// entries are not saved again.
                	if(cacheIndex >= cacheCount ||cacheIndex==0){
                    	int page = pageIndex+cacheCount;
                    	cachedPages.addLast(page);
                    	String key = getCacheKey().concat(String.valueOf(page));
                    	/*缓存数据，key等于当前页索引*/
                        CacheStore.save(getActivity(), key, JsonUtil.toJson(respond));
                	}
                }
                    // Ends the refresh spinner and allows further load-more once items were
                    // handled.
                    refreshLayout.setRefreshing(false);
                    listView.setPullLoadEnable(true);
                
                /*存储当前已缓存的分页数*/
                String cachedPagesString = "";
                // Joins cachedPages from front to back, so [5, 0, 1] becomes "5,0,1", the form
                // restoreCachedPages splits.
                for(int i = 0; i < cachedPages.size(); i++){
                	if(i==0){
                		cachedPagesString = String.valueOf(cachedPages.get(i));
                	}else{
                		cachedPagesString = cachedPagesString.concat(",").concat(String.valueOf(cachedPages.get(i)));
                	}
                }
                PreferenceHelper.getInstance().putString("KEY_JOKE_LIST", cachedPagesString);
            }
        }
        // The flag is false when the page was not ready, even if the server succeeded.
        return isSuccess;
    }
    
    private void updateViewState(boolean isSuccess)
    {
        // When the list has no rows, a successful response shows the empty view and a failed one
        // shows the error view. When it has rows, the content is shown and both loading indicators
        // stop.
        if(adapter.getCount() == 0)
        {
            if(isSuccess)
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
            /*显示/关闭加载*/
            listView.stopLoading();
            refreshLayout.setRefreshing(false);
        }
    }
    
    /**
     * @desc     处理点赞结果
     * @param respond
     */
    private void handleHitResult(RespondEntity respond, Object... args)
    {
        // Only the response's success flag decides between the success toast and the failure
        // toast.
        if(respond.isSuccess())
        {
            ToastUtils.show(getString(R.string.hint_hit_success));
            if(ValidateUtils.isNotEmpty(args))
            {
                try
                {
                    // args[0] is the item that showJokeOperate attached. Any cast failure is
                    // caught and only logged.
                    TopArticleItemContainerRespEntity topArticle = (TopArticleItemContainerRespEntity)args[0];
                    /*当前点击位置*/
                    ((Integer)args[1]).intValue();
                    /*请求成功，记录已点赞并刷新适配器*/
                    JokeItemRespEnitty joke = topArticle.getJoke();
                    if(ValidateUtils.isNotNull(joke))
                    {
                        // Recording the id and then redrawing lets the adapter show the joke as
                        // already supported.
                        IdSetCache.getInstance().addId(joke.getId());
                        adapter.notifyDataSetChanged();
                    }
                }
                catch(Exception exception)
                {
                    AppLogger.logError(exception.toString());
                }
            }
        }
        else
        {
            ToastUtils.show(getString(R.string.hint_hit_fail));
        }
    }
    
    /**
     * 请求(段子)分类
     * @param pageNum
     */
    private void requestPage(int pageNum)
    {
        // No result type is set; handleJokeList reads the raw data string from the RespondEntity
        // instead.
        new HttpRequest().setRequest(new CategoryArticlesRequest(pageNum)).setCallback(this).execute();
    }
    
    /**
     * 
     * @desc      段子投票
     * @param v
     * @param position
     */
	private void showJokeOperate(View v, int position)
	{
		// Returns quietly when the position has no item, the item has no joke, or the fragment has
		// no activity.
		TopArticleItemContainerRespEntity topArticle = (TopArticleItemContainerRespEntity)adapter.getItem(position);
    	if(ValidateUtils.isNull(topArticle))
		{
			return;
		}else
		{
			JokeItemRespEnitty joke = topArticle.getJoke();
			if(ValidateUtils.isNull(joke))
			{
				return;
			}
			
        	TypedValue typedValue = new TypedValue();
        	Activity activity = getActivity();
        	if(ValidateUtils.isNull(activity))
    		{
    			return;
    		}
        	
        	int tbHeight = 0;
        	// Uses the theme's action bar height, or 0 when the attribute does not resolve.
        	if(activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
        	{
        		tbHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        	}
          
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The hint's target is the button's horizontal centre, raised by the action bar height
            // plus twice the button height. With y 800, action bar 112 and height 48, to_y is 592.
            float to_x = location[0]+(v.getWidth()/2);
            float to_y = location[1]-tbHeight-v.getHeight()*2;
            
            /*点赞影响*/
            FloatingHintAnimator.show(getActivity(), refreshLayout, v, to_x, to_y);
            
            /*请求点赞&更新界面状态*/
            Object[] ojbs = {topArticle, position};
            // The item and position go with the request, so handleHitResult gets them back in
            // args.
            HttpRequest httpRequest=  new HttpRequest();
            
            httpRequest.setRequest(new CommentSupportRequest(4, joke.getId(), 1))
                    	.setCallback(this)
                    	.setArgs(ojbs)
            		   .execute();
		}
    }
}
