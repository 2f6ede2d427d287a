/*
 * Abstract base for article lists with four row layouts. `getItemViewType` picks one per item, and
 * `getView` passes to the matching abstract method that subclasses provide. The constructor also
 * sets a thumbnail size and an inflater for subclasses.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.entity.resp.PublishArticleItemRespEntity;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * @功能:微信列表适配器
 */
public abstract class PublishArticleAdapter extends BaseListAdapter<PublishArticleItemRespEntity> {
	
	public PublishArticleAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		// The thumbnail width is a third of the screen width after 44dp is taken away, and the
		// height is 3/5 of that. Example: 1080px at density 3 gives (1080-132)/3 = 316 wide and
		// 316*3/5 = 189 high.
		itemWidth = (context.getResources().getDisplayMetrics().widthPixels
				- (int)(44f * context.getResources().getDisplayMetrics().density)) / 3;
		itemHeight = itemWidth * 3 / 5;
	}
	
	/**
	 * Field initializers run before the constructor body, so their zeros never overwrite the
	 * computed sizes.
	 */
	protected int itemWidth = 0, itemHeight = 0;
	protected LayoutInflater inflater;

	/**
	 * 获取不同类型数据源的视图类型
	 * 
	 * @return
	 */
	@Override
	public int getViewTypeCount() {
		// Must cover types 0 to 3 as returned by `getItemViewType`.
		return 4;
	}

	/**
	 * 根据当前position值，获取数据源的视图类型
	 * 
	 * @return
	 */
	@Override
	public int getItemViewType(int position) {
		
		PublishArticleItemRespEntity info = getItem(position);
		
		// A null item is treated as text only.
		if(ValidateUtils.isNull(info)){
			return 0;//文本
		} else if(ValidateUtils.isNotEmpty((Object) info.getLargepic())){
			return 3;//大图
		} else if(ValidateUtils.isNotEmpty((Object) info.getPiclist())){
			return 2;//三张小图
		} else if(ValidateUtils.isNotEmpty((Object) info.getSmallpic())){
			return 1;//一张小图
		}

		return 0;
	}

	/**
	 * 获取ListView的视图
	 * 
	 * @return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// ListView gives each branch only a recycled view of its own type, or null, so each
		// subclass method receives its own layout or none.
		switch (getItemViewType(position)) {
		case 0:
			convertView = getTextItemView(position, convertView, parent);
			break;
		case 1:
			convertView = getSmallPicItemView(position, convertView, parent);
			break;
		case 2:
			convertView = getMultiPicItemView(position, convertView, parent);
			break;
		case 3:
			convertView = getLargePicItemView(position, convertView, parent);
			break;
		default:
			break;
		}
		
		return convertView;
	}

	public abstract View getTextItemView(int position, View convertView, ViewGroup parent);

	public abstract View getSmallPicItemView(int position, View convertView, ViewGroup parent);
	
	public abstract View getMultiPicItemView(int position, View convertView, ViewGroup parent);
	
	public abstract View getLargePicItemView(int position, View convertView, ViewGroup parent);
}
