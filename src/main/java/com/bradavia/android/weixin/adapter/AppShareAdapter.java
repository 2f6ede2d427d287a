/*
 * Lists share targets, one row per entry, each row showing the entry's app name and icon. The
 * entries live in the item list of the BaseListAdapter parent, and getView looks each one up by
 * position through getItem.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.req.AppInfoEntity;

/**
 * <p/>
 * 类描述：客户端分享适配器
 */
public class AppShareAdapter extends BaseListAdapter<AppInfoEntity> {

    //region fields
    private Context context;
    private LayoutInflater inflater;
    //endregion

    //region constructors
    public AppShareAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
    //endregion

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        // Each call inflates a new row and fills it from the entry at position; the contentView
        // passed in is not reused. The parent supplies layout parameters, but the row is not
        // attached to it.
        View resultView = this.inflater.inflate(R.layout.item_app_share, parent, false);
        ImageView iconView = (ImageView) resultView.findViewById(R.id.imv_share_app_icon);
        TextView textView = (TextView) resultView.findViewById(R.id.txv_share_app_name);

        AppInfoEntity entity = getItem(position);
        textView.setText(entity.getAppName());
        iconView.setImageDrawable(entity.getAppIcon());

        return resultView;
    }
}
