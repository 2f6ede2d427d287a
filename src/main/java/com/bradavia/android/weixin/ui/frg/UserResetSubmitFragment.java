/*
 * Runs the second step of a password reset: the screen shows the phone number passed in, lets the
 * user request a verification code behind a countdown, and submits the code with a new password.
 * Three request types come back through onResponse: 1223 for the code request, 1227 for the reset
 * and 1225 for the login. A successful reset leads to autoLogin with the same password, and a
 * successful login broadcasts updates and closes the whole activity. The countdown state lives in
 * countdownSeconds and countDownTimer, which loadArguments, parseResponse, onResponse, the timer
 * itself and onDestroy all read and write.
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
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.LoginRequest2;
import com.bradavia.android.weixin.request.ResetPasswordRequest;
import com.bradavia.android.weixin.request.SendCodeRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.util.PhoneUtils;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResetSubmitFragment extends BaseFragment {

	private TextView			phoneHintView;
	private EditText			codeInput;
	private EditText			passwordInput;
	private TextView			sendCodeButton;

	private String					phone;
	/**
	 * Seconds left before another code may be requested. It is seeded from the PHONE_TIME argument
	 * or the server's timeinterval, lowered by onTick, and set back to 0 when the timer finishes
	 * or a code request fails.
	 */
	private int					countdownSeconds	= 0;
	/**
	 * Non-null only while a countdown runs. Both places that start a timer first check that this
	 * field is null, so a second timer is never started on top of a running one.
	 */
	private CodeCountDownTimer	countDownTimer;

	/**
	 * Every handled click hides the soft keyboard after doing its work, using the password field
	 * as the anchor.
	 */
	private View.OnClickListener	clickListener		= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.imb_back:
					finish();
					AppUtils.hideSoftInput(passwordInput);
					break;
				case R.id.txv_reset_code:
					requestVerifyCode();
					AppUtils.hideSoftInput(passwordInput);
					break;
				case R.id.btn_password_reset_submit:
					submitPasswordReset();
					AppUtils.hideSoftInput(passwordInput);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_user_reset_submit, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.bindViews(view);
		this.loadArguments();
	}

	@Override
	public void onDestroy() {
		// Cancelling here keeps onTick and onFinish from running after the fragment is destroyed,
		// since onFinish calls getActivity().
		if (ValidateUtils.isNotNull(countDownTimer)) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResponse(int requestType, String originalData, RespondEntity respEntity, Object data, VolleyError error, Object... reserves) {
		switch (requestType) {
			case 1223: // 获取验证码
				// On top of reading the success flag, parseResponse may already have started the
				// countdown from the server's timeinterval.
				boolean success = this.parseResponse(originalData);
				ResponseHelper.isEntityOk(respEntity);
				if (!success) {
					// A failed request stops any countdown that parseResponse started, so the user
					// can ask for a code again at once.
					if (ValidateUtils.isNotNull(this.countDownTimer)) {
						this.countDownTimer.cancel();
						this.countDownTimer = null;
					}
					this.countdownSeconds = 0;
					this.sendCodeButton.setEnabled(true);
					this.sendCodeButton.setText("重新获取");
				}
				break;
			case 1225: // 登录
				LoadingDialog.dismiss();
				// After a successful login, broadcast score and task updates and the login, and close
				// the whole activity. Otherwise log out and pass the response to isEntityOk.
				if (UserManager.login(getActivity(), originalData)) {
					IntegralHelper.sendIntegralTotalScoreBroadcast(getActivity());
					IntegralHelper.sendIntegralTaskBroadcast(getActivity());
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_WECHAT_USER_LOGIN"));
					getActivity().finish();
				} else {
					UserManager.logout(getActivity());
					ResponseHelper.isEntityOk(respEntity);
				}
				break;
			case 1227: // 重置密码
				// Only a successful reset moves on to the automatic login, which arrives back here
				// as type 1225.
				if (ResponseHelper.isEntityOk(respEntity)) {
					this.autoLogin();
				}
				break;
			default:
				break;
		}
	}

	private void bindViews(View v) {
		((TextView) v.findViewById(R.id.txv_back_title)).setText(v.getResources().getString(R.string.title_user_reset_password));
		this.phoneHintView = (TextView) v.findViewById(R.id.txv_hint_phoneNum_reset);
		this.codeInput = (EditText) v.findViewById(R.id.edt_reset_code);
		this.passwordInput = (EditText) v.findViewById(R.id.edt_password_reset);
		this.sendCodeButton = (TextView) v.findViewById(R.id.txv_reset_code);
		v.findViewById(R.id.imb_back).setOnClickListener(this.clickListener);
		v.findViewById(R.id.txv_reset_code).setOnClickListener(this.clickListener);
		v.findViewById(R.id.btn_password_reset_submit).setOnClickListener(this.clickListener);
		// Focus starts on the code field, because the phone number is fixed by the arguments and
		// cannot be edited on this screen.
		this.codeInput.requestFocus();
		this.codeInput.requestFocusFromTouch();
	}

	/**
	 * 加载参数
	 * 
	 */
	private void loadArguments() {
		Bundle args = getArguments();
		if (ValidateUtils.isNull(args)) {
			return;
		}
		// An invalid or missing number leaves the hint and the countdown untouched, and a later
		// tap on send-code then shows the 11-digit toast.
		this.phone = args.getString("PHONE_NUMBER");
		if (!PhoneUtils.isPhoneNumber(this.phone)) {
			return;
		}

		if (ValidateUtils.isNotNull(this.phoneHintView)) {
			this.phoneHintView.setText(getActivity().getResources().getString(R.string.label_send_vercode, this.phone));
		}

		// PHONE_TIME is the time left over from the previous screen. For example, 45 starts a
		// 45000 ms timer that ticks every 1000 ms, so the button stays disabled across the change
		// of screen.
		this.countdownSeconds = args.getInt("PHONE_TIME");

		if (ValidateUtils.isNull(this.countDownTimer) && ValidateUtils.isNotEmpty(Integer.valueOf(this.countdownSeconds))) {
			this.countDownTimer = new CodeCountDownTimer(this.countdownSeconds * 1000, 1000);
			this.countDownTimer.start();
		}
	}

	/**
	 * 请求验证码
	 * 
	 */
	private void requestVerifyCode() {
		// A null phone, which happens when the arguments were missing, returns without any
		// message.
		if (ValidateUtils.isNull((Object) this.phone)) {
			return;
		}
		if (!PhoneUtils.isPhoneNumber(this.phone)) {
			ToastUtils.show("请输入11位正确的手机号码");
			return;
		}

		if (ValidateUtils.isNotNull(this.phoneHintView)) {
			this.phoneHintView.setText(getActivity().getResources().getString(R.string.label_send_vercode, this.phone));
		}

		if (ValidateUtils.isNotNull(this.sendCodeButton)) {
			this.sendCodeButton.setText(getActivity().getResources().getString(R.string.label_sending_sms));
			// The button stays disabled until the request fails or the countdown's onFinish
			// enables it again.
			this.sendCodeButton.setEnabled(false);
		}

		new HttpRequest().setArgs(new SendCodeRequest(this.phone, 2)).setCallback(this).execute();
	}

	/**
	 * 提交密码重新设置
	 * 
	 */
	private void submitPasswordReset() {
		// Both views are bound in bindViews, so after onViewCreated this early return does not
		// trigger.
		if (ValidateUtils.isNull(this.codeInput) && ValidateUtils.isNull(this.passwordInput)) {
			return;
		}

		String code = this.codeInput.getText().toString().trim();
		String pswd = this.passwordInput.getText().toString().trim();

		if (ValidateUtils.isEmpty((Object) code)) {
			ToastUtils.show("验证码不能为空");
		} else if (ValidateUtils.isEmpty((Object) pswd) || pswd.length() < 6) {
			ToastUtils.show(getActivity().getText(R.string.hint_error_password));
		} else {
			new HttpRequest().setArgs(new ResetPasswordRequest(this.phone, pswd, code)).setCallback(this).execute();
		}
	}

	/**
	 * 自动登录
	 * 
	 */
	private void autoLogin() {
		if (ValidateUtils.isNull(this.passwordInput)) {
			return;
		}

		// The password is read again from the field when the reset response arrives, so the login
		// uses whatever text is in the field at that moment.
		String pswd = this.passwordInput.getText().toString().trim();
		if (ValidateUtils.isEmpty((Object) pswd) || pswd.length() < 6) {
			ToastUtils.show(getActivity().getText(R.string.hint_error_password));
		} else {
			LoadingDialog.show(getActivity(), R.string.hint_login);
			new HttpRequest().setArgs(new LoginRequest2(this.phone, pswd, null, 1)).setCallback(this).execute();
		}
	}

	/**
	 * 解析响应
	 * 
	 * @param originalData
	 */
	private boolean parseResponse(String originalData) {
		if (ValidateUtils.isEmpty((Object) originalData)) {
			return false;
		}

		try {
			final JSONObject jsonObject = new JSONObject(originalData);
			// The expected shape is {"success":…,"data":…}. The data value is read as text and
			// parsed again for timeinterval, and if any of these keys is missing a JSONException
			// is thrown and the method returns false.
			final boolean success = jsonObject.getBoolean("success");
			final String data = jsonObject.getString("data");

			this.countdownSeconds = new JSONObject(data).getInt("timeinterval");

			// For example, a timeinterval of 60 starts a timer of 60000 ms with 1000 ms ticks. If
			// a timer is already running it keeps its own end time, even though countdownSeconds
			// has been overwritten.
			if (ValidateUtils.isNull(this.countDownTimer)) {
				this.countDownTimer = new CodeCountDownTimer(this.countdownSeconds * 1000, 1000);
				this.countDownTimer.start();
			}
			return success;
		} catch (JSONException exception) {
			exception.printStackTrace();
		}
		return false;
	}

	/**
	 * 倒计时类,倒计时结束前不能再请求验证码
	 * 
	 *
	 */
	class CodeCountDownTimer extends CountDownTimer {

		/**
		 * Timer that keeps the send-code button disabled and shows the seconds left. It reads and
		 * writes the fragment's fields directly.
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (ValidateUtils.isNotNull(sendCodeButton)) {
				sendCodeButton.setText(getActivity().getResources().getString(R.string.btn_user_get_vercode));
				sendCodeButton.setEnabled(true);
			}
			// Clearing the field lets the next code response or argument load start a fresh timer.
			countDownTimer = null;
			countdownSeconds = 0;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (ValidateUtils.isNotEmpty(Integer.valueOf(countdownSeconds))) {
				// The cast applies before the division. For example, 42500 ms gives 42.
				countdownSeconds = (int) millisUntilFinished / 1000;
			}

			if (ValidateUtils.isNotNull(sendCodeButton)) {
				// The label shows whole seconds left. For example, 9800 ms shows "重新发送9".
				sendCodeButton.setText("重新发送" + millisUntilFinished / 1000);
				sendCodeButton.setEnabled(false);
			}
		}
	}

}
