package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.tandy.android.fw2.utils.AppInfoUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * <p>类描述：应用推荐列表适配器</p>
 * One row per app: icon, name, version, and whether it is installed on this device.
 */
public class AppRecommendAdapter extends BaseListAdapter<AppRecommendItemResEntity> {

    public AppRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        AppViewHolder holder;
        if (ValidateUtils.isNull(contentView)) {
            holder = new AppViewHolder(getContext());
            contentView = holder.row;
            contentView.setTag(holder);
        } else {
            holder = (AppViewHolder) contentView.getTag();
        }

        AppRecommendItemResEntity item = getItem(position);
        if (ValidateUtils.isNotNull(item)) {
            if (ValidateUtils.isNotEmpty((Object) item.getThumburl()) && ImageLoadConfig.isImageLoadEnabled()) {
                com.d.a.v.a(getContext()).a(item.getThumburl()).a(holder.icon);
            } else {
                holder.icon.setImageResource(R.drawable.ic_launcher);
            }
            holder.name.setText(item.getName());
            holder.version.setText(ValidateUtils.isEmpty((Object) item.getVersion()) ? "" : "V" + item.getVersion());
            boolean installed = ValidateUtils.isNotEmpty((Object) item.getPkgname())
                    && AppInfoUtils.isAppInstalled(getContext(), item.getPkgname());
            holder.state.setText(installed ? "已安装" : "下载");
            holder.state.setSelected(installed);
        }
        return contentView;
    }

    /**
     * Row built in code: icon, name over version, and the state at the end.
     */
    static class AppViewHolder {
        LinearLayout row;
        ImageView icon;
        TextView name;
        TextView version;
        TextView state;

        AppViewHolder(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (12 * density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density));
            iconParams.rightMargin = padding;
            row.addView(icon, iconParams);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            name = XBPushOneAdapter.XBPushViewHolder.addText(texts, 16, Color.rgb(0x33, 0x33, 0x33), LinearLayout.LayoutParams.MATCH_PARENT, 0);
            version = XBPushOneAdapter.XBPushViewHolder.addText(texts, 12, Color.rgb(0x99, 0x99, 0x99), LinearLayout.LayoutParams.MATCH_PARENT, 0);
            state = XBPushOneAdapter.XBPushViewHolder.addText(row, 14, Color.rgb(0x00, 0xA0, 0x8E), LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        }
    }
}
