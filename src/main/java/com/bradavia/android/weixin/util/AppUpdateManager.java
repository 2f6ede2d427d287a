/*
 * Checks a server for a newer build and guides the user through downloading and installing it.
 * checkUpdate sends the request, parses the "data" object into an AppUpdateEntity and routes it. A
 * mandatory update opens the force-update dialog. Otherwise the build downloads in the background
 * on Wi-Fi when updates are enabled, or the user is prompted. Downloads are keyed by version code,
 * so a later check finds the earlier task and resumes it or goes to the install prompt. The update
 * and install prompts are throttled by a stored last-shown day: once a day, or once every five
 * days when the matching flag is set.
 */
package com.bradavia.android.weixin.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.download.DownloadCountService;
import com.bradavia.android.weixin.download.DownloadListener;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AppUpdateEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.AppUpdateRequest;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.ui.frg.dialog.DialogDownload;
import com.bradavia.android.weixin.ui.frg.dialog.DialogForceUpdate;
import com.bradavia.android.weixin.ui.frg.dialog.DialogInstall;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.SystemUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * @category 检查更新管理类
 */
public class AppUpdateManager {
    /**
     * Starts false and only becomes true through loadSettings or setEnableUpdate, so until
     * settings are loaded checkUpdate never starts a Wi-Fi background download and always prompts
     * instead.
     */
    private static boolean enableUpdate;
    /**
     * When true, the update prompt needs a gap of at least five days between showings instead of
     * one; kept in step with the UPDATE_HINT_5_DAYS preference by its setter.
     */
    private static boolean updateHint5Days = false;
    /**
     * Same five-day throttle for the install prompt, kept in step with INSTALL_HINT_5_DAYS.
     */
    private static boolean installHint5Days = false;
    
    /**
     * Copies the three persisted flags into the static fields. Background update defaults to on
     * when the preference was never written, while both five-day hints default to off; each setter
     * below writes the field and the preference together.
     */
    public static void loadSettings() {
        enableUpdate = PreferenceHelper.getInstance().getBoolean("IS_ENABLE_UPDATE", true);
        updateHint5Days = PreferenceHelper.getInstance().getBoolean("UPDATE_HINT_5_DAYS", false);
        installHint5Days = PreferenceHelper.getInstance().getBoolean("INSTALL_HINT_5_DAYS", false);
    }
    
    public static void setEnableUpdate(boolean enableUpdate) {
        AppUpdateManager.enableUpdate = enableUpdate;
        PreferenceHelper.getInstance().putBoolean("IS_ENABLE_UPDATE", enableUpdate);
    }
    
    public static boolean getUpdateHint5Days() {
        return updateHint5Days;
    }
    
    public static void setUpdateHint5Days(boolean updateHint5Days) {
        AppUpdateManager.updateHint5Days = updateHint5Days;
        PreferenceHelper.getInstance().putBoolean("UPDATE_HINT_5_DAYS", updateHint5Days);
    }
    
    public static boolean getInstallHint5Days() {
        return installHint5Days;
    }
    
    public static void setInstallHint5Days(boolean installHint5Days) {
        AppUpdateManager.installHint5Days = installHint5Days;
        PreferenceHelper.getInstance().putBoolean("INSTALL_HINT_5_DAYS", installHint5Days);
    }
    
