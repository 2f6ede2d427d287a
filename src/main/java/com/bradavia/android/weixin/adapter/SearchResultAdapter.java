/*
 * Shows search results as rows with a round logo and a name in which the matched text is coloured.
 * Rows are reused through a holder kept in the view tag. Each bind resets the title text, the logo
 * and the night or day colours, so no state carries over from the item a recycled row showed
 * before.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.MediaDomain;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * <p/>
 * 类描述：搜索结果适配器
 */
public class SearchResultAdapter extends BaseListAdapter<MediaDomain> {

    //region fields
    private Context context;
    private LayoutInflater inflater;
    //endregion

    //region constructors
    public SearchResultAdapter(Context context) {
        super(context);

        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    //endregion

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        SearchResultViewHolder holder = null;
        if (ValidateUtils.isNull(contentView)) {

            holder = new SearchResultViewHolder();
            // Inflated with no parent, so the layout parameters of the row's root element are not
            // applied at inflate time.
            contentView = inflater.inflate(R.layout.item_find_microno_search, null);
            holder.container = (RelativeLayout) contentView.findViewById(R.id.rel_find_search_item);
            holder.title = (TextView) contentView.findViewById(R.id.txv_find_search_title);
            holder.icon = (CircleImageView) contentView.findViewById(R.id.imv_find_search_icon);
            contentView.setTag(holder);
        }else {

            holder = (SearchResultViewHolder) contentView.getTag();
        }

        MediaDomain item = getItem(position);
        // The highlight string is compiled as a regular expression, and every match in the name
        // gets the text_blue_light colour span. Example: name "Daily Tech" with highlight "Tech"
        // colours characters 6 to 10. An invalid pattern is logged and the name is shown
        // uncoloured, because compile fails before any span is set.
        if (ValidateUtils.isEmpty((Object) item.getHighlight())) {

            holder.title.setText(item.getName());
        }else {

            SpannableString spanableInfo = new SpannableString(item.getName());
            try {

                Pattern p = Pattern.compile(item.getHighlight());
                Matcher m = p.matcher(spanableInfo);
                while (m.find()) {

                    int start = m.start();
                    int end = m.end();

                    spanableInfo.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_blue_light)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (PatternSyntaxException ex) {

                AppLogger.logError(ex.toString());
            }

            holder.title.setText(spanableInfo);
        }

        if (ValidateUtils.isNotEmpty((Object) item.getLogourl())
                && ImageLoadConfig.isImageLoadEnabled()) {

            Picasso.with(context).load(item.getLogourl()).into(holder.icon);
        }else {

            // Clearing the image keeps a recycled row from showing the previous result's logo when
            // no load is started.
            holder.icon.setImageDrawable(null); //恢复图片的资源
        }

        // Background and title colour follow the night mode setting at bind time, so rows redrawn
        // after a theme change pick up the new colours.
        if (ThemeHelper.isNightMode()) {

            holder.container.setBackgroundResource(R.drawable.bg_dark_gray);
            holder.title.setTextColor(getContext().getResources().getColor(R.color.txt_article_item_title_night));
        }else {

            holder.container.setBackgroundResource(R.drawable.bg_white_gray);
            holder.title.setTextColor(getContext().getResources().getColor(R.color.txt_article_item_title));
        }

        return contentView;
    }

    class SearchResultViewHolder {
        RelativeLayout container;
        TextView title;
        CircleImageView icon;
    }
}
