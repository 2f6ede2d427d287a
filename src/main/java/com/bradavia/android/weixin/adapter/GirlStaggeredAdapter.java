package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.GirlSubCategoryItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.act.ImageShowActivity;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.bradavia.android.weixin.widget.pinterest.internal.PinterestLayoutHolder;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

public class GirlStaggeredAdapter extends BaseListAdapter<GirlSubCategoryItemRespEntity> {

    private int selectedPosition = 0;
    private int columnWidth = 0;

    public GirlStaggeredAdapter(Context context) {
        super(context);
        // Half the screen width, giving two columns. It is computed once, in the constructor.
        columnWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        GirlViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (ValidateUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_girl_staggered, parent, false);
            // Creates a ViewHolder and stores a reference to the image view
            // we want to bind data to.
            holder = new GirlViewHolder();
            holder.imageView = (ListArticleImageView) convertView.findViewById(R.id.imv_beautiful_girl_staggered);
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the ImageView.
            holder = (GirlViewHolder) convertView.getTag();
        }

        try {
            final GirlSubCategoryItemRespEntity item = getItem(position);
            // The size string is "W*H". The '*' is escaped because split takes a regex. A
            // non-numeric part or a zero width throws, and the catch logs it.
            String[] size = item.getMinpicsize().split("\\*");
            // Any other shape leaves the view's existing layout params in place.
            if (ValidateUtils.isNotNull(size) && size.length == 2) {
                // Scales the height to the column width and keeps the aspect ratio. For a 540 px
                // column and "300*400", the height is 540 * 400 / 300 = 720. Multiplying first
                // keeps precision before the integer division.
                try {
                    int height = columnWidth * Integer.parseInt(size[1]) / Integer.parseInt(size[0]);
                    holder.imageView.setLayoutParams(new PinterestLayoutHolder.StaggeredLayoutParams(columnWidth, height));
                } catch (RuntimeException e) {
                    AppLogger.logError(e.toString());
                }
            }

            if (ValidateUtils.isNotEmpty((Object) item.getMinpic()))
                Picasso.with(getContext()).load(item.getMinpic()).into(holder.imageView);
            else
                holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ImageShowActivity.class);
                    intent.putExtra("girlID", item.getId());
                    getContext().startActivity(intent);
                    // Records the last tapped row after the image activity has been started.
                    selectedPosition = position;
                }
            });
        } catch (Exception e) {
            // On failure the row is returned with whatever was already bound to it.
            AppLogger.logError(e.toString());
        }

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    static class GirlViewHolder {
        ListArticleImageView imageView;
    }
}