    /**
     * Returns at once and does all routing in the response callback; a null context sends no
     * request at all.
     */
    public static void checkUpdate(final Context context) {
        if (ValidateUtils.isNull(context)) {
            return;
        }
        
        HttpRequest request = new HttpRequest();
        request.setRequest(new AppUpdateRequest()).setCallback(new HttpRequest.ResponseCallback() {
            
            @Override
            public void onResponse(int responseCode, String responseString, RespondEntity respondEntity,
                    Object requestObject, VolleyError error, Object... params) {
                // A failed response ends the check silently, with no dialog.
                if (!respondEntity.isSuccess()) {
                    return;
                }
                AppUpdateEntity updateEntity = null;
                final String dataValue = "data";
                try {
                    JSONObject jObject = new JSONObject(responseString);
                    // Takes the raw "data" member and hands it to Gson through JsonUtil; any parse
                    // failure, including a missing member, is logged and leaves updateEntity null
                    // so the guard below ends the check.
                    String data = jObject.opt(dataValue).toString();
                    if (ValidateUtils.isNotEmpty(data)) {
                        TypeToken<AppUpdateEntity> typeToken = new TypeToken<AppUpdateEntity>() {};
                        updateEntity = (AppUpdateEntity) JsonUtil.fromJson(data, typeToken.getType());
                    }
                } catch (Exception e) {
                    AppLogger.logError(e.toString());
                }
                // Only a strictly higher remote version code continues: local 12 against remote 13
                // proceeds, 13 against 13 stops. An entity lacking a download URL or version code
                // is ignored too.
                if (ValidateUtils.isNull(updateEntity) ||
                        ValidateUtils.isEmpty(updateEntity.getDownloadurl()) ||
                        ValidateUtils.isEmpty(updateEntity.getVersioncode()) ||
                        SystemUtils.getVersionCode() >= updateEntity.getVersioncode()) {
                    return;
                }
                
                // A mustupdate value of 1 bypasses the enable flag, the Wi-Fi check and the day
                // throttle.
                if(1 == updateEntity.getMustupdate()){
                    //版本已经不被支持，需要强制升级
                    showForceUpdateDialog(context, updateEntity);
                    return;
                }
                
                // A silent download needs both the user setting and a Wi-Fi connection; any other
                // combination falls back to promptUpdate, which shows either the install or the
                // update dialog.
                if (enableUpdate) {
                    NetworkMonitor networkMonitor = NetworkMonitor.getInstance(ProjectApplication.getInstance());
                    if (networkMonitor.isWifi()) {
                        downloadUpdate(context, updateEntity);
                    } else {
                        promptUpdate(context,updateEntity);
                    }
                } else {
                    promptUpdate(context,updateEntity);
                }
            }
        }).execute();
    }
    
    /**
     * Starts or resumes the download for this version and shows the install dialog when it
     * completes. The task id is the version code string, the same tag used for the lookup, so
     * repeated checks for one version reuse a single task.
     */
    public static void downloadUpdate(final Context context, final AppUpdateEntity updateEntity) {
        String tag = String.valueOf(updateEntity.getVersioncode());
        DownloadTask dTask = DownloadManager2.getInstance().findTask(tag);
        if(ValidateUtils.isNull(dTask)) {
            DownloadTask task = new DownloadTask();
            task.setId(String.valueOf(updateEntity.getVersioncode()));
            task.setUrl(updateEntity.getDownloadurl());
            DownloadManager2.getInstance().startDownload(task, new DownloadListener() {
                
                @Override
                public void onStart(DownloadTask task) {
                    
                }
                
                @Override
                public void onResume(DownloadTask task) {
                    
                }
                
                @Override
                public void onProgress(DownloadTask task, long progress, long max) {
                    
                }
                
                @Override
                public void onPause(DownloadTask task) {
                    
                }
                
                @Override
                public void onError(DownloadTask task) {
                    
                }
                
                @Override
                public void onDelete(DownloadTask task) {
                    
                }
                
                @Override
                public void onComplete(DownloadTask task) {
                    // The install dialog still passes through the day throttle, so a download
                    // finishing on a day the prompt was already shown ends without a dialog.
                    showInstallDialog(context, updateEntity);
                }
                
                @Override
                public void onCancel(DownloadTask task) {
                    
                }
            });
            
            // DownloadCountService is started each time a download is begun or resumed here.
            context.startService(new Intent(context, DownloadCountService.class));
            return;
        }
        
        // 状态 16 表示已下载完成
        if(dTask.getStatus() != 16){
            // An existing but unfinished task is started again with a fresh listener so that its
            // completion still leads to the install dialog.
            DownloadManager2.getInstance().startDownload(dTask, new DownloadListener() {
                
                @Override
                public void onStart(DownloadTask task) {
                    
                }
                
                @Override
                public void onResume(DownloadTask task) {
                    
                }
                
                @Override
                public void onProgress(DownloadTask task, long progress, long max) {
                    
                }
                
                @Override
                public void onPause(DownloadTask task) {
                    
                }
                
                @Override
                public void onError(DownloadTask task) {
                    
                }
                
                @Override
                public void onDelete(DownloadTask task) {
                    
                }
                
                @Override
                public void onComplete(DownloadTask task) {
                    showInstallDialog(context, updateEntity);
                }
                
                @Override
                public void onCancel(DownloadTask task) {
                    
                }
            });
            context.startService(new Intent(context, DownloadCountService.class));
            return;
        }else {
            // A task already at status 16 needs no download; the user goes straight to the install
            // prompt.
            showInstallDialog(context, updateEntity);
        }

    }
    
