/*
 * Builds a themed confirmation dialog with an optional title, a message and up to two buttons.
 * Callers set text and listeners on the nested Builder in any order and then call create. create
 * inflates the layout, hides the title or either button when its text is empty, and sends both
 * buttons to one click handler. That handler calls the matching listener with the dialog and the
 * clicked view's id, then dismisses the dialog whether or not a listener was set. Each create call
 * builds a fresh dialog from the builder's current field values.
 */
package com.bradavia.android.weixin.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bradavia.android.weixin.R;

/**
 * @Description :Custom dialog
 * @file CustomDialog.java
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Collects the dialog's texts, listeners and cancel settings; every setter only stores a field
     * and returns the builder so calls can be chained.
     */
    public static class Builder {

        private Context                  context;
        private String                   title;
        private String                   message;
        private String                   positiveText;
        private String                   negativeText;
        private OnClickListener          positiveListener;
        private OnClickListener          negativeListener;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * Defaults to true, so the dialog can be cancelled unless setCancelable(false) is called
         * before create.
         */
        private boolean                  cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Reads the resource text through the builder's context when the setter runs, not when
         * create runs.
         */
        public Builder setMessageRes(int res) {
            this.message = (String) context.getText(res);
            return this;
        }

        public Builder setTitleRes(int res) {
            this.title = (String) context.getText(res);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButtonRes(int res, OnClickListener positiveListener) {
            this.positiveText = (String) context.getText(res);
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButtonRes(int res, OnClickListener negativeListener) {
            this.negativeText = (String) context.getText(res);
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Replaces both button listeners with one; a later setPositiveButton or setNegativeButton
         * call overrides its side again. The shared listener tells the buttons apart by the id
         * argument, R.id.btn_dialog_ok or R.id.btn_dialog_no.
         */
        public Builder setButtonListener(OnClickListener buttonListener) {
            this.negativeListener = buttonListener;
            this.positiveListener = buttonListener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            cancelable = cancel;
            return this;
        }

        @SuppressLint("InflateParams")
        @SuppressWarnings("deprecation")
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // R.style.CustomDialog supplies the window theme for every dialog this builder makes.
            final CustomDialog dialog   = new CustomDialog(context, R.style.CustomDialog);
            View contentView            = inflater.inflate(R.layout.dialog_custom, null);
            TextView txvMessage         = (TextView)contentView.findViewById(R.id.txv_dialog_msg);
            TextView txvTitle           = (TextView)contentView.findViewById(R.id.txv_dialog_title);

            // TextUtils.isEmpty treats both null and "" as no title, and the title view is then
            // removed from layout with GONE.
            if( !TextUtils.isEmpty(title) )  {
                txvTitle.setText(title);
                txvTitle.setVisibility(View.VISIBLE);
            } else {
                txvTitle.setVisibility(View.GONE);
            }

            txvMessage.setText(message);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);

            // Only a non-null listener is installed, so the dialog keeps its default cancel
            // behaviour otherwise.
            if( cancelListener != null ) {
                dialog.setOnCancelListener(cancelListener);
            }

            // One handler serves both buttons and branches on the clicked view's id.
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();

                    // An id matching neither button skips the listeners but still reaches the
                    // dismiss below.
                    switch(id) {
                        case R.id.btn_dialog_no:
                            if( null != negativeListener ) {
                                negativeListener.onClick(dialog, id);
                            }
                            break;
                        case R.id.btn_dialog_ok:
                            if( null != positiveListener ) {
                                positiveListener.onClick(dialog, id);
                            }
                            break;
                    }
                    // Runs after the listener, so the listener sees the dialog still showing.
                    // dismiss does not fire the OnCancelListener, so button clicks never reach
                    // cancelListener.
                    dialog.dismiss();
                }
            };

            // Divider between the two buttons, shown only when both are visible.
            View vLine = contentView.findViewById(R.id.view_dialog_line);

            Button btnPositive = (Button)contentView.findViewById(R.id.btn_dialog_ok);
            // The handler is attached even when the button is hidden below; a GONE button simply
            // cannot be clicked.
            btnPositive.setOnClickListener(clickListener);
            if( !TextUtils.isEmpty(positiveText) ) {
                btnPositive.setText(positiveText);
                btnPositive.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setVisibility(View.GONE);
            }

            Button btnNegative  = (Button)contentView.findViewById(R.id.btn_dialog_no);
            btnNegative.setOnClickListener(clickListener);
            if( !TextUtils.isEmpty(negativeText) ) {
                btnNegative.setText(negativeText);
                btnNegative.setVisibility(View.VISIBLE);
            } else {
                btnNegative.setVisibility(View.GONE);
            }

            // With both texts set, the divider separates two buttons. Otherwise both buttons get
            // bg_white_gray and the divider is hidden. For example, only positiveText "OK" leaves
            // a single full-width button with no divider.
            if( !TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText) ) {
                vLine.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setBackgroundResource(R.drawable.bg_white_gray);
                btnNegative.setBackgroundResource(R.drawable.bg_white_gray);
                vLine.setVisibility(View.GONE);
            }

            return dialog;
        }
    }
}
