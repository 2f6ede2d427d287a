/*
 * Wraps TeaCipher to encrypt and decrypt strings as UTF-8 bytes, and encrypts each value of a
 * parameter map with the fixed teaKey.
 */
package com.bradavia.android.weixin.util;

import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.Map;

/**
 *
 * 描述：参数加解密工具类
 *
 */
public class CryptoUtil {
	 /**
     * 加密开关
     */
    public static final boolean encryptEnabled = true;
    /**
     * app密码
     */
    public static final String appSecret = "YOUR_APP_SECRET";
    /**
     *  Tea 加密key
     */
    public static final String teaKey = "YOUR_TEA_KEY";
    
	// tea加密
	public static String encrypt(String rawData, String password) {
		try {
			byte[] bytes = TeaCipher.encrypt(rawData.getBytes("UTF-8"), password.getBytes("UTF-8"));
			return ValidateUtils.bytesToString(bytes);
		} catch (Exception e) {
		}
		// On any failure the input comes back unchanged, so a caller can't tell encrypted output
		// from plain text.
		return rawData;
	}
	
	// tea解密
	public static String decrypt(String rawData, String password) {
		try {
			String data = new String(TeaCipher.decrypt(ValidateUtils.stringToBytes(rawData), password.getBytes("UTF-8")), "UTF-8");
			return data;
		} catch (Exception e) {

		}
		// As with encrypt, any failure returns the input as given.
		return rawData;
	}
	
	public static Map<String, String> encryptParams(final Map<String, String> params){
		if(ValidateUtils.isEmpty(params)) return params;
		
		// Each value is overwritten in the caller's map, which is also returned; a null or empty
		// map comes back as is.
		for(String key : params.keySet()){
			params.put(key, encrypt(params.get(key), teaKey));
		}
		
		return params;
	}
}
