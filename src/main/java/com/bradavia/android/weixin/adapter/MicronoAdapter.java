/*
 * Reuses WxAccountAdapter's account rows for search results and recolours the name in each row.
 * After the parent binds a row, the nickname text is replaced with a span-marked copy of the
 * account name. The matching uses the keyword most recently passed to setKeyword.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.Locale;

/**
 * <p>类描述：微号搜索结果适配器</p>
 * The account rows of WxAccountAdapter (latest article mode), with the searched keyword coloured
 * in each account name.
 */
public class MicronoAdapter extends WxAccountAdapter {

    private String keyword;

    public MicronoAdapter(Context context) {
        super(context, null, 2);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // The parent inflates and binds the row first; only the nickname is overwritten
        // afterwards.
        View row = super.getView(position, contentView, parent);
        MicrnoItemResEntity item = getItem(position);
        Object tag = row.getTag();
        // Only rows tagged with a WxAccountViewHolder are rewritten; any other row keeps the
        // parent's text.
        if (ValidateUtils.isNotNull(item) && tag instanceof WxAccountViewHolder) {
            ((WxAccountViewHolder) tag).nickname.setText(highlight(item.getWxalias()));
        }
        return row;
    }

    /**
     * Every case-insensitive occurrence of the keyword, taken literally, is coloured.
     */
    private CharSequence highlight(String name) {
        // With no name or no keyword, the name is returned unmarked.
        if (ValidateUtils.isEmpty((Object) name) || ValidateUtils.isEmpty((Object) keyword)) {
            return name;
        }
        SpannableString span = new SpannableString(name);
        // Both strings are lowercased with the same locale, so the indexes found in lowerName are
        // used directly on the original name.
        String lowerName = name.toLowerCase(Locale.getDefault());
        String lowerKey = keyword.toLowerCase(Locale.getDefault());
        // For example, name "WeChatNews" and keyword "news" give the lowered text "wechatnews", a
        // match at index 6, and a coloured range of 6 to 10.
        int start = lowerName.indexOf(lowerKey);
        while (start >= 0) {
            // Each match needs its own span object, because setting one span again only moves it
            // to the new range.
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_blue_light)),
                    start, start + lowerKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so matches never overlap: "aaa" with
            // keyword "aa" colours only 0 to 2.
            start = lowerName.indexOf(lowerKey, start + lowerKey.length());
        }
        return span;
    }
}
