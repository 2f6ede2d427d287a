package com.bradavia.android.weixin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilsTest {

    @Test
    public void acceptsElevenDigitMobileNumbersOnly() {
        assertTrue(PhoneUtils.isPhoneNumber("13800138000"));
        assertTrue(PhoneUtils.isPhoneNumber(" 19912345678 "));
        assertFalse(PhoneUtils.isPhoneNumber("12800138000"));
        assertFalse(PhoneUtils.isPhoneNumber("1380013800"));
        assertFalse(PhoneUtils.isPhoneNumber("138001380001"));
        assertFalse(PhoneUtils.isPhoneNumber("1380013800a"));
        assertFalse(PhoneUtils.isPhoneNumber(""));
        assertFalse(PhoneUtils.isPhoneNumber(null));
    }
}
