// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): null and
// empty checks and the byte/text conversion the request encryption uses.
package com.tandy.android.fw2.utils;

import android.os.Bundle;

import org.json.JSONArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class ValidateUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Random RANDOM = new Random();

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Null, or an empty text, collection, map, array, JSON array or bundle. Any other
     * object is only checked for null.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() == 0;
        }
        if (obj instanceof Bundle) {
            return ((Bundle) obj).isEmpty();
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** A text is valid when it holds more than blanks; any other object when it is not null. */
    public static boolean isValid(Object obj) {
        if (obj instanceof CharSequence) {
            return obj.toString().trim().length() > 0;
        }
        return obj != null;
    }

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /** A new id on each call, unique within the process. */
    public static int generateId() {
        return NEXT_ID.getAndIncrement();
    }

    /** Lower-case hex, two digits a byte. */
    public static String bytesToString(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /** The reverse of bytesToString; throws IllegalArgumentException on text that is not hex. */
    public static byte[] stringToBytes(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(text.charAt(i * 2), 16);
            int lo = Character.digit(text.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex: " + text.charAt(hi < 0 ? i * 2 : i * 2 + 1));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
