/*
 * Application start-up: onCreate sets up the app's shared services in a fixed order. It first
 * applies an optional API host override. It then starts login restore, cache loading and task
 * scheduling, each on its own new thread, and loads the stored image, update, night-mode and
 * brightness settings. After that it registers push, a receiver for points broadcasts, the
 * downloader, ads and the trade SDK. The three threaded steps run alongside the rest, so nothing
 * later in onCreate can rely on them having finished.
 */
package com.bradavia.android.weixin.app;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.android.ads.AdManager;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.cache.CollectIdCache;
import com.bradavia.android.weixin.cache.IdListCache;
import com.bradavia.android.weixin.cache.IdSetCache;
import com.bradavia.android.weixin.cache.ReadIdCache;
import com.bradavia.android.weixin.cache.RssSubscribeCache;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.download.DownloadConfig;
import com.bradavia.android.weixin.download.DownloadManager2;
import com.bradavia.android.weixin.download.ui.DownloadUrlProvider;
import com.bradavia.android.weixin.helper.IntegralReceiver;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.util.AppUpdateManager;
import com.bradavia.android.weixin.util.BrightnessHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.TaskExecutor;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.util.TradeHelper;
import com.jianeng.android.push.PushManager;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.app.TandyApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class ProjectApplication extends TandyApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // A non-empty TEST_HOST preference replaces the API host. It is applied before every other
        // step, so the steps below already see the replaced host.
        String host = PreferenceHelper.getInstance().getString("TEST_HOST", "");
        if (ValidateUtils.isNotEmpty(host)) {
            ProjectConstants.Url.setAPI_HOST(host);
        }

        // initialize user login state
        initLoginState();

        // initialize memory caches
        initCaches();

        // initialize task schedule
        initTasks();

        // load app imageSetting
        ImageLoadConfig.loadImageSetting();

        // load update setting
        AppUpdateManager.loadSettings();

        ThemeHelper.loadNightMode();

        // load brightness settings
        BrightnessHelper.loadBrightnessSettings();

        // register push sdk
        PushManager.register(this);

        // receive IntegralHelper's app-wide points broadcasts
        IntentFilter integralFilter = new IntentFilter();
        // Each action is the package name followed by a suffix, for example the package name plus
        // .action_integral_add, so the filter matches only the three actions built with this app's
        // package.
        for (String suffix : new String[]{".action_integral_add", ".action_integral_task", ".action_integral_total_score"}) {
            integralFilter.addAction(getPackageName() + suffix);
        }
        // From API 33 the overload taking RECEIVER_NOT_EXPORTED is used, which keeps other apps
        // from delivering to this receiver. Earlier releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(new IntegralReceiver(), integralFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new IntegralReceiver(), integralFilter);
        }

        // initialize download manager
        initDownloader();

        // initialize advert
        AdManager.getInstance().init(this);

        initTradeSdk();
    }

    /**
     * Initialises the trade SDK. Both outcomes are only logged, with a failure logged as its code
     * followed directly by its message, so start-up carries on either way.
     */
    private void initTradeSdk() {
        TradeHelper.init(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                AppLogger.logError("");
            }

            @Override
            public void onFailure(int code, String msg) {
                AppLogger.logError(code + msg);
            }
        });
    }

    /**
     * Fills the in-memory caches on a background thread in a fixed order: clear the subscription
     * cache, load both id caches, then collected ids, read ids and cities. Code running early in
     * start-up may see them still empty.
     */
    private void initCaches() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // initialize rss cache
                RssSubscribeCache.getInstance().clear();

                // initialize id cache
                IdSetCache.getInstance().loadFromDb(getAppContext());
                IdListCache.getInstance().loadFromDb(getAppContext());
                // initialize collect id cache
                CollectIdCache.getInstance().loadIds(getAppContext());

                // initialize read behavior cache
                ReadIdCache.getInstance().loadIds(getAppContext());

                // initialize city cache
                CityCache.getInstance().loadFromDb();

            }
        }).start();
    }

    /**
     * Calls isLogin only for its side effect of restoring the saved session into UserManager. The
     * returned flag is dropped.
     */
    private void initLoginState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // check whether user is login or not, restore user session if
                // login
                UserManager.isLogin();
            }
        }).start();
    }

    private void initTasks() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread, and onCreate does not wait for it.
                TaskExecutor.getInstance().start();
            }
        }).start();
    }

    /**
     * Configures the downloader with three threads and a folder named download under the root
     * path; the name is appended with no separator added. Any exception, including a folder that
     * cannot be created, is logged and init is skipped, leaving the manager unconfigured.
     */
    private void initDownloader() {
        try {
            DownloadManager2 downloadManager = DownloadManager2.getInstance();
            DownloadConfig.DownloadConfigBuilder builder = new DownloadConfig.DownloadConfigBuilder(this);
            String savePath = AppUtils.getRootPath();
            savePath += "download";
            File downloadFolder = new File(savePath);
            if (!downloadFolder.isDirectory()) {
                if (!downloadFolder.mkdirs()) {
                    throw new IllegalStateException(" cannot create download folder");
                }
            }
            builder.setSavePath(savePath);
            builder.setThreadCount(3);
            builder.setUrlProvider(new DownloadUrlProvider());
            downloadManager.init(builder.build());
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
    }

    /**
     * Builds a new IWXAPI on every call; nothing is cached or registered here.
     */
    public IWXAPI getWxApi() {
        String wxAppId = "";
        return WXAPIFactory.createWXAPI(this, wxAppId, false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install runs right after super so that classes in secondary dex files can load
        // before onCreate.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
