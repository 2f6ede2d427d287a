/*
 * Runs the app's main screen: four bottom tabs, each showing one fragment inside frl_main. A
 * fragment is added once, tagged with its class name, and is then only shown or hidden, never
 * replaced. currentFragmentTag is the shared state: restoreCurrentFragment sets it, switchFragment
 * updates it, onSaveInstanceState saves it, and updateTabSelection reads it to highlight the
 * matching tab. A local broadcast receiver refreshes the "my" tab icon and its unread badge when
 * message counts, subscription counts or login state change. Launch intents go through three
 * handlers in onCreate and again in onNewIntent, and a one-minute timer shows a one-time hint
 * pointing at the video tab.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ArticleChangeCache;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.CollectIdCache;
import com.bradavia.android.weixin.cache.IdListCache;
import com.bradavia.android.weixin.cache.ReadIdCache;
import com.bradavia.android.weixin.entity.resp.RssArticleChangeEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.helper.RequestParams;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.channel.MainVideoFragment;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.ui.dialog.ActivityChecker;
import com.bradavia.android.weixin.ui.frg.FindNewFragment;
import com.bradavia.android.weixin.ui.frg.MainFragment;
import com.bradavia.android.weixin.ui.frg.MyInfoFragment;
import com.bradavia.android.weixin.util.AppUpdateManager;
import com.bradavia.android.weixin.util.FollowSyncHelper;
import com.bradavia.android.weixin.util.MarketComment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.PushPrompt;
import com.bradavia.android.weixin.util.RssUpdater;
import com.bradavia.android.weixin.util.SystemMsgSync;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.util.WeixinFollowHelper;
import com.bradavia.android.weixin.widget.BadgeView;
import com.jcvideoplayer_lib.g;
import com.jianeng.android.push.MsgCountStore;
import com.tandy.android.fw2.agent.AgentUtils;
import com.tandy.android.fw2.utils.AppInfoUtils;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 主界面
 */

public class MainActivity extends BaseFragmentActivity{
    private TextView topTab;
    private TextView rssTab;
    private TextView findTab;
    private TextView myTab;

    /**
     * Class name of the shown fragment, which is also its fragment tag; can be null when a
     * restored bundle has no "currentPage" entry, and updateTabSelection then highlights the top
     * tab.
     */
    private String currentFragmentTag;
    /**
     * Created by updateBadge the first time something is unread and reused after that; it stays
     * null until then, so every use checks it first.
     */
    private BadgeView badgeView;
    /**
     * True only while the "my" tab is shown; returned by isNeedTransparentStatuBar.
     */
    private boolean transparentStatusBar;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press is
     * always more than 2000 ms later and only shows the hint.
     */
    private Long lastBackPressTime = 0L;
    private MessageReceiver messageReceiver;
    /**
     * Non-null only while the video-tip countdown runs; onFinish and onDestroy set it back to
     * null.
     */
    private VideoTipTimer videoTipTimer;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        registerWechatApi();
        c_2.d(false);
        initTandyFramework();
        checkMinVersion();
        initWindowHelper();
        setContentView(R.layout.act_main);
        // The tab is restored before the first switch so that a recreated activity reopens the
        // saved tab instead of the top tab.
        restoreCurrentFragment(savedInstanceState);
        bindTabViews();
        switchFragment(currentFragmentTag, null);
        updateTabSelection();
        updateBadge();
        // Registered through LocalBroadcastManager, so only broadcasts sent through the same
        // manager inside this app arrive; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("MSG_COUNT");
        filter.addAction("RSS_COUNT_CHANGE");
        filter.addAction("ACTION_USER_LOGIN_OUT");
        filter.addAction("ACTION_WECHAT_USER_LOGIN");
        messageReceiver = new MessageReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
        // The same three handlers run again in onNewIntent for intents delivered to an instance
        // that already exists.
        handlePushExtra(getIntent());
        handleMicroNoExtra(getIntent());
        handleDataUri(getIntent());
        FollowSyncHelper.syncFollowUsers();
        reportWechatInstalled();
        // Stores the running version code under HELPER_PAGE_VERSION on every launch.
        PreferenceHelper.getInstance().putInt("HELPER_PAGE_VERSION", AppInfoUtils.getVersionCode());

