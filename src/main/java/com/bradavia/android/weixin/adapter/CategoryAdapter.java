/*
 * Builds a fixed grid of four cells from two parallel arrays: ICONS[i] and TITLES[i] describe the
 * same cell, and getCount uses the length of ICONS, so both arrays must keep the same length and
 * order. getItem returns the title and getIconResId the icon, which callers use to tell which cell
 * was hit. Each cell is a plain TextView built in code with its icon drawn above the text.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * <p>类描述：发现页分类宫格适配器</p>
 * Each cell is an icon over its title; the icon resource also names the category, which the
 * page's click handling dispatches on.
 */
public class CategoryAdapter extends BaseAdapter {

    /**
     * This order sets the grid order and must match TITLES entry by entry.
     */
    private static final int[] ICONS = {
            R.drawable.ic_find_hot_rank,
            R.drawable.ic_find_need_microno,
            R.drawable.ic_find_app_recommend,
            R.drawable.ic_find_special_article
    };

    private static final String[] TITLES = {
            "热文榜单",
            "读微头条",
            "应用推荐",
            "专题推荐"
    };

    private Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ICONS.length;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws, as the arrays have no bounds check.
        return TITLES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getIconResId(int position) {
        return ICONS[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        if (ValidateUtils.isNull(convertView)) {
            // Sizes given in dp are scaled by density: at density 2 the icon gap becomes 12 px and
            // the top and bottom padding 20 px each.
            float density = context.getResources().getDisplayMetrics().density;
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            cell.setCompoundDrawablePadding((int) (6 * density));
            int padding = (int) (10 * density);
            cell.setPadding(0, padding, 0, padding);
            // AbsListView.LayoutParams are used because the cell is a direct child of the grid.
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            cell = (TextView) convertView;
        }
        // Icon and title are set on every bind because a recycled cell may still hold another
        // position's content.
        cell.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
        cell.setText(TITLES[position]);
        // Redrawn on theme change, so the title follows day or night.
        cell.setTextColor(context.getResources().getColor(ThemeHelper.isNightMode() ? R.color.text_title_bar_night : R.color.text_gray_dark));
        return cell;
    }
}
