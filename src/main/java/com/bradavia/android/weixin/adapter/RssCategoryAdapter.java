/*
 * Lists subscription categories by name and reuses row views through a view holder kept in the
 * view tag. The row whose position equals the owning fragment's selected page is disabled, which
 * marks the category currently shown.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.ui.frg.RssManagetFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * <p>类描述：订阅分类适配器</p>
 */
public class RssCategoryAdapter extends BaseListAdapter<ChannelItemRespEntity> {

    //region fields
    private RssManagetFragment fragment;
    //endregion

    //region constructors
    public RssCategoryAdapter(Context context, RssManagetFragment frgContext) {
        super(context);
        fragment = frgContext;
    }
    //endregion

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        CategoryViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in. A recycled row brings its
        // holder back from the tag.
        if (ValidateUtils.isNull(contentView)) {

            holder = new CategoryViewHolder();
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_rss_category, parent, false);
            holder.nameView = (TextView) contentView.findViewById(R.id.txv_rss_category_item);
            contentView.setTag(holder);
        } else {

            holder = (CategoryViewHolder) contentView.getTag();
        }

        ChannelItemRespEntity item = getItem(position);
        holder.nameView.setText(item.getName());

        // With no fragment the enabled state is not set, so a recycled row keeps the state of the
        // item it showed before.
        if (ValidateUtils.isNotNull(fragment)) {

            int viewPagerPosition = fragment.getSelectedPosition();
            holder.nameView.setEnabled(position != viewPagerPosition);
        }

        return contentView;
    }

    //region helper class
    static class CategoryViewHolder {
        TextView nameView;
    }
    //endregion
}
