package com.bradavia.android.weixin.ui.frg;

/**
 * 登录界面: the login screen opened from the home activity; it is the phone and password login
 * (from which SMS login, registration and password reset are reached).
 */
public class UserLoginFragment extends UserLoginByPhoneFragment {
}
