/*
 * Handles the second step of phone binding. The phone number and a wait time come in through the
 * arguments; the user can ask for a new code (request 1223) or submit the code and a password
 * (request 1231). A countdown on the send-code button starts from the argument wait time or from
 * the server's timeinterval, but only when none is running. codeTimer is shared by loadArguments,
 * parseSendResult, the timer's onFinish and onDestroy. When binding succeeds, the user record is
 * updated and saved and the hosting activity closes.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.BindPhoneRequest;
import com.bradavia.android.weixin.request.SendCodeRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.PhoneUtils;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.tandy.android.fw2.utils.KeyboardUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定验证码页面（第二步）
 *
 */
public class UserBandSecondFragment extends BaseFragment {
    /**
     * Taken from the PHONE_NUMBER argument; both the resend and the bind requests use it.
     */
    private String phoneNumber;
    /**
     * Seconds from the PHONE_TIME argument, which the first step fills from the server's
     * timeinterval.
     */
    private int waitSeconds;
    private TextView sendCodeButton;
    private TextView phoneHint;
    private EditText codeInput;
    private EditText passwordInput;
    /**
     * Null means no countdown is running; new timers start only while it is null.
     */
    private UserBandSecondFragment.CodeCountDownTimer codeTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_user_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        loadArguments();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching the views after the
        // fragment is gone.
        if (ValidateUtils.isNotNull(codeTimer)) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResponse(int requestId, String requestUrl, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
        boolean respondSuccess;
        switch (requestId) {
            case 1223: // 获取验证码
                // parseSendResult both reports success and, on success, starts the countdown.
                respondSuccess = parseSendResult(requestUrl);
                ResponseHelper.isEntityOk(respondEntity);
                // On failure the button disabled by requestVerifyCode is re-enabled so the user
                // can try again.
                if (!respondSuccess) {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText("重新获取");
                }
                break;

            case 1231: // 绑定
                if (ResponseHelper.isEntityOk(respondEntity)) {
                    // On success the user is marked as bound (1), the phone number is stored and
                    // persisted, and the hosting activity is closed rather than just this
                    // fragment.
                    UserManager.setIsBindingPhone(1);
                    UserManager.setPhone2(phoneNumber);
                    UserManager.saveUserInfo();
                    getActivity().finish();
                }
                break;

            default:
                break;
        }
    }

    //region Initialize
    private void initViews(View container) {
        TextView title = (TextView) container.findViewById(R.id.txv_back_title_login);
        title.setText(container.getResources().getString(R.string.title_user_phone_bang));

        container.findViewById(R.id.txv_title_login_registered).setVisibility(View.GONE);

        phoneHint = (TextView) container.findViewById(R.id.txv_hint_phoneNum);
        codeInput = (EditText) container.findViewById(R.id.edt_verification_code);
        passwordInput = (EditText) container.findViewById(R.id.edt_password_set);

        // The same view as txv_verification_code, which gets the click listener below.
        sendCodeButton = (TextView) container.findViewById(R.id.txv_verification_code);

        container.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
        container.findViewById(R.id.txv_verification_code).setOnClickListener(clickListener);
        container.findViewById(R.id.btn_password_submit).setOnClickListener(clickListener);
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        // Without arguments phoneNumber stays null, so a later tap on send-code does nothing.
        if (ValidateUtils.isNull(arguments)) {
            return;
        }
        phoneNumber = arguments.getString("PHONE_NUMBER");
        // An invalid number is still kept, but no hint is shown and no countdown starts.
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            return;
        }
        if (ValidateUtils.isNotNull(phoneHint)) {
            phoneHint.setText(getActivity().getResources().getString(R.string.label_send_vercode, phoneNumber));
        }

