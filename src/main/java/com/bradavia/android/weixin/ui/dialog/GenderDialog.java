/*
 * Builds a dialog whose radio group picks between two options. It can preselect one from an
 * integer code and copies the chosen option's label into a caller-supplied TextView. Code 1 checks
 * rdb_dialog_gender_man, 2 checks rdb_dialog_gender_woman, and any other value leaves both
 * unchecked. Changing the checked option writes that option's text to the target view and
 * dismisses at once, so the optional buttons only call their listeners and dismiss. The
 * preselection happens before the change listener is attached, so it neither writes to the target
 * view nor closes the dialog.
 */
package com.bradavia.android.weixin.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * @Description :Gender dialog
 * @file GenderDialog.java
 */
public class GenderDialog extends Dialog {

    public GenderDialog(Context context, int theme) {
        super(context, theme);
    }

    public GenderDialog(Context context) {
        super(context);
    }

    /**
     * Holds the preselected code, texts, listeners and target view until create; every setter only
     * stores a field and returns the builder.
     */
    public static class Builder {
        private Context                  context;
        private String                   title;
        private String                   message;
        private String                   positiveText;
        private String                   negativeText;
        private OnClickListener          positiveListener;
        private OnClickListener          negativeListener;
        /**
         * Receives the label of the option the user checks; it may be left unset, and the write is
         * then skipped.
         */
        private TextView                 targetView;
        private OnCancelListener         cancelListener;
        private boolean                  cancelable = true;
        /**
         * Stays 0 unless setGender is called, and 0 matches neither branch in create, so nothing
         * is preselected.
         */
        private int                      gender;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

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

        public Builder setTargetView(TextView targetView) {
            this.targetView = targetView;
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
        public GenderDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final GenderDialog dialog    = new GenderDialog(context, R.style.CustomDialog);
            final View contentView       = inflater.inflate(R.layout.dialog_gender_custom, null);
            TextView txvTitle            = (TextView) contentView.findViewById(R.id.txv_dialog_gender_title);
            RadioGroup radioGroup        = (RadioGroup) contentView.findViewById(R.id.rdg_dialog_gender);

            if( ValidateUtils.isNotEmpty(Integer.valueOf(gender)) ) {
                // Only the exact values 1 and 2 are mapped; for example 3 or -1 leaves the group
                // unchecked.
                if( gender == 1 ) {
                    RadioButton radioButtonMan = (RadioButton) contentView.findViewById(R.id.rdb_dialog_gender_man);
                    radioButtonMan.setChecked(true);
                } else if(  gender == 2 ) {
                     RadioButton radioButtonWoman = (RadioButton) contentView.findViewById(R.id.rdb_dialog_gender_woman);
                     radioButtonWoman.setChecked(true);
                }
            }

            // Attached after the preselection so that setting the initial check does not fire it.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Fires only when the checked option changes, so tapping the already
                    // preselected option does nothing. The user must then pick the other option,
                    // use a button or cancel.
                    RadioButton radioButton = (RadioButton) contentView.findViewById(group.getCheckedRadioButtonId());

                    if( ValidateUtils.isNotEmpty(targetView) ) {
                        // Copies the button's visible label, not the integer code, so the target
                        // shows whatever text the layout gives that option.
                        targetView.setText(radioButton.getText());
                    }

                    // Closes the dialog right after a choice; dismiss does not call the
                    // OnCancelListener.
                    dialog.dismiss();
                }
            });

            // No else branch here, so an empty title leaves the title view as the layout defines
            // it.
            if( !TextUtils.isEmpty(title) )  {
                txvTitle.setText(title);
                txvTitle.setVisibility(View.VISIBLE);
            }

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);

            if( cancelListener != null ) {
                dialog.setOnCancelListener(cancelListener);
            }

            // Shared by both buttons. Unlike the radio listener, it never writes to the target
            // view.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();

                    switch(id) {
                        // Passes the dialog and R.id.btn_dialog_gender_no so a shared listener
                        // from setButtonListener can tell the buttons apart.
                        case R.id.btn_dialog_gender_no:
                            if( null != negativeListener ) {
                                negativeListener.onClick(dialog, id);
                            }
                            break;
                        case R.id.btn_dialog_gender_ok:
                            if( null !=positiveListener ) {
                                positiveListener.onClick(dialog, id);
                            }
                            break;
                    }
                    // Reached for either button, with or without a listener.
                    dialog.dismiss();
                }
            };

            // Divider between the buttons, visible only when both have text.
            View vLine          = contentView.findViewById(R.id.view_dialog_gender_line);
            Button btnPositive  = (Button) contentView.findViewById(R.id.btn_dialog_gender_ok);
            btnPositive.setOnClickListener(clickListener);

            if( !TextUtils.isEmpty(positiveText) ) {
                btnPositive.setText(positiveText);
                btnPositive.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setVisibility(View.GONE);
            }

            Button btnNegative  = (Button) contentView.findViewById(R.id.btn_dialog_gender_no);
            // Attached even when hidden below; a GONE button cannot be clicked.
            btnNegative.setOnClickListener(clickListener);

            if( !TextUtils.isEmpty(negativeText) ) {
                btnNegative.setText(negativeText);
                btnNegative.setVisibility(View.VISIBLE);
            } else {
                btnNegative.setVisibility(View.GONE);
            }

            // Two labelled buttons show the divider. Otherwise only the positive button is
            // switched to bg_white_gray, and the negative one keeps its layout background, unlike
            // the other dialogs in this package.
            if( !TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText) ) {
                vLine.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setBackgroundResource(R.drawable.bg_white_gray);
                vLine.setVisibility(View.GONE);
            }

            return dialog;
        }
    }
}
