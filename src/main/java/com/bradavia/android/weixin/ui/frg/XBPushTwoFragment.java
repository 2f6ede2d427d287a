/*
 * Lists pushes awaiting review and lets an admin change their status. loadData fetches an
 * XBPushCheckListRequest on view creation, on retry, on pull-to-refresh and after a successful
 * status change. A tap opens an approve/reject dialog, and a long press offers either the article
 * editor or the push-attribute dialog. Both apply only to status 2 or 3. A status change is sent
 * through updateStatus, and handleUpdateResult reloads the list when the server reports success.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.XBPushTwoAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.XBPushCheckEntity;
import com.bradavia.android.weixin.entity.resp.XBPushStatusEntity;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.HttpRequest.ResponseCallback;
import com.bradavia.android.weixin.request.PushStatusSaveRequest;
import com.bradavia.android.weixin.request.XBPushCheckListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.util.ArticleAdminHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息
 *                        
 * @Filename: XBPushTwoFragment.java
 *           
 */
public class XBPushTwoFragment extends MultiStateFragment implements PageFragmentImpl {

	/**列表*/
	private LoadMoreListView listView;
	/**适配器*/
	private XBPushTwoAdapter adapter;
	//下拉刷新
	private SwipeRefreshLayout refreshLayout;
	
	@Override
	public String getPageTitle() {
		return "推送消息";
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_refresh_listview, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//=============================Inits==============================//
		initViews(view);
		//=============================Logics==============================//
		loadData();
	}
	
	@Override
	public void retry() {
		loadData();
	}
	
