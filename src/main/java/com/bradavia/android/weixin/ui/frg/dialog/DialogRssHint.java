/*
 * Shows a full-width hint sheet that slides up from the bottom and cannot be cancelled by the back
 * key or outside taps. The window is styled in onStart and the single button is wired in
 * onViewCreated. Tapping the txv_rss_hint view is the only way to dismiss it.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ValidateUtils;

public class DialogRssHint extends DialogFragment {
    /**
     * Captured in setupWindow and used only there.
     */
    private Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the superclass.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before inflation so the sheet has no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_rss_hint, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * 设置样式
     */
    private void setupWindow() {
        dialog = getDialog();

        if (ValidateUtils.isNull(dialog)) {
            return;
        }

        // The attributes are changed here and take effect only once setAttributes is called below.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Uses the full display width in pixels; for example, 1080 on a 1080 px wide screen.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimSlideBottom);
        dialog.getWindow().setAttributes(lp);
        // Back key and outside taps are ignored, so only the hint button closes the sheet.
        dialog.setCancelable(false);
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        view.findViewById(R.id.txv_rss_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss avoids an exception if the tap arrives after the host has
                // saved its state.
                DialogRssHint.this.dismissAllowingStateLoss();
            }
        });
    }
}
