/*
 * Builds a dialog with an editable text field that can read its starting text from, and write its
 * result to, a caller-supplied TextView. create inflates the layout and copies the target view's
 * trimmed text into the field when that text is non-empty. It then asks for the soft keyboard and
 * sends both buttons to one click handler. On the confirm button the handler calls the positive
 * listener and then writes the trimmed input back to the target view. On either button it hides
 * the keyboard and dismisses. Cancelling goes through an overridden cancel that hides the keyboard
 * before the usual cancel work.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * @Description :Custom edit dialog.
 * @file EditDialog.java
 */
public class EditDialog extends Dialog {

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    public EditDialog(Context context) {
        super(context);
    }

    /**
     * Holds the texts, listeners and target view until create; each setter only stores a field and
     * returns the builder.
     */
    public static class Builder {
        private Context                  context;
        private String                   title;
        private String                   message;
        private String                   positiveText;
        private String                   negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;
        /**
         * Both the source of the field's starting text and the destination of the confirmed text;
         * it is checked with ValidateUtils.isNotEmpty before each use.
         */
        private TextView                 targetView;
        /**
         * Defaults to true, so back-key cancel is allowed unless turned off before create.
         */
        private boolean                  cancelable = true;

        public Builder(Context context) {
            this.context = context;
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

        public Builder setPositiveButtonRes(int res, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = (String) context.getText(res);
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButtonRes(int res, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = (String) context.getText(res);
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Installs one listener for both buttons. It receives R.id.btn_dialog_edit_ok or
         * R.id.btn_dialog_edit_no as its id argument to tell them apart.
         */
        public Builder setButtonListener(DialogInterface.OnClickListener buttonListener) {
            this.negativeListener = buttonListener;
            this.positiveListener = buttonListener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            cancelable = cancel;
            return this;
        }

        @SuppressLint("InflateParams")
        @SuppressWarnings("deprecation")
        public EditDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Anonymous subclass so that every cancel path hides the keyboard. The button path
            // uses dismiss, which does not go through cancel, so it hides the keyboard itself.
            final EditDialog dialog     = new EditDialog(context, R.style.CustomDialog) {
                @Override
                public void cancel() {
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    // The keyboard is hidden with the decor view's window token before the base
                    // cancel runs and calls any OnCancelListener.
                    super.cancel();
                }
            };
            View contentView            = inflater.inflate(R.layout.dialog_edit_custom, null);
            final EditText txvMsg       = (EditText) contentView.findViewById(R.id.edt_dialog_edit_msg);

            // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when the dialog window
            // gains focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.showSoftInput(txvMsg, 0);
            // toggleSoftInput flips the keyboard state. The click handler and cancel hide the
            // keyboard before dismissing.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            // Unlike CustomDialog there is no else branch, so with an empty title the title view
            // keeps whatever visibility the layout gives it.
            TextView txvTitle = (TextView) contentView.findViewById(R.id.txv_dialog_edit_title);

            if (!TextUtils.isEmpty(title)) {
                txvTitle.setText(title);
                txvTitle.setVisibility(View.VISIBLE);
            }

            // Prefills only when the target's trimmed text is non-empty; for example "  Tom "
            // becomes "Tom", while "   " leaves the field as inflated.
            if (ValidateUtils.isNotEmpty(targetView) && ValidateUtils.isNotEmpty((Object) targetView.getText().toString().trim())) {
                txvMsg.setText(targetView.getText().toString().trim());
            }

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(contentView);
            // Controls whether the back key reaches the overridden cancel above.
            dialog.setCancelable(cancelable);

            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            // Shared handler for both buttons; it always hides the keyboard and dismisses after
            // the id-specific work.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();

                    switch (id) {
                        // Cancel-side button: only the negative listener runs, and targetView is
                        // left unchanged.
                        case R.id.btn_dialog_edit_no:
                            if (null != negativeListener) {
                                negativeListener.onClick(dialog, id);
                            }
                            break;
                        case R.id.btn_dialog_edit_ok:
                            // The positive listener runs before targetView is written, so it still
                            // sees the old text. The trimmed input is written back with or without
                            // a positive listener.
                            if ( null != positiveListener) {
                                positiveListener.onClick(dialog, id);
                            }
                            if( ValidateUtils.isNotEmpty(targetView) ) {
                                // Trimmed like the prefill, so "  Ann  " typed in the field is
                                // stored as "Ann".
                                targetView.setText(txvMsg.getText().toString().trim());
                            }
                            break;
                    }
                    // Uses the edit field's window token, which belongs to the dialog window, to
                    // close the keyboard before the window goes away.
                    imm.hideSoftInputFromWindow(txvMsg.getWindowToken(), 0);
                    dialog.dismiss();
                }
            };

            // Divider that is shown only when both buttons have text.
            View vLine = contentView.findViewById(R.id.view_dialog_edit_line);

            Button btnPositive = (Button) contentView.findViewById(R.id.btn_dialog_edit_ok);
            btnPositive.setOnClickListener(clickListener);

            if (!TextUtils.isEmpty(positiveText)) {
                btnPositive.setText(positiveText);
                btnPositive.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setVisibility(View.GONE);
            }

            Button btnNegative = (Button) contentView.findViewById(R.id.btn_dialog_edit_no);
            // Attached even if the button is hidden below; a GONE button cannot receive clicks.
            btnNegative.setOnClickListener(clickListener);

            if (!TextUtils.isEmpty(negativeText)) {
                btnNegative.setText(negativeText);
                btnNegative.setVisibility(View.VISIBLE);
            } else {
                btnNegative.setVisibility(View.GONE);
            }

            // Two labelled buttons keep their layout backgrounds plus the divider. With one or
            // none, both get bg_white_gray and the divider is hidden.
            if (!TextUtils.isEmpty(positiveText) && !TextUtils.isEmpty(negativeText)) {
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
