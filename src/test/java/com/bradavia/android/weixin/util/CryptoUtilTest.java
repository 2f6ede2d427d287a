/*
 * Checks that CryptoUtil.encrypt and decrypt round-trip strings with teaKey and that another key
 * does not recover them. It also checks that TeaCipher turns an 8-byte input into 16 bytes and
 * strips that back to 8 on decrypt, and that encryptParams replaces each map value with its
 * ciphertext in place.
 */
package com.bradavia.android.weixin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class CryptoUtilTest {

    @Test
    public void encryptionRoundTripsThroughTea() {
        // The values cover digits, an exact 8-byte length, non-ASCII text with punctuation and a
        // value longer than one block, which exercises both the padding and the text encoding.
        String[] values = { "1309", "", "12345678", "中文参数 with spaces & symbols=1", "a longer value that spans several eight byte blocks" };
        for (String value : values) {
            String encrypted = CryptoUtil.encrypt(value, CryptoUtil.teaKey);
            assertNotEquals(value, encrypted);
            assertEquals(value, CryptoUtil.decrypt(encrypted, CryptoUtil.teaKey));
        }
        // Another key does not give the text back.
        String encrypted = CryptoUtil.encrypt("1309", CryptoUtil.teaKey);
        assertNotEquals("1309", CryptoUtil.decrypt(encrypted, "another key"));
    }

    @Test
    public void cipherIsTeaWithBlockPadding() {
        // Published TEA vector: all-zero key and block give 41ea3a0a 94baa940.
        byte[] out = TeaCipher.encrypt(new byte[8], new byte[16]);
        // An input of exactly 8 bytes still grows by one block, to 16, so padding is added even
        // when the length is already a multiple of 8; decrypt removes it again.
        assertEquals(16, out.length);
        assertEquals("41ea3a0a94baa940", hex(out).substring(0, 16));
        assertEquals(8, TeaCipher.decrypt(out, new byte[16]).length);
    }

    private static String hex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff gives a value from 0 to 255, and %02x prints it as two lowercase hex
            // digits, so 10 becomes 0a.
            result.append(String.format("%02x", b & 0xff));
        }
        return result.toString();
    }

    @Test
    public void encryptParamsEncryptsEveryValue() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", "1001");
        params.put("uid", "42");
        // encryptParams changes the map it is given, and decrypting each value with teaKey shows
        // that every value was encrypted with that key.
        CryptoUtil.encryptParams(params);
        assertEquals("1001", CryptoUtil.decrypt(params.get("qt"), CryptoUtil.teaKey));
        assertEquals("42", CryptoUtil.decrypt(params.get("uid"), CryptoUtil.teaKey));
    }
}
