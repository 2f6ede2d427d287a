/*
 * Shows stored push notifications as an article list and lets the user clear them. initViews
 * builds the list and fills it synchronously from loadPushArticles. That method reads every row
 * from the push content provider, newest _id first, decodes each row's JSON column and wraps it
 * into the list-item container the adapter expects. The header's right button asks for
 * confirmation, then deletes every stored row and empties the adapter; the empty view shows
 * whenever the adapter has no items.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.cache.db.provider.PushInformationContract;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送信息
 */
public class FindPushInformationFragment extends BaseFragment {
    // /////////////////////////////////////////////////////////////////////////////
    // View
    /** Adapter **/
    private ArticleListAdapter pushAdapter;
    /** Listview **/
    private LoadMoreListView listView;

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows each time the screen returns to the foreground, once the adapter
        // exists.
        if (ValidateUtils.isNotEmpty(pushAdapter)) {
            pushAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_find_push_information, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * 加载推送信息
     */
    private List<ArticleListItemImpl> loadPushArticles() {
        List<ArticleListItemImpl> items = new ArrayList<>();
        // Without an activity there is no content resolver, so an empty list is returned.
        if (!ValidateUtils.isNull(getActivity())) {
            List<ArticleDetailInfoRespEntity> temp = new ArrayList<>();
            temp.clear();
            // Sorting by _id descending puts the highest ids, the newest rows, first.
            Cursor cursor = getActivity().getContentResolver().query(PushInformationContract.PushInformationTable
                                                                             .CONTENT_URI6, PushInformationContract
                                                                             .PushInformationTable.PROJECTION, null,
                                                                     null, "_id desc");
            // 获取数据
            if (cursor.moveToFirst()) {
                do {
                    // The third projection column holds the stored JSON; every row is decoded into
                    // one ArticleDetailInfoRespEntity.
                    temp.add((ArticleDetailInfoRespEntity) JsonUtil
                                     .fromJson(cursor.getString(cursor.getColumnIndex(
                                             PushInformationContract.PushInformationTable.PROJECTION[2]))
                                             , new com.google.gson.reflect.TypeToken<ArticleDetailInfoRespEntity>() {
                                             }.getType()));
                } while (cursor.moveToNext());

                if (ValidateUtils.isNotEmpty(temp)) {
                    for (ArticleDetailInfoRespEntity entity : temp) {
                        ArticleDetailInfoDataRespEntity data = entity.getData();
                        // Entries without data are skipped, so the list can be shorter than the
                        // number of stored rows.
                        if (ValidateUtils.isNotNull(data)) {
                            ArticleItemContaierRespEntity article = new ArticleItemContaierRespEntity();

                            ArticleItemRespEntity.Builder articleBuilder = new ArticleItemRespEntity.Builder();
                            articleBuilder.setId(data.getId());
                            articleBuilder.setTitle(data.getTitle());
                            articleBuilder.setPiclist(data.getPiclist());
                            articleBuilder.setSmallpic(data.getSmallpic());
                            articleBuilder.setPublishdate(data.getPublishdate());
                            articleBuilder.setHitcount(data.getHitcount());
                            articleBuilder.setLargepic(data.getLargepic());
                            articleBuilder.setTopicid(data.getTopicid());
                            // Only the account alias is carried over into the account info of the
                            // item.
                            MicrnoItemResEntity.Builder micrnoBuilder = new MicrnoItemResEntity.Builder();
                            micrnoBuilder.setWxalias(data.getWxalias());
                            article.setWxuserinfo(micrnoBuilder.getMicrnoItemResEntity());
                            article.setArticlelist(articleBuilder.getArticleItemRespEntity());

                            TopArticleItemContainerRespEntity.Builder containerBuilder = new TopArticleItemContainerRespEntity.Builder();
                            // Each stored entry becomes a type 1 container that holds the rebuilt
                            // article and account.
                            containerBuilder.setType(1);
                            containerBuilder.setArticle(article);

                            items.add(containerBuilder.getTopArticleItemContainerRespEntity());
                        }
                    }
                }
            }
            // The cursor is closed whether or not any rows were found.
            cursor.close();
        }
        return items;
    }

    /**
     * Views
     */
    private void initViews(View view) {
        view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_push_information);

        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        listView.addHeader();
        int dividerPGH = (int) getResources().getDimension(R.dimen.article_list_padding);
        int d = (int) getResources().getDimension(R.dimen.article_list_divider);
        // With the divider drawable removed, the height set on the next line leaves only a blank
        // gap of the article_list_divider size between rows.
        listView.setDivider(null);
        listView.setDividerHeight(d);
        pushAdapter = new ArticleListAdapter(getActivity(), this);
        listView.setAdapter(pushAdapter);
        // Load-more is off because every stored row is read at once.
        listView.setPullLoadEnable(false);

        List<ArticleListItemImpl> items = loadPushArticles();
        pushAdapter.setItems(items);

        // Set after filling, so the empty view appears only when no stored entry had data.
        listView.setEmptyView(view.findViewById(R.id.rel_empty_push));

        view.findViewById(R.id.txv_back_right).setOnClickListener(clickListener);
    }

    /**
     * 确认清除推送信息
     */
    private void confirmClearPush() {
        FragmentActivity activity = getActivity();
        if (!ValidateUtils.isNull(activity)) {
            // With no rows, a toast is shown instead of the confirmation dialog.
            int count = pushAdapter.getCount();
            if (count == 0) {
                ToastUtils.show(getActivity().getResources().getString(R.string.hint_empty_push));
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setTitleRes(R.string.label_clear_push_title);
                builder.setMessageRes(R.string.label_clear_push_message);
                builder.setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null selection deletes every stored row. The adapter is then cleared
                        // to match, which brings up the empty view.
                        getActivity().getContentResolver().delete(PushInformationContract.PushInformationTable
                                                                          .CONTENT_URI6, null, null);

                        pushAdapter.clearItems();
                        pushAdapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButtonRes(android.R.string.cancel, null);
                builder.create().show();
            }
        }
    }

    /**
     * ClickListener
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 返回
                case R.id.imb_back:
                    // The back button closes this screen through BaseFragment's finish.
                    finish();
                    break;

                case R.id.txv_back_right:
                    confirmClearPush();
                    break;

                default:
                    break;
            }
        }
    };
}
