package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
            holder = new XBPushViewHolder(getContext());
            contentView = holder.row;
            contentView.setTag(holder);
        } else {
            holder = (XBPushViewHolder) contentView.getTag();
        }

        XBPushEntity item = getItem(position);
        if (ValidateUtils.isNotNull(item)) {
            holder.title.setText(item.getTitle());
            holder.description.setText(item.getDescription());
            holder.time.setText(ValidateUtils.isEmpty((Object) item.getAppname()) ? item.getPushtime() : item.getAppname() + "  " + item.getPushtime());
            holder.status.setText(XBPushViewHolder.statusLabel(item.getStatus()));
        }
        return contentView;
    }

    /**
     * Row of both push lists, built in code: title, description, then time and status on one
     * line.
     */
    static class XBPushViewHolder {
        LinearLayout row;
        TextView title;
        TextView description;
        TextView status;
        TextView time;

        XBPushViewHolder(Context context) {
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            title = addText(row, 16, Color.rgb(0x33, 0x33, 0x33), LinearLayout.LayoutParams.MATCH_PARENT, 0);
            description = addText(row, 14, Color.rgb(0x66, 0x66, 0x66), LinearLayout.LayoutParams.MATCH_PARENT, 0);
            LinearLayout bottom = new LinearLayout(context);
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(bottom);
            time = addText(bottom, 12, Color.rgb(0x99, 0x99, 0x99), 0, 1);
            status = addText(bottom, 12, Color.rgb(0x00, 0xA0, 0x8E), LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        }

        static TextView addText(LinearLayout parent, int sp, int color, int width, float weight) {
            TextView text = new TextView(parent.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            text.setTextColor(color);
            parent.addView(text, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
            return text;
        }

        /**
         * 0 cancelled, 1 rejected, 2 in review, 3 publishing, 4 published.
         */
        static String statusLabel(int status) {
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
