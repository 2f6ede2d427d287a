/*
 * Runs phone registration in two steps, each on its own instance: step one checks the typed number
 * and asks for a code, and its reply opens step two with the number and wait time in the
 * arguments. Step two binds code and password, then logs in with the same password before moving
 * on. All replies arrive in onResponse, which matches them by request id (1223 code, 1231 bind,
 * 1225 login). The fields verifyStep, phoneNumber, password and codeTimer are shared across the
 * submit methods, the reply handler and the countdown. The loading dialog opened before a request
 * is closed by the matching reply.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.BindPhoneRequest;
import com.bradavia.android.weixin.request.LoginRequest2;
import com.bradavia.android.weixin.request.SendCodeRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.PhoneUtils;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.tandy.android.fw2.utils.KeyboardUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONObject;

/**
 * 用户注册: two steps on one screen class. The first takes the phone number (with the terms) and
 * sends a code for a new number (SendCodeRequest type 4); the code reply opens the second step
 * with the number and the wait before a resend. The second takes the code and a password: binding
 * them to the number (BindPhoneRequest) creates the account, the password login (LoginRequest2
 * type 1) follows, and then the nickname and avatar page.
 */
public class UserRegisteredFragment extends BaseFragment implements HttpRequest.ResponseCallback {

    private static final int SEND_CODE_TYPE_NEW_NUMBER = 4;
    private static final int LOGIN_TYPE_PASSWORD = 1;

