package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;

import java.util.List;

/**
 * <p>类描述：待添加栏目适配器</p>
 * Shows the channel cache's unselected channels, the live list. A channel coming back from the
 * added grid goes first when it is the subscription channel (move mode 3), otherwise last; while
 * it flies in, its cell is drawn empty.
 */
public class ChannelToAddAdapter extends BaseAdapter {

    private Context context;
    // 0 idle, 1 a channel is flying in at the end, 2 a city channel at the end, 3 the
    // subscription channel at the front
    private int moveMode = 0;

    public ChannelToAddAdapter(Context context) {
        this.context = context;
    }

    private List<ChannelItemRespEntity> getChannels() {
        return ChannelCache.getInstance().getUnselectedChannels();
    }

    @Override
    public int getCount() {
        return getChannels().size();
    }

    @Override
    public ChannelItemRespEntity getItem(int position) {
        return getChannels().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ChannelItemRespEntity getChannel(int position) {
        return getItem(position);
    }

    public void setMoveMode(int moveMode) {
        this.moveMode = moveMode;
    }

    public void addItem(ChannelItemRespEntity entity) {
        entity.setIsSelected(0);
        if (moveMode == 3) {
            getChannels().add(0, entity);
        } else {
            getChannels().add(entity);
        }
        ChannelCache.getInstance().setChanged(true);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        getChannels().remove(position);
        ChannelCache.getInstance().setChanged(true);
        notifyDataSetChanged();
    }

    /**
     * Once a channel has landed in the added grid it counts as selected.
     */
    public void refreshChannel(ChannelItemRespEntity entity) {
        if (entity != null) {
            entity.setIsSelected(1);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        try {
            ChannelItemRespEntity channel = getItem(position);
            ImageView tag = (ImageView) view.findViewById(R.id.imv_channel_tag);
            TextView title = (TextView) view.findViewById(R.id.text_item);
            title.setText(channel.getAliasname());
            title.setTextColor(context.getResources().getColor(R.color.text_gray_dark));
            title.setBackgroundResource(R.drawable.bg_channel_to_add);
            tag.setVisibility(View.GONE);
            int flyingIn = moveMode == 0 ? -1 : (moveMode == 3 ? 0 : getCount() - 1);
            view.setVisibility(position == flyingIn ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        return view;
    }
}
