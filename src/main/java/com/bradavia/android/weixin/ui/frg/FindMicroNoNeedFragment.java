/*
 * Shows the necessary accounts grouped by category in an expandable list that stays fully open.
 * onViewCreated wires the back button and title, finds the list and starts the request. onResponse
 * casts the result and passes it to showData. showData rebuilds the category name list and the
 * name-to-accounts map, installs a new adapter, expands every group and consumes group clicks.
 * retry sends the same request again.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.MicrnoExpandableAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoNeedListResEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.NecessaryAccountsRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * the fragment of find necessary micromno are listed
 */
public class FindMicroNoNeedFragment extends MultiStateFragment implements View.OnClickListener
{

	private ExpandableListView						expandableListView;
	private MicrnoExpandableAdapter					adapter;
	private List<String>							categoryNames;
	private List<MicrnoItemResEntity>				accountList;
	private Map<String, List<MicrnoItemResEntity>>	categoryAccounts;
	
	public FindMicroNoNeedFragment()
	{
		categoryNames = new ArrayList<String>();
		categoryAccounts = new HashMap<String, List<MicrnoItemResEntity>>();
	}
	@Override
	protected int getMenuBarLayoutId()
	{
		// Returns the id of the title bar layout for the base class.
		return R.id.rel_title_back;
	}
	@Override
	public View onCreateContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.frg_find_microno_need, null, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.imb_back).setOnClickListener(this);
		((TextView) view.findViewById(R.id.txv_back_title)).setText(getString(R.string.title_find_micro_need));
		expandableListView = (ExpandableListView) view.findViewById(R.id.elv_microno_necessary);
		expandableListView.setSelector(android.R.color.white);
		loadData();
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imb_back:
				finish();
				break;
			default:
				break;
		}
	}
	@Override
	public void onResponse(int requestType, String requestUrl, RespondEntity respondEntity, Object respondObj, VolleyError error, Object... parmars)
	{
		// Only a null respondObj leads to the error view; requestType and error are not checked.
		if (ValidateUtils.isNull(respondObj))
		{
			showErroView();
			return;
		}
		List<MicrnoNeedListResEntity> respDatas = (List<MicrnoNeedListResEntity>) respondObj;
		showData(respDatas);
	}
	/**
	 * loading online data
	 */
	private void loadData()
	{
		NecessaryAccountsRequest stockLsitReqEntity = new NecessaryAccountsRequest();
		Type responseType = new TypeToken<List<MicrnoNeedListResEntity>>() {}.getType();
		new HttpRequest().setRequest(stockLsitReqEntity).setResponseType(responseType).setCallback(this).execute();
	}
	/**
	 * render data to views
	 * @param respDatas
	 */
	private void showData(List<MicrnoNeedListResEntity> respDatas)
	{
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity) || ValidateUtils.isNull(respDatas))
		{
			// If the fragment is detached or there is no data, the method returns and leaves the
			// current view state as it is.
			return;
		}
		showContentView();
		// Both collections are cleared before refilling, so a retry does not append duplicate
		// categories.
		categoryNames.clear();
		categoryAccounts.clear();
		for (MicrnoNeedListResEntity entity : respDatas)
		{
			categoryNames.add(entity.getCategoryname());
			// Each category gets a new list, so every map value is a separate list.
			accountList = new ArrayList<MicrnoItemResEntity>();
			for (MicrnoItemResEntity subEntity : entity.getAccountlist())
			{
				accountList.add(subEntity);
			}
			// If a category name repeats, the name list gets two entries but the map keeps only
			// the later account list.
			categoryAccounts.put(entity.getCategoryname(), accountList);
		}
		adapter = new MicrnoExpandableAdapter(activity, categoryNames, categoryAccounts);
		expandableListView.setAdapter(adapter);
		// Right after setAdapter all groups are collapsed, so the row count equals the group
		// count. It is read once so that expanding groups in the loop does not change the bound.
		int groupCount = expandableListView.getCount();
		for (int i = 0; i < groupCount; i++)
		{
			expandableListView.expandGroup(i);
		}
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// consume group clicks so the groups stay expanded
				return true;
			}
		});
	}
	@Override
	public void retry()
	{
		// Sends the same request again; showData clears the previous data before rebuilding.
		loadData();
	}
}
