/*
 * Feeds search words, from history or suggestions, to a list or auto-complete view as one-line
 * rows. The filter does not narrow anything: it returns a copy of the current list for any input,
 * tells the view to redraw, and turns a chosen entity back into its word for the text box.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.bradavia.android.weixin.entity.resp.SearchWordItemResEntity;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类描述：搜索词列表适配器（搜索历史和输入联想）</p>
 * The words come already matched from the server or the history, so the filter keeps them all
 * and only turns a picked word back into its text.
 */
public class SearchWordAdapter extends BaseListAdapter<SearchWordItemResEntity> implements Filterable {

    /**
     * Created on the first getFilter call and returned on every later call.
     */
    private Filter filter;

    public SearchWordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        TextView wordView;
        if (ValidateUtils.isNull(contentView)) {
            contentView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        wordView = (TextView) contentView.findViewById(android.R.id.text1);

        SearchWordItemResEntity item = getItem(position);
        // A null item shows an empty row instead of a recycled row's old word.
        wordView.setText(ValidateUtils.isNotNull(item) ? item.getWord() : "");
        return contentView;
    }

    @Override
    public Filter getFilter() {
        if (ValidateUtils.isNull(filter)) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // The constraint is ignored. The current items are copied because this method
                    // runs on the filter's worker thread while the list can change on the UI
                    // thread.
                    List<SearchWordItemResEntity> words = new ArrayList<SearchWordItemResEntity>(getItemList());
                    results.values = words;
                    results.count = words.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The results are not applied; the adapter keeps its own list and only asks
                    // the view to redraw it.
                    notifyDataSetChanged();
                }

                @Override
                public CharSequence convertResultToString(Object resultValue) {
                    // An auto-complete view puts this string in its text box when a row is picked,
                    // so the row's word is shown rather than the entity's toString.
                    if (resultValue instanceof SearchWordItemResEntity) {
                        return ((SearchWordItemResEntity) resultValue).getWord();
                    }
                    return super.convertResultToString(resultValue);
                }
            };
        }
        return filter;
    }
}
