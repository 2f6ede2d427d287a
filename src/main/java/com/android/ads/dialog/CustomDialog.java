/*
 * Builds a confirmation dialog from a layout with a title, a message and up to two buttons.
 * Builder setters store text, listeners and the cancelable flag, turning resource ids into strings
 * at once through the context. create then inflates the layout and shows or hides each part
 * depending on whether its text is empty. It wires both buttons to one click handler that forwards
 * to the matching listener and then dismisses. Nothing appears until the caller calls show on the
 * returned dialog.
 */
package com.android.ads.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.ads.R;

/**
 * <br>类描述: 自定义弹出对话框
 */
public class CustomDialog extends Dialog {

    /**
     * Applies the given theme. Builder.create passes R.style.CustomDialog here.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * <br>类描述: 自定义对话框构造器
     */
    public static class Builder {

        /**
         * Used both to resolve resource strings in the setters and to inflate the layout in
         * create.
         */
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        /**
         * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // The resource id is turned into text right away, so the context must be able to
            // resolve it at call time.
            this.message = context.getString(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            // The cast to String requires the resource text to come back as a plain String.
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param positiveText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @param negativeText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 按钮事件
         *
         * @param listener
         * @return
         */
        public Builder setButtonListener(DialogInterface.OnClickListener listener) {
            // Installs one listener for both buttons. The handler in create passes the clicked
            // view id as the which argument, so this listener tells the buttons apart by
            // R.id.btn_dialog_ok or R.id.btn_dialog_no.
            this.negativeListener = listener;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Attached in create only when it is non-null. It runs when the dialog is cancelled, not
         * when a button click dismisses it.
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * 点击返回键或点击空白处是否关闭对话框
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
            View layout = inflater.inflate(R.layout.dialog_custom, null);
            TextView txvMessage = (TextView) layout.findViewById(R.id.txv_dialog_msg);
            TextView txvTitle = (TextView) layout.findViewById(R.id.txv_dialog_title);
            // An empty or null title hides the title view entirely instead of leaving a blank row.
            if (!TextUtils.isEmpty(title)) {
                txvTitle.setText(title);
                txvTitle.setVisibility(View.VISIBLE);
            } else {
                txvTitle.setVisibility(View.GONE);
            }

            txvMessage.setText(message);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));// 添加布局到对话框中
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);// 设置用户是否可返回键关闭对话框
            if (null != cancelListener) {
                dialog.setOnCancelListener(cancelListener);
            }

            // Shared by both buttons. It picks the listener by view id, passes that id as the
            // which value, and dismisses after every click, even when no listener was set.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int i = view.getId();
                    if (i == R.id.btn_dialog_ok) {
                        if (null != positiveListener) {
                            positiveListener.onClick(dialog, i);
                        }
                    } else if (i == R.id.btn_dialog_no) {
                        if (null != negativeListener) {
                            negativeListener.onClick(dialog, i);
                        }
                    }
                    dialog.dismiss();
                }
            };
            View line = layout.findViewById(R.id.view_dialog_line);
            // 确定按钮
            Button btnOk = (Button) layout.findViewById(R.id.btn_dialog_ok);
            btnOk.setOnClickListener(listener);
            // Each button shows only when its text is non-empty. Setting a listener without any
            // text leaves that button hidden.
            if (!TextUtils.isEmpty(positiveText)) {
                btnOk.setText(positiveText);
                btnOk.setVisibility(View.VISIBLE);
            } else {
                btnOk.setVisibility(View.GONE);
            }
            // 取消按钮
            Button btnNo = (Button) layout.findViewById(R.id.btn_dialog_no);
            btnNo.setOnClickListener(listener);
            if (!TextUtils.isEmpty(negativeText)) {
                btnNo.setText(negativeText);
                btnNo.setVisibility(View.VISIBLE);
            } else {
                btnNo.setVisibility(View.GONE);
            }
            // With only one button visible, the divider is hidden and both buttons get the
            // single-button background. For example, calling only setPositiveButton leaves btnOk
            // visible, btnNo gone and line gone. With both texts set, the layout's own backgrounds
            // are kept and the divider shows.
            if (TextUtils.isEmpty(positiveText) || TextUtils.isEmpty(negativeText)) {
                btnOk.setBackgroundResource(R.drawable.bg_white_gray);
                btnNo.setBackgroundResource(R.drawable.bg_white_gray);
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            return dialog;
        }
    }
}
