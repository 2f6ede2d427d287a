/*
 * A password-change form with old and new password fields. Text watchers on both fields enable the
 * submit button only while both have text. A tap checks that both trimmed passwords have at least
 * 6 characters, shows a loading dialog and sends the change request. Reply 1228 closes the dialog,
 * and the screen finishes only when the response passes both checks.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.ChangePasswordRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.bradavia.android.weixin.widget.PasswordEditText;
import com.tandy.android.fw2.utils.KeyboardUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

public class UserChangePasswordFragment extends BaseFragment {
    private PasswordEditText oldPasswordInput;
    private PasswordEditText newPasswordInput;
    private Button submitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    public void onResponse(int requestId, String requestUrl, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
        switch (requestId) {
            case 1228: { // 修改密码
                LoadingDialog.dismiss();
                // isSuccess is evaluated only after isEntityOk returns true, because && stops
                // early; otherwise the screen stays open for another try.
                if (ResponseHelper.isEntityOk(respondEntity) && isSuccess(respondEntity)) {
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }

    //region Initialize
    private void initViews(View container) {
        TextView title = (TextView) container.findViewById(R.id.txv_back_title);
        title.setText(container.getResources().getString(R.string.title_user_change_password));

        oldPasswordInput = (PasswordEditText) container.findViewById(R.id.edt_old_password_input);
        newPasswordInput = (PasswordEditText) container.findViewById(R.id.edt_new_password_input);
        submitButton = (Button) container.findViewById(R.id.btn_user_change_psw);

        // Starts disabled until both watchers see text in both fields.
        submitButton.setEnabled(false);


        oldPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The edited field counts untrimmed while the other field is trimmed, so typing
                // spaces into the old field enables the button only if the new field already has
                // real text.
                if (s.length() > 0 && newPasswordInput.getText().toString().trim().length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the old-field watcher, so editing either field re-evaluates both.
                if (s.length() > 0 && oldPasswordInput.getText().toString().trim().length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        container.findViewById(R.id.imb_back).setOnClickListener(clickListener);
        container.findViewById(R.id.btn_user_change_psw).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_user_change_psw: // 提交密码
                    KeyboardUtils.hideSoftInput(newPasswordInput);
                    submitChange();
                    break;

                case R.id.imb_back:
                    KeyboardUtils.hideSoftInput(newPasswordInput);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };
    //endregion

    //region Action
    private void submitChange() {
        if (ValidateUtils.isNull(newPasswordInput) && ValidateUtils.isNull(oldPasswordInput)) {
            return;
        }

        String oldPassword = oldPasswordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();

        // Both fields show the same message when too short; for example, an old password of
        // "abc12" (5 characters) is rejected before the new one is checked.
        if (ValidateUtils.isEmpty(oldPassword) || oldPassword.length() < 6) {
            ToastUtils.show(getActivity().getText(R.string.hint_error_password));
        } else if (ValidateUtils.isEmpty(newPassword) || newPassword.length() < 6) {
            ToastUtils.show(getActivity().getText(R.string.hint_error_password));
        } else {
            // The dialog stays up until the 1228 reply dismisses it, whatever the result.
            LoadingDialog.show(getActivity(), R.string.hint_change_psw);
            // ChangePasswordRequest takes the new password first, then the old one.
            new HttpRequest()
                    .setConfig(new ChangePasswordRequest(newPassword, oldPassword))
                    .setCallback(this)
                    .execute();
        }
    }

    /**
     * Reads the success flag from the response envelope.
     */
    private boolean isSuccess(RespondEntity respondEntity) {
        return respondEntity.isSuccess();
    }

    //endregion
}
