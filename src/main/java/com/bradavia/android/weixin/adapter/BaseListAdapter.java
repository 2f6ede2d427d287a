/*
 * Base class for list adapters that keep their rows in a LinkedList and notify the attached view
 * after most changes. Subclasses implement getView and read their rows through getItem.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Description:列表适配器基类<br/>
 */

public abstract class BaseListAdapter<E> extends BaseAdapter{
	private Context mContext;
	private LinkedList<E> mListData = new LinkedList<E>();
	
	public BaseListAdapter(Context context){
		this.mContext = context;
	}
	
	public Context getContext(){
		return mContext;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public E getItem(int position) {
		// Returns null when the list is empty. A position outside a non-empty list throws from
		// LinkedList.get.
		return ValidateUtils.isNotEmpty(mListData) ? mListData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void refresh(List<E> data){
		mListData.clear();
		if(ValidateUtils.isNotEmpty(data)){
			mListData.addAll(data);
		}
        
        this.notifyDataSetChanged();
	}
	
	public void refresh(E item,int position)
	{
	    // Replaces the row in place, so the position must already exist.
	    mListData.set(position, item);
	    this.notifyDataSetChanged();
	}
	
	public void addHead(List<E> data){
		if(ValidateUtils.isNotEmpty(data)){
			// Inserting at index 0 puts the new rows ahead of the current ones, keeping their
			// given order.
			mListData.addAll(0, data);
		}
        
        this.notifyDataSetChanged();
	}
	
	public void add(List<E> data){
		if(ValidateUtils.isNotEmpty(data)){
			mListData.addAll(data);
		}
        
        this.notifyDataSetChanged();
	}
	
	public void add(E item){
		// The single-item form puts the item at the front, not at the end.
		this.add(item,0);
	}
	
	public void add(E item,int index){
		// A null item is skipped, but observers are still notified.
		if(ValidateUtils.isNotNull(item)){
			mListData.add(index, item);
		}
		
        this.notifyDataSetChanged();
	}
	
	public void clear(){
		// Neither clear method calls notifyDataSetChanged, so callers must notify the view
		// themselves.
		if(!ValidateUtils.isNull(mListData)){
			mListData.clear();
		}
	}
	
	public void clear(List<E> data){
		if(!ValidateUtils.isEmpty(data)&& !ValidateUtils.isNull(mListData)){
			mListData.removeAll(data);
		}
	}
	
	public LinkedList<E> getItemList(){
	    // Returns the live list, so changes made through it also skip notification.
	    return this.mListData;
	}
}
