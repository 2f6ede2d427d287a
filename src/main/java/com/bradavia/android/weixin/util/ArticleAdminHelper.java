/*
 * Gives admin users, after a long press on an article row, dialogs to set the article's mark and
 * system-tag ids, edit its title, dates, flags and category, replace its HTML body, and schedule a
 * push message; a long press on a published item instead offers to take it down. Each flow fetches
 * data with HttpRequest, shows one full-screen Dialog held in the static dialog field, and on save
 * posts a request whose reply goes through handleSaveResult. All state lives in static fields, so
 * only one admin dialog exists at a time: each show method first calls clearDialog(false) to
 * dismiss the previous one while keeping loaded data, and a successful save calls
 * clearDialog(true) to drop the dialog and every cached view and list. Date and category choices
 * are written straight into the shown TextViews and read back from them when saving.
 */
package com.bradavia.android.weixin.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.b_2;
import com.bigkoo.pickerview.d;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.cache.db.provider.ArticleDetailContract;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.AdminArticle;
import com.bradavia.android.weixin.entity.resp.AdminArticleContent;
import com.bradavia.android.weixin.entity.resp.AdminPush;
import com.bradavia.android.weixin.entity.resp.ArticleAdminEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleMarkEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSystagEntity;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.entity.resp.PublishArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.XBPushCheckEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.AdminArticleContentSaveRequest;
import com.bradavia.android.weixin.request.AdminArticleSaveRequest;
import com.bradavia.android.weixin.request.AdminPushSaveRequest;
import com.bradavia.android.weixin.request.ArticleCountRequest;
import com.bradavia.android.weixin.request.ArticleDetailRequest;
import com.bradavia.android.weixin.request.ArticleIdRequest;
import com.bradavia.android.weixin.request.ArticleMarkRequest;
import com.bradavia.android.weixin.request.ArticleStatRequest;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.ui.dialog.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：文章管理助手
 */
public class ArticleAdminHelper {

    /**
     * Mark and system-tag choices returned by the admin-data request; loadAdminFlags sets them and
     * showRecommendManagerDialog turns each entry into one checkbox.
     */
    private static List<ArticleMarkEntity> articleMarks;
    private static List<ArticleSystagEntity> systags;

    /**
     * Comma-separated ids already assigned to the article, such as "3,7"; when null or empty, no
     * checkbox starts checked.
     */
    private static String selectedMarkIds;
    private static String selectedSystagIds;

    /**
     * One CheckBox per entry of articleMarks or systags, in the same order, each tagged with its
     * Integer id; submitRecommendTags reads the checked state and tags back, so these arrays must
     * be built before the confirm button can be pressed.
     */
    private static CheckBox[] markCheckBoxes;
    private static CheckBox[] systagCheckBoxes;

    /**
     * Parallel lists built in showRecommendEditor: channelNames.get(i) is the name of
     * channels.get(i), so one picker index yields both the label and the channel id.
     */
    private static ArrayList<String> channelNames;
    private static List<ChannelItemRespEntity> channels;

    /**
     * Article shown in the recommend editor; saveAdminArticle overwrites its fields from the
     * views, and the category picker sets its category id.
     */
    private static AdminArticle adminArticle;

    /**
     * Views of the recommend editor, kept in static fields so saveAdminArticle can read them later
     * from the button handler.
     */
    private static EditText titleEdit;
    private static TextView recommendTimeView;
    private static TextView publishTimeView;
    private static CheckBox recommendCheckBox;
    private static CheckBox releaseCheckBox;

    /**
     * Views of the push dialog, shared by showPushDialog, showPushCheckDialog, sendPush and
     * sendPushCheck.
     */
    private static EditText pushTitleEdit;
    private static EditText pushDescriptionEdit;
    private static TextView pushTimeView;
    private static CheckBox pushNowCheckBox;

    /**
     * Uids compared against UserManager.getUid2() in isAdminUser; only a logged-in user whose uid
     * appears here gets the admin menus.
     */
    private static final Integer[] allowedRoleIds = new Integer[]{20, 21, 113736, 218689, 161102, 92993, 211799, 255816, 287018};

    /**
     * The single open admin dialog, or null; each show method replaces it and clearDialog
     * dismisses and clears it.
     */
    private static Dialog dialog = null;


