/*
 * Drives the account screen: it shows login state, nickname, avatar, gold total and sign-in
 * streak, and routes taps to login, detail pages and the integral mall. Sign state is read from
 * preferences and from a local table keyed by uid and date. Server calls go through HttpRequest
 * with this fragment as callback, so their results come back to onResponse, which dispatches by
 * tag. The daily sign-in runs through requestSign and handleSignResponse, which write the streak
 * to preferences and the database so later visits on the same day skip the status request. A local
 * broadcast receiver, registered in onCreate and removed in onDestroy, reacts to logout, score,
 * message-count and subscription-count changes.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.IntegralRequest;
import com.bradavia.android.weixin.request.IntegralSignRequest;
import com.bradavia.android.weixin.request.UserInfoRequest;
import com.bradavia.android.weixin.cache.ArticleChangeCache;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.IntegralTaskItemResEntity;
import com.bradavia.android.weixin.entity.resp.RssArticleChangeEntity;
import com.bradavia.android.weixin.entity.resp.UserSignDbEntity;
import com.bradavia.android.weixin.entity.resp.UserSignEntity;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.util.GuideOverlays;
import com.bradavia.android.weixin.util.ResponseHelper;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ArticleAdminHelper;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.dialog.LoginPrompt;
import com.bradavia.android.weixin.ui.frg.dialog.DialogUserSignFragment;
import com.bradavia.android.weixin.widget.BadgeView;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.jianeng.android.database.DatabaseManager;
import com.jianeng.android.push.MsgCountEntity;
import com.jianeng.android.push.MsgCountStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Passes itself to every HttpRequest through setCallback(this), so all network results in this
 * class arrive in the overridden onResponse.
 */
public class MyInfoFragment extends BaseFragment {

    private CircleImageView userAvatar;

    private TextView nicknameText;
    private TextView signActionText;
    private TextView hintText;
    private TextView goldText;
    private TextView signDayText;
    private TextView commentNumText;
    private View xbPushEntry;

    private ImageButton newMsgButton;

    /**
     * Created lazily by updateMsgBadge the first time a nonzero system message count is seen, then
     * reused and only shown or hidden.
     */
    private BadgeView badgeView;

    /**
     * True until one sign response with a non-null score has been handled; requestSign uses it to
     * stop repeating the status query, and logout sets it back to true.
     */
    private boolean isFirstSignResponse = true;

    // 本地保存的总金币数
    private int totalScore;

    // 最后签到日期，当天日期
    private String lastSignDate;
    /**
     * Reassigned on every loadSignState call and null before the first one, so any code comparing
     * against it must run after loadSignState.
     */
    private String today;

    // 签到天数
    private String signDays;

    /**
     * The receiver is registered here rather than with the view, so it lives until onDestroy even
     * while the view is rebuilt; that is why its handlers null-check views before touching them.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TOTAL_SCORE");
        filter.addAction("ACTION_USER_LOGIN_OUT");
        filter.addAction("ACTION_TASK_COUNT");
        filter.addAction("MSG_COUNT");
        filter.addAction("RSS_COUNT_CHANGE");

        userStateReceiver = new UserStateReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(userStateReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters: loadSignState below must run before the today check, because today is
        // only assigned there; refreshUserView also calls it when logged in, but it returns early
        // if the views are not bound yet.
        refreshUserView();

        // 加载签到信息
        loadSignState();

        // 获取签到数据
        if (!today.equals(lastSignDate)) {
            // Sends the status query (argument 1) only when the cached sign date is not today;
            // requestSign drops it again once isFirstSignResponse has been cleared.
            requestSign(1);
        }

        // Re-syncs the night-mode label and checkbox, since the theme may have been switched on
        // another screen while this one was paused.
        updateNightModeViews();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same LocalBroadcastManager instance used in onCreate, so the
        // receiver holds no reference to this fragment after it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(userStateReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_my_info, container, false);
    }

    /**
     * bindViews must come first: refreshUserView, the sign-day display and updateMsgBadge all
     * return early when their view fields are still null.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        refreshUserView();

        // 加载签到信息
        loadSignState();

        // Both indicator calls are one-shot guides whose shown flags persist in preferences, so
        // after the first display they do nothing.
        showLoginIndicator();

        showIntegralIndicator();

        requestUserInfo();

        // Badge and subscription icon are set from stored counts here; afterwards only the
        // MSG_COUNT and RSS_COUNT_CHANGE broadcasts update them.
        updateMsgBadge();
        updateRssIndicator();
    }

    /**
     * The badge background drawable depends on night mode, so it is rebuilt whenever the theme
     * changes.
     */
    @Override
    protected void onThemeChanged() {
        super.onThemeChanged();

        updateMsgBadge();
    }

