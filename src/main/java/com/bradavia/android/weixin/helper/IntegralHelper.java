/*
 * Keeps the user's running score total in preferences and the per-task remaining counts in the
 * database, and tells other components about score events through package-scoped broadcasts.
 * addIntegralIfAvailable checks the stored task row before sending an add broadcast.
 * applyIntegralScore then applies the server's answer: it updates the task counts and adds the
 * awarded score to the total. isLocalOnlyType sorts type strings against the type constants
 * declared at the top.
 */
package com.bradavia.android.weixin.helper;

import android.content.Context;
import android.content.Intent;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.resp.IntegralScoreEntity;
import com.bradavia.android.weixin.entity.resp.IntegralTaskItemResEntity;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

public class IntegralHelper {
    /**
     * Task type names. Six of them are tested in isLocalOnlyType.
     */
    public static final String articleInfoType = "ArticleInfo";
    public static final String shareArticleType = "ShareArticle";
    public static final String startAppType = "StartApp";
    public static final String installAppType = "InstallApp";
    public static final String commentType = "Comment";
    public static final String favArticleType = "FavArticle";
    public static final String supportArticleType = "SupportArticle";
    public static final String subWxUserType = "SubWxUser";
    public static final String localArticleType = "LocalArticle";
    public static final String wxUserInfoType = "WxUserInfo";
    public static final String wxUserTopicInfoType = "WxUserTopicInfo";
    public static final String articleTopicInfoType = "ArticleTopicInfo";
    public static final String readPushType = "ReadPush";


    public static void resetTotalScore() {
        PreferenceHelper.getInstance().putInt("TOTAL_SCORE", 0);
    }

    public static void deleteTaskItems() {
        try {
            DatabaseManager.getInstance().getDb().deleteAll(IntegralTaskItemResEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static int getTotalScore() {
        return PreferenceHelper.getInstance().getInt("TOTAL_SCORE", 0);
    }

    public static void setTotalScore(int score) {
        PreferenceHelper.getInstance().putInt("TOTAL_SCORE", score);
    }

    /**
     * This is a read-then-write with no locking. For example, a stored total of 120 plus a score
     * of 5 stores 125, and a negative score lowers the total.
     */
    public static void addTotalScore(int score) {
        int totalScore = getTotalScore();
        totalScore += score;
        PreferenceHelper.getInstance().putInt("TOTAL_SCORE", totalScore);
    }

    /**
     * Does nothing when no task row has a configcode equal to the entity's code, so no event,
     * toast or score is recorded for unknown codes.
     */
    public static void applyIntegralScore(Context context, IntegralScoreEntity integralScoreEntity) {
        if (ValidateUtils.isNull(context))
            return;
        if (ValidateUtils.isNull(integralScoreEntity))
            return;
        try {
            IntegralTaskItemResEntity integralTaskItemResEntity = (IntegralTaskItemResEntity) DatabaseManager.getInstance().getDb()
                    .findFirst(Selector.from(IntegralTaskItemResEntity.class).where("configcode", "=", integralScoreEntity.getCode()));
            if (ValidateUtils.isNotNull(integralTaskItemResEntity)) {
                AppUtils.trackEvent(context.getResources().getString(R.string.event_type_integral), integralTaskItemResEntity.getConfigname());
                if (ValidateUtils.isNotEmpty((Object) integralScoreEntity.getDescription())) {
                    // The toast appears only when the description is non-empty and the task row
                    // allows tips.
                    if(integralTaskItemResEntity.isshowtips()){
                        ToastHelper.showToast(ProjectApplication.getContext(), integralScoreEntity.getDescription());
                    }
                }
                integralTaskItemResEntity.setRemaintimes(integralScoreEntity.getRemaintimes());
                // The task's daytimes field takes the server's totaltimes value.
                integralTaskItemResEntity.setDaytimes(integralScoreEntity.getTotaltimes());
                // The update runs before the score is added, so if the update throws, the total is
                // left unchanged.
                DatabaseManager.getInstance().getDb().update(integralTaskItemResEntity, new String[0]);
                addTotalScore(integralScoreEntity.getScore());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void addIntegralIfAvailable(Context context, String code, String objectId) {
        // skipped only when the context is missing while both code and object id are given
        if (ValidateUtils.isNull(context) && ValidateUtils.isNotEmpty((Object) code)
                && ValidateUtils.isNotEmpty((Object) objectId)) {
            return;
        }
        try {
            // A null context with an empty code or object id still reaches this lookup, and
            // sendIntegralAddBroadcast then returns at its own null-context check.
            IntegralTaskItemResEntity integralTaskItemResEntity = (IntegralTaskItemResEntity) DatabaseManager.getInstance().getDb()
                    .findFirst(Selector.from(IntegralTaskItemResEntity.class).where("configcode", "=", code));
            if (ValidateUtils.isNotNull(integralTaskItemResEntity)) {
                // A task with zero or fewer remaining times sends nothing.
                if (integralTaskItemResEntity.getRemaintimes() > 0) {
                    sendIntegralAddBroadcast(context, code, objectId);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送积分广播
     *
     * @param context  上下文参数
     * @param code     操作码
     * @param objectId 可为空
     */

    public static void sendIntegralAddBroadcast(Context context, String code, String objectId) {
        // skipped whenever the context is missing
        if (ValidateUtils.isNull(context)) {
            return;
        }
        // Logged-out users send no add broadcast, even when the task row allows one.
        if (!UserManager.isLogin()) {
            return;
        }
        // For a package name p, the action is "p.action_integral_add". Receivers must register for
        // this exact string.
        String action = context.getPackageName() + ".action_integral_add";
        Intent intent = new Intent(action);
        // objectId may be null and is then put as a null extra.
        intent.putExtra("KEY_INTEGRAL_OBJECT_ID", objectId);
        intent.putExtra("KEY_INTEGRAL_CONFIG_CODE", code);
        context.sendBroadcast(intent);
    }

    /**
     * 发送积分任务广播
     *
     * @param context 上下文参数
     */

    public static void sendIntegralTaskBroadcast(Context context) {
        if (ValidateUtils.isNull(context)) {
            return;
        }
        String action = context.getPackageName() + ".action_integral_task";
        context.sendBroadcast(new Intent(action));
    }

    /**
     * 发送积分统计广播
     *
     * @param context 上下文参数
     */

    public static void sendIntegralTotalScoreBroadcast(Context context) {
        if (ValidateUtils.isNull(context)) {
            return;
        }
        String action = context.getPackageName() + ".action_integral_total_score";
        context.sendBroadcast(new Intent(action));
    }

    /**
     * Returns false for exactly six types: ArticleInfo, ArticleTopicInfo, WxUserTopicInfo,
     * WxUserInfo, ReadPush and SubWxUser. Every other value, including null, returns true, because
     * equals is called on the constant.
     */
    public static boolean isLocalOnlyType(String type) {
        if (articleInfoType.equals(type))
            return false;
        if (articleTopicInfoType.equals(type))
            return false;
        if (wxUserTopicInfoType.equals(type))
            return false;
        if (wxUserInfoType.equals(type))
            return false;
        if (readPushType.equals(type))
            return false;
        if (subWxUserType.equals(type))
            return false;
        return true;
    }
}
