/*
 * Shows the top articles for one hot-rank tab in a list. onCreate reads the tab's rank from the
 * fragment arguments, and onViewCreated builds the list and starts the request. The response comes
 * back through onResponse, which passes request type 1005 to handleData; handleData caps the list
 * at five items and fills the adapter. Tapping a row opens that article through NavigationHelper,
 * and retry sends the same request again.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.HotRankAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.ArticleListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * HotRank tabs fragment of find hotranks
 */
public class FindHotRankArticleFragment extends MultiStateFragment
{

	private LoadMoreListView	listView;
	private HotRankAdapter		adapter;
	/**
	 * Stays 0 when there are no arguments or no rank key, and loadData maps 0 to select type 1.
	 */
	private int	rank	= 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadArguments();
	}
	@Override
	protected View onCreateContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.view_listview, null);
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		loadData();
	}
	@Override
	public void onResponse(int requestType, String requestUrl, RespondEntity respondEntity, Object respondObj, VolleyError error, Object... parmars)
	{
		switch (requestType)
		{
			// Only request type 1005 is handled here; any other type is ignored.
			case 1005:
				handleData(respondObj);
				break;
			default:
				break;
		}
	}
	@Override
	protected void retry()
	{
		loadData();
	}
	@Override
	protected void onThemeChanged()
	{
		super.onThemeChanged();
		// Runs after the base theme handling and dereferences listView, so it depends on initViews
		// having assigned it already.
		listView.setBackgroundDrawable(null);
	}
	/**
	 * load the rank from the arguments
	 */
	private void loadArguments()
	{
		Bundle arguments = getArguments();
		if (ValidateUtils.isNull(arguments))
		{
			return;
		}
		// A missing key also yields 0, the same as having no arguments at all.
		rank = arguments.getInt("KEY_HOT_ARTICLE_RANK", 0);
	}
	/**
	 * init views
	 * @param view
	 */
	private void initViews(View view)
	{
		listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
		// Load-more is off because loadData sends a single request and handleData replaces the
		// whole list.
		listView.setPullLoadEnable(false);
		listView.setBackgroundDrawable(null);
		listView.setVerticalScrollBarEnabled(false);
		
		adapter = new HotRankAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(itemClickListener);
	}
	/**
	 * loading online datas
	 */
	private void loadData()
	{
		int selectType = 1;
		// Maps the tab rank to the request's select type: 0 gives 1, 1 gives 3, 2 gives 4, and any
		// other rank falls back to 1 (e.g. rank 7 gives 1).
		switch (rank)
		{
			case 0:
				selectType = 1;
				break;
			case 1:
				selectType = 3;
				break;
			case 2:
				selectType = 4;
				break;
			default:
				selectType = 1;
				break;
		}
		ArticleListRequest request = new ArticleListRequest(selectType, 0);
		// The anonymous TypeToken subclass keeps the generic element type, so Gson can parse the
		// body into List<ArticleItemContaierRespEntity>.
		Type responseType = new TypeToken<List<ArticleItemContaierRespEntity>>() {}.getType();
		// Registering this fragment as the callback routes the result to onResponse; the rank is
		// attached as the tag.
		new HttpRequest().setRequest(request).setResponseType(responseType).setCallback(this).setTag(rank).execute();
	}
	/**
	 * handle the data, showing at most the first five articles
	 * @param respondObj
	 */
	@SuppressWarnings("unchecked")
	private void handleData(Object respondObj)
	{
		if (ValidateUtils.isNull(respondObj))
		{
			showErroView();
			return;
		}
		List<ArticleItemContaierRespEntity> listArticles = (List<ArticleItemContaierRespEntity>) respondObj;
		if (ValidateUtils.isEmpty(listArticles))
		{
			showEmptyView();
			return;
		}
		List<ArticleItemContaierRespEntity> fiveArticles = listArticles;
		// With 8 results, the first 5 are copied into a new ArrayList, so the adapter does not
		// hold a subList view of the response list; 1 to 5 results are passed through unchanged.
		if (listArticles.size() > 5)
		{
			fiveArticles = new ArrayList<ArticleItemContaierRespEntity>(listArticles.subList(0, 5));
		}
		adapter.refresh(fiveArticles);
		showContentView();
	}
	/**
	 * ItemClickListener of listView
	 */
	private AdapterView.OnItemClickListener	itemClickListener	= new AdapterView.OnItemClickListener()
													{
														public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id)
														{
															if (ValidateUtils.isNull(adapter))
															{
																return;
															}
															// The clicked position indexes the same list handed
															// to adapter.refresh, so the item is cast back to
															// the container entity.
															ArticleItemContaierRespEntity containerEntity = (ArticleItemContaierRespEntity) adapter.getItem(position);
															if (ValidateUtils.isNull(containerEntity))
															{
																return;
															}
															ArticleItemRespEntity articleEntity = containerEntity.getArticleinfo();
															NavigationHelper.openArticleWithType(getActivity(), articleEntity.getId(), articleEntity.getTargeturl(), articleEntity.getContentmark());
														}
													};
}