    /**
     * Same lookup and resume logic as downloadUpdate, but on completion the APK at the task's file
     * path is installed directly, skipping the throttled install dialog; a task already at status
     * 16 is installed at once.
     */
    public static void downloadAndInstall(final Context context, AppUpdateEntity updateEntity) {
        String tag = String.valueOf(updateEntity.getVersioncode());
        DownloadTask dTask = DownloadManager2.getInstance().findTask(tag);
        if(ValidateUtils.isNull(dTask)) {
            DownloadTask task = new DownloadTask();
            task.setId(String.valueOf(updateEntity.getVersioncode()));
            task.setUrl(updateEntity.getDownloadurl());
            DownloadManager2.getInstance().startDownload(task, new DownloadListener() {
                
                @Override
                public void onStart(DownloadTask task) {
                    
                }
                
                @Override
                public void onResume(DownloadTask task) {
                    
                }
                
                @Override
                public void onProgress(DownloadTask task, long progress, long max) {
                    
                }
                
                @Override
                public void onPause(DownloadTask task) {
                    
                }
                
                @Override
                public void onError(DownloadTask task) {
                    
                }
                
                @Override
                public void onDelete(DownloadTask task) {
                    
                }
                
                @Override
                public void onComplete(DownloadTask task) {
                    AppUtils.installApk(context, task.getFilePath());
                }
                
                @Override
                public void onCancel(DownloadTask task) {
                    
                }
            });
            
            context.startService(new Intent(context, DownloadCountService.class));
            return;
        }
        
        // 状态 16 表示已下载完成
        if(dTask.getStatus() != 16){
            DownloadManager2.getInstance().startDownload(dTask, new DownloadListener() {
                
                @Override
                public void onStart(DownloadTask task) {
                    
                }
                
                @Override
                public void onResume(DownloadTask task) {
                    
                }
                
                @Override
                public void onProgress(DownloadTask task, long progress, long max) {
                    
                }
                
                @Override
                public void onPause(DownloadTask task) {
                    
                }
                
                @Override
                public void onError(DownloadTask task) {
                    
                }
                
                @Override
                public void onDelete(DownloadTask task) {
                    
                }
                
                @Override
                public void onComplete(DownloadTask task) {
                    AppUtils.installApk(context, task.getFilePath());
                }
                
                @Override
                public void onCancel(DownloadTask task) {
                    
                }
            });
            context.startService(new Intent(context, DownloadCountService.class));
            return;
        }else {
            AppUtils.installApk(context, dTask.getFilePath());
        }

    }
    
    /**
     * Used when no silent download happens: a finished download for this version gets the install
     * dialog, and anything else, including a missing or partial task, gets the update dialog.
     */
    private static void promptUpdate(Context context,AppUpdateEntity updateEntity){
        String tag = String.valueOf(updateEntity.getVersioncode());
        DownloadTask dTask = DownloadManager2.getInstance().findTask(tag);
        if(ValidateUtils.isNotNull(dTask)){
            if(dTask.getStatus() == 16){
                showInstallDialog(context, updateEntity);
                return;
            }
        }
        showUpdateDialog(context, updateEntity);
    }
    
