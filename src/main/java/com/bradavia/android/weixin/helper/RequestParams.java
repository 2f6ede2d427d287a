/*
 * Builds the device and client description string attached to requests. It collects device id,
 * configured ids, MAC, maker, language, network type and app version into a query-style string.
 * JsonUtil then wraps that string together with a session type, and the result is stored in
 * cachedParams and returned. Reading the device id needs the phone-state permission.
 */
package com.bradavia.android.weixin.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.ResourceUtils;

import java.util.Locale;

public class RequestParams {
    /**
     * Holds the last string built by either builder. Each call overwrites it.
     */
    static String cachedParams;

    public static String buildRequestParams(Context context) {
        // With no session type given, 3 is used.
        return buildRequestParams(context, 3);
    }

    public static String buildRequestParams(Context context, int sessionType) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
        // With no active network, "0" is used, which is not "wifi", so net is sent as 2.
        String netTypeName = ValidateUtils.isNotNull(activeNetInfo) ? activeNetInfo.getTypeName() : "0";
        StringBuilder sb = new StringBuilder();
        sb.append("sid=").append(tm.getDeviceId());
        sb.append("&pid=").append(ResourceUtils.getString(R.string.config_pid));
        sb.append("&pt=").append(ResourceUtils.getString(R.string.config_pt));
        sb.append("&dt=").append(ResourceUtils.getString(R.string.config_dt));
        sb.append("&mac=").append(AppUtils.getMacAddress());
        sb.append("&mtype=").append(android.os.Build.MANUFACTURER);
        sb.append("&lang=").append(Locale.getDefault().getLanguage());
        // These keys are always sent with empty values.
        sb.append("&uno=");
        sb.append("&login=");
        sb.append("&net=").append((("wifi".equalsIgnoreCase(netTypeName)) ? "1" : "2"));
        sb.append("&loginkey=");
        sb.append("&nickname=");
        sb.append("&mode=");
        sb.append("&usertoken=");
        sb.append("&agent=").append("andriod");
        sb.append("&ver=").append(AppUtils.getVersionName());
        // The query string is wrapped with "0" and the session type, then cached before being
        // returned.
        cachedParams = JsonUtil.toJson("0",sessionType, sb.toString());
        return cachedParams;
    }

    /**
     * Produces the same fields as the Context version but reads services from the application
     * context. A field changed in one builder must be changed in the other as well.
     */
    public static String buildRequestParams(int sessionType) {
        final TelephonyManager tm = (TelephonyManager) ProjectApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager connectMgr = (ConnectivityManager) ProjectApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
        String netTypeName = ValidateUtils.isNotNull(activeNetInfo) ? activeNetInfo.getTypeName() : "0";
        StringBuilder sb = new StringBuilder();
        sb.append("sid=").append(tm.getDeviceId());
        sb.append("&pid=").append(ResourceUtils.getString(R.string.config_pid));
        sb.append("&pt=").append(ResourceUtils.getString(R.string.config_pt));
        sb.append("&dt=").append(ResourceUtils.getString(R.string.config_dt));
        sb.append("&mac=").append(AppUtils.getMacAddress());
        sb.append("&mtype=").append(android.os.Build.MANUFACTURER);
        sb.append("&lang=").append(Locale.getDefault().getLanguage());
        sb.append("&uno=");
        sb.append("&login=");
        sb.append("&net=").append((("wifi".equalsIgnoreCase(netTypeName)) ? "1" : "2"));
        sb.append("&loginkey=");
        sb.append("&nickname=");
        sb.append("&mode=");
        sb.append("&usertoken=");
        sb.append("&agent=").append("andriod");
        sb.append("&ver=").append(AppUtils.getVersionName());
        cachedParams = JsonUtil.toJson("0",sessionType, sb.toString());
        return cachedParams;
    }
}
