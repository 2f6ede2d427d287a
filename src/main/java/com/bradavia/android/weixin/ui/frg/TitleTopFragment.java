/*
 * Draws the title bar with a search button and a daily sign-in button, and keeps the sign-in icon
 * matching whether the logged-in user has signed in today. When the view is created, the last
 * sign-in date is read from preferences and compared with today's yyyy-MM-dd string. If they
 * differ, onResume sends a check request (argument 1) and a tap sends a sign request (argument 0).
 * Both come back to onResponse as request 1215, where that argument chooses between reward
 * handling and a quiet state save. Each accepted result caches the day count and writes the date
 * and day count to preferences, and lastSignDate is updated so later taps and resumes skip the
 * request.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.UserSignCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.UserSignEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.IntegralSignRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserSignFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 标题的fragment
 *
 */
public class TitleTopFragment extends BaseFragment     {

    /**
     * Must be true for onResume to send the check request; no code in this class assigns it.
     */
    private boolean autoRefresh = true;
    private ImageView signButton;

    /**
     * Holds the consecutive-day count as text; it is written to preferences under SIGN_DAYS by
     * saveSignState.
     */
    private String signDays; // sp中获取的连续签到天数
    /**
     * Read from preferences key IS_TODAY with the default text "IS_TODAY", which never equals a
     * yyyy-MM-dd string, so a user who has never signed in counts as not signed today.
     */
    private String lastSignDate;//sp中获得 上次签到的日期
    /**
     * Formatted as yyyy-MM-dd when the view is created and again on each sign tap by a logged-in
     * user.
     */
    private String todayDate; //今天日期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.title_top, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // Must run after initViews, because updateSignIcon writes to signButton.
        loadSignState();
    }


    @Override
    public void onResume() {
        super.onResume();
        // todayDate is already set here, because onViewCreated calls loadSignState before the
        // fragment resumes.
        if (!todayDate.equals(lastSignDate) && autoRefresh) {
            // The 1 goes into the request and also comes back as args[0], so the reply goes to
            // applySignResult and never shows the reward dialog. Nothing is sent when the user is
            // logged out.
            requestSign(1); // 检测是否签到啦
        }
    }

    @Override
    public void onResponse(int requestId, String requestUrl, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
        switch (requestId) {
            case 1215:
                // Re-enables the button that onSignClick disabled before sending the tap request.
                signButton.setClickable(true);
                // args[0] is the requestTime passed to setArgs: 0 means a user tap, anything else
                // means the resume-time check.
                if (0 == (int) args[0]) {
                    // The requestUrl argument is parsed as the JSON response body.
                    handleSignReward(parseSignResponse(requestUrl));
                } else {
                    applySignResult(parseSignResponse(requestUrl));
                }
                break;
        }
    }

    //region Initialize
    private void initViews(View container) {
        // signButton is the same view as imv_title_sign, which also gets the shared click listener
        // below.
        signButton = (ImageView) container.findViewById(R.id.imv_title_sign);
        container.findViewById(R.id.imb_title_search).setOnClickListener(clickListener);
        container.findViewById(R.id.imv_title_sign).setOnClickListener(clickListener);
    }

    //endregion

    /**
     * 获取Sp，初始化签到
     */
    public void loadSignState() {
        //上次签到时间
        lastSignDate = PreferenceHelper.getInstance().getString(
                "IS_TODAY",
                "IS_TODAY"
        );

        //当前
        Date now = new Date();
        // Uses the default time zone, so "today" is the device's local date and same-day checks
        // are plain string equality.
        SimpleDateFormat todayDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = todayDateFormat.format(now);
        //今天日期等于 签到日期
        if (lastSignDate.equals(todayDate)) {
            // A stored date equal to today means signed; otherwise the icon shows signed only if
            // UserSignCache holds a day count. updateSignIcon also requires a login.
            updateSignIcon(true);
        } else {
            updateSignIcon(ValidateUtils.isNotNull(UserSignCache.getUserSign()));
        }
    }

    //区分已签到和未签到
    private void updateSignIcon(boolean signed) {
        // The signed icon needs both a login and signed == true; night mode then picks the night
        // or day drawable, giving four possible images.
        if (UserManager.isLogin() && signed) {
            if (ThemeHelper.isNightMode()) {
                signButton.setImageResource(R.drawable.ic_main_signed_night);
            } else {
                signButton.setImageResource(R.drawable.ic_main_signed);
            }
        } else {
            if (ThemeHelper.isNightMode()) {
                signButton.setImageResource(R.drawable.ic_main_sign_night);
            } else {
                signButton.setImageResource(R.drawable.ic_main_sign);
            }
        }
    }

    /**
     * 签到请求
     *
     * @param requestTime 请求事件
     */
    private void requestSign(int requestTime) {
        if (UserManager.isLogin()) {
            // requestTime is passed both to IntegralSignRequest and to setArgs, so onResponse can
            // tell a tap from a check.
            new HttpRequest()
                    .setConfig(new IntegralSignRequest(requestTime))
                    .setArgs(requestTime)
                    .setCallback(this)
                    .execute();
        }
    }

    /**
     * 解析签到网络请求返回值 返回实体
     *
     * @param requestUrl 返回的json
     * @return 签到实体实体类
     */
    private UserSignEntity parseSignResponse(String requestUrl) {
        final UserSignEntity result;
        // An empty body gives null, and every caller returns early on null.
        if (ValidateUtils.isNull(requestUrl)) {
            result = null;
        } else {
            RespondEntity respondEntity = (RespondEntity) JsonUtil.fromJson(requestUrl, new TypeToken<RespondEntity>() {
            }.getType());
            if (ValidateUtils.isNull(respondEntity)) {
                result = null;
            } else if (300 == respondEntity.getCode()) {
                // Code 300 opens the login prompt and yields no entity, so no sign state is saved.
                LoginPrompt.show(getActivity());
                result = null;
            } else {
                // The payload sits as JSON text inside the envelope's data field and is parsed a
                // second time.
                result = (UserSignEntity) JsonUtil.fromJson(respondEntity.getDataString(), new TypeToken<UserSignEntity>() {
                }.getType());
            }
        }
        return result;
    }

    /**
     * 保存 签到请求结果
     *
     * @param signResult 签到结果实体类
     */
    private void applySignResult(UserSignEntity signResult) {
        // Accepts only results with a day count above 0 and issign equal to 1; for example,
        // currsigndays 0 or issign 0 leaves the cache and icon as they are.
        if (ValidateUtils.isNull(signResult) || !ValidateUtils.isNotNull(signResult.getCurrsigndays())
                || 0 >= signResult.getCurrsigndays() || 1 != signResult.getIssign()) {
            return;
        }
        //保存天数
        UserSignCache.saveUserSign(signResult.getCurrsigndays());
        // saveSignState checks the same conditions again and also returns when the page is not
        // ready.
        saveSignState(signResult);
        updateSignIcon(true);
    }

    /**
     * 签到奖励
     *
     * @param signResult 获得签到的奖励
     */
    private void handleSignReward(UserSignEntity signResult) {
        if (ValidateUtils.isNull(signResult) || !ValidateUtils.isNotNull(signResult.getScore())) {
            return;
        }
        // The icon switches to signed before the score is checked, so both branches show it.
        updateSignIcon(true);
        //积分为0 说明今日已签到
        if (0 == signResult.getScore()) {
            // A score of 0 is taken to mean the user had already signed today; the day count is
            // cached only when the cache is empty, so an existing count is kept.
            ToastUtils.show("今日已经签到");
            if (ValidateUtils.isNull(UserSignCache.getUserSign())) {
                //保存天数
                UserSignCache.saveUserSign(signResult.getCurrsigndays());
            }
            // Today's date is still recorded, so later taps show the toast without a request.
            saveSignState(signResult);
        } else {
            // For a positive score, for example score 5 and currsigndays 3, the total grows by 5,
            // 3 is cached, the dialog shows day 3 and score 5, and a broadcast is sent.
            IntegralHelper.addTotalScore(signResult.getScore());
            UserSignCache.saveUserSign(signResult.getCurrsigndays());
            saveSignState(signResult);
            showSignDialog(signResult);
            IntegralHelper.sendIntegralTaskBroadcast(getActivity()); // 发送通知
        }
    }

    /**
     * 使用sp 保存
     */
    private void saveSignState(UserSignEntity signResult) {
        // 是否被回收等
        if (!isFragmentPageReady() || ValidateUtils.isNull(signResult) || !ValidateUtils.isNotNull(signResult.getCurrsigndays())
                || 0 >= signResult.getCurrsigndays() || 1 != signResult.getIssign()) {
            return;
        }
        // Runs only when the page is ready, the day count is above 0 and issign is 1. The date
        // stored is todayDate as computed at view creation or at the last tap; it is not
        // recomputed here.
        updateSignIcon(true);
        //保存个人签到日期
        PreferenceHelper.getInstance().putString("IS_TODAY", todayDate);
        // Keeps the in-memory value in step with preferences, so onResume and onSignClick see the
        // signed state without reading preferences again.
        lastSignDate = todayDate;
        //保存个人签到天数
        signDays = String.valueOf(signResult.getCurrsigndays());
        // Stored as text, for example currsigndays 3 becomes "3".
        PreferenceHelper.getInstance().putString("SIGN_DAYS", signDays);
    }

    //region Action
    private void showSignDialog(UserSignEntity signResult) {
        // Skipped when isFragmentPageReady is false, because getActivity and the child fragment
        // manager are used below.
        if (!isFragmentPageReady() || ValidateUtils.isNull(signResult)) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("KEY_SIGN_DAY", signResult.getCurrsigndays());
        arguments.putInt("KEY_SIGN_SCORE", signResult.getScore());
        // The day count and score reach the dialog only through this argument bundle.
        DialogUserSignFragment ds = (DialogUserSignFragment) Fragment.instantiate(
                getActivity(), DialogUserSignFragment.class.getName(),
                arguments
        );
        // Shown with the child fragment manager and tagged with the dialog's class name.
        ds.show(getChildFragmentManager(), DialogUserSignFragment.class.getName());
    }

    /**
     * 签到事件
     */
    private void onSignClick() {
        // A logged-out user is sent to the login screen instead, and a separate analytics event is
        // tracked.
        if (UserManager.isLogin()) { //如果登录
            // Recomputed at each tap, so a page left open past midnight compares against the new
            // day.
            todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (todayDate.equals(lastSignDate)) { // 如果今天已签到
                ToastUtils.show("今日已经签到");
            } else {
                // Disabled until the 1215 response re-enables it, so repeated taps cannot send
                // duplicate sign requests.
                signButton.setClickable(false);
                requestSign(0); // 签到操作
                AppUtils.trackEventByResId(R.string.event_type_index,
                        R.string.event_name_integral_sign);
            }
        } else {
            NavigationHelper.openLogin(getActivity());
            AppUtils.trackEventByResId(R.string.event_type_index,
                    R.string.event_name_my_login);
        }
    }

    /**
     * Assigned in a field initializer, so it is already set when onViewCreated calls initViews.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imb_title_search: // 搜索
                    NavigationHelper.openSearchIndex(getActivity(), null);
                    AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_search);
                    break;
                case R.id.imv_title_sign: //签到
                    onSignClick();
                    break;

                default:
                    break;
            }
        }
    };

    //endregion
}
