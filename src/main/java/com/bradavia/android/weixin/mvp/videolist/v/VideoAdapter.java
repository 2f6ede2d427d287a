/*
 * Builds the rows of the video feed, each holding a JCVideoPlayerStandard, the author's avatar and
 * name, and the play count. The player's height is fixed at inflation to a 16:9 frame across the
 * screen width. Each bind fills the row from its VideoDomain and loads images through Picasso only
 * when image loading is enabled. Tapping the info area records an event and opens the video detail
 * screen with the entity's id.
 */
package com.bradavia.android.weixin.mvp.videolist.v;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.BaseListAdapter;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.util.DurationFormatter;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.mvp.videodetail.VideoDetailFragment;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.tandy.android.fw2.utils.ValidateUtils;

public class VideoAdapter extends BaseListAdapter<VideoDomain> {
    /** -member variable- **/
    private Context mContext;

    /** - life cycle - **/
    public VideoAdapter(Context i_Context) {
        super(i_Context);
        mContext = i_Context;
    }

    @Override
    public View getView(int i_Position, View i_ConvertView, ViewGroup i_ViewGroup) {
        View itemView = i_ConvertView;
        VideoViewHolder holder = null;
        // Only fresh rows are inflated and sized; recycled rows carry their holder as tag.
        if (null == itemView) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_video, null);
            holder = new VideoViewHolder();
            holder.mPlayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.player_video_item);
            holder.mRelInfo = (RelativeLayout) itemView.findViewById(R.id.rel_video_item_info);
            holder.mImvAvatar = (ImageView) itemView.findViewById(R.id.imv_video_item_avatar);
            holder.mTxvAuthor = (TextView) itemView.findViewById(R.id.txv_video_item_author);
            holder.mTxvTimes = (TextView) itemView.findViewById(R.id.txv_video_item_times);
            LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) holder.mPlayer.getLayoutParams();
            // Height is 9/16 of the screen width, multiplied before dividing to keep precision. At
            // 1080px that gives 1080 * 9 / 16 = 607px.
            int itemHeight = (mContext.getResources().getDisplayMetrics().widthPixels * 9) / 16;
            layoutParams.height = itemHeight;
            holder.mPlayer.setLayoutParams(layoutParams);
            itemView.setTag(holder);
        } else {
            holder = (VideoViewHolder) itemView.getTag();
        }
        final VideoDomain entity = getItem(i_Position);
        // An empty-string prefix shows null as the text "null" instead of throwing.
        holder.mTxvAuthor.setText("" + entity.getAuthor());
        holder.mTxvTimes.setText("" + entity.getPlaycount());
        holder.mPlayer.aj.setText(DurationFormatter.formatDuration(entity.getDuration()));
        // Each image is cleared when it is not loaded, so a recycled row never shows the previous
        // entity's picture.
        if (ValidateUtils.isNotEmpty((Object) entity.getLargepic()) && ImageLoadConfig.isImageLoadEnabled()) {
            Picasso.with(mContext).load(entity.getLargepic()).into(holder.mPlayer.ag);
        } else {
            holder.mPlayer.ag.setImageDrawable(null);
        }
        // The avatar follows the same rule, independent of the other image.
        if (ValidateUtils.isNotEmpty((Object) entity.getAvatarurl()) && ImageLoadConfig.isImageLoadEnabled()) {
            Picasso.with(mContext).load(entity.getAvatarurl()).into(holder.mImvAvatar);
        } else {
            holder.mImvAvatar.setImageDrawable(null);
        }
        holder.mPlayer.a(entity);
        // The listener is replaced on each bind so the tap opens the entity now in the row; the
        // event is tracked before navigating.
        holder.mRelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackEventByResId(R.string.event_type_video_channel, R.string.event_name_video_detail);
                Bundle bundle =  new  Bundle();
                // The detail screen receives the id under "KEY_SEARCH".
                bundle.putString("KEY_SEARCH", entity.getId());
                NavigationHelper.startVideoActivity(mContext, VideoDetailFragment.class.getName(), bundle);
            }
        });
        return itemView;
    }

    /**
     * ViewHolder类,用于降低空间复杂度节约资源<br/>	 
     **/
    static class VideoViewHolder {
        JCVideoPlayerStandard mPlayer;//视频播放器
        RelativeLayout mRelInfo;
        ImageView mImvAvatar;
        TextView mTxvAuthor;
        TextView mTxvTimes;
    }
}
