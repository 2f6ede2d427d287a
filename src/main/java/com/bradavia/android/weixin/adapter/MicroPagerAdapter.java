/*
 * Shows an account's articles as plain one-line title rows. BaseListAdapter holds the list:
 * setData replaces it through refresh, and getView reads each row back with getItem.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/**
 * <p>类描述：微号文章列表适配器</p>
 * One row per article of the account, titled.
 */
public class MicroPagerAdapter extends BaseListAdapter<ArticleItemRespEntity> {

    public MicroPagerAdapter(Context context) {
        super(context);
    }

    public void setData(List<ArticleItemRespEntity> data) {
        refresh(data);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (ValidateUtils.isNull(contentView)) {
            contentView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ArticleItemRespEntity item = getItem(position);
        ((TextView) contentView.findViewById(android.R.id.text1)).setText(ValidateUtils.isNotNull(item) ? item.getTitle() : "");
        return contentView;
    }
}
