/*
 * Builds one list row from a recycled convertView, the inflater, the position and the item; the
 * owning BaseAdapter and a Fragment callback are passed in through separate setters.
 */
package com.bradavia.android.weixin.impl;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

public interface ViewProviderImp {
    View getItemView(View convertView,LayoutInflater inflater, int position,Object item);
    void setAdapter(BaseAdapter adapter);
    void setCallBack(Fragment fragment);
}
