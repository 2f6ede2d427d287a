// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): the hash the
// app signs its requests with, MD5 of the UTF-8 text in lower-case hex.
package com.tandy.android.fw2.utils.digest;

import com.tandy.android.fw2.utils.ValidateUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String hash(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return ValidateUtils.bytesToString(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