    /**
     * Set once in onCreate and never changed: true only when the arguments carry both "PHONE_TIME"
     * and a valid number. It picks the layout and decides which views are bound; the views of the
     * other step stay null.
     */
    private boolean verifyStep;
    private String phoneNumber;
    /**
     * Kept from submitRegister so the login that follows a successful bind can send it again.
     */
    private String password;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView sendCodeButton;
    /**
     * Non-null only while a countdown runs; startCountDown will not start a second one, and
     * onFinish and onDestroy reset it.
     */
    private CountDownTimer codeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (ValidateUtils.isNotNull(arguments)) {
            phoneNumber = arguments.getString("PHONE_NUMBER");
            // An instance with "PHONE_TIME" but a bad number falls back to step one, where that
            // number is not filled in either, since it fails the same check.
            verifyStep = arguments.containsKey("PHONE_TIME") && PhoneUtils.isPhoneNumber(phoneNumber);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(verifyStep ? R.layout.frg_user_verification : R.layout.frg_user_registered, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.txv_back_title_login)).setText(view.getResources().getString(R.string.title_user_registered));
        view.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_title_login_registered).setVisibility(View.GONE);
        if (verifyStep) {
            codeInput = (EditText) view.findViewById(R.id.edt_verification_code);
            passwordInput = (EditText) view.findViewById(R.id.edt_password_set);
            sendCodeButton = (TextView) view.findViewById(R.id.txv_verification_code);
            ((TextView) view.findViewById(R.id.txv_hint_phoneNum)).setText(view.getResources().getString(R.string.label_send_vercode, phoneNumber));
            sendCodeButton.setOnClickListener(clickListener);
            view.findViewById(R.id.btn_password_submit).setOnClickListener(clickListener);
            // The key is present here because verifyStep requires it, so the wait from the code
            // reply that opened this screen starts at once.
            startCountDown(getArguments().getInt("PHONE_TIME"));
        } else {
            phoneInput = (EditText) view.findViewById(R.id.edt_registered_account_input);
            if (PhoneUtils.isPhoneNumber(phoneNumber)) {
                phoneInput.setText(phoneNumber);
            }
            view.findViewById(R.id.btn_user_registered_next).setOnClickListener(clickListener);
            view.findViewById(R.id.rel_registered_agreement).setOnClickListener(clickListener);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled so no tick writes to the button after the fragment is destroyed.
        if (ValidateUtils.isNotNull(codeTimer)) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResponse(int requestId, String raw, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
        // Replies that arrive once the page is no longer ready are ignored without touching any
        // view.
        if (!isFragmentPageReady()) {
            return;
        }
        switch (requestId) {
            case 1223: // 获取验证码
                LoadingDialog.dismiss();
                if (ResponseHelper.isEntityOk(respondEntity)) {
                    // Example: data {"timeinterval":45} gives 45; a missing or malformed field
                    // gives 60.
                    int waitSeconds = parseWaitSeconds(raw);
                    if (verifyStep) {
                        startCountDown(waitSeconds);
                    } else {
                        Bundle arguments = new Bundle();
                        arguments.putString("PHONE_NUMBER", phoneNumber);
                        arguments.putInt("PHONE_TIME", waitSeconds);
                        // Step one hands off to a new step-two screen and closes itself; onCreate
                        // of the new instance reads these two arguments.
                        NavigationHelper.startLoginActivity(getActivity(), UserRegisteredFragment.class.getName(), arguments);
                        finish();
                    }
                } else if (verifyStep) {
                    // A failed resend in step two enables the button again, which the click had
                    // disabled.
                    sendCodeButton.setEnabled(true);
                }
                break;
            case 1231: // 注册
                if (ResponseHelper.isEntityOk(respondEntity)) {
                    // The loading dialog stays up across this chained login; the 1225 reply
                    // dismisses it, or the else branch does if the bind fails.
                    new HttpRequest().setConfig(new LoginRequest2(phoneNumber, password, null, LOGIN_TYPE_PASSWORD)).setCallback(this).execute();
                } else {
                    LoadingDialog.dismiss();
                }
                break;
            case 1225: // 登录
                LoadingDialog.dismiss();
                // On success the session is stored from the raw reply, local listeners get a
                // broadcast, and the profile page replaces this one.
                if (UserManager.login(getActivity(), raw)) {
                    LocalBroadcastManager.getInstance(ProjectApplication.getContext()).sendBroadcast(new Intent("ACTION_WECHAT_USER_LOGIN"));
                    NavigationHelper.startLoginActivity(getActivity(), UserRegisteredThirdFragment.class.getName(), null);
                    finish();
                } else {
                    ResponseHelper.isEntityOk(respondEntity);
                }
                break;
            default:
                break;
        }
    }

    private void submitPhone() {
        // The typed number replaces any number from the arguments, so the code request and the
        // later bind and login all use it.
        phoneNumber = phoneInput.getText().toString().trim();
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(R.string.hint_error_phone);
            return;
        }
        LoadingDialog.show(getActivity());
        requestCode();
    }

    /**
     * Shared by the first submit and the resend button; either way the reply comes back as request
     * 1223.
     */
    private void requestCode() {
        new HttpRequest().setConfig(new SendCodeRequest(phoneNumber, SEND_CODE_TYPE_NEW_NUMBER)).setCallback(this).execute();
    }

    private void submitRegister() {
        String code = codeInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // Checks stop at the first failure: empty code, then a trimmed password under 6
        // characters, so "abc12" is refused and "abc123" accepted.
        if (ValidateUtils.isEmpty((Object) code)) {
            ToastUtils.show(R.string.hint_error_vercode);
        } else if (ValidateUtils.isEmpty((Object) password) || password.length() < 6) {
            ToastUtils.show(R.string.hint_error_password);
        } else {
            LoadingDialog.show(getActivity());
            new HttpRequest().setConfig(new BindPhoneRequest(phoneNumber, password, code)).setCallback(this).execute();
        }
    }

    /**
     * The reply's data holds the seconds to wait before another code, e.g. {"timeinterval":60}.
     */
    private int parseWaitSeconds(String raw) {
        try {
            // The data field is read as text and parsed a second time; any failure along the way
            // lands in the catch.
            return new JSONObject(new JSONObject(raw).getString("data")).getInt("timeinterval");
        } catch (Exception e) {
            return 60;
        }
    }

    private void startCountDown(int seconds) {
        // A running countdown wins, so a later call, such as a code reply during an active wait,
        // changes nothing.
        if (ValidateUtils.isNotNull(codeTimer)) {
            return;
        }
        // A zero or negative wait leaves resend available at once.
        if (seconds <= 0) {
            sendCodeButton.setText(getActivity().getResources().getString(R.string.btn_user_get_vercode));
            sendCodeButton.setEnabled(true);
            return;
        }
        sendCodeButton.setEnabled(false);
        // The label shows the whole seconds left, millisUntilFinished divided by 1000 and
        // truncated.
        codeTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText("重新发送" + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The timer can outlive the page, so the button is touched only while it is ready,
                // but the field is cleared either way so a new countdown may start.
                if (isFragmentPageReady()) {
                    sendCodeButton.setText(getActivity().getResources().getString(R.string.btn_user_get_vercode));
                    sendCodeButton.setEnabled(true);
                }
                codeTimer = null;
            }
        }.start();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imb_back_login:
                    finish();
                    break;
                case R.id.btn_user_registered_next:
                    KeyboardUtils.hideSoftInput(phoneInput);
                    submitPhone();
                    break;
                case R.id.rel_registered_agreement:
                    NavigationHelper.startLoginActivity(getActivity(), TermsConditionsFragment.class.getName(), null);
                    break;
                case R.id.txv_verification_code:
                    // Disabled before the request goes out, so repeated taps cannot send more
                    // codes while one is in flight.
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(getActivity().getResources().getString(R.string.label_sending_sms));
                    requestCode();
                    break;
                case R.id.btn_password_submit:
                    KeyboardUtils.hideSoftInput(passwordInput);
                    submitRegister();
                    break;
                default:
                    break;
            }
        }
    };
}
