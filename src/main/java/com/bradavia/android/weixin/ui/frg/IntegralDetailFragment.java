/*
 * Shows a paged list of point records loaded over HTTP. onViewCreated sets up the title, back
 * button, list and adapter, then loadData requests the page at pageIndex with this fragment as the
 * callback. onResponse appends each returned page to the adapter and chooses the content, empty or
 * error view. It stops further loading once the adapter holds the server's total count or a page
 * comes back empty. onLoadMore advances pageIndex before reloading, so pageIndex and the adapter's
 * contents are the state shared across calls.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BaseListAdapter;
import com.bradavia.android.weixin.util.DateUtils;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.IntegralDetailItemResEntity;
import com.bradavia.android.weixin.request.IntegralDetailParam;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;

/**
 * 积分明细
 * 
 */
public class IntegralDetailFragment extends MultiStateFragment implements LoadMoreListView.LoadMoreListener
{
	private LoadMoreListView			listView;
	private IntegralDetailAdapter	adapter;
	/**
	 * Zero-based page number sent with each request; it only ever increases.
	 */
	private int						pageIndex	= 0;

	@Override
	protected View onCreateContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.frg_integral_detail, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	protected int getMenuBarLayoutId()
	{
		return R.id.rel_title_back;
	}

	@Override
	public void onResponse(int requestType, String what, RespondEntity baseRespEntity, Object t, VolleyError error, Object... objects)
	{
		// A failed response replaces the view with the error view, even when earlier pages are
		// already shown.
		if (baseRespEntity.isSuccess() == false)
		{
			showErrorView(baseRespEntity.getMessage());
		}
		else
		{
			// This unchecked cast relies on the response type that loadData registers through its
			// TypeToken.
			ArrayList<IntegralDetailItemResEntity> datas = (ArrayList<IntegralDetailItemResEntity>) t;
			if (ValidateUtils.isNotEmpty(datas) == true)
			{
				showContentView();
				adapter.add(datas);
				adapter.notifyDataSetChanged();
				listView.stopLoading();
				// Requires an exact match. For example, with a total of 25 and pages of 10, the
				// third page brings the count to 25 and disables pull loading. If the counts never
				// match, loading stays enabled until an empty page arrives.
				if (baseRespEntity.getTotalCount() == adapter.getCount())
				{
					listView.setPullLoadEnable(false);
				}
			}
			else
			{
				// An empty first page means there is no data at all. An empty later page means the
				// end of the list has been reached.
				if (adapter.getCount() == 0)
				{
					showEmptyView("暂无积分数据");
				}
				else
				{
					listView.stopLoading();
					listView.setPullLoadEnable(false);
				}
			}
		}
	}

	@Override
	public void onLoadMore()
	{
		// Incremented before loading so the request asks for the next page rather than repeating
		// the current one.
		pageIndex++;
		loadData();
	}

	@Override
	protected void retry()
	{
		// Reloads the current pageIndex unchanged, so a failed page is requested again rather than
		// skipped.
		loadData();
	}

	private void initViews(View view)
	{
		((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_integral_detail);
		view.findViewById(R.id.imb_back).setOnClickListener(backClickListener);
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		listView.addHeader();
		listView.setLoadMoreListener(this);
		int padding = (int) getResources().getDimension(R.dimen.article_list_padding);
		// Removing the divider drawable leaves only the padding dimension as blank spacing between
		// rows.
		listView.setDivider(null);
		listView.setDividerHeight(padding);
		adapter = new IntegralDetailAdapter(getActivity());
		listView.setAdapter(adapter);
		// Called after the adapter is attached, because onResponse adds results to it.
		loadData();
	}

	private View.OnClickListener	backClickListener	= new View.OnClickListener()
												{

													@Override
													public void onClick(View view)
													{
														switch (view.getId())
														{
															case R.id.imb_back:
																finish();
																break;
															default:
																break;
														}
													}
												};

	private void loadData()
	{
		// The anonymous TypeToken subclass keeps the generic list type, so the response is parsed
		// into the ArrayList that onResponse casts.
		new HttpRequest().setArgs(new IntegralDetailParam(pageIndex)).setResponseType(new TypeToken<ArrayList<IntegralDetailItemResEntity>>()
		{
		}.getType()).setCallback(this).execute();
	}

	public class IntegralDetailAdapter extends BaseListAdapter<IntegralDetailItemResEntity>
	{
		Resources	resources;

		public IntegralDetailAdapter(Context context)
		{
			super(context);
			// Resources are cached once for the drawable and color lookups made in getView.
			resources = context.getResources();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// A new row is inflated only when there is no view to recycle. Its views are stored in
			// a ViewHolder tag so later reuse avoids findViewById.
			if (ValidateUtils.isEmpty(convertView) == true)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_integral_detail, parent, false);
				holder.scoreView = (TextView) convertView.findViewById(R.id.txv_detail_score);
				holder.titleView = (TextView) convertView.findViewById(R.id.txv_detail_title);
				holder.dateView = (TextView) convertView.findViewById(R.id.txv_detail_date);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置显示
			IntegralDetailItemResEntity itemValue = (IntegralDetailItemResEntity) getItem(position);
			int type = itemValue.getType();
			// Type 1 gets the add icon and color, and type 2 gets the subtract icon and color.
			if(type == 1)
			{
				Drawable drawable = resources.getDrawable(R.drawable.ic_integral_add);
				holder.scoreView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				holder.scoreView.setTextColor(resources.getColor(R.color.text_integral_add));
			}else if (type == 2)
			{
				Drawable drawable = resources.getDrawable(R.drawable.ic_integral_sub);
				holder.scoreView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				holder.scoreView.setTextColor(resources.getColor(R.color.text_integral_sub));
			}
			holder.scoreView.setText(itemValue.getScore() + "金币");
			holder.titleView.setText(itemValue.getMemo());
			// createdate arrives as a string of epoch time. A non-numeric value makes
			// Long.parseLong throw NumberFormatException.
			holder.dateView.setText(DateUtils.formatTime(Long.parseLong(itemValue.getCreatedate())));
			return convertView;
		}

		class ViewHolder
		{
			TextView	scoreView;

			TextView	titleView;

			TextView	dateView;
		}
	}
}
