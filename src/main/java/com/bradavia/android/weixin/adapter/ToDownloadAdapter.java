/*
 * Lists unfinished downloads in the item_apk_download row layout, using DownloadedApkAdapter's
 * holder for the shared fields. Each row is bound with the task's basics and a progress text from
 * describeProgress, and the selection box is swapped for a delete button. A click on delete passes
 * that row's task to the managing fragment.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.ui.frg.ApkDownloadManagerFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * <p>类描述：未完成下载列表适配器</p>
 * Each row shows how far its download got and a delete button that hands the task back to the
 * manager page.
 */
public class ToDownloadAdapter extends BaseListAdapter<DownloadTask> {

    private ApkDownloadManagerFragment manager;

    public ToDownloadAdapter(Context context, ApkDownloadManagerFragment manager) {
        super(context);
        this.manager = manager;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        DownloadedApkAdapter.ApkViewHolder holder;
        if (ValidateUtils.isNull(contentView)) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_apk_download, null);
            // The holder type is shared with DownloadedApkAdapter because both adapters inflate
            // the same row layout.
            holder = new DownloadedApkAdapter.ApkViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (DownloadedApkAdapter.ApkViewHolder) contentView.getTag();
        }

        final DownloadTask task = getItem(position);
        if (ValidateUtils.isNull(task)) {
            // A null task leaves the row as it is, without binding it.
            return contentView;
        }
        holder.bindBasics(getContext(), task);
        holder.info.setText(describeProgress(task));
        // Hides the selection control and shows delete, since a recycled row must be reset to this
        // list's mode.
        holder.select.setVisibility(View.GONE);
        holder.delete.setVisibility(View.VISIBLE);
        // A new listener is set on every bind, so the button always acts on the task now shown
        // rather than the one the row first held.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no manager, the click does nothing.
                if (ValidateUtils.isNotNull(manager)) {
                    manager.deleteApk(task);
                }
            }
        });
        return contentView;
    }

    /**
     * State and size, e.g. "下载中 1.5M/3.0M"; 2 running, 4 paused, 32 failed, else waiting.
     */
    static String describeProgress(DownloadTask task) {
        String state;
        switch (task.getStatus()) {
            case 2:
                state = "下载中";
                break;
            case 4:
                state = "已暂停";
                break;
            case 32:
                state = "下载失败";
                break;
            default:
                state = "等待中";
                break;
        }
        long total = task.getTotalSize();
        // An unknown or zero total size gives the state word only, e.g. "等待中".
        if (total <= 0) {
            return state;
        }
        // Locale.US keeps the dot as the decimal sign. For example, 1572864 of 3145728 bytes while
        // running gives "下载中 1.5M/3.0M".
        return String.format(java.util.Locale.US, "%s %.1fM/%.1fM", state,
                task.getDownloadedSize() / 1048576.0, total / 1048576.0);
    }
}