        waitSeconds = arguments.getInt("PHONE_TIME"); // 时间
        // Starts only when no timer is running; for example, PHONE_TIME 60 gives 60000 ms with a
        // tick each 1000 ms.
        if (ValidateUtils.isNull(codeTimer) && ValidateUtils.isNotEmpty(waitSeconds)) {
            codeTimer = new UserBandSecondFragment.CodeCountDownTimer(waitSeconds * 1000, 1000);
            codeTimer.start();
        }
    }

    //endregion

    //region Action
    private void requestVerifyCode() {
        // A null number returns silently, while a malformed one shows a toast.
        if (ValidateUtils.isNull(phoneNumber)) {
            return;
        } else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show("请输入11位正确的手机号码");
        } else {
            if (ValidateUtils.isNotNull(phoneHint)) {
                phoneHint.setText(getActivity().getResources().getString(R.string.label_send_vercode, phoneNumber));
            }
            if (ValidateUtils.isNotNull(sendCodeButton)) {
                // The button stays disabled until the failure branch of onResponse or the
                // countdown's onFinish enables it.
                sendCodeButton.setText(getActivity().getResources().getString(R.string.label_sending_sms));
                sendCodeButton.setEnabled(false);
            }
            // Sends the same request type and arguments as the first step, and the reply arrives
            // in onResponse as 1223.
            new HttpRequest()
                    .setConfig(new SendCodeRequest(phoneNumber, 4))
                    .setCallback(this)
                    .execute();
        }
    }

    /**
     * An inner, non-static class, so its callbacks can reach the fragment's button and codeTimer.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (ValidateUtils.isNotNull(sendCodeButton)) {
                // The label shows whole seconds left, for example 59500 ms shows 59, and the
                // button is disabled again on each tick.
                sendCodeButton.setText("重新发送" + (millisUntilFinished / 1000));
                sendCodeButton.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // Checks that the page is ready first, because getActivity is used for the label.
            if (isFragmentPageReady() && ValidateUtils.isNotNull(sendCodeButton)) {
                sendCodeButton.setText(getActivity().getResources().getString(R.string.btn_user_get_vercode));
                sendCodeButton.setEnabled(true);
            }
            // Cleared so the next successful send can start a new countdown.
            codeTimer = null;
        }
    }

    private void submitBind() {
        if (ValidateUtils.isNull(codeInput) && ValidateUtils.isNull(passwordInput)) {
            return;
        }
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // The code must not be empty, and the trimmed password must be at least 6 characters; for
        // example, "12345" is rejected.
        if (ValidateUtils.isEmpty(code)) {
            ToastUtils.show("验证码不能为空");
        } else if (ValidateUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.show(getActivity().getText(R.string.hint_error_password));
        } else {
            // The reply arrives in onResponse as request 1231.
            new HttpRequest()
                    .setConfig(new BindPhoneRequest(phoneNumber, password, code)) // 绑定手机号请求参数
                    .setCallback(this)
                    .execute();
        }
    }

    private boolean parseSendResult(String requestUrl) {
        boolean success = false;
        if (ValidateUtils.isEmpty(requestUrl)) {
            // An empty body counts as failure, so the caller re-enables the button.
            return success;
        }
        try {
            // Expects success plus a data field that is itself JSON text holding timeinterval in
            // seconds. If any part is missing, the exception is logged and false is returned, so
            // the caller re-enables the button.
            JSONObject object = new JSONObject(requestUrl);
            success = object.getBoolean("success");
            String data = object.getString("data");
            JSONObject obj = new JSONObject(data);
            int timeInterval = obj.getInt("timeinterval");
            // A countdown that is still running is kept, not restarted; timeinterval 60 would give
            // 60000 ms.
            if (ValidateUtils.isNull(codeTimer)) {
                codeTimer = new UserBandSecondFragment.CodeCountDownTimer(timeInterval * 1000, 1000);
                codeTimer.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txv_verification_code: // 验证码
                    // The soft keyboard is hidden before each button's action.
                    KeyboardUtils.hideSoftInput(passwordInput);
                    requestVerifyCode();
                    break;
                case R.id.imb_back_login:
                    KeyboardUtils.hideSoftInput(passwordInput);
                    finish();
                    break;
                case R.id.btn_password_submit:
                    KeyboardUtils.hideSoftInput(passwordInput);
                    submitBind();
                    break;

                default:
                    break;
            }
        }
    };
    //endregion

}
