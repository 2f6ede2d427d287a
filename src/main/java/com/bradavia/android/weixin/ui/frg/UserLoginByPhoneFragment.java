/*
 * Phone-and-password login screen. After inflation, initViews binds the fields and routes every
 * button to one click listener, then fillPhoneNumber pre-fills the phone from a "PHONE_NUMBER"
 * argument. Submitting validates the input, shows a loading dialog and sends a LoginRequest2 with
 * this fragment as listener. onResponse closes the dialog, then either records the login,
 * broadcasts it and closes the host activity, or logs out and reports the error. Links to the
 * other login screens pass the typed phone along through buildPhoneArguments so the next screen
 * can pre-fill it.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Intent;
import android.os.Bundle;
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
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.PhoneUtils;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.bradavia.android.weixin.widget.PasswordEditText;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 登录界面
 */
public class UserLoginByPhoneFragment extends BaseFragment {
	/**
	 * Phone field, set in initViews and read by submitLogin, buildPhoneArguments and
	 * fillPhoneNumber.
	 */
	private EditText	  accountInput;
	private PasswordEditText	  passwordInput;

	/**
	 * 点击侦听器
	 */
	private View.OnClickListener	  clickListener	= new View.OnClickListener() {

												@Override
												public void onClick(
														View view) {

													// Reset, SMS and register links all receive
													// buildPhoneArguments, which is null unless the
													// typed phone is valid.
													switch (view.getId()) {
														case R.id.txv_user_login_forget:
															NavigationHelper
																	.startLoginActivity(getActivity(),
																			UserResetPasswordFragment.class.getName(),
																			buildPhoneArguments());
														break;
														case R.id.txv_user_login_by_sms:
															NavigationHelper
																	.startLoginActivity(getActivity(),
																			UserLoginBySmsFragment.class.getName(),
																			buildPhoneArguments());
														break;
														case R.id.btn_user_login_by_phone:
															AppUtils.hideSoftInput(passwordInput);
															submitLogin();
														break;
														case R.id.imb_back_login:
															finish();
															AppUtils.hideSoftInput(passwordInput);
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

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(
				R.layout.frg_user_login_by_phone,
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

		// initViews must run first: fillPhoneNumber writes into accountInput, which stays null
		// until initViews looks it up.
		initViews(view);
		fillPhoneNumber();
	}

	@Override
	public void onResponse(
			int requstId,
			String responseRaw,
			RespondEntity responseEntity,
			Object responseTag,
			VolleyError volleyError,
			Object...parameters) {

		// Only reply 1225, the login reply, is handled; any other id is ignored.
		switch (requstId) {
			case 1225:
				// Dismissed before the outcome is checked, so the dialog closes on both success
				// and failure.
				LoadingDialog.dismiss();
				// UserManager.login takes the raw body; on true the integral broadcasts and the
				// "ACTION_WECHAT_USER_LOGIN" local broadcast go out before the host activity
				// finishes.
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
					// On failure UserManager.logout runs, and ResponseHelper.isEntityOk gets the
					// entity; its result is not used here.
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
				R.string.title_login_by_phone));
		accountInput = (EditText) view.findViewById(R.id.edt_account_input);
		passwordInput = (PasswordEditText) view.findViewById(R.id.edt_password_input);
		view.findViewById(R.id.imb_back_login).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_title_login_registered).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_user_login_forget).setOnClickListener(clickListener);
		view.findViewById(R.id.txv_user_login_by_sms).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_user_login_by_phone).setOnClickListener(clickListener);
	}

	/**
	 * 填充手机号码
	 */
	private void fillPhoneNumber() {

		Bundle arguments = getArguments();
		// Without arguments the phone field simply stays empty.
		if (ValidateUtils.isNull(arguments)) {
			return;
		}
		String phone = arguments.getString("PHONE_NUMBER");
		// A missing or invalid number is ignored rather than shown.
		if (PhoneUtils.isPhoneNumber(phone)) {
			if (ValidateUtils.isNotNull(accountInput)) {
				accountInput.setText(phone);
			}
		}
	}

	/**
	 * 提交登录
	 */
	private void submitLogin() {

		if ((ValidateUtils.isNull(accountInput))
				&& ValidateUtils.isNull(passwordInput)) {
			return;
		}
		String phone = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		// Phone is checked before password; the first failing check shows its toast and returns,
		// so no request is sent.
		if (!PhoneUtils.isPhoneNumber(phone)) {
			ToastUtils.show(getActivity().getText(
					R.string.hint_error_phone));
			return;
		}

		// The trimmed password needs at least 6 characters, e.g. "  12345 " trims to "12345",
		// length 5, and is rejected.
		if ((ValidateUtils.isEmpty((Object) password)) || (password.length() < 6)) {
			ToastUtils.show(getActivity().getText(
					R.string.hint_error_password));
			return;
		}

		// The dialog stays up until onResponse dismisses it.
		LoadingDialog.show(
				getActivity(),
				R.string.hint_login);
		// The password goes with a null code and a last argument of 1; the reply arrives at
		// onResponse because this fragment is the listener.
		new HttpRequest()
				.setRequest(new LoginRequest2(
						phone,
						password,
						null,
						1))
				.setListener(this)
				.execute();
	}

	/**
	 * Returns a Bundle holding "PHONE_NUMBER" only when the trimmed text is a valid phone number;
	 * for "138" it returns null.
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
