// Stand-in for the outside library com.tandy.android.fw2 (no registry serves it): reads and
// writes the application's default SharedPreferences.
package com.tandy.android.fw2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tandy.android.fw2.utils.app.TandyApplication;

public class PreferenceHelper {

    private static PreferenceHelper sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private PreferenceHelper(Context context) {
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The helper of the running application; a new application gets a new helper. */
    public static synchronized PreferenceHelper getInstance() {
        Context context = TandyApplication.getAppContext();
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new PreferenceHelper(context);
        }
        return sInstance;
    }

    /** Reads the value of the default's type: String, Integer, Long or Boolean. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object value;
        if (defValue instanceof Boolean) {
            value = mPreferences.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = mPreferences.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = mPreferences.getLong(key, (Long) defValue);
        } else {
            value = mPreferences.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    /** The stored text, or "" when there is none. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /** The stored text, or defValue when none or an empty one is stored. */
    public String getStringOrDefault(String key, String defValue) {
        String value = mPreferences.getString(key, null);
        return ValidateUtils.isEmpty(value) ? defValue : value;
    }

    public String readString(String key) {
        return getString(key);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
