/*
 * Lays out subcategories in a RecyclerView, each item forced to one given width. Whether the whole
 * list uses an icon-and-title layout or a title-only layout is decided once, in the constructor,
 * from the first item's icon. Bound items report taps to a listener and record a tracking event
 * with the item's name.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.SubcategoryItemRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/***
 *
 * @Description:子栏目
 *
 */
public class SubcategoryAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<SubcategoryItemRespEntity> subcategories;
    /**
     * Fixed at construction for every row, so a later item with an icon is still shown as text if
     * the first had none.
     */
    private boolean hasIcon = true;
    /**
     * The width set on every item's layout parameters, in pixels.
     */
    private int itemWidth;

    public interface OnSubcategoryClickListener {
        public void onItemClick(View view, int position);
    }

    public SubcategoryAdapter(Context context, List<SubcategoryItemRespEntity> data, int width) {
        inflater = LayoutInflater.from(context);
        subcategories = data;
        itemWidth = width;
        // Reads the first element, so the list must be non-empty when the adapter is built.
        if (ValidateUtils.isEmpty((Object) subcategories.get(0).getIcon()))
            hasIcon = false;
        else
            hasIcon = true;

    }

    @Override
    public int getItemCount() {
        return subcategories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders.
        bindItemViewHolder((SubcategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class SubcategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public SubcategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SubcategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        SubcategoryViewHolder holder = null;
        View view;
        if (hasIcon) {
            view = inflater.inflate(R.layout.item_channel_sub, parent, false);
            // Changes the width of the parameters inflate attached from the parent, keeping the
            // layout's height.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemWidth;
            view.setLayoutParams(lp);
            holder = new SubcategoryViewHolder(view);
            holder.icon = (ImageView) view.findViewById(R.id.imv_channel_sub);
            holder.title = (TextView) view.findViewById(R.id.txv_channel_sub);
        } else {
            view = inflater.inflate(R.layout.item_channel_sub_text, parent, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = itemWidth;
            view.setLayoutParams(lp);
            holder = new SubcategoryViewHolder(view);
            // In the title-only layout icon stays null, which is fine because binding reads it
            // only when hasIcon is true.
            holder.title = (TextView) view.findViewById(R.id.txv_channel_sub);
        }
        return holder;
    }

    public void bindItemViewHolder(final SubcategoryViewHolder holder, final int position) {
        if (hasIcon) {
            // A row with an empty icon URL has its image view cleared.
            if (ValidateUtils.isNotEmpty((Object) subcategories.get(position).getIcon()))
                Picasso.with(holder.icon.getContext()).load(subcategories.get(position).getIcon()).into(holder.icon);
            else
                holder.icon.setImageDrawable(null);
        }
        holder.title.setText(subcategories.get(position).getName());
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound.
                    itemClickListener.onItemClick(holder.itemView, position);
                    AppUtils.trackEvent("子栏目", subcategories.get(position).getName());
                }
            });
        }
    }

    private OnSubcategoryClickListener itemClickListener;

    public void setOnItemClickListener(OnSubcategoryClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
