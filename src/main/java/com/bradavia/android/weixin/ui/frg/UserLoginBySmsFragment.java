/*
 * SMS-code login screen. Once the phone passes validation, tapping the code label sends a
 * SendCodeRequest and disables the label. Reply 1223 is parsed for "success" and a "timeinterval"
 * in seconds, which starts a SmsCountDownTimer; the timer shows the seconds left on the label and
 * re-enables it when done. Submitting checks the phone and a six-character code, then sends a
 * LoginRequest2 carrying the code, and reply 1225 is handled like the password screen's login
 * reply. The countDownTimer field is shared by the parser, the timer's onFinish and onDestroy,
 * which cancels it.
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
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.LoginRequest2;
import com.bradavia.android.weixin.request.SendCodeRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.PhoneUtils;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录
 */
public class UserLoginBySmsFragment extends BaseFragment {
	/**
	 * Phone field, the source of the phone for code requests, login and register arguments.
	 */
	private EditText	  accountInput;
	private EditText	  codeInput;
	/**
	 * Acts as both the send button and the countdown display, and is disabled while a send or a
	 * countdown is in progress.
	 */
	private TextView	  sendCodeView;

	/**
	 * 点击侦听器
	 */
	private View.OnClickListener	  clickListener	= new View.OnClickListener() {

												@Override
												public void onClick(
														View view) {

													// Every branch except register hides the keyboard;
													// the password link and back both just call
													// finish().
													switch (view.getId()) {
														case R.id.txv_user_login_by_password:
															AppUtils.hideSoftInput(codeInput);
															finish();
														break;
														case R.id.txv_sms_code:
															AppUtils.hideSoftInput(codeInput);
															sendSmsCode();
														break;
														case R.id.btn_user_login_by_sms:
															AppUtils.hideSoftInput(codeInput);
															submitLogin();
														break;
														case R.id.imb_back_login:
															AppUtils.hideSoftInput(codeInput);
															finish();
														break;
														case R.id.txv_title_login_registered:
															NavigationHelper
																	.startLoginActivity(getActivity(),
																			UserRegisteredFragment.class.getName(),
																			buildPhoneArguments());
														break;
														default:
														break;
													}
												}
											};

	/**
	 * At most one timer runs: parseSendCodeResponse creates one only while this is null, and
	 * onFinish and onDestroy set it back to null.
	 */
	private SmsCountDownTimer	  countDownTimer;

	/**
	 * Updates the label from the server-given interval, ticking at the interval passed to the
	 * constructor.
	 */
	class SmsCountDownTimer extends
			CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public SmsCountDownTimer(
				long millisInFuture,
				long countDownInterval) {

			super(
					millisInFuture,
					countDownInterval);
		}

		/*
		 * (non-Javadoc)
		 * @see android.os.CountDownTimer#onFinish()
		 */
		@Override
		public void onFinish() {

			// Restores the label text and enables it, then clears the field so the next successful
			// send can start a fresh timer.
			if (ValidateUtils.isNotNull(sendCodeView)) {
				sendCodeView.setText(getActivity().getResources().getString(
						R.string.btn_user_get_vercode));
				sendCodeView.setEnabled(true);
			}
			countDownTimer = null;
		}