        if(UserManager.isLogin()){
            IntegralHelper.addIntegralIfAvailable(this, "StartApp", "1");
        }

        SystemMsgSync.sync(this);
        RssUpdater.checkRssUpdate(this);
        ActivityChecker.check(this);
        PushPrompt.showPushWarn((Context)this);
        MarketComment.markLaunch();
        MarketComment.showCommentDialog(this);

        // The countdown starts only while the video tab has never been opened: 60 * 1000 ms in
        // total with 1000 ms ticks, so the hint can appear after one minute. showVideoTipToast
        // checks the flag again, so opening the video tab first stops the hint.
        if(PreferenceHelper.getInstance().getBoolean("IS_FIRST_ENTER_VIDEO_PAGE", true)){
            videoTipTimer = new VideoTipTimer(60 * 1000, 1000);
            videoTipTimer.start();
        }
    }

    /**
     * Passes the intent's data URI to the QR helper; a null intent, a null URI or an empty URI
     * string does nothing.
     */
    private void handleDataUri(Intent intent){
        if(!ValidateUtils.isNull(intent)){
            Uri uri = intent.getData();

            if(!ValidateUtils.isNull(uri) && !ValidateUtils.isEmpty(uri.toString())){
                NavigationHelper.openQRHelper(this, uri.toString());
            }
        }
    }


    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
        g.p();
    }

    @Override
    protected void onDestroy(){
        // Sets the same flag as the double-back exit path, so it is set however the activity ends.
        PreferenceHelper.getInstance().putBoolean("IS_SHOW_WECHAT_APP_RECOMMEND", true);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);

        // Cancelling here stops onFinish from showing a toast on a destroyed activity.
        if(ValidateUtils.isNotNull(videoTipTimer)){
            videoTipTimer.cancel();
            videoTipTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        handleBackPress();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        handlePushExtra(intent);
        handleMicroNoExtra(intent);
        handleDataUri(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        // Sets currentFragmentTag from the bundle before the superclass restores its own state.
        restoreCurrentFragment(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        if(ValidateUtils.isNotNull(outState)){
            // Saved under "currentPage", the key restoreCurrentFragment reads.
            outState.putString("currentPage", currentFragmentTag);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void applyTheme(){
        setTheme(ThemeHelper.isNightMode() ? R.style.TopThemeNight : R.style.TopTheme);
    }

    /**
     * A non-empty PUSH_EXTRA string goes to the QR helper; a missing or empty extra is ignored.
     */
    private void handlePushExtra(Intent intent){
        if(!ValidateUtils.isNull(intent)){
            String extra = intent.getStringExtra("PUSH_EXTRA");

            if(!ValidateUtils.isEmpty(extra)){
                NavigationHelper.openQRHelper(this, extra);
            }
        }
    }

    private void handleMicroNoExtra(Intent intent){
        if(!ValidateUtils.isNull(intent)){
            // 0 is the default when an extra is absent.
            int microNoId = intent.getIntExtra("KEY_MICRONO_ID", 0);
            int systemId = intent.getIntExtra("KEY_SYSTEM_MICRNO_ID", 0);

            // Either id being non-zero is enough, and both are passed on; for example microNoId 5
            // with systemId 0 still opens the list.
            if(microNoId != 0 || systemId != 0){
                NavigationHelper.openMicrnoArticles(this, microNoId, systemId);
            }
        }
    }

    /**
     * Registers the app with the WeChat SDK each time the activity is created.
     */
    private void registerWechatApi(){
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * All four tabs share one listener, which tells them apart by view id.
     */
    private void bindTabViews(){
        topTab = (TextView)findViewById(R.id.txv_main_top);
        rssTab = (TextView)findViewById(R.id.txv_main_rss);
        findTab = (TextView)findViewById(R.id.txv_main_find);
        myTab = (TextView)findViewById(R.id.txv_main_my);
        topTab.setOnClickListener(tabClickListener);
        rssTab.setOnClickListener(tabClickListener);
        findTab.setOnClickListener(tabClickListener);
        myTab.setOnClickListener(tabClickListener);
        updateMyTabIcon();
    }

    @Override
    protected void onThemeRefresh(){
        updateMyTabIcon();
        updateBadge();
    }

    /**
     * Picks one of four drawables from login state × night mode; does nothing until bindTabViews
     * has set myTab.
     */
    private void updateMyTabIcon(){
        if(ValidateUtils.isNull(myTab)){
            return;
        }

        Drawable drawable = null;

        if(UserManager.isLogin()){
            if(ThemeHelper.isNightMode()){
                drawable = getResources().getDrawable(R.drawable.ic_main_my_night);
            }else{
                drawable = getResources().getDrawable(R.drawable.ic_main_my);
            }
        }else{
            if(ThemeHelper.isNightMode()){
                drawable = getResources().getDrawable(R.drawable.ic_main_my_night_2);
            }else{
                drawable = getResources().getDrawable(R.drawable.ic_main_my_2);
            }
        }

        if(ValidateUtils.isNotNull(drawable)){
            // setCompoundDrawables draws only within bounds already set on the drawable, so the
            // bounds are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            myTab.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public View obtainStatusBarView(){
        return findViewById(R.id.frl_main);
    }

    @Override
    public boolean isNeedTransparentStatuBar(){
        return transparentStatusBar;
    }

    /** 点击切换Fragment */
    private View.OnClickListener tabClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view){
            g.p();
            String className = null;

            // Each tab maps to a fragment class name, used as its tag, plus an analytics event; an
            // unknown id leaves className null, so only updateTabSelection runs.
            switch(view.getId()){
                case R.id.txv_main_top:
                    className = MainFragment.class.getName();
                    AppUtils.trackEventByResId(R.string.event_type_bottom_bar, R.string.event_type_index);
                    break;
                case R.id.txv_main_rss:
                    className = MainVideoFragment.class.getName();

                    // Opening the video tab clears the first-visit flag, so the pending video tip
                    // will not show.
                    if(PreferenceHelper.getInstance().getBoolean("IS_FIRST_ENTER_VIDEO_PAGE", true)){
                        PreferenceHelper.getInstance().putBoolean("IS_FIRST_ENTER_VIDEO_PAGE", false);
                    }

                    AppUtils.trackEventByResId(R.string.event_type_bottom_bar, R.string.event_type_bottom_video);
                    break;
                case R.id.txv_main_find:
                    className = FindNewFragment.class.getName();
                    AppUtils.trackEventByResId(R.string.event_type_bottom_bar, R.string.event_type_square);
                    break;
                case R.id.txv_main_my:
                    className = MyInfoFragment.class.getName();
                    AppUtils.trackEventByResId(R.string.event_type_bottom_bar, R.string.event_type_my);
                    break;
            }

            if(ValidateUtils.isNotEmpty(className)){
                // Only the "my" tab gets a transparent status bar.
                transparentStatusBar = className.equals(MyInfoFragment.class.getName());
                // From Lollipop the status bar is refreshed before the switch; on older versions
                // it is refreshed after it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    refreshStatusBar();
                    switchFragment(className, null);
                }else{
                    switchFragment(className, null);
                    refreshStatusBar();
                }
            }

            updateTabSelection();
        }
    };

    /**
     * Show-or-add: looks up the fragment by its class-name tag and, if none exists, creates one
     * and adds it with that tag. It then shows it and hides the other known tabs, all in one
     * transaction.
     */
    private void switchFragment(String className, Bundle bundle){
        if(!ValidateUtils.isEmpty(className)){
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag(className);

            // Tapping the top tab while it is already current refreshes its page instead of only
            // showing it again.
            if(ValidateUtils.isNotNull(fragment) && fragment.getClass().getName().equals(MainFragment.class.getName())
                    && currentFragmentTag.equals(MainFragment.class.getName())){
                ((MainFragment)fragment).refreshCurrentPage();
            }

            // Because the tag is the class name, the class check fails only when a fragment of
            // another class holds this tag.
            if(ValidateUtils.isNull(fragment) || !fragment.getClass().getName().equals(className)){
                fragment = Fragment.instantiate(this, className, bundle);
                ft.add(R.id.frl_main, fragment, className);
            }

            ft.show(fragment);
            hideOtherFragments(className, fm, ft);
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but this change
            // can then be lost if the activity is restored.
            ft.commitAllowingStateLoss();
            currentFragmentTag = className;
        }
    }

    /**
     * Hides the fragment of every known tab tag except currentTag; tags with no added fragment are
     * skipped. A fragment class outside this list would never be hidden.
     */
    private void hideOtherFragments(String currentTag, FragmentManager fm, FragmentTransaction ft){
        if(ValidateUtils.isEmpty(currentTag) || ValidateUtils.isNull(fm) || ValidateUtils.isNull(ft)){
            return;
        }

        List<String> keys = new ArrayList<String>();
        keys.add(MainFragment.class.getName());
        keys.add(MyInfoFragment.class.getName());
        keys.add(FindNewFragment.class.getName());
        keys.add(MainVideoFragment.class.getName());

        for(int i = 0; i < keys.size(); i++){
            String key = keys.get(i);

            if(!key.equals(currentTag)){
                Fragment otherFragment = fm.findFragmentByTag(key);

                if(ValidateUtils.isNotNull(otherFragment)){
                    ft.hide(otherFragment);
                }
            }
        }
    }

    /**
     * Selects exactly one tab for the four known tags, and the top tab for a null or empty tag;
     * any other tag leaves the selection as it was.
     */
    private void updateTabSelection(){
        if(ValidateUtils.isNull(topTab)){
            return;
        }

        if(ValidateUtils.isEmpty(currentFragmentTag) || currentFragmentTag.equals(MainFragment.class.getName())){
            findTab.setSelected(false);
            rssTab.setSelected(false);
            myTab.setSelected(false);
            topTab.setSelected(true);
        }else if(currentFragmentTag.equals(MainVideoFragment.class.getName())){
            findTab.setSelected(false);
            rssTab.setSelected(true);
            myTab.setSelected(false);
            topTab.setSelected(false);
        }else if(currentFragmentTag.equals(FindNewFragment.class.getName())){
            findTab.setSelected(true);
            rssTab.setSelected(false);
            myTab.setSelected(false);
            topTab.setSelected(false);
        }else if(currentFragmentTag.equals(MyInfoFragment.class.getName())){
            findTab.setSelected(false);
            rssTab.setSelected(false);
            myTab.setSelected(true);
            topTab.setSelected(false);
        }
    }

    private void updateBadge(){
        // The badge is hidden while logged out or before the tabs are bound.
        if(ValidateUtils.isNull(myTab) || !UserManager.isLogin()){
            if(ValidateUtils.isNotNull(badgeView)){
                badgeView.hide();
            }
            return;
        }

        int unreadMessageCount = MsgCountStore.load().getMsgCount();
        RssArticleChangeEntity entity = ArticleChangeCache.getInstance().getArticleChange();
        // A missing cached change entity counts as zero unread subscriptions.
        int unreadRssCount = ValidateUtils.isNotNull(entity) ? entity.getCount() : 0;

        // Either count is enough; for example 0 messages and 3 subscription changes still show the
        // badge.
        if(unreadMessageCount != 0 || unreadRssCount != 0){
            if(ValidateUtils.isNull(badgeView)){
                // 10 dp in pixels; at density 3.0 this gives 30 px.
                int iconSize = (int)(10 * getResources().getDisplayMetrics().density);
                badgeView = new BadgeView(this, myTab);
                badgeView.setWidth(iconSize);
                badgeView.setHeight(iconSize);
                badgeView.setBadgePosition(2);
                badgeView.setBadgeMargin(48, 6);
            }

            // The background is set on every call, so a theme change also restyles an existing
            // badge.
            if(ThemeHelper.isNightMode()){
                badgeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red_round_night));
            }else{
                badgeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red_round));
            }

            badgeView.show();
        }else{
            if(ValidateUtils.isNotNull(badgeView)){
                badgeView.hide();
            }
        }
    }

    /**
     * A fresh start opens MainFragment; a recreation uses the saved "currentPage", which is null
     * if it was never saved.
     */
    private void restoreCurrentFragment(Bundle savedInstanceState){
        if(ValidateUtils.isNull(savedInstanceState)){
            currentFragmentTag = MainFragment.class.getName();
        }else{
            currentFragmentTag = savedInstanceState.getString("currentPage");
        }
    }

    /** 处理返回事件 */
    private void handleBackPress(){
        long pressTime = System.currentTimeMillis();

        // Two presses within 2000 ms exit. A press at 10000 ms shows the hint and records the
        // time; a press at 11500 ms is 1500 ms later, so it clears the channel cache, sets the
        // flag, checks the comment prompt and finishes.
        if((pressTime - lastBackPressTime) > 2000L){
            ToastUtils.showToastRes(R.string.hint_press_again_exit, new Object[0]);
            lastBackPressTime = System.currentTimeMillis();
        }else{
            ChannelCache.getInstance().clear();
            PreferenceHelper.getInstance().putBoolean("IS_SHOW_WECHAT_APP_RECOMMEND", true);
            MarketComment.checkAbleComment();
            finish();
        }
    }

    /** 初始化框架 */
    protected void initTandyFramework(){
        // Any failure while initialising the agent is logged and swallowed, so the launch goes on.
        try{
            AgentUtils.init(RequestParams.buildRequestParams(0));
        }catch(Exception ex){
            ex.printStackTrace();
            AppLogger.logError(ex.toString());
        }
    }

    /** 判断版本信息是否过期 */
    private void checkMinVersion(){
        int minVersion = PreferenceHelper.getInstance().getInt("MIN_VERSION", 0);

        if(minVersion == 0 || minVersion >= AppInfoUtils.getVersionCode()){
        }
    }

    private void initWindowHelper(){
        // Runs the app-update check.
        AppUpdateManager.checkUpdate(this);
    }

    /** 清除缓存 */
    private void clearAllCaches(){
        IdListCache.getInstance().release();
        ChannelCache.getInstance().clear();
        ReadIdCache.getInstance().release();
        CollectIdCache.getInstance().release();
    }

    private void reportWechatInstalled(){
        boolean isInstalled = WeixinFollowHelper.isWeixinInstalled(this);
        String userStatus = isInstalled ? "\u662f" : "\u5426";
        String lastStatus = PreferenceHelper.getInstance().getString("KEY_IS_USER_INSTALL_WECHAT", "");

        // Reports only when the install status differs from the stored one. The stored default is
        // empty, so the first launch always reports; after that only a change is reported.
        if(!userStatus.equals(lastStatus)){
            AppUtils.trackEvent(getString(R.string.event_type_is_wechat_install), userStatus);
            PreferenceHelper.getInstance().putString("KEY_IS_USER_INSTALL_WECHAT", userStatus);
        }
    }

    private void showVideoTipToast(){
        if(ValidateUtils.isNull(this)){
            return;
        }

        // Clearing the flag before showing makes the tip appear at most once.
        if(PreferenceHelper.getInstance().getBoolean("IS_FIRST_ENTER_VIDEO_PAGE", true)){
            PreferenceHelper.getInstance().putBoolean("IS_FIRST_ENTER_VIDEO_PAGE", false);
            int[] location = new int[2];
            // Window coordinates of the video tab; with TOP | LEFT gravity the offsets count from
            // the window's top-left, so a tab at (540, 1800) puts the toast at (544, 1660).
            findViewById(R.id.txv_main_rss).getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            Toast toast = new Toast(this);
            View view = getLayoutInflater().inflate(R.layout.view_toast_video, null);
            toast.setGravity(Gravity.TOP | Gravity.LEFT, x + 4, y - 140);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(view);
            toast.show();
        }
    }

    /**
     * Count broadcasts refresh only the badge; login and logout refresh both the icon and the
     * badge, since both depend on login state.
     */
    private class MessageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent){
            if(ValidateUtils.isNull(intent)){
                return;
            }

            if("MSG_COUNT".equals(intent.getAction())){
                updateBadge();
            }

            if("RSS_COUNT_CHANGE".equals(intent.getAction())){
                updateBadge();
            }

            if("ACTION_WECHAT_USER_LOGIN".equals(intent.getAction()) ||
                    "ACTION_USER_LOGIN_OUT".equals(intent.getAction())){
                updateMyTabIcon();
                updateBadge();
            }
        }
    }

    /**
     * Only onFinish does work; it sets the field to null so onDestroy does not cancel a finished
     * timer.
     */
    class VideoTipTimer extends CountDownTimer{
        public VideoTipTimer(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish(){
            showVideoTipToast();
            videoTipTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished){
        }
    }
}
