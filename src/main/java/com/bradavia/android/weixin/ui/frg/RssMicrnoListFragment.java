/*
 * Loads a paged list of account items for one channel id and lets each row toggle a subscription.
 * onViewCreated reads KEY_CHANNEL_ID, wires the swipe-refresh layout and the load-more list, then
 * requests page 0; pull-to-refresh and retry reset page to 0, load-more increments it, and
 * loadData always asks for the current page. Results come back through onResponse by request id:
 * list results fill the adapter and choose the empty, error or content view, while subscribe
 * results update RssSubscribeCache and redraw the adapter. operatingItem links a row action to its
 * later response.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.WxAccountAdapter;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.impl.RssMicrnoOperateImpl;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.SignedWxUserTypeRequest;
import com.bradavia.android.weixin.request.TypedCidListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.bradavia.android.weixin.util.RssUpdater;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/**
 * @description：根据分组id获取数据，刷新加载
 */

public class RssMicrnoListFragment extends MultiStateFragment implements RssMicrnoOperateImpl{
    /** 分页 */
    private int                         page            = 0;

    /** 分类ID */
    private String                      channelId;

    /** 下拉刷新布局 */
    private SwipeRefreshLayout          refreshLayout;

    /** 列表 */
    private LoadMoreListView            listView;
    