		/*
		 * (non-Javadoc)
		 * @see android.os.CountDownTimer#onTick(long)
		 */
		@Override
		public void onTick(
				long millisUntilFinished) {

			if (ValidateUtils.isNotNull(sendCodeView)) {
				// Integer division shows whole seconds left, e.g. 45300 ms displays 45.
				sendCodeView.setText("重新发送" + millisUntilFinished
						/ 1000);
				sendCodeView.setEnabled(false);

			}
		}

	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(
				R.layout.frg_user_login_by_sms,
				container,
				false);
	}

	@Override
	public void onViewCreated(
			View view,
			Bundle savedInstanceState) {

		super.onViewCreated(
				view,
				savedInstanceState);

		initViews(view);
		fillPhoneNumber();
	}

	@Override
	public void onDestroy() {

		// Cancelled so no tick or finish callback reaches this fragment's views after it is
		// destroyed.
		if (ValidateUtils.isNotNull(countDownTimer)) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResponse(
			int requstId,
			String responseRaw,
			RespondEntity responseEntity,
			Object responseTag,
			VolleyError volleyError,
			Object...parameters) {

		switch (requstId) {
			case 1223:
				// The countdown may start inside the parser even when "success" is false; only a
				// false result re-enables the label here.
				boolean flag = parseSendCodeResponse(responseRaw);
				// Lets ResponseHelper handle the entity; its boolean result is not used.
				ResponseHelper.isEntityOk(responseEntity);
				if (!flag) {
					sendCodeView.setEnabled(true);
					sendCodeView.setText("重新获取");
				}
			break;
			case 1225:
				// Same login handling as the password screen: on success, record the login,
				// broadcast and finish the activity; otherwise log out and report.
				LoadingDialog.dismiss();
				if (UserManager.login(
						getActivity(),
						responseRaw)) {
					IntegralHelper.sendIntegralTaskBroadcast(getActivity());
					IntegralHelper.sendIntegralTotalScoreBroadcast(getActivity());
					LocalBroadcastManager.getInstance(ProjectApplication.getContext()).sendBroadcast(
							new Intent(
									"ACTION_WECHAT_USER_LOGIN"));
					getActivity().finish();
				} else {
					UserManager.logout(getActivity());
					ResponseHelper.isEntityOk(responseEntity);
				}
			break;
			default:
			break;
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews(
			View view) {

		((TextView) view.findViewById(R.id.txv_back_title_login)).setText(view.getResources().getString(
				R.string.title_login_by_sms));
		accountInput = (EditText) view.findViewById(R.id.edt_sms_account_input);
		codeInput = (EditText) view.findViewById(R.id.edt_sms_password_input);
		sendCodeView = (TextView) view.findViewById(R.id.txv_sms_code);
		view.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_title_login_registered).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_user_login_by_sms).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_user_login_by_password).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_sms_code).setOnClickListener(clickListener);
	}

	/**
	 * 填充手机号码
	 */
	private void fillPhoneNumber() {

		Bundle arguments = getArguments();
		if (ValidateUtils.isNull(arguments)) {
			return;
		}
		String phone = arguments.getString("PHONE_NUMBER");
		if (PhoneUtils.isPhoneNumber(phone)) {
			if (ValidateUtils.isNotNull(accountInput)) {
				accountInput.setText(phone);
			}
		}
	}

	/**
	 * 发送验证码
	 */
	private void sendSmsCode() {

		// Only the phone is needed to ask for a code.
		if (ValidateUtils.isNull(accountInput)) {
			return;
		}
		String phone = accountInput.getText().toString().trim();
		if (!PhoneUtils.isPhoneNumber(phone)) {
			ToastUtils.show("请输入11位正确的手机号码");
			return;
		}
		// Disabling the label blocks repeat taps until the reply or the end of the timer enables
		// it again.
		if (ValidateUtils.isNotNull(sendCodeView)) {
			sendCodeView.setText(getActivity().getResources().getString(
					R.string.label_sending_sms));
			sendCodeView.setEnabled(false);
		}

		// The phone and 3 go to SendCodeRequest; the reply comes back as id 1223 handled in
		// onResponse.
		new HttpRequest()
				.setRequest(new SendCodeRequest(
						phone,
						3))
				.setListener(this)
				.execute();
	}

	/**
	 * 提交登录
	 */
	private void submitLogin() {

		if ((ValidateUtils.isNull(accountInput))
				&& ValidateUtils.isNull(codeInput)) {
			return;
		}
		String phone = accountInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();

		if (!PhoneUtils.isPhoneNumber(phone)) {
			ToastUtils.show(getActivity().getText(
					R.string.hint_error_phone));
			return;
		}

		// The trimmed code must be exactly 6 characters; "12345" and "1234567" are both rejected.
		if ((ValidateUtils.isEmpty((Object) code)) || (code.length() != 6)) {
			ToastUtils.show(getActivity().getText(
					R.string.hint_error_vercode));
			return;
		}

		LoadingDialog.show(
				getActivity(),
				R.string.hint_login);
		// The code is sent with a null password and a last argument of 2, whereas the password
		// screen passes 1.
		new HttpRequest()
				.setRequest(new LoginRequest2(
						phone,
						null,
						code,
						2))
				.setListener(this)
				.execute();
	}

	/**
	 * 解析电话验证码发送
	 */
	private boolean parseSendCodeResponse(
			String responseRaw) {

		// Returns false for an empty body or any JSON error, otherwise the "success" flag.
		if (ValidateUtils.isEmpty((Object) responseRaw)) {
			return false;
		}
		boolean success = false;
		try {
			JSONObject jsonObject = new JSONObject(
					responseRaw);
			success = jsonObject.getBoolean("success");
			// "data" is read as text and parsed again, e.g. a timeinterval of 60 starts a 60000 ms
			// timer that ticks every 1000 ms.
			String data = jsonObject.getString("data");
			JSONObject jsonHelper = new JSONObject(
					data);

			int timeInterval = jsonHelper.getInt("timeinterval");
			// An existing timer keeps running untouched; a missing "timeinterval" throws and
			// returns false before any timer is created.
			if (ValidateUtils.isNull(countDownTimer)) {
				countDownTimer = new SmsCountDownTimer(
						timeInterval * 1000,
						1000);// 每秒更新一次
				countDownTimer.start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		return success;

	}

	/**
	 * Same rule as the password screen: a Bundle with "PHONE_NUMBER" only for a valid trimmed
	 * phone number, otherwise null.
	 */
	private Bundle buildPhoneArguments() {

		if (ValidateUtils.isEmpty(accountInput)) {
			return null;
		}
		String phone = accountInput.getText().toString().trim();
		Bundle bundle = new Bundle();
		if (PhoneUtils.isPhoneNumber(phone)) {
			bundle.putString(
					"PHONE_NUMBER",
					phone);
		} else {
			return null;
		}

		return bundle;
	}
}
