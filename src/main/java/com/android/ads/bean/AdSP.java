/*
 * Caches the ad placement list as a JSON string in a private SharedPreferences file and keeps a
 * parsed copy in a static field. getADInfo parses the stored string lazily on first use.
 * clearADInfo drops both the in-memory copy and the stored copy.
 */
package com.android.ads.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;

import java.util.List;

public class AdSP {

    /**
     * Shared by all callers in the process. While it is null, each getADInfo call re-reads and
     * re-parses the stored string.
     */
    private static List<AdInfoEntity> mAdInfo = null;

    private static final String SP_NAME = "ads_pref";

    private static final String KEY_ADS_INFO = "KEY_ADS_INFO";


    public static List<AdInfoEntity> getADInfo(Context context) {
        if (mAdInfo == null) {
            initADInfo(context);
        }
        return mAdInfo;
    }

    private static void initADInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String cacheStr = sp.getString(KEY_ADS_INFO, "");
        mAdInfo = (List<AdInfoEntity>) JsonUtil.fromJson(cacheStr, new TypeToken<List<AdInfoEntity>>() {
        }.getType());
    }

    /**
     * Stores the raw JSON synchronously through commit but leaves mAdInfo untouched. An already
     * parsed list is therefore returned until clearADInfo runs.
     */
    public static void cacheADInfo(Context context, String json) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_ADS_INFO, json);
        editor.commit();
    }

    public static void clearADInfo(Context context) {
        mAdInfo = null;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(KEY_ADS_INFO);
        editor.commit();
    }

}
