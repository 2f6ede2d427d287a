/*
 * Lists completed DownloadTasks from BaseListAdapter. Each row gets its icon and name through
 * ApkViewHolder.bindBasics and its version text, and its delete button is hidden. Check state
 * lives in selectedItems, a set of tasks rather than positions, so it survives row recycling. The
 * check box listener updates the set, and a row tap either toggles the box in edit mode or
 * installs the file through AppUtils.installApk. Set membership uses DownloadTask's equals and
 * hashCode.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>类描述：已下载安装包列表适配器</p>
 * A tap installs the package; in edit mode each row has a check box and the checked rows are the
 * ones to delete.
 */
public class DownloadedApkAdapter extends BaseListAdapter<DownloadTask> {

    private boolean editMode = false;
    /**
     * Keyed by task object, so a check follows its task and not the row view that shows it.
     */
    private Set<DownloadTask> selectedItems = new HashSet<DownloadTask>();

    public DownloadedApkAdapter(Context context) {
        super(context);
    }

    /**
     * Leaving edit mode forgets the checked rows.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectedItems.clear();
        }
        // The redraw shows or hides the check boxes and clears the checks on screen after the set
        // is emptied.
        notifyDataSetChanged();
    }

    /**
     * Checked rows still in the list, in list order.
     */
    public List<DownloadTask> getSelectedItems() {
        List<DownloadTask> result = new ArrayList<DownloadTask>();
        // Walks the list, not the set, so the order follows the list and a checked task no longer
        // in the list is left out, although it stays in the set until edit mode ends.
        for (DownloadTask task : getItemList()) {
            if (selectedItems.contains(task)) {
                result.add(task);
            }
        }
        return result;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ApkViewHolder holder;
        if (ValidateUtils.isNull(contentView)) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_apk_download, null);
            holder = new ApkViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ApkViewHolder) contentView.getTag();
        }

        final DownloadTask task = getItem(position);
        // A null task leaves the row as it is.
        if (ValidateUtils.isNull(task)) {
            return contentView;
        }
        holder.bindBasics(getContext(), task);
        // Version 1.2 puts V1.2 and two spaces before the downloaded label; an empty version shows
        // only the label.
        holder.info.setText(ValidateUtils.isEmpty((Object) task.getVersion()) ? "已下载" : "V" + task.getVersion() + "  已下载");
        // The holder is shared with the other download list, so this list must hide the delete
        // button itself.
        holder.delete.setVisibility(View.GONE);

        // Cleared first so that setChecked on a recycled box does not fire the previous row's
        // listener and change that task's entry in the set.
        holder.select.setOnCheckedChangeListener(null);
        holder.select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The check state is restored from the set on each bind.
        holder.select.setChecked(selectedItems.contains(task));
        holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedItems.add(task);
                } else {
                    selectedItems.remove(task);
                }
            }
        });

        // In edit mode a row tap flips the box, which runs the listener above and so updates the
        // set as a direct tap on the box would.
        final CheckBox select = holder.select;
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    select.setChecked(!select.isChecked());
                } else {
                    // Outside edit mode a tap installs from the task's file path.
                    AppUtils.installApk(getContext(), task.getFilePath());
                }
            }
        });
        return contentView;
    }

    /**
     * Row views of both download lists (item_apk_download): a check box (edit mode), icon, name
     * over state, and a delete button.
     */
    static class ApkViewHolder {
        ImageView icon;
        TextView name;
        TextView info;
        CheckBox select;
        View delete;

        /**
         * View lookups run once per inflated row.
         */
        ApkViewHolder(View row) {
            icon = (ImageView) row.findViewById(R.id.imv_apk_icon);
            name = (TextView) row.findViewById(R.id.txv_apk_name);
            info = (TextView) row.findViewById(R.id.txv_apk_info);
            select = (CheckBox) row.findViewById(R.id.chb_apk_select);
            delete = row.findViewById(R.id.btn_apk_delete);
        }

        void bindBasics(Context context, DownloadTask task) {
            // Uses the thumb URL when the icon URL is empty; if both are empty, or image loading
            // is off, the launcher icon is shown.
            String iconUrl = ValidateUtils.isNotEmpty((Object) task.getIcon()) ? task.getIcon() : task.getThumbUrl();
            if (ValidateUtils.isNotEmpty((Object) iconUrl) && ImageLoadConfig.isImageLoadEnabled()) {
                Picasso.with(context).load(iconUrl).into(icon);
            } else {
                icon.setImageResource(R.drawable.ic_launcher);
            }
            // Falls back to the title when the task has no name.
            name.setText(ValidateUtils.isNotEmpty((Object) task.getName()) ? task.getName() : task.getTitle());
        }
    }
}
