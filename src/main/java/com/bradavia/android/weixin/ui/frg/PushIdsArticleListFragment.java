/*
 * Shows pushed articles stored on the device, picked by a comma-separated id list passed in the
 * arguments. When the view is built, loadArticles runs one content-provider query per id, parses
 * the stored JSON detail and turns each detail into a list entry holding the article fields and
 * the account alias. The toolbar back button finishes the screen. The right toolbar text opens a
 * confirmation dialog; confirming deletes the stored push rows and empties the list, after which
 * the empty view appears.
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
import com.bradavia.android.weixin.adapter.SearchArticleAdapter;
import com.bradavia.android.weixin.cache.db.provider.PushInformationContract;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class PushIdsArticleListFragment extends BaseFragment {

    // views
    private LoadMoreListView listView;

    // adapter
    private SearchArticleAdapter adapter;

    /**
     * One listener serves both toolbar buttons, told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imb_back:
                    finish();
                    break;
                case R.id.txv_back_right:
                    showClearDialog();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows already loaded when the fragment resumes; the stored articles are not
        // queried again here.
        if (ValidateUtils.isNotEmpty(adapter)) {
            adapter.notifyDataSetChanged();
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

    private void initViews(View view) {
        // tool bar
        view.findViewById(R.id.imb_back)
            .setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText("详情");

        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        listView.addHeader();

        int articleListPadding = (int) getResources().getDimension(R.dimen.article_list_padding);
        int articleListDivider = (int) getResources().getDimension(R.dimen.article_list_divider);
        listView.setDivider(null);
        // The height is set after setDivider(null) because ListView resets the divider height when
        // the divider is cleared; the order leaves plain spacing between rows.
        listView.setDividerHeight(articleListDivider);

        adapter = new SearchArticleAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);

        // Articles are read once, while the view is built, and then handed to the adapter.
        List<ArticleItemContaierRespEntity> datas = loadArticles();

        adapter.refresh(datas);

        // Set after the rows are filled; with no matching articles the rel_empty_push view is
        // shown in place of the list.
        listView.setEmptyView(view.findViewById(R.id.rel_empty_push));

        view.findViewById(R.id.txv_back_right)
            .setOnClickListener(clickListener);

    }

    private List<ArticleItemContaierRespEntity> loadArticles() {
        // 获得本地推送数据
        List<ArticleItemContaierRespEntity> dDatas = new ArrayList<ArticleItemContaierRespEntity>();

        // With no arguments or no ids, the method returns an empty list and the empty view
        // appears.
        Bundle bundle = getArguments();
        if (!ValidateUtils.isNull(bundle)) {

            String ids = bundle.getString("KEY_PUSH_ARTICLE_IDS");
            if (!ValidateUtils.isEmpty((Object) ids)) {
                // For example "5,9" gives two ids, queried in that order, so the entries keep the
                // order of the id string.
                String[] arrStrings = ids.split(",");
                List<ArticleDetailInfoRespEntity> aDetailInfos = new ArrayList<ArticleDetailInfoRespEntity>();
                for (int i = 0; i < arrStrings.length; i++) {
                    // Each id is appended to the PROJECTION[1] column to form the selection, e.g.
                    // the id 5 gives "<column>=5".
                    Cursor aCursor = getActivity().getContentResolver()
                                                  .query(PushInformationContract.PushInformationTable.CONTENT_URI6,
                                                          PushInformationContract.PushInformationTable.PROJECTION,
                                                          PushInformationContract.PushInformationTable.PROJECTION[1] + "=" + arrStrings[i],
                                                          null,
                                                          null);
                    // Only the first matching row is read; an id with no row is skipped. Column
                    // PROJECTION[2] holds the detail as JSON.
                    if (aCursor.moveToFirst()) {
                        aDetailInfos.add((ArticleDetailInfoRespEntity) JsonUtil.fromJson(
                                aCursor.getString(aCursor.getColumnIndex(PushInformationContract.PushInformationTable.PROJECTION[2])),
                                new TypeToken<ArticleDetailInfoRespEntity>() {}.getType()));
                    }
                    // Each cursor is closed inside the loop before the next id is queried.
                    aCursor.close();
                }

                if (!ValidateUtils.isEmpty(aDetailInfos)) {
                    for (ArticleDetailInfoRespEntity articleDetailInfo : aDetailInfos) {

                        ArticleDetailInfoDataRespEntity aData = articleDetailInfo.getData();
                        // Details whose data part is null are dropped, so the list can be shorter
                        // than the id list.
                        if (ValidateUtils.isNotNull(aData)) {

                            ArticleItemContaierRespEntity aArticleItemContaierRespEntity =
                                    new ArticleItemContaierRespEntity();

                            // 组装视图展示数据
                            ArticleItemRespEntity.Builder articleBuilder = new ArticleItemRespEntity.Builder();
                            // Copies the article fields into a list item; the account info carries
                            // only the alias.
                            articleBuilder.setId(aData.getId());
                            articleBuilder.setTitle(aData.getTitle());
                            articleBuilder.setPiclist(aData.getPiclist());
                            articleBuilder.setSmallpic(aData.getSmallpic());
                            articleBuilder.setPublishdate(aData.getPublishdate());
                            articleBuilder.setHitcount(aData.getHitcount());
                            MicrnoItemResEntity.Builder microBuilder = new MicrnoItemResEntity.Builder();
                            microBuilder.setWxalias(aData.getWxalias());
                            aArticleItemContaierRespEntity.setWxuserinfo(microBuilder.getMicrnoItemResEntity());
                            aArticleItemContaierRespEntity.setArticlelist(articleBuilder.getArticleItemRespEntity());
                            dDatas.add(aArticleItemContaierRespEntity);
                        }
                    }
                }
            }
        }

        return dDatas;
    }

    private void showClearDialog() {
        FragmentActivity activity = getActivity();
        if (!ValidateUtils.isNull(activity)) {
            // With nothing listed, a toast reports that there are no pushes and no dialog opens.
            if (adapter.getCount() == 0) {
                ToastUtils.show(getActivity().getResources().getString(R.string.hint_empty_push));
            }
            else {
                new CustomDialog.Builder(activity).setTitleRes(R.string.label_clear_push_title)
                                                  .setMessageRes(R.string.label_clear_push_message)
                                                  .setPositiveButtonRes(android.R.string.ok,
                                                          new DialogInterface.OnClickListener() {

                                                              @Override
                                                              public void onClick(DialogInterface dialog, int which) {
                                                                  // A null selection removes every row at
                                                                  // CONTENT_URI6, not only the ids this screen was
                                                                  // given.
                                                                  getActivity().getContentResolver()
                                                                               .delete(PushInformationContract.PushInformationTable.CONTENT_URI6,
                                                                                       null,
                                                                                       null);
                                                                  // The adapter is cleared and redrawn so the empty
                                                                  // view replaces the list at once.
                                                                  adapter.clear();
                                                                  adapter.notifyDataSetChanged();
                                                              }
                                                          })
                                                  .setNegativeButtonRes(android.R.string.cancel, null)
                                                  .create()
                                                  .show();
            }
        }
    }
}
