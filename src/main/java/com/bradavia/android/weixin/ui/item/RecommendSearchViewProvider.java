/*
 * Binds the recommended-search row, a grid of hot search words with a refresh link and a search
 * box, and acts as that row's click listener, grid item listener and HTTP callback. Each
 * getItemView call overwrites the shared fields (container, grid adapter, refresh icon, context,
 * position), so later clicks and responses act on the most recently bound row. Tapping refresh
 * sends a RandomListRequest for the container's page index and spins the icon. onResponse swaps in
 * the new words, advances the page index, replaces the row in the outer ArticleListAdapter and
 * stops the spin.
 */
package com.bradavia.android.weixin.ui.item;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.RecommendSearchContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.RandomListRequest;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.DeleteableAutoCompleteTextView;
import com.bradavia.android.weixin.widget.LableView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendSearchViewProvider implements View.OnClickListener,AdapterView.OnItemClickListener,HttpRequest.ResponseCallback,ViewProviderImp{
	
	private RecommendSearchContainerRespEntity container;
	/**
	 * Backing list of the inner grid adapter; it is cleared and refilled in place rather than
	 * replaced, so the adapter always reads this one instance.
	 */
	private List<RecommendSearchItemRespEntity> hotSearchItems=new ArrayList<RecommendSearchItemRespEntity>();
	private ArticleListAdapter itemAdapter;
	private RecommendSearchAdapter adapter;
	private  ImageView refreshIcon;
	private Context context;
	/**
	 * Row index of the last bound item, used by handleResponse to replace that row in the outer
	 * adapter.
	 */
	private int position;
	private int offset=0;
	
	@Override
	public View getItemView(View convertView, LayoutInflater inflater,
			final int position,final Object item) {
		RecommendSearchHolder holder=null;
		if(ValidateUtils.isNull(convertView)){
			convertView=inflater.inflate(R.layout.view_recommend_search_word, null);
			holder=new RecommendSearchHolder();
			holder.grid=(GridView) convertView.findViewById(R.id.grd_recommend_search_word);
			holder.refreshIcon=(ImageView) convertView.findViewById(R.id.imv_recommend_search_word_refresh);
			holder.refreshText=(TextView) convertView.findViewById(R.id.txv_recommend_search_word_refresh);
			holder.searchEdit=(DeleteableAutoCompleteTextView) convertView.findViewById(R.id.edt_article_list_search);
			convertView.setTag(holder);
		}else {
			holder=(RecommendSearchHolder) convertView.getTag();
		}
		this.position=position;
		context=convertView.getContext();
		// A new grid adapter is created on every bind, so the adapter field always points at the
		// grid's current adapter.
		adapter=new RecommendSearchAdapter();
		holder.grid.setAdapter(adapter);
		refreshIcon=holder.refreshIcon;
		holder.grid.setOnItemClickListener(this);
		holder.refreshText.setOnClickListener(this);
		holder.searchEdit.setOnClickListener(this);
		try {
			container=(RecommendSearchContainerRespEntity) item;
			// Copied before clearing: after a refresh the container may hold hotSearchItems
			// itself, and clearing first would then empty the source.
			List<RecommendSearchItemRespEntity> words=new ArrayList<RecommendSearchItemRespEntity>(container.getHotsearchinfo());
			hotSearchItems.clear();
			hotSearchItems.addAll(words);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}
		return convertView;
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		// The outer adapter must be an ArticleListAdapter, or this cast fails. Without a call
		// here, refreshed words are shown in the grid but never written back to the container.
		itemAdapter=(ArticleListAdapter) adapter;
	}
	class RecommendSearchAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return hotSearchItems.size();
		}

		@Override
		public Object getItem(int position) {
			return hotSearchItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecommendSearchItemHolder holder=null;
			if(ValidateUtils.isNull(convertView)){
				holder=new RecommendSearchItemHolder();
				convertView=LayoutInflater.from(context).inflate(R.layout.item_recommend_search_word, null);
				holder.title=(TextView)convertView.findViewById(R.id.txv_recommend_search_word_title);
				holder.lable=(LableView)convertView.findViewById(R.id.lbv_recommend_search_word_lable);
				convertView.setTag(holder);
			}else {
				holder=(RecommendSearchItemHolder) convertView.getTag();
			}
			RecommendSearchItemRespEntity item=hotSearchItems.get(position);
			if(ValidateUtils.isNotNull(item)){
				holder.title.setText(item.getTitle());
				ArticleListHelper.setLabelText(holder.lable, item.getMark());
				// Caps the title at half the screen width minus 56dp; on a 1080px screen at
				// density 3 that is 540 - 168 = 372px.
				holder.title.setMaxWidth((int)(context.getResources().getDisplayMetrics().widthPixels/2-56f*context.getResources().getDisplayMetrics().density));
				// Words recorded by onItemClick through addRecommendSearchItem are drawn selected.
				holder.title.setSelected(ArticleListHelper.containsRecommendSearchItem(item));
			}
			return convertView;
		}
		
		class RecommendSearchItemHolder{
			TextView title;
			LableView lable;
		}
	}
	class RecommendSearchHolder{
		ImageView refreshIcon;
		GridView grid;
		TextView refreshText;
		EditText searchEdit;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		RecommendSearchItemRespEntity item=hotSearchItems.get(position);
		if(!ValidateUtils.isNull(item)){
			// The context is the row view's context from the last bind, cast to Activity for
			// navigation.
			NavigationHelper.openUri((Activity)context, item.getTargeturl());
			ArticleListHelper.addRecommendSearchItem(item);
			AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_recommend_search);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txv_recommend_search_word_refresh:
			// This is the only caller, so the request type sent is always 1.
			startRefresh(true);
			AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_no_dare);
			break;
		case R.id.edt_article_list_search:
			NavigationHelper.openSearchIndex(context, (Bundle) null);
		default:
			break;
		}
	}

	@Override
	public void onResponse(int id, String uri, RespondEntity respond,
			Object entity, VolleyError error, Object... returnParams) {
		// The spin stops after every response, including failed ones.
		handleResponse(respond, entity);
		stopRefresh();
	}
	
	private void loadHotSearch(int type){
			// Requires that getItemView has already set container; the page index and type go into
			// the request, and the parsed list returns through this object's onResponse.
			new HttpRequest().setArgs(new RandomListRequest(container.getPageindex(), type)).setResponseType(new TypeToken<List<RecommendSearchItemRespEntity>>(){}.getType()).setCallback(this).execute();
	}
	
	private  void startRefresh(boolean isRefresh){
		loadHotSearch(isRefresh?1:0);
		// Clearing first restarts the rotation from the beginning when refresh is tapped again
		// while the icon is still spinning.
		refreshIcon.clearAnimation();
		Animation animation=AnimationUtils.loadAnimation(context, R.anim.rotate);
		animation.setInterpolator(new LinearInterpolator());
		refreshIcon.startAnimation(animation);
	}
	
	@SuppressWarnings("unchecked")
	private void handleResponse(RespondEntity entity,Object item){
		// A null entity short-circuits before isSuccess is read; an empty successful list keeps
		// the current words but still redraws the grid.
		if(!ValidateUtils.isNull(item)&&entity.isSuccess()){
			List<RecommendSearchItemRespEntity> items=(List<RecommendSearchItemRespEntity>) item;
			if(ValidateUtils.isNotEmpty(items)){
				hotSearchItems.clear();
				hotSearchItems.addAll(items);
				if((ValidateUtils.isNotNull(itemAdapter))){
					container.setHotsearchinfo(hotSearchItems);
					// Writing the words and the next page index back into the container and
					// replacing the outer row keeps the new words when the list rebinds, and makes
					// the next refresh ask for the following page.
					container.setPageindex(container.getPageindex()+1);
					itemAdapter.replaceItem(container,position);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	private void stopRefresh(){
		if(ValidateUtils.isNotNull(refreshIcon)){
			refreshIcon.clearAnimation();
		}
	}

	@Override
	public void setCallBack(Fragment fragment) {
		
	}
}