    /**
     * Installs the admin long-press handler on an article row; a null anchor or item leaves the
     * view untouched.
     */
    public static void bindArticleLongClick(
            final View anchor,
            final ArticleItemRespEntity item) {
        if (ValidateUtils.isNull(anchor) || ValidateUtils.isNull(item)) {
            return;
        }
        // Returning true consumes the long press for every user, so a non-admin's long press also
        // does nothing else.
        anchor.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isAdminUser()) {
                    showArticleActionMenu(anchor, item);
                }
                return true;
            }
        });
    }

    /**
     * Menu of three admin actions: tag manager, recommend editor and push dialog, each opened for
     * the same item.
     */
    private static void showArticleActionMenu(
            final View anchor,
            final ArticleItemRespEntity item) {
        new AlertDialog.Builder(anchor.getContext())
                .setNegativeButton("操作符", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        loadAdminDataAndShowManager(anchor, item);
                    }
                })
                .setNeutralButton("编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openArticleEditor(anchor, item);
                    }
                })
                .setPositiveButton("推送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showPushDialog(anchor.getContext(), item);
                    }
                })
                .create().show();

        // Runs as soon as the menu is shown, whichever button is later chosen or if none is,
        // removing the article's row from the local detail table.
        deleteArticleRecord(anchor.getContext(), item.getId());
    }

    /**
     * Deletes rows of the local article detail table whose first projection column equals
     * articleId; the id is an int, so the where clause is plain text such as "<column>=42" and no
     * selection arguments are needed.
     */
    private static void deleteArticleRecord(Context context, int articleId) {
        context.getContentResolver().delete(ArticleDetailContract.ArticleDetailTable.CONTENT_URI2,
                ArticleDetailContract.ArticleDetailTable.PROJECTION[0] + "=" + articleId,
                null);
    }

    /**
     * Long press on a published item opens the take-down confirmation for admin users only; the
     * press is consumed for everyone.
     */
    public static void bindPublishLongClick(final View anchor, final PublishArticleItemRespEntity item) {
        if (ValidateUtils.isNull(anchor) || ValidateUtils.isNull(item)) {
            return;
        }
        anchor.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (isAdminUser()) {
                    showOfflineConfirm(anchor.getContext(), item);
                }
                return true;
            }
        });
    }

    /**
     * 获取详情
     */
    private static void fetchArticleContent(final Context context, int articleid) {
        // The loading overlay is dismissed first thing in the callback, whatever the outcome.
        LoadingDialog.show(context);
        new HttpRequest()
                .setArgs(new ArticleCountRequest(articleid))
                .setCallback(new HttpRequest.ResponseCallback() {
                    @Override
                    public void onResponse(
                            int limit,
                            String message,
                            RespondEntity respEntity,
                            Object entity,
                            VolleyError volleyError,
                            Object... extras) {
                        LoadingDialog.dismiss();
                        // Success needs a non-empty message and a response object; otherwise the
                        // raw response, serialized to JSON, is appended to the failure toast.
                        if (ValidateUtils.isNotEmpty((Object) message) && ValidateUtils.isNotNull(respEntity)) {
                            try {
                                // The data string is parsed as a JSON object; a missing "content"
                                // or "articleid" key throws JSONException and ends in the failure
                                // toast. The id taken from the reply, not the argument, is the one
                                // the body editor later saves under.
                                String content = new JSONObject(respEntity.getDataString()).getString("content");
                                int articleid = new JSONObject(respEntity.getDataString()).getInt("articleid");
                                showContentEditor(context, articleid, content);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.show("获取数据失败" + JsonUtil.toJson(respEntity));
                            }
                        } else {
                            ToastUtils.show("获取数据失败" + JsonUtil.toJson(respEntity));
                        }
                    }
                })
                .execute();
    }

    /**
     * Public entry to the recommend editor: removes the local detail row, fetches the article's
     * admin record by id and opens the editor with it.
     */
    public static void openArticleEditor(
            final View anchor,
            final ArticleItemRespEntity item) {
        LoadingDialog.show(anchor.getContext());
        deleteArticleRecord(anchor.getContext(), item.getId());
        new HttpRequest()
                .setArgs(new ArticleStatRequest(item.getId()))
                .setCallback(new HttpRequest.ResponseCallback() {
                    @Override
                    public void onResponse(
                            int limit,
                            String message,
                            RespondEntity respEntity,
                            Object entity,
                            VolleyError volleyError,
                            Object... extras) {
                        LoadingDialog.dismiss();
                        if (ValidateUtils.isNotEmpty((Object) message) && ValidateUtils.isNotNull(respEntity)) {
                            // fromJson turns the reply's data string into an AdminArticle; if it
                            // yields null, showRecommendEditor returns without showing anything
                            // and the user sees no message.
                            AdminArticle adminArticle = JsonUtil.fromJson(respEntity.getDataString(), AdminArticle.class);
                            showRecommendEditor(anchor.getContext(), adminArticle);
                        } else {
                            ToastUtils.show("获取数据失败" + JsonUtil.toJson(respEntity));
                        }
                    }
                })
                .execute();
    }

    /**
     * Fetches the tag lists and current assignments, typed as ArticleAdminEntity, and shows the
     * tag manager only when loadAdminFlags accepts them.
     */
    private static void loadAdminDataAndShowManager(
            final View anchor,
            final ArticleItemRespEntity item) {
        LoadingDialog.show(anchor.getContext());
        new HttpRequest()
                .setArgs(new ArticleIdRequest(item.getId()))
                .setResponseType(new TypeToken<ArticleAdminEntity>() {
                }.getType())
                .setCallback(new HttpRequest.ResponseCallback() {
                    @Override
                    public void onResponse(
                            int limit,
                            String message,
                            RespondEntity respEntity,
                            Object entity,
                            VolleyError volleyError,
                            Object... extras) {
                        LoadingDialog.dismiss();
                        // The entity passed here is the reply already converted to the response
                        // type set above.
                        if (loadAdminFlags(entity)) { //解析系统标签等
                            showRecommendManagerDialog(anchor.getContext(), item);
                        } else {
                            ToastUtils.show("获取数据失败" + JsonUtil.toJson(respEntity));
                        }
                    }
                })
                .execute();
    }

    /**
     * Copies both lists into the static fields before checking them, so a failed check still
     * leaves whatever was received in place. Returns true only when both lists are non-null, after
     * also storing the two selected-id strings, which may themselves be null; a missing list gives
     * a toast naming which one was empty.
     */
    private static boolean loadAdminFlags(Object entity) {
        if (!ValidateUtils.isNull(entity)) {
            ArticleAdminEntity articleAdminEntity = (ArticleAdminEntity) entity;
            if (!ValidateUtils.isNull(articleAdminEntity)) {
                articleMarks = articleAdminEntity.getArticlemarks();
                systags = articleAdminEntity.getSystags();
                if (ValidateUtils.isNull(articleMarks)) { //文章标签
                    ToastUtils.show("sAllFlags数据为空,请重试");
                } else if (ValidateUtils.isNull(systags)) {
                    ToastUtils.show("sAllSystags数据为空,请重试");
                } else { //加载成功
                    selectedMarkIds = articleAdminEntity.getArticlemark();
                    selectedSystagIds = articleAdminEntity.getArticlesystag();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logged out always gives false; otherwise a linear scan of allowedRoleIds for the current
     * uid.
     */
    public static boolean isAdminUser() {
        if (!UserManager.isLogin()) {
            return false;
        }
        for (Integer uid : allowedRoleIds) {
            if (uid.intValue() == UserManager.getUid2()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数据加载成功
     */
    private static void showRecommendManagerDialog(
            final Context context,
            final ArticleItemRespEntity item) {
        // Null item or context returns before any dialog or state is touched.
        if (ValidateUtils.isNull(item) || ValidateUtils.isNull(context)) {
            return;
        }
        // false keeps the lists and selected ids just loaded by loadAdminFlags, which the rest of
        // this method reads.
        clearDialog(false);
        try {
            dialog = new Dialog(context, R.style.CustomDialog);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_article_recommend_manager, null);
            ((TextView) contentView.findViewById(R.id.txv_article_manager_title)).setText("标题：".concat(item.getTitle()));
            LinearLayout systagLayout = (LinearLayout) contentView.findViewById(R.id.lin_article_manager_systag);
            // One checkbox per system tag, added to the layout in list order and tagged with the
            // tag id so submitRecommendTags can recover the id.
            if (ValidateUtils.isNotEmpty(systags)) {
                systagCheckBoxes = new CheckBox[systags.size()];
                for (int i = 0; i < systags.size(); i++) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(systags.get(i).getName());
                    checkBox.setTag(systags.get(i).getId());
                    checkBox.setTextColor(context.getResources().getColor(android.R.color.black));
                    systagCheckBoxes[i] = checkBox;
                    systagLayout.addView(checkBox);
                }
            } else {
                ToastUtils.show("sAllSystags数据为空");
                LoadingDialog.dismiss();
                // An empty array keeps the preselect and submit loops valid; they simply run zero
                // times.
                systagCheckBoxes = new CheckBox[0];
            }
            // Checks each box whose tag equals an id from the comma list: "2,5" checks the boxes
            // tagged 2 and 5, and an id with no matching box changes nothing.
            if (ValidateUtils.isNotEmpty((Object) selectedSystagIds)) {
                String[] selecteds = selectedSystagIds.split(",");
                if (ValidateUtils.isNotEmpty(selecteds)) {
                    // an unparsable id keeps the previously parsed one
                    int id = 0;
                    // With "2,x", 2 is parsed and box 2 checked, then "x" fails to parse, id stays
                    // 2 and box 2 is checked again, so the result is the same as for "2".
                    for (String selected : selecteds) {
                        try {
                            id = Integer.parseInt(selected);
                        } catch (Exception e) {
                            AppLogger.error(e.toString());
                        }
                        for (int i = 0; i < systagCheckBoxes.length; i++) {
                            // The tag was stored as the tag id, so it is unboxed to int for the
                            // comparison.
                            if ((int) systagCheckBoxes[i].getTag() == id) {
                                systagCheckBoxes[i].setChecked(true);
                            }
                        }
                    }
                }
            }
            // Same build and preselect steps for article marks, using articleMarks, markCheckBoxes
            // and selectedMarkIds.
            LinearLayout markLayout = (LinearLayout) contentView.findViewById(R.id.lin_article_manager_operate_flag);
            if (ValidateUtils.isNotEmpty(articleMarks)) {
                markCheckBoxes = new CheckBox[articleMarks.size()];
                for (int i = 0; i < articleMarks.size(); i++) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(articleMarks.get(i).getName());
                    checkBox.setTag(articleMarks.get(i).getId());
                    checkBox.setTextColor(context.getResources().getColor(android.R.color.black));
                    markCheckBoxes[i] = checkBox;
                    markLayout.addView(checkBox);
                }
            } else {
                ToastUtils.show("AllMarks数据为空");
                LoadingDialog.dismiss();
                markCheckBoxes = new CheckBox[0];
            }
            if (ValidateUtils.isNotEmpty((Object) selectedMarkIds)) {
                String[] selecteds = selectedMarkIds.split(",");
                if (ValidateUtils.isNotEmpty(selecteds)) {
                    // an unparsable id keeps the previously parsed one
                    int id = 0;
                    for (String selected : selecteds) {
                        try {
                            id = Integer.parseInt(selected);
                        } catch (Exception e) {
                            AppLogger.error(e.toString());
                        }
                        for (int i = 0; i < markCheckBoxes.length; i++) {
                            if ((int) markCheckBoxes[i].getTag() == id) {
                                markCheckBoxes[i].setChecked(true);
                            }
                        }
                    }
                }
            }
            // Confirm sends the checked ids; cancel dismisses the dialog and clears all cached
            // data.
            contentView.findViewById(R.id.btn_article_manager_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitRecommendTags(context, item);
                }
            });
            contentView.findViewById(R.id.btn_article_manager_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearDialog(true);
                }
            });
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            // Sizes the window to the full display width and height in pixels; the cast holds
            // because a window's attributes are WindowManager.LayoutParams.
            ViewGroup.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = context.getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) lp);
            dialog.show();
        } catch (Exception e) {
            AppLogger.error(e.toString());
            ToastUtils.show("不哭，出了点问题" + e.toString());
        }
    }

    /**
     * A logged-out user is sent to the login screen and the dialog stays open so the choice can be
     * submitted again.
     */
    private static void submitRecommendTags(Context context, ArticleItemRespEntity item) {
        if (!UserManager.isLogin()) {
            NavigationHelper.openLogin(context);
        } else {
            LoadingDialog.show(context);
            // Collects the ids of checked marks in box order, then joins them with commas: checked
            // 3 and 7 give "3,7", one checked gives "3", none gives an empty string.
            List<Integer> marks = new ArrayList<>();
            for (int i = 0; i < markCheckBoxes.length; i++) {
                if (markCheckBoxes[i].isChecked()) {
                    marks.add((Integer) markCheckBoxes[i].getTag());
                }
            }
            StringBuilder sb1 = new StringBuilder();
            for (int i = 0; i < marks.size(); i++) {
                sb1.append(marks.get(i));
                if (i != marks.size() - 1) {
                    sb1.append(",");
                }
            }
            // System tags are collected and joined the same way into sb2.
            List<Integer> systags = new ArrayList<>();
            for (int i = 0; i < systagCheckBoxes.length; i++) {
                if (systagCheckBoxes[i].isChecked()) {
                    systags.add((Integer) systagCheckBoxes[i].getTag());
                }
            }
            StringBuilder sb2 = new StringBuilder();
            for (int i = 0; i < systags.size(); i++) {
                sb2.append(systags.get(i));
                if (i != systags.size() - 1) {
                    sb2.append(",");
                }
            }
            // The request receives the article id, then the system-tag string, then the mark
            // string.
            new HttpRequest()
                    .setArgs(new ArticleMarkRequest(item.getId(), sb2.toString(), sb1.toString()))
                    .setCallback(new HttpRequest.ResponseCallback() {
                        @Override
                        public void onResponse(
                                int limit,
                                String message,
                                RespondEntity respEntity,
                                Object entity,
                                VolleyError volleyError,
                                Object... extras) {
                            // Success closes the dialog and clears cached data; failure keeps the
                            // dialog open with its checkboxes as they were.
                            handleSaveResult(respEntity);
                        }
                    })
                    .execute();
        }
    }

    /**
     * Common end of every save: hides the loading overlay, then a successful response clears
     * everything through clearDialog(true), while a null or unsuccessful response only shows a
     * toast and leaves the dialog for a retry.
     */
    private static void handleSaveResult(RespondEntity respEntity) {
        LoadingDialog.dismiss();
        if (ValidateUtils.isNotNull(respEntity) && respEntity.isSuccess()) {
            ToastUtils.show("操作成功");
            clearDialog(true);
        } else {
            ToastUtils.show("操作失败");
        }
    }

    /**
     * 清理Dialog
     */
    private static void clearDialog(boolean clearData) {
        // With no open dialog nothing is cleared, even when clearData is true.
        if (ValidateUtils.isNotNull(dialog)) {
            dialog.dismiss();
            dialog = null;
            // false is passed when one admin dialog replaces another and the next still needs the
            // loaded data; true is passed when a flow ends by cancel or successful save.
            if (clearData) {
                articleMarks = null;
                systags = null;
                selectedMarkIds = null;
                selectedSystagIds = null;
                markCheckBoxes = null;
                systagCheckBoxes = null;
                channelNames = null;
                channels = null;
                adminArticle = null;
                titleEdit = null;
                recommendTimeView = null;
                publishTimeView = null;
                recommendCheckBox = null;
                releaseCheckBox = null;

                pushTitleEdit = null;
                pushDescriptionEdit = null;
                pushTimeView = null;
                pushNowCheckBox = null;
            }
        }
    }

    /**
     * Confirmation for taking a published item down; cancel only closes it, confirm sends the item
     * id and reports the result in a long toast. This dialog is not stored in the static field and
     * touches no shared state.
     */
    private static void showOfflineConfirm(final Context context, final PublishArticleItemRespEntity item) {
        new CustomDialog.Builder(context)
                .setTitle("文章下架")
                .setMessage("确定下架该片文章？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                LoadingDialog.show(context);
                                new HttpRequest()
                                        .setArgs(new ArticleDetailRequest(item.getId()))
                                        .setCallback(new HttpRequest.ResponseCallback() {
                                            @Override
                                            public void onResponse(
                                                    int limit,
                                                    String message,
                                                    RespondEntity respEntity,
                                                    Object entity,
                                                    VolleyError volleyError,
                                                    Object... extras) {
                                                LoadingDialog.dismiss();
                                                // Only the response's success flag decides which
                                                // toast appears; the list itself is not refreshed
                                                // here.
                                                if (ValidateUtils.isNotNull(respEntity) && respEntity.isSuccess()) {
                                                    Toast.makeText(context, "操作成功，稍后刷新列表检验下数据记得…", Toast.LENGTH_LONG).show();
                                                } else {
                                                    Toast.makeText(context, "诶呀，操作失败，稍后再试呗~", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        })
                                        .execute();
                            }
                        })
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * 推荐编辑UI
     */
    private static void showRecommendEditor(final Context context, final AdminArticle adminArticle) {
        // Null article or context returns without replacing any open dialog.
        if (ValidateUtils.isNull(adminArticle) || ValidateUtils.isNull(context)) {
            return;
        }
        // Dismisses any earlier dialog without dropping data, then remembers the article for
        // saveAdminArticle and the category picker.
        clearDialog(false);
        ArticleAdminHelper.adminArticle = adminArticle;
        try {
            dialog = new Dialog(context, R.style.CustomDialog);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_article_recommend_manager2, null);
            titleEdit = (EditText) contentView.findViewById(R.id.edt_xb_title);
            // Concatenating with "" turns each value into text; a null value shows as the word
            // null.
            titleEdit.setText(adminArticle.getTitle() + "");
            recommendTimeView = (TextView) contentView.findViewById(R.id.txv_tj_time);
            recommendTimeView.setText(adminArticle.getRecommenddate() + "");
            publishTimeView = (TextView) contentView.findViewById(R.id.txv_push_time);
            publishTimeView.setText(adminArticle.getPublishdate() + "");
            recommendCheckBox = (CheckBox) contentView.findViewById(R.id.chb_recommend);
            // Any non-zero flag checks the box; saving writes back exactly 1 or 0.
            recommendCheckBox.setChecked(adminArticle.getRecommend() == 0 ? false : true);
            releaseCheckBox = (CheckBox) contentView.findViewById(R.id.chb_release);
            releaseCheckBox.setChecked(adminArticle.getRelease() == 0 ? false : true);

            // The placeholder doubles as a not-found marker: selected channels are searched first,
            // and only while the placeholder is still set are unselected channels searched,
            // matching the channel id string against the category id, so categoryid 12 matches id
            // "12".
            String categoryName = "找不到栏目";
            for (ChannelItemRespEntity channel : ChannelCache.getInstance().getSelectedChannels()) {
                if (ValidateUtils.isNotEmpty((Object) channel.getId()) &&
                        channel.getId().equals(String.valueOf(adminArticle.getCategoryid()))) {
                    categoryName = channel.getName();
                    break;
                }
            }
            if ("找不到栏目".equals(categoryName)) {
                for (ChannelItemRespEntity channel : ChannelCache.getInstance().getUnselectedChannels()) {
                    if (channel.getId().equals(String.valueOf(adminArticle.getCategoryid()))) {
                        categoryName = channel.getName();
                        break;
                    }
                }
            }
            ((TextView) contentView.findViewById(R.id.txv_category)).setText(categoryName + "");
            // Builds the picker data from all selected then all unselected channels, keeping only
            // those of type 1; channelNames and orderChannel grow together, so their indices
            // match.
            channels = new ArrayList<>();
            final List<ChannelItemRespEntity> orderChannel = new ArrayList<>();
            channelNames = new ArrayList<>();
            channels.addAll(ChannelCache.getInstance().getSelectedChannels());
            channels.addAll(ChannelCache.getInstance().getUnselectedChannels());
            for (ChannelItemRespEntity channel : channels) {
                if (channel.getType() == 1) {
                    channelNames.add(channel.getName());
                    orderChannel.add(channel);
                }
            }
            // channels is refilled with the filtered list so that index i in channels and
            // channelNames names the same channel.
            channels.clear();
            channels.addAll(orderChannel);

            // The category and both date views open pickers that write the choice back into the
            // tapped view; the text is read again only on save.
            contentView.findViewById(R.id.txv_category).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCategoryPicker(view);
                }
            });
            contentView.findViewById(R.id.txv_tj_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(view);
                }
            });
            contentView.findViewById(R.id.txv_push_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(view);
                }
            });
            // Shows the overlay, then saveAdminArticle reads the current views into adminArticle
            // and posts it.
            contentView.findViewById(R.id.btn_admin_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadingDialog.show(context);
                    saveAdminArticle();
                }
            });
            // Opens the body editor for this article; its dialog replaces this one, but the static
            // fields set here remain because the body editor passes false to clearDialog.
            contentView.findViewById(R.id.btn_admin_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchArticleContent(context, adminArticle.getArticleid());
                }
            });
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            ViewGroup.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = context.getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) lp);
            dialog.show();
        } catch (Exception e) {
            AppLogger.error(e.toString());
            ToastUtils.show("不哭，出了点问题" + e.toString());
        }
    }

    /**
     * 内容修改
     */
    private static void showContentEditor(final Context context, final int articleId, String html) {
        // An empty body or null context means no dialog is shown and any open one stays.
        if (ValidateUtils.isEmpty((Object) html) || ValidateUtils.isNull(context)) {
            return;
        }
        clearDialog(false);
        try {
            dialog = new Dialog(context, R.style.CustomDialog);
            final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_article_recommend_manager3, null);
            ((RichEditor) contentView.findViewById(R.id.edt_content)).setHtml(html);
            contentView.findViewById(R.id.btn_content_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadingDialog.show(context);
                    saveArticleContent(articleId, ((RichEditor) contentView.findViewById(R.id.edt_content)).getHtml().toString());
                }
            });
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            ViewGroup.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = context.getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) lp);
            dialog.show();
        } catch (Exception e) {
            AppLogger.error(e.toString());
            ToastUtils.show("不哭，出了点问题" + e.toString());
        }
    }

    /**
     * 消息推送
     */
    private static void showPushDialog(final Context context, final ArticleItemRespEntity item) {
        // Null item or context returns without touching the open dialog.
        if (ValidateUtils.isNull(item) || ValidateUtils.isNull(context)) {
            return;
        }
        clearDialog(false);
        try {
            dialog = new Dialog(context, R.style.CustomDialog);
            final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_article_recommend_manager4, null);
            pushTitleEdit = (EditText) contentView.findViewById(R.id.edt_push_title);
            // The counter label shows the trimmed length of the field; registering the watcher
            // before setText makes the label show the initial length as well.
            pushTitleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ((TextView) contentView.findViewById(R.id.txv_title_num)).setText("消息标题：(" + pushTitleEdit.getText().toString().trim().length() + ")");
                }
            });
            // Title and notification description both start out as the article title.
            pushTitleEdit.setText(item.getTitle());
            pushDescriptionEdit = (EditText) contentView.findViewById(R.id.edt_push_description);
            pushDescriptionEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ((TextView) contentView.findViewById(R.id.txv_des_num)).setText("通知栏描述：(" + pushDescriptionEdit.getText().toString().trim().length() + ")");
                }
            });
            pushDescriptionEdit.setText(item.getTitle());
            pushTimeView = (TextView) contentView.findViewById(R.id.txv_push_time);
            pushNowCheckBox = (CheckBox) contentView.findViewById(R.id.chb_push_now);
            // Any change of the push-now box, checked or unchecked, clears the chosen time text.
            pushNowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    pushTimeView.setText("");
                }
            });
            // Tapping the time opens the picker and unchecks push-now; if the box was checked,
            // that fires the clearing listener at once, and the picked time is written later by
            // the picker callback, so it is kept.
            contentView.findViewById(R.id.txv_push_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(view);
                    pushNowCheckBox.setChecked(false);
                }
            });
            // Shows the overlay and sends whatever the dialog views hold at that moment.
            contentView.findViewById(R.id.btn_push_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadingDialog.show(context);
                    sendPush(item);
                }
            });
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            ViewGroup.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = context.getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) lp);
            dialog.show();
        } catch (Exception e) {
            AppLogger.error(e.toString());
            ToastUtils.show("不哭，出了点问题" + e.toString());
        }
    }

    /**
     * Public variant of the push dialog for an existing push message: fields come from the entity
     * and saving goes through sendPushCheck, which adds the message id.
     */
    public static void showPushCheckDialog(final Context context,
                                           final XBPushCheckEntity entity) {
        if (ValidateUtils.isNull(entity) || ValidateUtils.isNull(context)) {
            return;
        }
        clearDialog(false);
        try {
            dialog = new Dialog(context, R.style.CustomDialog);
            final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_article_recommend_manager4, null);
            pushTitleEdit = (EditText) contentView.findViewById(R.id.edt_push_title);
            pushTitleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ((TextView) contentView.findViewById(R.id.txv_title_num)).setText("消息标题：(" + pushTitleEdit.getText().toString().trim().length() + ")");
                }
            });
            pushTitleEdit.setText(entity.getPushmsgtitle());
            pushDescriptionEdit = (EditText) contentView.findViewById(R.id.edt_push_description);
            pushDescriptionEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ((TextView) contentView.findViewById(R.id.txv_des_num)).setText("通知栏描述：(" + pushDescriptionEdit.getText().toString().trim().length() + ")");
                }
            });
            pushDescriptionEdit.setText(entity.getPushmsgdesciption());
            pushNowCheckBox = (CheckBox) contentView.findViewById(R.id.chb_push_now);
            pushTimeView = (TextView) contentView.findViewById(R.id.txv_push_time);
            // Set before the listener is attached so the initial state does not clear the time; a
            // send time of 0 starts the dialog with push-now checked.
            pushNowCheckBox.setChecked(entity.getSendtime() == 0);
            pushNowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    pushTimeView.setText("");
                }
            });
            // A non-zero send time is formatted as milliseconds since the epoch in the device's
            // default time zone, in the same pattern the date picker writes.
            if (entity.getSendtime() != 0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                pushTimeView.setText(format.format(entity.getSendtime()));
            }
            contentView.findViewById(R.id.txv_push_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker(view);
                    pushNowCheckBox.setChecked(false);
                }
            });
            contentView.findViewById(R.id.btn_push_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoadingDialog.show(context);
                    sendPushCheck(entity);
                }
            });
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(false);
            ViewGroup.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = context.getResources().getDisplayMetrics().heightPixels;
            dialog.getWindow().setAttributes((WindowManager.LayoutParams) lp);
            dialog.show();
        } catch (Exception e) {
            AppLogger.error(e.toString());
            ToastUtils.show("不哭，出了点问题" + e.toString());
        }
    }

    /**
     * Builds the push from the dialog's current views; Rightnow is "1" when push-now is checked
     * and "2" otherwise, and the time text may be empty after a push-now toggle.
     */
    private static void sendPush(ArticleItemRespEntity item) {
        AdminPush adminPush = new AdminPush();
        adminPush.setArticleid(String.valueOf(item.getId()));
        adminPush.setTitle(pushTitleEdit.getText().toString().trim());
        adminPush.setDescription(pushDescriptionEdit.getText().toString().trim());
        adminPush.setPushdatetime(pushTimeView.getText().toString().trim());
        adminPush.setRightnow(pushNowCheckBox.isChecked() ? "1" : "2");
        new HttpRequest()
                .setArgs(new AdminPushSaveRequest(adminPush))
                .setCallback(new HttpRequest.ResponseCallback() {
                    @Override
                    public void onResponse(
                            int limit,
                            String message,
                            RespondEntity respEntity,
                            Object entity,
                            VolleyError volleyError,
                            Object... extras) {
                        LoadingDialog.dismiss();
                        handleSaveResult(respEntity);
                    }
                })
                .execute();
    }

    /**
     * Like sendPush, but also carries the push message id and takes the article id from the entity
     * rather than an article row.
     */
    private static void sendPushCheck(final XBPushCheckEntity entity) {
        AdminPush adminPush = new AdminPush();
        adminPush.setPushmessageid(String.valueOf(entity.getPushmessageid()));
        adminPush.setArticleid(String.valueOf(entity.getArticleid()));
        adminPush.setTitle(pushTitleEdit.getText().toString().trim());
        adminPush.setDescription(pushDescriptionEdit.getText().toString().trim());
        adminPush.setPushdatetime(pushTimeView.getText().toString().trim());
        adminPush.setRightnow(pushNowCheckBox.isChecked() ? "1" : "2");
        new HttpRequest()
                .setArgs(new AdminPushSaveRequest(adminPush))
                .setCallback(new HttpRequest.ResponseCallback() {
                    @Override
                    public void onResponse(
                            int limit,
                            String message,
                            RespondEntity respEntity,
                            Object entity,
                            VolleyError volleyError,
                            Object... extras) {
                        LoadingDialog.dismiss();
                        handleSaveResult(respEntity);
                    }
                })
                .execute();
    }

    /**
     * save article content
     */
    private static void saveArticleContent(int articleId, String content) {
        // Packs the article id and the edited HTML into one save request; the reply goes to
        // handleSaveResult.
        AdminArticleContent articleContent = new AdminArticleContent();
        articleContent.setArticleid(articleId);
        articleContent.setContent(content);
        new HttpRequest()
                .setArgs(new AdminArticleContentSaveRequest(articleContent))
                .setCallback(new HttpRequest.ResponseCallback() {
                    @Override
                    public void onResponse(
                            int limit,
                            String message,
                            RespondEntity respEntity,
                            Object entity,
                            VolleyError volleyError,
                            Object... extras) {
                        LoadingDialog.dismiss();
                        handleSaveResult(respEntity);
                    }
                })
                .execute();
    }

    /**
     * save article info
     */
    private static void saveAdminArticle() {
        // The views are read now, so edits and picker choices made in the dialog replace the
        // values loaded from the server; the category id was already set directly by the picker.
        adminArticle.setTitle(titleEdit.getText().toString().trim());
        adminArticle.setRecommenddate(recommendTimeView.getText().toString().trim());
        adminArticle.setPublishdate(publishTimeView.getText().toString().trim());
        adminArticle.setRecommend(recommendCheckBox.isChecked() ? 1 : 0);
        adminArticle.setRelease(releaseCheckBox.isChecked() ? 1 : 0);
        new HttpRequest()
                .setArgs(new AdminArticleSaveRequest(adminArticle))
                .setCallback(new HttpRequest.ResponseCallback() {
                    @Override
                    public void onResponse(
                            int limit,
                            String message,
                            RespondEntity respEntity,
                            Object entity,
                            VolleyError volleyError,
                            Object... extras) {
                        LoadingDialog.dismiss();
                        handleSaveResult(respEntity);
                    }
                })
                .execute();
    }

    /**
     * 选择栏目
     */
    private static void showCategoryPicker(final View anchor) {
        b_2 pv = new b_2(anchor.getContext(), false);
        pv.a(channelNames);
        pv.a(new b_2.a_2() {
            @Override
            public void a(int options1, int option2, int options3) {
                // options1 is the chosen index; the same index reads channelNames for the label
                // and channels for the id, which parseInt turns into the article's category id, so
                // a non-numeric channel id throws NumberFormatException.
                String text = channelNames.get(options1);
                ((TextView) anchor).setText(text + "");
                adminArticle.setCategoryid(Integer.parseInt(channels.get(options1).getId()));
            }
        });
        pv.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static void showDatePicker(final View anchor) {
        d pvTime = new d(anchor.getContext(), d.b_2.ALL, false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        pvTime.a(2010, calendar.get(Calendar.YEAR));
        pvTime.a(true);
        pvTime.a(new d.a_2() {
            @Override
            public void a(Date date) {
                // The chosen Date is written as "yyyy-MM-dd HH:mm:ss" into the tapped view, the
                // same text the save and push methods read back and send.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ((TextView) anchor).setText(format.format(date));
            }
        });
        pvTime.a(anchor, Gravity.BOTTOM, 0, 0, new Date());
    }
}