    /**
     * Shows the download dialog with the entity passed under KEY_APP_ENTITY, throttled by the day
     * stored in UPDATE_HINT_TIME and by updateHint5Days.
     */
    private static void showUpdateDialog(Context context,AppUpdateEntity updateEntity) {
    	String time = PreferenceHelper.getInstance().getString("UPDATE_HINT_TIME", "");
    	// Days are stored as yyyy-MM-dd strings so daysBetween can parse them back with the same
    	// pattern.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	String currentDate = sdf.format(new Date());
        if(shouldShowHint(time, currentDate, updateHint5Days)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_APP_ENTITY", updateEntity);
                Fragment fragment = Fragment.instantiate(context, DialogDownload.class.getName(), bundle);
                DialogDownload dialogFragment = (DialogDownload)fragment;
                // The context has to be a BaseFragmentActivity; any other context throws here, the
                // exception is printed and nothing is shown.
                dialogFragment.show(((BaseFragmentActivity)context).getSupportFragmentManager(), DialogDownload.class.getName());
                // The day is recorded only after show returns, so a failed attempt does not start
                // the throttle.
                PreferenceHelper.getInstance().putString("UPDATE_HINT_TIME", currentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Same flow as showUpdateDialog for the install dialog, throttled through INSTALL_HINT_TIME
     * and installHint5Days; called from the download completion callbacks as well as promptUpdate.
     */
    public static void showInstallDialog(Context context, final AppUpdateEntity updateEntity) {
    	String time = PreferenceHelper.getInstance().getString("INSTALL_HINT_TIME", "");
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	String currentDate = sdf.format(new Date());
        if(shouldShowHint(time, currentDate, installHint5Days)) {
            try {
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_APP_ENTITY", updateEntity);
                Fragment fragment = Fragment.instantiate(context, DialogInstall.class.getName(), bundle);
                DialogInstall dialogFragment = (DialogInstall)fragment;
                dialogFragment.show(((BaseFragmentActivity)context).getSupportFragmentManager(), DialogInstall.class.getName());
                PreferenceHelper.getInstance().putString("INSTALL_HINT_TIME", currentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Not throttled and writes no timestamp, so the force-update dialog appears on every check for
     * as long as the server keeps mustupdate at 1.
     */
    private static void showForceUpdateDialog(Context context,AppUpdateEntity updateEntity){
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_APP_ENTITY", updateEntity);
            Fragment fragment = Fragment.instantiate(context, DialogForceUpdate.class.getName(), bundle);
            DialogForceUpdate dialogFragment = (DialogForceUpdate)fragment;
            dialogFragment.show(((BaseFragmentActivity)context).getSupportFragmentManager(), DialogForceUpdate.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * An empty stored time always shows the hint. Otherwise the gap in whole days must be at least
     * 5 in five-day mode, or at least 1 otherwise; a gap of 3 hides the hint in five-day mode but
     * shows it in daily mode.
     */
    private static boolean shouldShowHint(String time, String currentDate, boolean is5Days) {
        boolean shouldShowHint = true;
        if(!ValidateUtils.isEmpty(time)) {
        	// If the difference cannot be computed, days stays 0, which suppresses the hint in
        	// both modes.
        	long days = 0;
        	try {
				days = daysBetween(time, currentDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
            if(is5Days) {
                if(days <= 4) {
                    shouldShowHint = false;
                }
            } else {
                if(days <= 0) {
                    shouldShowHint = false;
                }
            }
        }
        return shouldShowHint;
    }
    
    /**
     * 计算两个时间差，返回的是的天数
     * 
     * @param date1
     *            传入的时间
     * @param date2
     *            传入的时间
     */
    public static long daysBetween(String date1, String date2) throws Exception {
        // Returns the absolute difference, so argument order does not matter. The millisecond gap
        // is divided by 86,400,000 and truncated, so dates one day apart give 1; unparseable input
        // is printed and yields 0.
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Date mydate = null;
        long day = 0;
        try {
            date = myFormatter.parse(date1);
            mydate = myFormatter.parse(date2);
            long time = date.getTime() < mydate.getTime() ? mydate.getTime() - date.getTime() : date.getTime() - mydate.getTime();
            day = time / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }
}
