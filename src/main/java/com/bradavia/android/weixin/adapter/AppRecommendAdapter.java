/*
 * Binds the AppRecommendItemResEntity items from BaseListAdapter into item_app_recommend rows,
 * reusing each row through the AppViewHolder kept in its tag. The icon loads through Picasso only
 * when there is a thumb URL and image loading is enabled; otherwise the launcher icon is shown.
 * The state label and its selected flag come from an AppInfoUtils check on the package name, run
 * on every bind.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.tandy.android.fw2.utils.AppInfoUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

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
        // The first use of a row inflates it and caches its view lookups; later binds of the
        // recycled row skip findViewById.
        if (ValidateUtils.isNull(contentView)) {
            holder = new AppViewHolder();
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_app_recommend, null);
            holder.icon = (ImageView) contentView.findViewById(R.id.imv_app_recommend_icon);
            holder.name = (TextView) contentView.findViewById(R.id.txv_app_recommend_name);
            holder.version = (TextView) contentView.findViewById(R.id.txv_app_recommend_version);
            holder.state = (TextView) contentView.findViewById(R.id.txv_app_recommend_state);
            contentView.setTag(holder);
        } else {
            holder = (AppViewHolder) contentView.getTag();
        }

        AppRecommendItemResEntity item = getItem(position);
        // For a null item the row is returned without rebinding.
        if (ValidateUtils.isNotNull(item)) {
            if (ValidateUtils.isNotEmpty((Object) item.getThumburl()) && ImageLoadConfig.isImageLoadEnabled()) {
                Picasso.with(getContext()).load(item.getThumburl()).into(holder.icon);
            } else {
                // The fallback is set explicitly so that a recycled row with no URL does not keep
                // the previous app's icon.
                holder.icon.setImageResource(R.drawable.ic_launcher);
            }
            holder.name.setText(item.getName());
            // A version of 2.1 shows as V2.1; an empty version shows a blank.
            holder.version.setText(ValidateUtils.isEmpty((Object) item.getVersion()) ? "" : "V" + item.getVersion());
            // An empty package name counts as not installed, without asking the system.
            boolean installed = ValidateUtils.isNotEmpty((Object) item.getPkgname())
                    && AppInfoUtils.isAppInstalled(getContext(), item.getPkgname());
            holder.state.setText(installed ? "已安装" : "下载");
            // The selected flag mirrors installed, so a state-based background or color on the
            // label can tell the two cases apart.
            holder.state.setSelected(installed);
        }
        return contentView;
    }

    static class AppViewHolder {
        ImageView icon;
        TextView name;
        TextView version;
        TextView state;
    }
}
