/*
 * Asks the server for RSS article changes since the last stored timestamp, for a logged-in user
 * only. From each successful reply it stores the new timestamp, then inserts or updates the record
 * held by ArticleChangeCache. It sends the local broadcast RSS_COUNT_CHANGE when the resulting
 * count is positive. showRssHint gives feedback after a subscription: a dialog the first time, a
 * toast afterwards.
 */
package com.bradavia.android.weixin.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ArticleChangeCache;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.RssChangeRequest;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.RssArticleChangeEntity;
import com.bradavia.android.weixin.ui.frg.dialog.DialogRssHint;
import com.bradavia.android.weixin.ui.dialog.ToastHelper;
import com.jianeng.android.database.DatabaseManager;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description RSS更新
 *
 */
public class RssUpdater {
    /**
     * 检查RSS更新
     */
    public static void checkRssUpdate(final Context context) {
        // No request is sent without a context or when the user is not logged in.
        if (ValidateUtils.isNull(context) || !UserManager.isLogin()) {
            return;
        }
        // The timestamp from the last successful reply goes into the request, so the server
        // reports changes after it.
        final String updateTime = PreferenceHelper.getInstance().getString("RSS_TIME_STAMP");

        // 订阅发送请求
        new HttpRequest().setArgs(new RssChangeRequest(updateTime)).setCallback(new HttpRequest.ResponseCallback() {

            @Override
            public void onResponse(int code, String response, RespondEntity entity, Object result, VolleyError error,
                                   Object... params) {
                /**
                 * <pre>
                 * 1.判断数据库内是否有数据，没有就插入，有就更新
                 * 2.存储下来更新时间
                 * </pre>
                 */
                if (ValidateUtils.isEmpty(response) || ValidateUtils.isNull(entity)) {
                    // An empty reply or an unparsed entity changes nothing, including the stored
                    // timestamp.
                    return;
                }
                if (entity.isSuccess()) {
                    try {
                        // 1.相应数据
                        RssArticleChangeEntity articleChangeCache = ArticleChangeCache.getInstance().getArticleChange();
                        // The payload is the "data" field of the JSON reply, parsed on its own
                        // into RssArticleChangeEntity; malformed JSON throws JSONException, which
                        // is caught below.
                        String responseStr = new JSONObject(response).optString("data");
                        RssArticleChangeEntity articleChangeEntity = JsonUtil
                                .fromJson(responseStr, RssArticleChangeEntity.class);
                        // 2.项目更新时间(记录并且取出)
                        if (ValidateUtils.isNotNull(articleChangeEntity)
                                && ValidateUtils.isNotEmpty(articleChangeEntity.getUpdatetime())) {
                            // The timestamp is saved before any database work, so a DbException
                            // later still moves the timestamp forward.
                            PreferenceHelper.getInstance().put("RSS_TIME_STAMP", articleChangeEntity.getUpdatetime());
                        }
                        // 3.判断内存中的绑定信息是否为空
                        if (ValidateUtils.isNull(articleChangeCache)) {
                            // 4.1判断后台返回数据是否为空
                            if (ValidateUtils.isNotNull(articleChangeEntity)) {
                                // 根据相应结构设置ID与相关字段
                                articleChangeEntity.setId("1");
                                // A new record always gets id "1", and its displayed count starts
                                // equal to the server count.
                                articleChangeEntity.setIndexshow(articleChangeEntity.getCount());
                                // 创建入库
                                DatabaseManager.getInstance().getDatabase().save(articleChangeEntity);
                            } else {
                                // When both the cache and the server data are null, the entity
                                // stays null and no broadcast is sent.
                                articleChangeEntity = articleChangeCache;
                            }

                        } else {
                            // 5.1后台数据非空，就数据库入库
                            if (ValidateUtils.isNotNull(articleChangeEntity)) {
                                // The cached object is changed in place and written with update.
                                // The server count sets both count and indexshow, e.g. a count of
                                // 3 sets both to 3; without server data the cache is left as it
                                // was.
                                articleChangeCache.setCount(articleChangeEntity.getCount());
                                articleChangeCache.setIndexshow(articleChangeEntity.getCount());
                                articleChangeCache.setMessage(articleChangeEntity.getMessage());
                                DatabaseManager.getInstance().getDatabase().update(articleChangeCache);
                            }

                            // From here the cached object, updated or not, decides whether to
                            // broadcast.
                            articleChangeEntity = articleChangeCache;
                        }

                        if (ValidateUtils.isNotNull(articleChangeEntity) && articleChangeEntity.getCount() > 0) {
                            // The broadcast carries no extras; receivers only learn that the count
                            // changed and must read it themselves.
                            Intent intent = new Intent();
                            intent.setAction("RSS_COUNT_CHANGE");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }

                    } catch (DbException e) {
                        // Database errors are only printed, and the timestamp stored above is
                        // kept.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    public static void showRssHint(Context context, RespondEntity entity) {
        // A FragmentActivity is required because the dialog needs its support fragment manager.
        if (ValidateUtils.isNull(context) || !(context instanceof FragmentActivity)) {
            return;
        }

        // The missing key defaults to true, so the first call shows the dialog.
        boolean isFirstRss = PreferenceHelper.getInstance().getBoolean("IS_FIRST_RSS", true);

        if (isFirstRss) {
            DialogRssHint rssHint = (DialogRssHint) DialogFragment.instantiate(context, DialogRssHint.class.getName());
            rssHint.show(((FragmentActivity) context).getSupportFragmentManager(), DialogRssHint.class.getName());
            // The flag is cleared right after showing, so later subscriptions get the toast
            // instead.
            PreferenceHelper.getInstance().put("IS_FIRST_RSS", false);
        } else {
            // The toast text comes from AppUtils.getDescriptionFromRespond, given hint_rss_success
            // and the reply entity.
            ToastHelper.show(context, R.drawable.ic_toast_success, AppUtils.getDescriptionFromRespond(context,
                    R.string.hint_rss_success, entity));
        }
    }
}
