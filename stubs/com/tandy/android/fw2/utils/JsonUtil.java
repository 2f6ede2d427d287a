// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): JSON through
// Gson.
package com.tandy.android.fw2.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Arrays;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    /** The object read from json, or null when json is blank or does not parse. */
    public static <T> T fromJson(String json, Type type) {
        if (!ValidateUtils.isValid(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** Writes obj as the given type, so only that type's fields are written. */
    public static String toJson(Object obj, Class<?> clazz) {
        return GSON.toJson(obj, clazz);
    }

    /** The three values as a JSON array: [code, type, text]. */
    public static String toJson(String code, int type, String text) {
        return GSON.toJson(Arrays.asList(code, type, text));
    }
}
