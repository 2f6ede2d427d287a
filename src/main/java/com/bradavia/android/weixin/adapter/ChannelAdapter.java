/*
 * Shows category channels as a list of labels. The channel whose id matches selectedId is
 * highlighted with green text and the added-style background. All other channels use gray text and
 * the to-add background.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.GirlCategoryItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;

public class ChannelAdapter extends BaseListAdapter<GirlCategoryItemRespEntity> {
	/**
	 * This is 0 until set, so a category with id 0 is highlighted by default.
	 */
	private int selectedId=0;
	
	public ChannelAdapter(Context context) {
		super(context);
	}

	public void setSelectedId(int selectedId) {
		// Only stores the id. Callers must also call notifyDataSetChanged for the highlight to
		// move.
		this.selectedId = selectedId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=LayoutInflater.from(this.getContext()).inflate(R.layout.item_channel, parent,false);
		
		// Binding errors, such as a null row, are logged, and the inflated view is returned as it
		// is.
		try{
			GirlCategoryItemRespEntity channel=this.getItem(position);
			ImageView imgTag=(ImageView) view.findViewById(R.id.imv_channel_tag);
			TextView textTitle=(TextView) view.findViewById(R.id.text_item);
			
			if(channel.getId()==selectedId){
				textTitle.setTextColor(this.getContext().getResources().getColor(R.color.text_green_light));
				textTitle.setBackgroundResource(R.drawable.bg_channel_added);
			}else{
				textTitle.setTextColor(this.getContext().getResources().getColor(R.color.text_gray_dark));
				textTitle.setBackgroundResource(R.drawable.bg_channel_to_add);
			}
			textTitle.setText(channel.getName());
		}catch(Exception e){
	        AppLogger.logError(e.toString());
		}
		
		return view;
	}
}
