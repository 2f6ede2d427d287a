/*
 * Shows the foot-mark articles saved on the device in one unpaged list and lets the user clear
 * them after a confirmation. initViews reads the whole cache once into the adapter, and onResume
 * only redraws those rows. Clearing wipes the cache and then the adapter, after which the list's
 * empty view, relabelled for foot marks, appears. A single click listener serves both the back
 * button and the clear button, chosen by view id.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.util.FootMarkCacheHelper;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹: the articles opened on this device, as saved by FootMarkCacheHelper, with a button that
 * clears them.
 */
public class MyFootMarkFragment extends BaseFragment {

    /**
     * Set in initViews; null until the view exists, which onResume checks for.
     */
    private ArticleListAdapter footMarkAdapter;
    private LoadMoreListView listView;

    @Override
    public void onResume() {
        super.onResume();
        if (ValidateUtils.isNotNull(footMarkAdapter)) {
            // Redraws the rows from the items already held; the cache is not read again here.
            footMarkAdapter.notifyDataSetChanged();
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
        view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText("我的足迹");
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        listView.addHeader();
        listView.setDivider(null);
        // setDivider(null) resets the divider height, so the height is set afterwards, spacing
        // rows by article_list_divider with no line drawn.
        listView.setDividerHeight((int) getResources().getDimension(R.dimen.article_list_divider));
        footMarkAdapter = new ArticleListAdapter(getActivity(), this);
        listView.setAdapter(footMarkAdapter);
        // Every foot mark is read at once, so there is nothing more to page in.
        listView.setPullLoadEnable(false);
        footMarkAdapter.setItems(loadFootMarks());
        // From here on the empty view shows whenever the adapter has no items, including right
        // after clearing.
        listView.setEmptyView(view.findViewById(R.id.rel_empty_push));
        // the layout is the push history's; its empty text would say there are no push messages
        ((TextView) ((ViewGroup) view.findViewById(R.id.rel_empty_push)).getChildAt(0)).setText("暂无足迹");
        view.findViewById(R.id.txv_back_right).setOnClickListener(clickListener);
    }

    private List<ArticleListItemImpl> loadFootMarks() {
        // Never returns null: a null or empty cache gives an empty list, so setItems always gets a
        // list.
        List<ArticleListItemImpl> items = new ArrayList<ArticleListItemImpl>();
        List<TopArticleItemContainerRespEntity> footMarks = FootMarkCacheHelper.loadFootMarks();
        if (ValidateUtils.isNotEmpty(footMarks)) {
            // Cached entries are copied into a list of the adapter's item type.
            items.addAll(footMarks);
        }
        return items;
    }

    /**
     * 确认清除足迹
     */
    private void confirmClearFootMarks() {
        FragmentActivity activity = getActivity();
        if (ValidateUtils.isNull(activity)) {
            return;
        }
        // With nothing to clear, a toast replaces the dialog.
        if (footMarkAdapter.getCount() == 0) {
            ToastUtils.show("暂无足迹");
            return;
        }
        new CustomDialog.Builder(activity)
                .setTitle("清除足迹")
                .setMessage("确定清除全部足迹吗？")
                .setPositiveButtonRes(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cache is cleared first, so a later visit also starts empty, and then
                        // the rows shown are emptied.
                        FootMarkCacheHelper.clearFootMarks();
                        footMarkAdapter.clearItems();
                        footMarkAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButtonRes(android.R.string.cancel, null)
                .create().show();
    }

    /**
     * Shared by the back and clear buttons; any other id does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imb_back:
                    finish();
                    break;
                case R.id.txv_back_right:
                    confirmClearFootMarks();
                    break;
                default:
                    break;
            }
        }
    };
}
