/*
 * Handles the first step of phone binding. The next button is enabled only while the phone field
 * has text. A tap checks the number's format and asks the server to send a code. When the 1223
 * reply is accepted, the wait time is read from the nested data JSON, and the second-step fragment
 * is opened with the number and that wait time.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.SendCodeRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.PhoneUtils;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.tandy.android.fw2.utils.KeyboardUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户绑定手机Fragment
 *
 */
public class UserBangPhoneFragment extends BaseFragment {
    private EditText phoneInput;
    private Button nextButton;
    /**
     * Set when the user taps next and read when the reply arrives, so the second step gets the
     * number that passed validation.
     */
    private String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_registered, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    @Override
    public void onResponse(int requestId, String requestUrl, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
        switch (requestId) {
            case 1223: // 获取验证码
                if (ResponseHelper.isEntityOk(respondEntity)) {
                    handleSendResult(requestUrl);
                }
                break;

            default:
                break;
        }
    }

    //region Initialize
    private void initViews(View container) {
        phoneInput = (EditText) container.findViewById(R.id.edt_registered_account_input);
        nextButton = (Button) container.findViewById(R.id.btn_user_registered_next);

        TextView title = (TextView) container.findViewById(R.id.txv_back_title_login);
        title.setText(container.getResources().getString(R.string.title_user_phone_bang));

        container.findViewById(R.id.txv_title_login_registered).setVisibility(View.GONE);

        // Starts disabled, because the field is empty.
        nextButton.setEnabled(false);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text, even spaces, enables the button; the format is checked only when the
                // user taps.
                if (s.length() > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The agreement row shared with the registration layout is hidden on this screen.
        container.findViewById(R.id.rel_registered_agreement).setVisibility(View.GONE);

        container.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
        container.findViewById(R.id.btn_user_registered_next).setOnClickListener(clickListener);
    }


    //endregion

    //region Action
    private void submitPhone() {
        if (ValidateUtils.isNull(phoneInput)) {
            return;
        }
        phoneNumber = phoneInput.getText().toString().trim();
        // An invalid number shows a toast and sends no request.
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(getActivity().getText(R.string.hint_error_phone));
        } else {
            requestVerifyCode();
        }
    }

    private void requestVerifyCode() {
        // Reads and trims the field again; empty text sends nothing.
        if (!ValidateUtils.isNull(phoneInput)) {
            String phoneValue = phoneInput.getText().toString().trim();
            if (!ValidateUtils.isEmpty(phoneValue)) {
                new HttpRequest()
                        .setConfig(new SendCodeRequest(phoneValue, 4))
                        .setCallback(this)
                        .execute();
            }
        }
    }

    private void handleSendResult(String result) {
        if (ValidateUtils.isEmpty(result)) {
            return;
        }
        try {
            // data holds JSON text that needs a second parse; a missing field is logged and no
            // navigation happens.
            String data = new JSONObject(result).getString("data");
            int timeInterval = new JSONObject(data).getInt("timeinterval");

            Bundle arguments = new Bundle();
            arguments.putString("PHONE_NUMBER", phoneNumber);
            arguments.putInt("PHONE_TIME", timeInterval);
            // For example, timeinterval 60 opens the second step with PHONE_TIME 60, and its
            // countdown starts at 60 seconds.
            NavigationHelper.startLoginActivity(getActivity(), UserBandSecondFragment.class.getName(), arguments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_user_registered_next:
                    KeyboardUtils.hideSoftInput(phoneInput);
                    submitPhone();
                    break;
                case R.id.imb_back_login:
                    KeyboardUtils.hideSoftInput(phoneInput);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };
    //endregion
}
