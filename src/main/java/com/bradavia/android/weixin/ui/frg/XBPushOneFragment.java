/*
 * Lists received push messages. When the view is created, and again on retry, it sends an
 * XBPushListRequest. The callback parses the data string into XBPushEntity items, fills
 * XBPushOneAdapter and switches MultiStateFragment to the content view, or to the empty view when
 * the list is missing or empty. getPageTitle supplies this page's title.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.XBPushOneAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.XBPushEntity;
import com.bradavia.android.weixin.impl.PageFragmentImpl;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.HttpRequest.ResponseCallback;
import com.bradavia.android.weixin.request.XBPushListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 接受消息
 *                        
 * @Filename: XBPushOneFragment.java
 *           
 */
public class XBPushOneFragment extends MultiStateFragment implements PageFragmentImpl {

	/**列表*/
	private LoadMoreListView listView;
	/**适配器*/
	private XBPushOneAdapter adapter;

	@Override
	public View onCreateContentView(LayoutInflater inflater) {
		// The layout must contain lsv_load_more, which initListView looks up.
		return inflater.inflate(R.layout.view_listview, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initListView must run before loadData, since the response callback writes to listView
		// and adapter.
		super.onViewCreated(view, savedInstanceState);
		//=============================Inits==============================//
		initListView(view);
		//=============================Logics==============================//
		loadData();
	}
	
	@Override
	public void retry() {
		// Sends the same request again; nothing is cleared first, so the old list stays until a
		// response arrives.
		loadData();
	}
	

	/**
	 * 初始化列表；
	 * 
	 * @param view
	 */
	private void initListView(View view) {
		// -----------Inits-------------//
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		//adapters
		adapter = new XBPushOneAdapter(getActivity());
		listView.setAdapter(adapter);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		new HttpRequest().setConfig(new XBPushListRequest())
						.setCallback(new ResponseCallback() {

							@Override
							public void onResponse(int status, String tag,
									RespondEntity respond, Object attachment,
									VolleyError volleyError, Object... extras) {
								// A response with an empty tag or a null respond leaves the view
								// state as it was, showing neither the content nor the empty view.
								if (ValidateUtils.isNotEmpty((Object) tag)
										&& ValidateUtils.isNotNull(respond)) {
									// The data string is parsed as a JSON array; a null result and
									// an empty list both lead to the empty view.
									List<XBPushEntity> mineCommentEntities = (List<XBPushEntity>) JsonUtil
											.fromJson(respond.getDataString(),
													new TypeToken<ArrayList<XBPushEntity>>() {}
															.getType());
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

	
	@Override
	public String getPageTitle() {
		return "接受消息";
	}
}
