/*
 * Builds the one horizontal strip row that shows topic entries in a RecyclerView, fed by one
 * TopicAdapter per provider instance. Inflating a new row sends a SpecialArticleRequest. Its
 * callback keeps at most the first three topics, copies them into a static list shared by all
 * instances, and gives them to the adapter. Reusing a row skips the request and reloads the
 * adapter from that cached list instead.
 */
package com.bradavia.android.weixin.ui.item;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.TopicAdapter;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.SpecialArticleRequest;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
* @ClassName: TopicPositionProvider
* @Description: 呈现顶部专题（焦点图）项目视图提供者
*
*/
public class TopicPositionProvider implements ViewProviderImp
{
	/**
	 * Created in the constructor and never replaced. The list adapter passed to setAdapter is
	 * ignored.
	 */
	private TopicAdapter adapter;
	/**
	 * Static, so the last non-empty response is shared by all instances and outlives any single
	 * row. It stays empty until such a response arrives.
	 */
	private static List<ArticleSpecialItemRespEntity> cachedArticles = new ArrayList<ArticleSpecialItemRespEntity>();
	
	public TopicPositionProvider()
	{
		adapter = new TopicAdapter();
	}
	
	@Override
	public void setAdapter(BaseAdapter adapter)
	{
		
	}
	
	@Override
	public void setCallBack(Fragment fragment)
	{

	}

	@Override
	public View getItemView(View convertView, LayoutInflater inflater, final int position, Object item)
	{
		View resultView = null;
		TopicPositionHolder holder = null;
		
		// Only a convertView whose tag is this holder type is reused. Any other view leads to a
		// new inflate and a new request.
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag()) && 
				convertView.getTag() instanceof TopicPositionHolder)
		{
			resultView = convertView;
			holder = (TopicPositionHolder) convertView.getTag();
			// A reused row fires no request, so it is refreshed from the cached topics here.
			refreshAdapter(resultView);
		}
		else
		{
			resultView = inflater.inflate(R.layout.item_topic_list_position, null);
			holder = new TopicPositionHolder();
			
			holder.RecyclerView = (RecyclerView) resultView.findViewById(R.id.rcv_topic_list);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(resultView.getContext());
	        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
	        holder.RecyclerView.setLayoutManager(linearLayoutManager);
	        // The adapter is attached before the request goes out, so the response fills the strip
	        // already on screen.
	        holder.RecyclerView.setAdapter(adapter);
			
			// A request is sent for each newly inflated row. The TypeToken gives the list type
			// that the result is then cast to.
			new HttpRequest().setRequest(new SpecialArticleRequest(0,0))
			.setType(new TypeToken<List<ArticleSpecialItemRespEntity>>(){}.getType())
			.setCallback(new HttpRequest.ResponseCallback()
			{
				@Override
				public void onResponse(
						int totalPage,
						String type,
						RespondEntity responseBody,
						Object result,
						VolleyError error,Object... objects)
				{
					// A null result returns without touching the cache or the adapter.
					if (ValidateUtils.isNull(result))
						return;
					
					@SuppressWarnings("unchecked")
					List<ArticleSpecialItemRespEntity> articleSpecialItems = (List<ArticleSpecialItemRespEntity>) result;
					if ( !ValidateUtils.isEmpty(articleSpecialItems))
					{
						// show at most three topics; the shown list is cached
						List<ArticleSpecialItemRespEntity> third = articleSpecialItems;
						if (third.size() > 3)
						{
							// For example, five topics give a new list of the first three. A list
							// of three or fewer is shown as is.
							third = new ArrayList<ArticleSpecialItemRespEntity>(articleSpecialItems.subList(0, 3));
						}
						// Clearing and then adding keeps the same static list object and replaces
						// only its contents.
						cachedArticles.clear();
						cachedArticles.addAll(third);

						// The adapter receives the trimmed list itself, not the cache object.
						adapter.setTopics(third);
					}
				}

			}).execute();
			
			resultView.setTag(holder);
		}
		
		return resultView;
	}

	/**
	 * Reattaches the adapter to a reused row's RecyclerView and loads the cached topics. Nothing
	 * happens for a null view or while the cache is empty. The view's tag must be a
	 * TopicPositionHolder, or the cast fails.
	 */
	public void refreshAdapter(View resultView)
	{
		if (ValidateUtils.isNull(resultView))
			return;
		
		if (ValidateUtils.isNotNull(adapter) && ValidateUtils.isNotNull(cachedArticles) && cachedArticles.size() > 0)
		{
			TopicPositionHolder holder = (TopicPositionHolder) resultView.getTag();
			holder.RecyclerView.setAdapter(adapter);
			adapter.setTopics(cachedArticles);
		}
	}

	/**
	 * Holds the strip's RecyclerView, stored as the row's tag.
	 */
	static class TopicPositionHolder
	{
		RecyclerView RecyclerView;
	}
}
