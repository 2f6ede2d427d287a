package com.bradavia.android.weixin.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneUtils {

	/**
	 * Mainland mobile numbers: 11 digits, a leading 1 and a second digit from 3 to 9.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isPhoneNumber(String phone) {
		return phone != null && MOBILE.matcher(phone.trim()).matches();
	}
}
