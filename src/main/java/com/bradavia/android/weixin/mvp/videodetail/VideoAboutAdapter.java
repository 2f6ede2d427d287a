/*
 * RecyclerView adapter for related videos. Each row shows a title, play count, formatted duration
 * and a thumbnail loaded with Glide. refresh replaces the rows with a new non-empty list and can
 * also replace the VideoDetailEntity. Every row view uses the adapter itself as click listener:
 * onBindViewHolder stores the row position as the view's tag, and onClick reads it back and passes
 * it to the registered listener.
 */
package com.bradavia.android.weixin.mvp.videodetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.VideoDetailEntity;
import com.bradavia.android.weixin.util.DurationFormatter;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAboutAdapter extends RecyclerView.Adapter<VideoAboutAdapter.ViewHolder> implements View.OnClickListener
{
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<VideoDetailEntity.RelatedlistBean> mList = new ArrayList<VideoDetailEntity.RelatedlistBean>();
    /**
     * Starts as an empty entity and is only replaced by a non-null one, so it is never null.
     */
    private VideoDetailEntity mEntity = new VideoDetailEntity();

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView txvTitle, txvTimes, txvTime, txvAuthor;
        ImageView imvIcon;

        public ViewHolder(View itemView)
        {
            super(itemView);
            txvTitle = (TextView) itemView.findViewById(R.id.txv_video_about_title);
            txvTimes = (TextView) itemView.findViewById(R.id.txv_video_about_times);
            imvIcon = (ImageView) itemView.findViewById(R.id.imv_video_about);
            txvTime = (TextView) itemView.findViewById(R.id.txv_video_about_time);
            txvAuthor = (TextView) itemView.findViewById(R.id.txv_video_about_author);
            // The cast requires the thumbnail's parent in item_video_about to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imvIcon.getLayoutParams();
            Context context = txvTitle.getContext();
            // The thumbnail takes a third of the screen width minus 44dp, at a 3:5 height ratio.
            // At 1080px wide and density 3, this gives (1080-132)/3 = 316px wide and 316*3/5 =
            // 189px high.
            int width = context.getResources().getDisplayMetrics().widthPixels - (int) (context.getResources().getDisplayMetrics().density * 44);
            int imgWidth = width / 3;
            int imgHeight = imgWidth * 3 / 5;
            lp.width = imgWidth;
            lp.height = imgHeight;
            imvIcon.setLayoutParams(lp);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated without a parent, so the row root does not get layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_about, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.txvTitle.setText(mList.get(position).getTitle());
        holder.txvTimes.setText(mList.get(position).getPlaycount() + "");
        holder.txvTime.setText(DurationFormatter.formatDuration(mList.get(position).getDuration()));
        Glide.with(holder.itemView.getContext()).load(mList.get(position).getLargepic()).centerCrop().crossFade().into(holder.imvIcon);
        // The tag is rewritten on every bind, so a recycled view reports the row it currently
        // shows.
        holder.itemView.setTag(position);
        if (ValidateUtils.isNotNull(mEntity))
        {
            // The author text is filled in, but the view is hidden on every row.
            holder.txvAuthor.setText(mEntity.getAuthor() + "");
            holder.txvAuthor.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return ValidateUtils.isNull(mList) ? 0 : mList.size();
    }

    @Override
    public void onClick(View v)
    {
        if (mOnItemClickListener != null)
        {
            // The position is the Integer tag written in onBindViewHolder.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    public void refresh(List<VideoDetailEntity.RelatedlistBean> list, VideoDetailEntity entity)
    {
        // A null or empty list leaves both the rows and the entity unchanged. The entity is only
        // replaced together with a non-empty list.
        if (ValidateUtils.isNotNull(list) && list.size() > 0)
        {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
            if (ValidateUtils.isNotNull(entity))
            {
                mEntity = entity;
            }
        }
    }

    public VideoDetailEntity.RelatedlistBean getItemEntity(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the current rows.
        return mList.get(position);
    }

    /**
     * Package-private, so only types in the videodetail package can implement it.
     */
    interface OnRecyclerViewItemClickListener
    {
        void onItemClick(View view, int position);
    }
}
