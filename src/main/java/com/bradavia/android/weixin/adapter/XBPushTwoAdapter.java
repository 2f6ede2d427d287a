/*
 * Lists pushes under review in the same item_xb_push rows as XBPushOneAdapter, reusing its holder
 * and its status labels. The message title goes in the title slot, the article title in the
 * description, and the send time is formatted as a date.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.XBPushCheckEntity;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>类描述：小编推送审核列表适配器</p>
 * One row per push under review: message title, article, send time and status.
 */
public class XBPushTwoAdapter extends BaseListAdapter<XBPushCheckEntity> {

    public XBPushTwoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // The holder is shared because both push lists inflate the same layout.
        XBPushOneAdapter.XBPushViewHolder holder;
        if (ValidateUtils.isNull(contentView)) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_xb_push, null);
            holder = new XBPushOneAdapter.XBPushViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (XBPushOneAdapter.XBPushViewHolder) contentView.getTag();
        }

        XBPushCheckEntity item = getItem(position);
        if (ValidateUtils.isNotNull(item)) {
            holder.title.setText(item.getPushmsgtitle());
            holder.description.setText(item.getArticletitle());
            // Values below 10^11 are taken as seconds, larger ones as milliseconds.
            long sendTime = item.getSendtime();
            // For example, 1500000000 is below the limit and becomes 1500000000000 ms, while
            // 1500000000000 is kept as it is.
            long millis = sendTime < 100000000000L ? sendTime * 1000L : sendTime;
            // A zero or negative send time shows an empty time. Otherwise a new formatter is made
            // for each row, using the device locale and default time zone.
            holder.time.setText(sendTime > 0
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis))
                    : "");
            holder.status.setText(XBPushOneAdapter.XBPushViewHolder.statusLabel(item.getStatus()));
        }
        return contentView;
    }
}
