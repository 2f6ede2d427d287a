/*
 * Builds an expandable list whose groups are category names and whose children are account rows.
 * The constructor creates one WxAccountAdapter per name, in the same order, and fills it with that
 * name's list from the map. Group calls read categoryNames directly. Child counts, items and views
 * are delegated to the adapter at the group's index, so the two lists must stay aligned by
 * position.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>类描述：必读微号分组适配器</p>
 * One group per category name; a group's children are the accounts listed under that name,
 * shown as WxAccountAdapter rows (latest article mode).
 */
public class MicrnoExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> categoryNames;
    /**
     * Parallel to categoryNames: entry i holds the children of group i. It is filled in the
     * constructor, and no method here changes it afterwards.
     */
    private List<WxAccountAdapter> groupAdapters = new ArrayList<WxAccountAdapter>();

    public MicrnoExpandableAdapter(Context context, List<String> categoryNames, Map<String, List<MicrnoItemResEntity>> categoryAccounts) {
        this.context = context;
        // A null name list becomes an empty one, so the list shows zero groups instead of failing
        // in getGroupCount.
        this.categoryNames = ValidateUtils.isNull(categoryNames) ? new ArrayList<String>() : categoryNames;
        for (String name : this.categoryNames) {
            WxAccountAdapter accounts = new WxAccountAdapter(context, null, 2);
            // A null map gives null to every group, and a name missing from the map gets null from
            // get. What such a group shows is up to WxAccountAdapter.refresh.
            accounts.refresh(ValidateUtils.isNull(categoryAccounts) ? null : categoryAccounts.get(name));
            groupAdapters.add(accounts);
        }
    }

    @Override
    public int getGroupCount() {
        return categoryNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupAdapters.get(groupPosition).getCount();
    }

    @Override
    public String getGroup(int groupPosition) {
        return categoryNames.get(groupPosition);
    }

    @Override
    public MicrnoItemResEntity getChild(int groupPosition, int childPosition) {
        return groupAdapters.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions and repeat across groups; hasStableIds returning false
        // keeps the list from relying on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (ValidateUtils.isNull(convertView)) {
            // Uses the platform's one-line group layout; a recycled group view keeps its layout
            // and only has its text replaced.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The group's own adapter builds the row, so a recycled child view is reused exactly as
        // that adapter's list rows would be.
        return groupAdapters.get(groupPosition).getView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