    /**
     * Built with this fragment, which as RssMicrnoOperateImpl receives row subscribe actions
     * through onMicrnoRssOperate.
     */
    private WxAccountAdapter adapter;
    /** 当前操作的详情 */
    private MicrnoItemResEntity         operatingItem   = null;
    /*
     * 生命周期
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
    	super.onHiddenChanged(hidden);
    	// RssManagetFragment switches children with hide and show, so this redraws the rows each
    	// time the fragment becomes visible again.
    	if(!hidden)
    	{
    		if(ValidateUtils.isNotNull(adapter))
    			adapter.notifyDataSetChanged();
    	}
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	// The null check covers calls made before initView has created the adapter.
    	if(ValidateUtils.isNotNull(adapter))
    		adapter.notifyDataSetChanged();
    }
    
    @Override
    public View onCreateContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.view_refresh_listview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: channelId must be read before loadData, and initView must create the
        // adapter and list before a response reaches handleListResponse.
        loadArguments();
        initView(view);
        loadData();
    }
    


    /*
     * 界面元素
     */
    private void initView(View view)
    {
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swl_refresh);
        listView = (LoadMoreListView)view.findViewById(R.id.lsv_load_more);
        listView.addHeader();
        listView.setDividerHeight(0);
        adapter = new WxAccountAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        listView.setLoadMoreListener(onLoadMoreListener);
    }

    /*
     * 加载参数
     */
    private void loadArguments()
    {
        Bundle bundle = getArguments();
        if (!ValidateUtils.isNull(bundle))
        {
            channelId = bundle.getString("KEY_CHANNEL_ID");
        }
    }
    
    /** 加载数据 */
    private void loadData()
    {	
    	// "-1" is the id RssManagetFragment gives its built-in entries; the two branches differ
    	// only in request type and in whether the channel id is sent. A null channelId, from
    	// missing arguments, takes the second branch.
    	if("-1".equals(channelId))
    	{
    		new HttpRequest().setRequest(new TypedCidListRequest(7, null, page))
    				.setType(new TypeToken<List<MicrnoItemResEntity>>(){}.getType())
    				.setListener(this).execute();
    	}
    	else
    	{
    		new HttpRequest().setRequest(new TypedCidListRequest(6, channelId, page))
    				.setType(new TypeToken<List<MicrnoItemResEntity>>()
    				{
    				}.getType())
    				.setListener(this).execute();
    	}
    	
    }
    
    @Override
    public void onResponse(int requestId, String url, RespondEntity respondEntity, Object obj, VolleyError error, Object... dmObj)
    {
        // Request ids separate list loads from subscribe operations; any other id is ignored.
        switch (requestId)
        {
            case 1103:
                updateStateView(handleListResponse(respondEntity, obj));
                break;
                
            case 1208:
            	handleOperateResponse(respondEntity);
            	break;
            default:
                break;
        }
    }
    
    /** 处理列表基本操作 */
    private boolean handleListResponse(RespondEntity respondEntity, Object obj)
    {
    	boolean result = false;
    	// A null result means the load failed; for a later page, page is stepped back, so a failed
    	// page 3 returns page to 2 and the next load-more asks for 3 again.
    	if(!ValidateUtils.isNull(obj)){
    		boolean success = respondEntity.isSuccess();
    		@SuppressWarnings("unchecked")
    		List<MicrnoItemResEntity> infos = (List<MicrnoItemResEntity>) obj;
    		// Page 0 replaces the rows (first load or refresh); later pages append.
    		if (0 == page)
    			adapter.refresh(infos);
            else
            	adapter.add(infos);

            // Load-more stays on while fewer rows are shown than the server total: 40 of 55 keeps
            // it on, 55 of 55 turns it off. The variable is then reused to return the success
            // flag.
            result = adapter.getCount() < respondEntity.getTotal();
            listView.setPullLoadEnable(result);
            result = success;
    	}
    	else if (page > 0)
    	{
    		page--;
    	}
    	return result;
    }
    
    /** 处理操作响应 */
    private void handleOperateResponse(RespondEntity respondEntity)
    {
    	// Dismissed first so the dialog opened by operateMicrno closes on every response,
    	// including ones ignored below.
    	LoadingDialog.dismiss();
    	FragmentActivity activity = getActivity();
		if (!ValidateUtils.isNull(activity) && !ValidateUtils.isNull(operatingItem)
				&& !ValidateUtils.isNull(respondEntity)){
			// Code 300 shows the login prompt and leaves the cache and operatingItem unchanged.
			if(300 == respondEntity.getCode())//需要登录
			{
				LoginPrompt.show(activity);
			}else{
				boolean res = respondEntity.isSuccess();
				int wxId = operatingItem.getWxuserid();    				

				// Repeats the check onMicrnoRssOperate used to choose the operation, so this
				// branch matches the request as long as the cache did not change in between.
				if(RssSubscribeCache.getInstance().isSubscribed(wxId, operatingItem.getHasscribe()))
				{
					//取消订阅
					if(!res){
						String hint = AppUtils.getDescriptionFromRespond(activity, R.string.hint_my_rss_fail, respondEntity);
						ToastHelper.show(activity, R.drawable.ic_toast_fail, hint);
						// On failure it returns early, leaving operatingItem set and the list not
						// redrawn.
						return;
					}
					//取消订阅成功
					String hint = AppUtils.getDescriptionFromRespond(activity, R.string.hint_my_rss_success, respondEntity);
					ToastHelper.show(activity, R.drawable.ic_toast_success, hint);
					// After a cancel the cache entry is set to 0; after an add it is set to 1.
					RssSubscribeCache.getInstance().setSubscription(wxId,0);
					showScore(activity,respondEntity.getScore());
					
				}else{
				//添加订阅
					if(!res){
						String hint = AppUtils.getDescriptionFromRespond(activity, R.string.hint_add_rss_fail, respondEntity);
						ToastHelper.show(activity, R.drawable.ic_toast_fail, hint);
						return;
					}
					RssUpdater.showRssHint(activity, respondEntity);
					RssSubscribeCache.getInstance().setSubscription(wxId,1);
					showScore(activity,respondEntity.getScore());
					
				}
				// Cleared only after a successful operation; notifyDataSetChanged then redraws the
				// rows.
				operatingItem = null;
				adapter.notifyDataSetChanged();
			}
		}
    }

    /** 显示加分 */
    private void showScore(Context context,IntegralScoreEntity score){
    	// The response may carry no score; only a present score is applied.
    	if(!ValidateUtils.isNull(score)){
    		IntegralHelper.applyIntegralScore(context, score);
    	}
    }
    
	@Override
	public void onMicrnoRssOperate(MicrnoItemResEntity itemResEntity) {
		if(!ValidateUtils.isNull(itemResEntity))
		{
			// Items the cache reports as subscribed get a cancel request; all others get a
			// subscribe request.
			int type = RssSubscribeCache.getInstance().isSubscribed(itemResEntity.getWxuserid(),itemResEntity.getHasscribe()) ? 
					ProjectConstants.OperateType.CANCEL_MICRNO_RSS : 
						ProjectConstants.OperateType.TO_MICRNO_RSS;
			
			operateMicrno(itemResEntity,type);
			// Set after the request is sent; handleOperateResponse ignores a response while this
			// is null, and a later tap replaces it.
			operatingItem = itemResEntity;
		}
		
	}
	
	private void operateMicrno(MicrnoItemResEntity itemResEntity,int type)
	{
		LoadingDialog.show(getActivity());
		new HttpRequest().setRequest(new SignedWxUserTypeRequest(type, itemResEntity.getWxuserid()))
				.setListener(this).execute();
	}

	/** 更新界面状态 */
    private void updateStateView(boolean result)
    {
    	// The empty or error view appears only when the first page leaves the adapter empty:
    	// success with no rows shows empty, failure shows error. Otherwise the content shows and
    	// the refresh spinner and load-more footer stop.
    	if (0 == page && 0 == adapter.getCount()){
            if (result){
                showEmptyView();
            }else{
                showErroView();
            }
        }else{
            showContentView();
            refreshLayout.setRefreshing(false);
            listView.stopLoading();
        }
    }
    
    @Override
    public void retry()
    {
        // Back to page 0, so the next list result replaces the adapter contents instead of
        // appending.
        page = 0;
        loadData();
    };
    
    /*
     * 下拉刷新监听事件
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener()
                                                                     {
                                                                         @Override
                                                                         public void onRefresh()
                                                                         {
                                                                             // Same reset as retry, so a refresh reloads from the
                                                                             // first page.
                                                                             page = 0;
                                                                             loadData();
                                                                         }
                                                                     };
    /*
     * 加载更多监听事件
     */
    private LoadMoreListView.LoadMoreListener        onLoadMoreListener = new LoadMoreListView.LoadMoreListener()
                                                       {
                                                           @Override
                                                           public void onLoadMore()
                                                           {
                                                               // Incremented before loading; handleListResponse
                                                               // steps it back if this page fails.
                                                               page++;
                                                               loadData();

                                                           }
                                                       };
}