    /**
     * Rebuilds sign-in state in two passes: preferences give the last sign date and day count,
     * then, for a logged-in user, a database row for the current uid and date overrides the day
     * count if one exists.
     */
    private void loadSignState() {
        // When nothing is stored, the key name itself is returned. That string never matches a
        // yyyy-MM-dd date, so the day reads as not yet signed; clearUserState writes the same
        // value back on logout for this reason.
        lastSignDate = PreferenceHelper.getInstance().get("IS_TODAY", "IS_TODAY");

        final Date date = new Date();
        String format = "yyyy-MM-dd";
        // The yyyy-MM-dd pattern gives the day string that is compared literally with the stored
        // IS_TODAY value and later saved back by saveSignResult.
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        today = sdf.format(date);

        // Kept in a field so that clearUserState can write this same value back to TOTAL_SCORE on
        // logout.
        totalScore = PreferenceHelper.getInstance().get("TOTAL_SCORE", 0);

        // The cached SIGN_DAYS value is only trusted when it was saved today; otherwise the
        // sign-day text is left as it is.
        if (lastSignDate.equals(today)) {
            signDays = PreferenceHelper.getInstance().getString("SIGN_DAYS");

            if (ValidateUtils.isNotNull((Object) signDays) && ValidateUtils.isNotNull(signDayText)) {
                showSignDays(signDays);
            }
        }

        // 总分
        if (UserManager.isLogin()) {
            goldText.setText(String.valueOf(IntegralHelper.getTotalScore()).concat("金币"));

            // A database failure is only printed, leaving whatever the preference path displayed.
            try {
                final DatabaseManager databaseManager = DatabaseManager.getInstance();
                final UserSignDbEntity signDbEntity = databaseManager.getDatabase().findFirst(
                        Selector.from(UserSignDbEntity.class).where("uid", "=", UserManager.getUid2())
                                .and("date", "=", AppUtils.getCurrentDate()));

                if (ValidateUtils.isNotNull(signDbEntity)) {
                    showSignDays(String.valueOf(signDbEntity.getSigndays()));
                }
            } catch (DbException dbException) {
                dbException.printStackTrace();
            }
        }
    }

