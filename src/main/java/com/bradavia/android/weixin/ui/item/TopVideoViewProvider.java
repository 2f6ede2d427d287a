/*
 * Binds a video entry into a recycled list row that embeds a video player, and wires two tap
 * actions onto it. getItemView reuses the ViewHolder kept in a row's tag or inflates and sizes a
 * new one, then fills text, cover image and player from a VideoDomain. It marks the title selected
 * when VideoDomainCache reports the entry as read, and updateSelectedState can refresh that flag
 * later without a full rebind. Tapping the list area opens the video detail screen with the entry
 * id; tapping the dare area opens an action sheet whose action marks the entry, drops it from the
 * adapter and sends an action request. setAdapter must first receive an ArticleListAdapter,
 * because binding and the dare action both read the adapter field.
 */
package com.bradavia.android.weixin.ui.item;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.cache.VideoDomainCache;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.videodetail.VideoDetailFragment;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.ActionParams;
import com.bradavia.android.weixin.ui.dialog.ActionSheetDialog;
import com.bradavia.android.weixin.ui.dialog.ActionSheetDialog.ActionSheetListener;
import com.bradavia.android.weixin.util.DurationFormatter;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.jcvideoplayer_lib.g;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 
 * 视频视图提供类
 */
public class TopVideoViewProvider implements ViewProviderImp
{
    /**
     * Set only through setAdapter; stays null if that was never called with an ArticleListAdapter.
     */
    private ArticleListAdapter adapter;

    @Override
    public void setAdapter(BaseAdapter adapter)
    {
        // Any other adapter type is ignored, so an earlier ArticleListAdapter stays in place.
        if (adapter instanceof ArticleListAdapter)
        {
            this.adapter = (ArticleListAdapter) adapter;
        }
    }

    @Override
    public void setCallBack(Fragment fragment)
    {
    }

    /**
     * Refreshes only the title's selected state of an already bound row, leaving the rest
     * untouched; rows whose tag is not this provider's ViewHolder are skipped.
     */
    public void updateSelectedState(View convertView, int position)
    {
        if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag()) && convertView.getTag() instanceof ViewHolder)
        {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            VideoDomain domain = (VideoDomain) adapter.getItem(position);
            if (VideoDomainCache.getInstance().isRead(domain))
            {
                viewHolder.title.setSelected(true);
            }
            else
            {
                viewHolder.title.setSelected(false);
            }
        }
    }

    @Override
    public View getItemView(View convertView, LayoutInflater inflater, int position, Object data)
    {
        ViewHolder viewHolder;
        // A recycled row is reused only when its tag is this provider's ViewHolder; rows built by
        // other providers get a freshly inflated layout.
        if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag()) && convertView.getTag() instanceof ViewHolder)
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else
        {
            convertView = inflater.inflate(R.layout.view_top_video, null);
            viewHolder = new ViewHolder();
            viewHolder.player = (JCVideoPlayerStandard) convertView.findViewById(R.id.player_top_video);
            viewHolder.hitCount = (TextView) convertView.findViewById(R.id.txv_top_video_hitcount);
            viewHolder.title = (TextView) convertView.findViewById(R.id.txv_top_video_title);
            viewHolder.author = (TextView) convertView.findViewById(R.id.txv_top_video_wxuser);
            viewHolder.dare = (TextView) convertView.findViewById(R.id.txv_top_video_dare);
            viewHolder.dareLayout = (RelativeLayout) convertView.findViewById(R.id.rel_video_dare);
            viewHolder.listLayout = (RelativeLayout) convertView.findViewById(R.id.rel_list_video);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.player.getLayoutParams();
            // Gives the player a 16:9 box across the full screen width, in integer math: a 1080 px
            // wide screen gives 1080 * 9 / 16 = 607 px.
            params.height = inflater.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16;
            viewHolder.player.setLayoutParams(params);
            // The holder goes into the tag so the reuse check above finds it on the next bind.
            convertView.setTag(viewHolder);
        }
        try
        {
            final VideoDomain domain = (VideoDomain) data;
            final Context context = inflater.getContext();
            viewHolder.title.setText(domain.getTitle());
            viewHolder.author.setText(domain.getAuthor());
            viewHolder.hitCount.setText(domain.getPlaycount() + "");
            viewHolder.player.aj.setText(DurationFormatter.formatDuration(domain.getDuration()));
            if (ValidateUtils.isNotEmpty((Object) domain.getLargepic()) && ImageLoadConfig.isImageLoadEnabled())
            {
                Picasso.with(context).load(domain.getLargepic()).into(viewHolder.player.ag);
            }
            else
            {
                // Clears the image when no picture is loaded, so a recycled row does not keep the
                // previous entry's cover.
                viewHolder.player.ag.setImageDrawable(null);
            }
            viewHolder.player.setShowTitle(false);
            viewHolder.player.a(domain);
            viewHolder.listLayout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_type_video);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_SEARCH", domain.getId());
                    NavigationHelper.startVideoActivity(context, VideoDetailFragment.class.getName(), bundle);
                }
            });
            if (VideoDomainCache.getInstance().isRead(domain))
            {
                viewHolder.title.setSelected(true);
            }
            else
            {
                viewHolder.title.setSelected(false);
            }
            // The dare area is shown only while the adapter's getLoading() flag is true.
            viewHolder.dareLayout.setVisibility(adapter.getLoading() ? View.VISIBLE : View.GONE);
            // Copied into a final local so the anonymous click listener can capture it.
            final ViewHolder holder = viewHolder;
            viewHolder.dareLayout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    final ActionSheetDialog dialog = new ActionSheetDialog((Activity) context);
                    dialog.setActionSheetListener(new ActionSheetListener()
                    {

                        @Override
                        public void onActionClick(View v)
                        {
                            AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_video_dare);
                            g.p();
                            // The list change is made 150 ms later on a Handler tied to the
                            // current thread's looper. This runnable runs outside the surrounding
                            // try, so an exception here, such as a non-numeric id in parseInt, is
                            // not caught by it.
                            new Handler().postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    domain.setIsdare(1);
                                    VideoDomainCache.getInstance().updateDomain(domain);
                                    // Removes the same object that was bound to this row, then
                                    // notifies the adapter so the list redraws without it.
                                    adapter.getItems().remove(data);
                                    adapter.notifyDataSetChanged();
                                    new HttpRequest().setRequest(new ActionParams(Integer.parseInt(domain.getId()), 2)).execute();
                                }
                            }, 150);
                        }
                    });
                    dialog.show(holder.dare);
                }
            });
        }
        catch (Exception e)
        {
            // Any binding failure is only logged, and the row is still returned with whatever had
            // been set before the failure.
            AppLogger.logError(e.toString());
        }
        return convertView;
    }

    static class ViewHolder
    {
        JCVideoPlayerStandard player;
        TextView hitCount;
        TextView title;
        TextView author;
        TextView dare;
        RelativeLayout listLayout;
        RelativeLayout dareLayout;
    }
}