	/**
	 * 初始化列表；
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		// -----------Inits-------------//
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		// The layout must contain both swl_refresh and lsv_load_more.
		refreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.swl_refresh);
		//adapters
		adapter = new XBPushTwoAdapter(getActivity());
		listView.setAdapter(adapter);
		//点击 审核状态弹窗
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// A failed cast or any other exception here is caught and ignored, so the tap
					// then does nothing.
					XBPushCheckEntity checkEntity= (XBPushCheckEntity) adapter.getItem(position);
					showStatusDialog(checkEntity);
				} catch (Exception e) {
					
				}
			}
		});
		//长按 跳转文章编辑 / 修改推送属性
		listView.setOnItemLongClickListener (new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					XBPushCheckEntity checkEntity= (XBPushCheckEntity) adapter.getItem(position);
					//仅发布中和审核中可修改
					if (checkEntity.getStatus()==3||checkEntity.getStatus()==2) {
						ArticleItemRespEntity articleEntity=new ArticleItemRespEntity();
						articleEntity.setId(checkEntity.getArticleid());
						articleEntity.setTitle(checkEntity.getArticletitle());
						showPushOptionsDialog(view, checkEntity);
					}
				} catch (Exception e) {
					
				}
				
				return true;
			}
		});
		//下拉刷新
		refreshLayout.setOnRefreshListener(refreshListener);
	}
	
	/**
	 * 显示修改文章内容或推送属性的弹窗
	 * @param view
	 * @param checkEntity
	 */
	private void showPushOptionsDialog(final View view,final XBPushCheckEntity checkEntity){
		FragmentActivity activity = getActivity();
		if (!ValidateUtils.isEmpty(activity)) {
			final XBPushStatusEntity statusEntity=new XBPushStatusEntity();
			statusEntity.setPushmessagid(checkEntity.getPushmessageid());
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setMessage("修改推送内容或者修改推送属性（时间）");
			// The positive button opens the article editor with the push's article id and title;
			// the negative button opens the push-attribute dialog for the same entry.
			builder.setPositiveButton("文章内容", 
					new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ArticleItemRespEntity articleEntity=new ArticleItemRespEntity();
					articleEntity.setId(checkEntity.getArticleid());
					articleEntity.setTitle(checkEntity.getArticletitle());
					ArticleAdminHelper.openArticleEditor(view, articleEntity);
				}
			});
			builder.setNegativeButton("推送属性",
					new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ArticleAdminHelper.showPushCheckDialog(getContext(), checkEntity);
				}
			});
			builder.create().show();
		}
	}
	/**
	 * 加载数据与刷新
	 */
	private void loadData() {
		new HttpRequest().setConfig(new XBPushCheckListRequest())
						.setCallback(new ResponseCallback() {

							@Override
							public void onResponse(int status, String tag,
									RespondEntity respond, Object attachment,
									VolleyError volleyError, Object... extras) {
								// The refresh indicator is stopped before any checks, so it also
								// stops when the response is discarded.
								refreshLayout.setRefreshing(false);
								if (ValidateUtils.isNotEmpty((Object) tag)
										&& ValidateUtils.isNotNull(respond)) {
									List<XBPushCheckEntity> mineCommentEntities = (List<XBPushCheckEntity>) JsonUtil
											.fromJson(respond.getDataString(),
													new TypeToken<ArrayList<XBPushCheckEntity>>() {}
															.getType());
									// A null parse result or an empty list shows the empty view
									// instead of the content.
									if (ValidateUtils
											.isNotNull(mineCommentEntities)
											&& mineCommentEntities.size() > 0) {
										listView.stopLoading();
										ToastUtils.show("刷新数据");
										adapter.refresh(mineCommentEntities);
										showContentView();
									}else{
										showEmptyView();
									}
								}
							}
						}).execute();

	}
	//下拉刷新监听
	private SwipeRefreshLayout.OnRefreshListener refreshListener=new SwipeRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			// getActivity returns null once the fragment is detached, in which case the refresh
			// does not reload.
			if (!ValidateUtils.isEmpty(getActivity())) {
				loadData();
			}
		}
	};
	
	/**
	 * 显示是否审核通过弹窗
	 */
	private void showStatusDialog(final XBPushCheckEntity checkEntity){
		FragmentActivity activity = getActivity();
		if (!ValidateUtils.isEmpty(activity)) {
			final XBPushStatusEntity statusEntity=new XBPushStatusEntity();
			statusEntity.setPushmessagid(checkEntity.getPushmessageid());
			final String title;
			//审核中，可通过，不可通过
			if (checkEntity.getStatus()==2) {
				title="审核中,是否通过";
			}else if (checkEntity.getStatus()==3) {
				//发布中，可取消发布
				title="是否取消发布";
			}else {
				ToastUtils.show("请核实状态");
				return;
			}
			CustomDialog.Builder builder = new CustomDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage("状态 0:取消发布 1:审核未通过 2:审核中 3:发布中 4:已发布"
									.concat("\n当前状态是"+checkEntity.getStatus()));
			builder.setPositiveButton("通过", 
					new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Approve maps 2 to 3 and 3 to 0, so for an item that is publishing
							// the positive button cancels publishing.
							if (checkEntity.getStatus()==2) {
								statusEntity.setStatus("3");
							}else if (checkEntity.getStatus()==3) {
								statusEntity.setStatus("0");
							}
							updateStatus(statusEntity);
						}
					});
			builder.setNegativeButton("不通过",
					new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reject moves 2 to 1 (rejected). For status 3 no update is sent.
							if (checkEntity.getStatus()==2) {
								statusEntity.setStatus("1");
								updateStatus(statusEntity);
							}
						}
					});
			builder.create().show();
		}
	}
	
	private void updateStatus(XBPushStatusEntity statusEntity){
		// Each call sends one save request; the result is handled by handleUpdateResult whether or
		// not the request succeeded.
		new HttpRequest().setConfig(new PushStatusSaveRequest(statusEntity)).setCallback(new ResponseCallback() {
			
			@Override
			public void onResponse(int arg0, String arg1, RespondEntity entity, Object arg3,
					VolleyError arg4, Object... arg5) {
				handleUpdateResult(entity);
			}
		}).execute();
	}
	
	private void handleUpdateResult(RespondEntity entity){
		// On success the list reloads so the new status shows; a null entity or one not marked as
		// success shows the failure toast, and the list is not reloaded.
		if (ValidateUtils.isNotNull(entity) && entity.isSuccess()) {
			ToastUtils.show("操作成功");
			loadData();
		}else {
			ToastUtils.show("操作失败");
		}
	}
}