    /**
     * All tappable views share the one clickListener, which branches on view id; xbPushEntry is
     * kept in a field because refreshUserView toggles its visibility.
     */
    private void bindViews(View view) {
        userAvatar = (CircleImageView) view.findViewById(R.id.imv_my_user_avatar);

        nicknameText = (TextView) view.findViewById(R.id.txv_my_user_nickname);
        signActionText = (TextView) view.findViewById(R.id.txv_my_user_action);
        hintText = (TextView) view.findViewById(R.id.txv_my_user_hint);
        goldText = (TextView)view.findViewById(R.id.txv_my_user_hint1);
        signDayText = (TextView) view.findViewById(R.id.txv_my_sign_day);

        commentNumText = (TextView) view.findViewById(R.id.txv_my_comment_num);

        newMsgButton = (ImageButton) view.findViewById(R.id.imb_new_msg);

        view.findViewById(R.id.rel_my_user_info).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_user_action).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_user_nickname).setOnClickListener(clickListener);
        view.findViewById(R.id.imv_my_user_avatar).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_collect).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_feed_back).setOnClickListener(clickListener);
        view.findViewById(R.id.rel_my_comment).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_push_information).setOnClickListener(clickListener);
        view.findViewById(R.id.chb_my_night).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_setting).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_new_msg).setOnClickListener(clickListener);

        view.findViewById(R.id.rel_my_sign).setOnClickListener(clickListener);
        view.findViewById(R.id.rel_my_integral).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_foot_mark).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_user_action).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_my_sign_day).setOnClickListener(clickListener);
        view.findViewById(R.id.rel_my_sub).setOnClickListener(clickListener);
        xbPushEntry = view.findViewById(R.id.txv_xb_push);
        view.findViewById(R.id.txv_xb_push).setOnClickListener(clickListener);
    }

    /**
     * Restyles the current sign-day text for the active theme without changing its words when
     * logged in, and resets it to the click-to-sign prompt when logged out.
     */
    private void styleSignDayText() {
        if (ValidateUtils.isNull(signDayText)) {
            return;
        }

        if (UserManager.isLogin()) {
            final String dayText = signDayText.getText().toString();
            // The span runs from index 4 to length minus 1, so at least five characters are
            // needed; with four or fewer the end would fall before the start, which setSpan
            // rejects, and at exactly five the span is empty.
            if (dayText.length() >= 5) {
                final Spannable signTextSpan = new SpannableString(dayText);
                if (ThemeHelper.isNightMode()) {
                    signDayText.setTextColor(getResources().getColor(R.color.txt_article_item_title));
                    // For a 12-character text the green span covers indices 4 through 10, leaving
                    // the first four characters and the last one in the base color.
                    signTextSpan.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.text_green_light_night)), 4, dayText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    signDayText.setTextColor(getResources().getColor(R.color.txt_article_item_title_night));
                    signTextSpan.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.text_green_light)), 4, dayText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                signDayText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                signDayText.setText(signTextSpan);
            }
        } else {
            // Logged-out state drops any span and uses plain gray tones picked by theme.
            signDayText.setText(R.string.label_my_click_to_sign);

            if (ThemeHelper.isNightMode()) {
                signDayText.setTextColor(getResources().getColor(R.color.text_black_light));
            } else {
                signDayText.setTextColor(getResources().getColor(R.color.text_gray_dark));
            }
        }
    }

    /**
     * Formats the day count into the label_my_click_to_sign-style resource label_my_sign_number,
     * then colors indices 4 to length minus 1 green, using the same theme rules as
     * styleSignDayText; null views or empty input leave the display untouched.
     */
    private void showSignDays(String days) {
        if (ValidateUtils.isNull(signDayText) || ValidateUtils.isEmpty((Object) days)) {
            return;
        }

        String text = getResources().getString(R.string.label_my_sign_number, days);
        final Spannable signTextSpan = new SpannableString(text);
        if (ThemeHelper.isNightMode()) {
            signDayText.setTextColor(getResources().getColor(R.color.txt_article_item_title));
            signTextSpan.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.text_green_light_night)), 4, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            signDayText.setTextColor(getResources().getColor(R.color.txt_article_item_title_night));
            signTextSpan.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.text_green_light)), 4, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        signDayText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        signDayText.setText(signTextSpan);

        // The action label switches to the signed-in wording whenever a day count is shown,
        // whether it came from preferences, the database or a server response.
        signActionText.setText("已签到");
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // Skipped for logged-out users; the reply is handled by the tag 1232 case of onResponse,
        // and only when ResponseHelper reports it OK.
        if (UserManager.isLogin()) {
            new HttpRequest().setArgs(new UserInfoRequest()).setCallback(this).execute();
        }
    }

    /**
     * @param signStatus :0签到1状态
     */
    private void requestSign(int signStatus) {
        // Status queries (1) stop once isFirstSignResponse is false, so only the first handled
        // reply per login is polled; any other status, such as the sign action 0, is always sent
        // while logged in.
        if (UserManager.isLogin() && (isFirstSignResponse || signStatus != 1)) {
            new HttpRequest().setArgs(new IntegralSignRequest(signStatus))
                    .setResponseType(new TypeToken<UserSignEntity>() {}.getType())
                    .setCallback(this)
                    .execute();
        }
    }

    /**
     * Dispatches on request tag; tags not listed here are ignored.
     */
    @Override
    public void onResponse(int tag, String json, RespondEntity respondEntity, Object result, VolleyError error, Object... params) {
        switch (tag) {
            case 1215:
                // Re-enables the sign-day text that the sign click disabled while waiting,
                // whatever the outcome.
                signDayText.setClickable(true);
                handleSignResponse(respondEntity, result);
                break;
            case 1232:
                if (ResponseHelper.isEntityOk(respondEntity)) {
                    handleUserInfoResponse(respondEntity);
                }
                break;
            case 1212:
                openIntegralMall(respondEntity, json);
                break;
        }
    }

    /**
     * Sorts a sign reply into three paths: the first reply after login only caches the streak if
     * the server says the user has signed; a later reply with score 0 means already signed today;
     * any other score is a new sign-in that is credited and announced.
     */
    private void handleSignResponse(RespondEntity requestResp, Object result) {
        if (!ValidateUtils.isNull(result)) {
            // A null result skips everything, and code 300 shows a login prompt instead of reading
            // the entity.
            if (300 == requestResp.getCode()) {
                LoginPrompt.show(getActivity());
            } else {
                final UserSignEntity signEntity = (UserSignEntity) result;

                // A reply with a null score is ignored entirely, and isFirstSignResponse stays
                // true so the next status query is still sent.
                if (ValidateUtils.isNotNull(signEntity.getScore())) {
                    if (isFirstSignResponse) {
                        isFirstSignResponse = false;

                        // Only an issign value of 1 stores the streak; otherwise today stays
                        // unsigned and a later tap sends the sign action.
                        if (signEntity.getIssign() == 1) {
                            saveSignResult(signEntity);
                        }

                    } else if (signEntity.getScore() == 0) {

                        // Score 0 on a later reply: the server already counted today, so a local
                        // row is written only if none exists for this uid and date, which avoids
                        // duplicate rows.
                        ToastUtils.show("今日已经签到");
                        // 从数据库查找 没有插入数据库，以防丢失
                        try {
                            UserSignDbEntity signDbEntity = DatabaseManager.getInstance().getDatabase().findFirst(
                                    Selector.from(UserSignDbEntity.class).where("uid", "=", UserManager.getUid2())
                                            .and("date", "=", AppUtils.getCurrentDate()));

                            if (ValidateUtils.isNull(signDbEntity)) {
                                saveSignRecord(signEntity.getCurrsigndays());
                            }
                        } catch (DbException dbException) {
                            dbException.printStackTrace();
                        }

                        // Caches the streak even in the already-signed path so that later taps
                        // today show the toast without calling the server.
                        saveSignResult(signEntity);
                    } else {
                        // New sign-in: the awarded score is added to the stored total first, so
                        // the hint text below shows the updated sum.
                        IntegralHelper.addTotalScore(signEntity.getScore());

                        // 显示总积分
                        hintText.setText(String.valueOf(IntegralHelper.getTotalScore()));

                        // 将"签到"积分任务的剩余次数置零
                        resetIntegralTask();

                        // 保存签到结果
                        saveSignRecord(signEntity.getCurrsigndays());
                        saveSignResult(signEntity);

                        // 显示签到对话框
                        showSignDialog(signEntity);
                    }

                }
            }
        }
    }

    /**
     * The whole response entity is serialized back to JSON and handed to UserManager.login to
     * refresh the stored user, then the nickname is redrawn from that refreshed state.
     */
    private void handleUserInfoResponse(RespondEntity requestResp) {
        final String userJson = JsonUtil.toJson(requestResp);
        UserManager.login(getActivity(), userJson);

        // 拉取用户信息更新昵称
        if (ValidateUtils.isNotNull(nicknameText) && ValidateUtils.isNotEmpty((Object) UserManager.getNickname2())) {
            nicknameText.setText(UserManager.getNickname2());
        }
    }

    /**
     * Does nothing if the page is not ready or the reply has no day count; otherwise it shows the
     * streak and persists the date, days and next-sign gold so loadSignState can restore them
     * today without a network call.
     */
    private void saveSignResult(UserSignEntity signEntity) {
        if (isFragmentPageReady()) {
            if (ValidateUtils.isNotNull(signEntity.getCurrsigndays()) && ValidateUtils.isNotNull(signDayText)) {
                showSignDays(String.valueOf(signEntity.getCurrsigndays()));

                // 保存到配置文件
                PreferenceHelper.getInstance().put("IS_TODAY", today);
                // Updates the in-memory date as well as the preference, so the click handler's
                // today check sees the sign-in immediately.
                lastSignDate = today;
                signDays = String.valueOf(signEntity.getCurrsigndays());
                PreferenceHelper.getInstance().put("SIGN_DAYS", signDays);
                PreferenceHelper.getInstance().put("SIGN_GOLD", String.valueOf(signEntity.getNextsignscore()));
            }
        }
    }

    /**
     * Marks the integral task whose configcode is Sign as having no remaining times, so the task
     * list shows it as done; a missing task row is left alone.
     */
    private void resetIntegralTask() {
        try {
            IntegralTaskItemResEntity taskItemResEntity = DatabaseManager.getInstance().getDatabase()
                    .findFirst(Selector.from(IntegralTaskItemResEntity.class).where("configcode", "=", "Sign"));

            if (ValidateUtils.isNotNull(taskItemResEntity)) {
                taskItemResEntity.setRemaintimes(0);
                DatabaseManager.getInstance().getDatabase().saveOrUpdate(taskItemResEntity);
            }
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }
    }

    /**
     * 保存签到信息到本地
     */
    private void saveSignRecord(int days) {
        // Always inserts a new row with save rather than updating, which is why the already-signed
        // path checks for an existing row first.
        UserSignDbEntity signDbEntity = new UserSignDbEntity();
        signDbEntity.setDate(AppUtils.getCurrentDate());
        signDbEntity.setUid(UserManager.getUid2());
        signDbEntity.setSigndays(days);

        try {
            DatabaseManager.getInstance().getDatabase().save(signDbEntity);
        } catch (DbException dbException) {
            dbException.printStackTrace();
        }
    }

    /**
     * Returns early until bindViews has run. Logged out, it shows login prompts and clears the
     * view tags; logged in, it reloads sign state and redraws the nickname and avatar only when
     * they differ from the value cached in each view's tag.
     */
    private void refreshUserView() {
        if (ValidateUtils.isNull(userAvatar) || ValidateUtils.isNull(nicknameText) ||
                ValidateUtils.isNull(signActionText) || ValidateUtils.isNull(signDayText)) {
            return;
        }
        // The push entry is shown only to users that ArticleAdminHelper reports as admins.
        xbPushEntry.setVisibility(ArticleAdminHelper.isAdminUser() ? View.VISIBLE : View.GONE);

        // 更新用户信息
        if (!UserManager.isLogin()) {
            nicknameText.setText(R.string.label_my_login_hint);
            signActionText.setText(R.string.label_left_menu_click_to_login);
            userAvatar.setImageResource(R.drawable.ic_left_menu_user_avatar);
            // Clearing the tags to an empty string makes the next login's nickname and avatar
            // compare as changed, so both are redrawn.
            nicknameText.setTag("");
            userAvatar.setTag("");
            hintText.setVisibility(View.VISIBLE);
            goldText.setVisibility(View.GONE);
            signActionText.setText("登录");
        } else {
            signActionText.setText("签到");
            // 加载签到信息
            loadSignState();
            hintText.setVisibility(View.GONE);
            goldText.setVisibility(View.VISIBLE);
            goldText.setText(String.valueOf(IntegralHelper.getTotalScore()).concat("金币"));

            // 更新昵称
            String nickname = UserManager.getNickname2();
            Object tagNickname = nicknameText.getTag();
            // A nickname equal to the literal text null is treated as missing, just like an empty
            // one.
            if (ValidateUtils.isNotEmpty((Object) nickname) && !"null".equals(nickname)) {
                if (ValidateUtils.isNull(tagNickname) || !nickname.equals(String.valueOf(tagNickname))) {
                    nicknameText.setText(nickname);
                    nicknameText.setTag(nickname);
                    nicknameText.setBackgroundDrawable(null);
                }
            }

            // 更新头像
            String avatar = UserManager.getAvatarUrl();
            Object tagAvatar = userAvatar.getTag();
            if (ValidateUtils.isNotEmpty((Object) avatar) && !"null".equals(avatar)) {
                if (ValidateUtils.isNull(tagAvatar) || !avatar.equals(String.valueOf(tagAvatar))) {
                    // Picasso loads only when the URL differs from the tag, so repeated resumes do
                    // not reload the same avatar.
                    Picasso.with(getActivity()).load(avatar).into(userAvatar);
                    userAvatar.setTag(avatar);
                }
            }
        }
    }

    /**
     * 显示签到成功对话框
     *
     * @param signEntity 签到信息
     */
    private void showSignDialog(final UserSignEntity signEntity) {
        // Skipped when the page is not ready, so a late reply does not show a dialog on a detached
        // fragment; the day count and earned score go to the dialog as arguments.
        if (isFragmentPageReady()) {
            if (ValidateUtils.isNull(signEntity)) {
                return;
            }

            Bundle args = new Bundle();
            args.putInt("KEY_SIGN_DAY", signEntity.getCurrsigndays());
            args.putInt("KEY_SIGN_SCORE", signEntity.getScore());

            // Shown through the child fragment manager, so the dialog is tied to this fragment's
            // lifecycle.
            Fragment fragment = DialogUserSignFragment.instantiate(getActivity(), DialogUserSignFragment.class.getName(),
                    args);
            ((DialogUserSignFragment) fragment).show(getChildFragmentManager(), DialogUserSignFragment.class.getName());
        }
    }

    /**
     * 切换日夜间模式
     */
    private void toggleNightMode() {
        // Needs an attached activity; the theme is flipped first so updateNightModeViews reads the
        // new mode.
        if (ValidateUtils.isNull(getActivity())) {
            return;
        }

        ThemeHelper.toggleNightMode();
        updateNightModeViews();
    }

    /**
     * 更新日夜间模式相关视图
     */
    private void updateNightModeViews() {
        // Both the label text and the checkbox follow ThemeHelper.isNightMode, so calling this
        // after any toggle or on resume keeps them in step.
        if (ValidateUtils.isNull(getActivity())) {
            return;
        }

        TextView nightThemeText = (TextView) getView().findViewById(R.id.txv_my_night);
        if (ThemeHelper.isNightMode()) {
            nightThemeText.setText(R.string.label_left_menu_day);
        } else {
            nightThemeText.setText(R.string.label_left_menu_night);
        }
        CheckBox checkBox = (CheckBox) getView().findViewById(R.id.chb_my_night);
        checkBox.setChecked(ThemeHelper.isNightMode());
    }

    /**
     * 点击事件处理
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Logged-out taps on login-only entries open the login page and log a login event instead
        // of the target page.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chb_my_night: {
                    toggleNightMode();
                    final View toggleView = v;
                    // Disables the checkbox for 200 ms after a toggle, so rapid taps cannot flip
                    // the theme several times before the first change settles.
                    v.setEnabled(false);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toggleView.setEnabled(true);
                        }
                    }, 200);
                    AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_night);
                    // The sign-day colors depend on the theme, so they are reapplied after the
                    // switch.
                    styleSignDayText();
                    break;
                }
                case R.id.txv_my_user_action: {
                    if (!UserManager.isLogin()) {
                        NavigationHelper.openLogin(getActivity());
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_login);
                    } else {
                        // 判断签到时间与当天时间是否相同，不同则请求签到
                        if (today.equals(lastSignDate)) {
                            ToastUtils.show("今日已经签到");
                        } else {
                            // Blocks taps on the sign-day text until the sign reply arrives; the
                            // tag 1215 case of onResponse makes it clickable again.
                            signDayText.setClickable(false);
                            requestSign(0);

                            AppUtils.trackEventByResId(R.string.event_type_integral, R.string.event_name_integral_sign);
                        }
                    }
                }
                break;
                case R.id.txv_my_user_nickname:
                // Nickname and avatar share one branch through case fall-through: the edit page
                // when logged in, login otherwise.
                case R.id.imv_my_user_avatar: {
                    if (UserManager.isLogin()) {
                        NavigationHelper.startDetailActivity(getActivity(), MyInfoEditFragment.class.getName(), null);
                    } else {
                        NavigationHelper.openLogin(getActivity());
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_login);
                    }
                }
                break;
                case R.id.imb_new_msg: {
                    // 推送信息，系统消息
                    NavigationHelper.startDetailActivity(getActivity(), SystemMsgListFragment.class.getName(), null);
                }
                break;
                case R.id.txv_my_feed_back:
                    NavigationHelper.openFeedBack(getActivity(), "http://feedback.example/feedback?ispic=1");
                    AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_setting_feedback);
                    break;
                case R.id.rel_my_comment: //我的评论
                    if (UserManager.isLogin()) {
                        NavigationHelper.openMyComments(getActivity()); // 我的评论
                    } else {
                        NavigationHelper.openLogin(getActivity());
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_login);
                    }
                    break;
                case R.id.txv_xb_push:
                    NavigationHelper.startDetailActivity(getActivity(), XBPushContainerFragment.class.getName(), null);
                    break;
                case R.id.txv_my_collect: {
                    if (UserManager.isLogin()) {
                        // 我的收藏
                        NavigationHelper.startDetailActivity(getActivity(), MyArticleContainerFragment.class.getName(),
                                null);
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_article);
                    } else {
                        NavigationHelper.openLogin(getActivity());
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_login);
                    }
                    break;
                }
                case R.id.txv_my_push_information: {
                    NavigationHelper.startDetailActivity(getActivity(), FindPushInformationFragment.class.getName(),
                            null);
                    AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_local_info);
                }
                break;
                case R.id.rel_my_sign: {
                    // 签到到积分任务列表
                    if (UserManager.isLogin()) {
                        NavigationHelper.openIntegralTaskCenter(getActivity());
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_integral_task_center);
                    } else {
                        NavigationHelper.openLogin(getActivity());
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_login);
                    }
                }
                break;
                case R.id.txv_my_sign_day:
                    // 已登录跳到积分任务中心，否则跳到登录页面
                    if (UserManager.isLogin()) {
                      NavigationHelper.openIntegralTaskCenter(getActivity());//任务积分中心
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_integral_task_center);
                    } else {
                        NavigationHelper.openLogin(getActivity());
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_login);
                    }
                    break;
                case R.id.rel_my_integral: {
                    if (UserManager.isLogin()) {
                        // The mall URL is not known locally; it is requested from the server, and
                        // openIntegralMall opens it when the reply arrives.
                        requestUserUpdate(1/*积分商城*/, null);
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_integral_mine);
                    } else {
                        NavigationHelper.openLogin(getActivity());
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_login);
                    }
                }
                break;
                case R.id.txv_my_foot_mark: {
                    NavigationHelper.startDetailActivity(getActivity(), MyFootMarkFragment.class.getName(), null);
                }
                break;
                case R.id.txv_my_setting:   // 设置
                    NavigationHelper.startDetailActivity(getActivity(), SettingFragment.class.getName(), null);
                    AppUtils.trackEventByResId(R.string.event_type_setting, R.string.event_name_my_setting);
                    break;

                case R.id.rel_my_sub: {
                    //我的订阅
                    if (UserManager.isLogin()) {
                        // 我的订阅
                        NavigationHelper.startDetailActivity(getActivity(), MyRssArticleListFragment.class.getName(),
                                null);
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_article);
                    } else {
                        NavigationHelper.openLogin(getActivity());
                        AppUtils.trackEventByResId(R.string.event_type_my, R.string.event_name_my_login);
                    }
                }
                break;
            }
        }
    };

    /**
     * 显示积分标识
     */
    private void showIntegralIndicator() {
        // Shows the mall guide once, and only for a logged-in user with at least 50 gold; the flag
        // is saved before the overlay opens, so it is never shown twice.
        boolean isShowIntegrationIndicator = PreferenceHelper.getInstance().get("KEY_IS_SHOW_USER_INTEGRALTION_INDICATOR", false);
        if (UserManager.isLogin() && !isShowIntegrationIndicator && IntegralHelper.getTotalScore() >= 50) {
            PreferenceHelper.getInstance().put("KEY_IS_SHOW_USER_INTEGRALTION_INDICATOR", true);

            GuideOverlays.showIntegrationGuide(getActivity(), getView().findViewById(R.id.rel_my_integral),
                    clickListener);
        }
    }

    /**
     * 显示登录标识
     */
    private void showLoginIndicator() {
        // Shows the login guide once for a logged-out user; the flag is stored before the overlay
        // opens.
        boolean isShowLoginIndicator = PreferenceHelper.getInstance().get("KEY_IS_SHOW_USER_LOGIN_INDICATOR", false);
        if (!UserManager.isLogin() && !isShowLoginIndicator) {
            PreferenceHelper.getInstance().put("KEY_IS_SHOW_USER_LOGIN_INDICATOR", true);
            GuideOverlays.showUserLoginGuide(getActivity(), signActionText, null);
        }
    }

    /**
     * Reads stored counts: a zero system count hides the badge, and a nonzero one creates it if
     * needed and shows it with a theme-based background; the comment count label appears only when
     * logged in.
     */
    private void updateMsgBadge() {
        if (ValidateUtils.isNull(newMsgButton) || ValidateUtils.isNull(commentNumText)) {
            return;
        }
        // 更新消息计数显示
        MsgCountEntity msgCount = MsgCountStore.load();
        if (msgCount.getSystemMsgCount() == 0) {    // 没有消息
            if (ValidateUtils.isNotNull(badgeView)) {
                badgeView.hide();
            }
        } else {
            // 创建按钮角标
            if (ValidateUtils.isNull(badgeView)) {
                // 8 dp converted to pixels; at density 3.0 the badge is 24 by 24 px.
                final int badgeSize = (int) (8 * getResources().getDisplayMetrics().density);
                badgeView = new BadgeView(getActivity(), newMsgButton);
                badgeView.setWidth(badgeSize);
                badgeView.setHeight(badgeSize);
                badgeView.setBadgePosition(2);
                badgeView.setBadgeMargin(20, 25);
            }

            // 按日夜间模式设置背景颜色
            if (ThemeHelper.isNightMode()) {
                badgeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_white_night));
            } else {
                badgeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_white));
            }

            // 显示新消息角标
            badgeView.show();
        }

        int commentCount = msgCount.getCommentMsgCount();
        commentNumText.setVisibility(UserManager.isLogin() && commentCount != 0 ? View.VISIBLE : View.GONE);
        // Counts above 9 are shortened to a dot placeholder, so 12 shows as dots and 7 shows as 7.
        commentNumText.setText(commentCount > 9 ? "···" : "" + commentCount);
    }

    /**
     * Shows the subscription marker only for a nonzero cached change count; with no cached entity
     * it leaves the marker as it is.
     */
    private void updateRssIndicator() {
        if (isFragmentPageReady()) {
            RssArticleChangeEntity changeEntity = ArticleChangeCache.getInstance().getArticleChange();
            if (ValidateUtils.isNull(changeEntity)) {
                return;
            }

            if (changeEntity.getCount() == 0) {
                findView(R.id.imv_my_rss).setVisibility(View.GONE);
            } else {
                findView(R.id.imv_my_rss).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the gold label and writes the key names back as the values of IS_TODAY and SIGN_DAYS,
     * so loadSignState treats the next user's day as unsigned.
     */
    private void clearUserState() {
        goldText.setText("0".concat("金币"));
        PreferenceHelper.getInstance().put("TOTAL_SCORE", totalScore);
        PreferenceHelper.getInstance().put("IS_TODAY", "IS_TODAY");
        PreferenceHelper.getInstance().put("SIGN_DAYS", "SIGN_DAYS");
    }

    /**
     * The server reply for this request is expected back in onResponse, where openIntegralMall
     * reads the URL.
     */
    private void requestUserUpdate(int pageType, String url) {
            new HttpRequest().setArgs(new IntegralRequest(pageType, url))
                    .setCallback(this).execute();
    }

    /**
     * On success the data field of the raw JSON is used as the page URL; a failed reply only shows
     * a retry toast, and parse errors are logged, not thrown.
     */
    private void openIntegralMall(RespondEntity tag, String json) {
        try {
            if (tag.isSuccess()) {
                JSONObject jsonObject = new JSONObject(json);
                String url = jsonObject.optString("data");
                String title = "金币商城";
                NavigationHelper.openWebPage(getActivity(), url, title);
            } else {
                ToastUtils.show("获取商城url失败，点击重试");
            }
        } catch (Exception jsonException) {
            AppLogger.logError(jsonException.toString());
        }
    }

    /**
     * Created in onCreate and kept in a field so onDestroy can unregister the same instance.
     */
    private UserStateReceiver userStateReceiver;

    /**
     * Each action is checked separately with its own if, so one intent runs only the block for its
     * action.
     */
    private class UserStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ValidateUtils.isNull(intent)) {
                return;
            }

            // Logout restyles the sign text and resets the views before the stored sign state is
            // cleared.
            if ("ACTION_USER_LOGIN_OUT".equals(intent.getAction())) {
                styleSignDayText();
                refreshUserView();
                clearUserState();
                // Re-enables the one-time status query, so the next login asks the server for
                // today's sign state again.
                isFirstSignResponse = true;
            }

            // The gold label may be unbound if the broadcast arrives before the view exists, so it
            // is checked first.
            if ("ACTION_TOTAL_SCORE".equals(intent.getAction())) {
                if (ValidateUtils.isNotNull(goldText)) {
                    goldText.setText(String.valueOf(IntegralHelper.getTotalScore()).concat("金币"));
                }
            }

            if ("ACTION_TASK_COUNT".equals(intent.getAction())) {
            }

            if ("MSG_COUNT".equals(intent.getAction())) {
                updateMsgBadge();
            }

            if ("RSS_COUNT_CHANGE".equals(intent.getAction())) {
                updateRssIndicator();
            }
        }
    }
}
