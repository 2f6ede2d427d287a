/*
 * Shows the flagged cities held by the CityCache singleton as channel tiles, each with a name and,
 * for some flags, a "new" marker. No list is kept locally: getCount, getItem and getCity read the
 * cache on every call, so the tiles reflect whatever the cache holds when the list redraws.
 * getView fills each tile and logs any exception instead of throwing, and it still returns the
 * tile.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * <p>类描述：城市频道适配器</p>
 */
public class CityChannelAdapter extends BaseAdapter {

    private Context context;

    @Override
    public Object getItem(int position) {

        return getCity(position);
    }

    public CityChannelAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {

        return CityCache.getInstance().getFlaggedCities().size();
    }

    public CityItemRespEntity getCity(int position) {

        // The cast assumes the cache list holds CityItemRespEntity objects. position must be below
        // getCount.
        return (CityItemRespEntity) CityCache.getInstance().getFlaggedCities().get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        View resultView = LayoutInflater.from(this.context).inflate(R.layout.item_channel, parent, false);
        try {

            ImageView flagView = (ImageView) resultView.findViewById(R.id.imv_channel_tag);
            TextView cityNameView = (TextView) resultView.findViewById(R.id.text_item);
            cityNameView.setBackgroundResource(R.drawable.bg_channel_to_add);
            cityNameView.setTextColor(context.getResources().getColor(R.color.text_gray_dark));
            CityItemRespEntity cityItemRespEntity = getCity(position);
            String flag = cityItemRespEntity.getFlag();
            // An empty flag hides the marker. A flag containing "2" anywhere, such as "1,2", shows
            // the new icon. Any other flag leaves the visibility the layout gives.
            if (ValidateUtils.isEmpty((Object) flag)) {

                flagView.setVisibility(View.GONE);
            } else if (flag.contains("2")) {

                flagView.setImageResource(R.drawable.ic_channel_new);
                flagView.setVisibility(View.VISIBLE);
            }

            cityNameView.setText(cityItemRespEntity.getName());
        } catch (Exception ex) {

            AppLogger.logError(ex.toString());
        }

        return resultView;
    }
}
