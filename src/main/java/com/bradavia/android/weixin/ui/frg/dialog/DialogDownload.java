/*
 * Shows a prompt offering an app update, with the update notes rendered from HTML and a checkbox
 * whose state is saved at once through AppUpdateManager. The window is made transparent and
 * non-cancelable in onStart, and the views are wired in onViewCreated from the AppUpdateEntity in
 * the arguments. Every button first dismisses the prompt. The "wifi" button then enables updating,
 * the "now" button hands the entity to AppUpdateManager to download and install, and the close
 * button does nothing more.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.AppUpdateEntity;
import com.bradavia.android.weixin.util.AppUpdateManager;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 版本更新 Wifi 环境下
 */
public class DialogDownload extends DialogFragment {
    /**
     * Only records the stored preference at bind time; later toggles are written to
     * AppUpdateManager, not to this field.
     */
    private boolean hintChecked = false;
    /**
     * Filled in bindViews and passed to downloadAndInstall when "now" is tapped.
     */
    private AppUpdateEntity updateEntity = null;

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content is inflated and the dialog is
        // shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_update, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * 设置 window 样式
     */
    private void setupWindow() {
        // 设置dialog不可关闭属性
        Dialog dialog = getDialog();

        // getDialog returns null when the fragment is not being shown as a dialog, so the window
        // setup is skipped in that case.
        if (ValidateUtils.isNull(dialog)) {
            return;
        }

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back key and outside taps no longer close the prompt, leaving the buttons as the way
        // out.
        dialog.setCancelable(false);
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        Bundle bundle = getArguments();

        // If the bundle or the entity is missing, no listeners are attached and no notes are
        // shown.
        if (ValidateUtils.isNull(bundle)) {
            return;
        }

        updateEntity = bundle.getParcelable("KEY_APP_ENTITY");

        if (ValidateUtils.isNull(updateEntity)) {
            return;
        }

        view.findViewById(R.id.txv_update_close).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_update_wifi).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_update_now).setOnClickListener(clickListener);

        // The checkbox starts from the stored preference, and each change is saved immediately by
        // the listener below.
        hintChecked = AppUpdateManager.getUpdateHint5Days();
        ((CheckBox) view.findViewById(R.id.chb_update_hint)).setChecked(hintChecked);
        ((CheckBox) view.findViewById(R.id.chb_update_hint)).setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUpdateManager.setUpdateHint5Days(isChecked);
            }
        });

        ((TextView) view.findViewById(R.id.txv_update_content)).setText(Html.fromHtml(updateEntity.getUpdateinfo()));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing with state loss allowed avoids an exception when the click arrives after
            // the host has saved its state; the dismissal happens before the selected action runs.
            dismissAllowingStateLoss();

            switch (v.getId()) {
                case R.id.txv_update_wifi:
                    AppUpdateManager.setEnableUpdate(true);
                    break;
                case R.id.txv_update_now:
                    AppUpdateManager.downloadAndInstall(getActivity(), updateEntity);
                    break;
                // The close button falls through to here and only dismisses.
                default:
                    break;
            }
        }
    };
}
