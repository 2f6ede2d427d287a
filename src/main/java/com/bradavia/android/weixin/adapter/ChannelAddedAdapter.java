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
import com.bradavia.android.weixin.widget.DragGridView;

import java.util.List;

/**
 * <p>类描述：已添加栏目适配器</p>
 * Shows the channel cache's selected channels, the live list, so every add, remove and move here
 * is the order the home page rebuilds and saves (the cache is flagged changed). Position 0, the
 * recommend channel, never moves.
 */
public class ChannelAddedAdapter extends BaseAdapter implements DragGridView.DragAdapter {

    private Context context;
    // 1: the last channel was just added and is still flying in, so its cell is drawn empty
    private int moveMode = 0;
    private boolean editMode = false;
    // channel the home page showed when the manager opened
    private int currentPosition = -1;
    private int dragPosition = -1;

    public ChannelAddedAdapter(Context context) {
        this.context = context;
    }

    private List<ChannelItemRespEntity> getChannels() {
        return ChannelCache.getInstance().getSelectedChannels();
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

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Appends a channel taken from the to-add grid.
     */
    public void addItem(ChannelItemRespEntity entity) {
        entity.setIsSelected(1);
        getChannels().add(entity);
        ChannelCache.getInstance().setChanged(true);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position <= 0 || position >= getCount()) {
            return;
        }
        getChannels().remove(position);
        if (currentPosition == position) {
            currentPosition = -1;
        } else if (currentPosition > position) {
            currentPosition--;
        }
        ChannelCache.getInstance().setChanged(true);
        notifyDataSetChanged();
    }

    /**
     * Marks every selected channel as selected, once a move into this grid has landed.
     */
    public void refreshChannels() {
        for (ChannelItemRespEntity channel : getChannels()) {
            channel.setIsSelected(1);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isDraggable(int position) {
        return position > 0 && position < getCount();
    }

    @Override
    public void moveItem(int from, int to) {
        if (!isDraggable(from) || !isDraggable(to) || from == to) {
            return;
        }
        List<ChannelItemRespEntity> channels = getChannels();
        channels.add(to, channels.remove(from));
        // The highlighted channel keeps its highlight wherever it goes.
        if (currentPosition == from) {
            currentPosition = to;
        } else if (from < to && currentPosition > from && currentPosition <= to) {
            currentPosition--;
        } else if (from > to && currentPosition >= to && currentPosition < from) {
            currentPosition++;
        }
        ChannelCache.getInstance().setChanged(true);
        notifyDataSetChanged();
    }

    @Override
    public void setDragPosition(int position) {
        this.dragPosition = position;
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
            if (position == currentPosition) {
                title.setTextColor(context.getResources().getColor(R.color.text_green_light));
            } else {
                title.setTextColor(context.getResources().getColor(R.color.text_gray_dark));
            }
            title.setBackgroundResource(R.drawable.bg_channel_added);
            // In edit mode every movable channel shows its remove mark.
            tag.setVisibility(editMode && position > 0 ? View.VISIBLE : View.GONE);
            boolean flyingIn = moveMode == 1 && position == getCount() - 1;
            view.setVisibility(flyingIn || position == dragPosition ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        return view;
    }
}
