/*
 * Lists editor pushes in the item_xb_push row layout. A holder caches the row's four text views
 * once per inflated view. The nested holder also turns a status code into its label, and
 * XBPushTwoAdapter reuses both the holder and the label lookup for its own rows.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.XBPushEntity;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * <p>类描述：小编推送列表适配器</p>
 * One row per push: title, description, app, push time and status.
 */
public class XBPushOneAdapter extends BaseListAdapter<XBPushEntity> {

    public XBPushOneAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        XBPushViewHolder holder;
        if (ValidateUtils.isNull(contentView)) {
            // The row is inflated with no parent, and the holder is kept as its tag so a recycled
            // view skips the lookups.
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_xb_push, null);
            holder = new XBPushViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (XBPushViewHolder) contentView.getTag();
        }

        XBPushEntity item = getItem(position);
        // A null item leaves the row as it is, without binding it.
        if (ValidateUtils.isNotNull(item)) {
            holder.title.setText(item.getTitle());
            holder.description.setText(item.getDescription());
            // With an app name "A" and push time "T" the line reads "A  T", with two spaces; an
            // empty app name shows the push time alone.
            holder.time.setText(ValidateUtils.isEmpty((Object) item.getAppname()) ? item.getPushtime() : item.getAppname() + "  " + item.getPushtime());
            holder.status.setText(XBPushViewHolder.statusLabel(item.getStatus()));
        }
        return contentView;
    }

    /**
     * Row of both push lists (item_xb_push): title, description, then status and time on one
     * line.
     */
    static class XBPushViewHolder {
        TextView title;
        TextView description;
        TextView status;
        TextView time;

        /**
         * The view ids must exist in item_xb_push, or the fields stay null and binding fails.
         */
        XBPushViewHolder(View row) {
            title = (TextView) row.findViewById(R.id.txv_xb_push_title);
            description = (TextView) row.findViewById(R.id.txv_xb_push_desc);
            status = (TextView) row.findViewById(R.id.txv_xb_push_status);
            time = (TextView) row.findViewById(R.id.txv_xb_push_time);
        }

        /**
         * 0 cancelled, 1 rejected, 2 in review, 3 publishing, 4 published.
         */
        static String statusLabel(int status) {
            // Any code outside 0 to 4 gives an empty label, not an error.
            switch (status) {
                case 0:
                    return "取消发布";
                case 1:
                    return "审核未通过";
                case 2:
                    return "审核中";
                case 3:
                    return "发布中";
                case 4:
                    return "已发布";
                default:
                    return "";
            }
        }
    }
}
