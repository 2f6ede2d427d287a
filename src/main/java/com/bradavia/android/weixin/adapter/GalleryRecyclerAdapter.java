/*
 * Binds related galleries to grid cells that show a title and a thumbnail, preferring a cached
 * file over the network URL. The adapter itself is the click listener for every cell.
 * onBindViewHolder stores each cell's position as its tag, and onClick reads it back and passes it
 * to the listener set with setOnItemClickListener.
 */
package com.bradavia.android.weixin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.RefGallery;
import com.bradavia.android.weixin.net.ImageCache;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Replaced by the list given to the constructor; getItemCount calls size() on it, so that list
     * must not be null.
     */
    private List<RefGallery> items = new ArrayList<RefGallery>();

    public static class GalleryItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;

        public GalleryItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txv_item_channel);
            imageView = (ImageView) itemView.findViewById(R.id.imv_item_channel);
        }
    }

    public GalleryRecyclerAdapter(List<RefGallery> items) {
        super();
        this.items = items;
    }

    @Override
    public GalleryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_gallery, parent, false);
        // Every cell shares this adapter as its click listener; the cell's position is read from
        // its tag.
        view.setOnClickListener(this);
        return new GalleryItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryItemViewHolder galleryholder = (GalleryItemViewHolder) holder;
        ViewGroup.LayoutParams layoutParams = galleryholder.imageView.getLayoutParams();
        // Each thumbnail is given a fixed height of 300 pixels.
        layoutParams.height = 300;
        galleryholder.imageView.setLayoutParams(layoutParams);
        galleryholder.titleView.setText(items.get(position).getTitle());

        String picurl = items.get(position).getSmallpic();
        String cachePath = ImageCache.getInstance().getCachePath(picurl);
        File file = new File(cachePath);
        // A file at the image cache path is used first, then the small-picture URL.
        if(file.exists()){
            Picasso.with(galleryholder.imageView.getContext()).load(file).into(galleryholder.imageView);
        }else{
            if (ValidateUtils.isNotEmpty((Object) picurl)) {
                Picasso.with(galleryholder.imageView.getContext()).load(picurl).into(galleryholder.imageView);
            } else {
                // Clearing the image keeps a recycled cell from showing the previous gallery's
                // picture.
                galleryholder.imageView.setImageDrawable(null);
            }
        }
        // Updated on every bind so the tag always holds the cell's current position.
        galleryholder.itemView.setTag(Integer.valueOf(position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is set.
        if (clickListener != null) {
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    private OnItemClickListener clickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
