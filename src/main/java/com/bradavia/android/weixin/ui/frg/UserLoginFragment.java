package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 登录界面: the login screen opened from the home activity; it is the phone and password login
 * (from which SMS login, registration and password reset are reached). It closes on the
 * "ACTION_WECHAT_USER_LOGIN" broadcast that every login sends, whichever screen logged in.
 */
public class UserLoginFragment extends UserLoginByPhoneFragment {

	private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("ACTION_WECHAT_USER_LOGIN"));
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
		super.onDestroy();
	}
}
