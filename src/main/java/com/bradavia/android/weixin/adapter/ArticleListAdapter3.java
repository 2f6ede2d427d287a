/*
 * Backs a list of articles in which some rows are section titles rather than articles.
 * pinnedPositions holds the row indexes of those title rows in ascending order, and specialTags
 * holds one tag per section, so section i starts at pinnedPositions[i] and is named by
 * specialTags[i]. Article rows are drawn by a view provider class chosen by which pictures the
 * article has. Title rows become a TextView with a coloured "section/total" prefix.
 * getPinnedHeaderState and configurePinnedHeader map a row back to its section to report whether
 * the floating header is being pushed and which tag it shows, while onScroll hands the first
 * visible row to a PinnedHeaderListView.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialTagItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.item.LargePicViewProvider;
import com.bradavia.android.weixin.ui.item.MultiPicViewProvider;
import com.bradavia.android.weixin.ui.item.NullPicViewProvider;
import com.bradavia.android.weixin.ui.item.SingleArticleViewProvider;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.listviewfilter.PinnedHeaderListView;
import com.bradavia.android.weixin.widget.listviewfilter.PinnedHeaderAdapter;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/***
 * @Description:文章列表适配器
 */
public class ArticleListAdapter3 extends BaseAdapter implements AbsListView.OnScrollListener, PinnedHeaderAdapter {
    /**
     * Distinguish between items and unknow
     */
    private final static int TYPE_ITEM = 0;
    /**
     * TYPE_UNKNOWN is never returned by getItemViewType, which keeps the type count at 2.
     */
    private final static int TYPE_PINNED_HEADER = 1;
    private final static int TYPE_UNKNOWN = 2;
    /**
     * Stored by reference, so changes the caller makes to these lists show up here; each entry is
     * one row, whether article or title.
     */
    private List<ArticleItemContaierRespEntity> articles = null;
    /**
     * Must be ascending, since the section lookups compare neighbouring entries.
     */
    private List<Integer> pinnedPositions = null;
    /**
     * Indexed by section number, and its size is the "total" in every title prefix.
     */
    private List<ArticleSpecialTagItemRespEntity> specialTags = null;
    private Context context = null;

    /**
     * current section and the next pinned position
     **/
    private int currentSection = 0;
    /**
     * getPinnedHeaderState and configurePinnedHeader both overwrite these on each call, so they
     * only hold the last computed values.
     */
    private int nextPinnedPosition = 0;

    public ArticleListAdapter3(Context context, List<ArticleItemContaierRespEntity> articles, List<Integer> pinnedPositions, List<ArticleSpecialTagItemRespEntity> pinnedTitles) {
        this.context = context;
        this.articles = articles;
        this.pinnedPositions = pinnedPositions;
        this.specialTags = pinnedTitles;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the entity's hashCode, so two equal entities give the same id.
        return getItem(position).hashCode();
    }

    /**
     * <p/>
     * * @see android.widget.ListAdapter#areAllItemsEnabled()
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false;
    }

    /**
     * <p/>
     * * @see android.widget.ListAdapter#isEnabled(int)
     */
    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be clicked or selected; every other row can.
        boolean isEnable = !pinnedPositions.contains(position);

        return isEnable;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a title row only when its index appears in pinnedPositions.
        if ((!ValidateUtils.isEmpty(pinnedPositions) || !ValidateUtils.isEmpty(specialTags)) && pinnedPositions.contains(position)) {
            return TYPE_PINNED_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // Any exception in either branch is logged and convertView is returned unchanged, so a
            // failing row shows the recycled view, or nothing if there was none.
            switch (getItemViewType(position)) {
                case TYPE_ITEM:
                    ArticleItemContaierRespEntity itemContaierRespEntity = (ArticleItemContaierRespEntity) getItem(position);
                    // Null when the container or its article info is null; newInstance then throws
                    // and the catch below handles it.
                    Class<? extends ViewProviderImp> providerImp = getViewProviderClass(itemContaierRespEntity);
                    TopArticleItemContainerRespEntity.Builder builder = new TopArticleItemContainerRespEntity.Builder();
                    builder.setType(1);
                    builder.setTopicinfo(null);
                    builder.setArticle(itemContaierRespEntity);

                    // A new provider is created by reflection for every row, which needs a
                    // no-argument constructor. The article is wrapped with type 1 and no topic
                    // info before it is handed over.
                    return providerImp.newInstance().getItemView(convertView, LayoutInflater.from(context), position, builder.getTopArticleItemContainerRespEntity());
                case TYPE_PINNED_HEADER:
                    // A title row is inflated anew each time rather than reusing convertView, and
                    // the layout's root must be a TextView for the cast below.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_special_detail_pinned, null);
                    TextView tvTitle = (TextView) convertView;
                    float density = context.getResources().getDisplayMetrics().density;
                    // The product is truncated before it is multiplied: density 2.0 gives 6 * 4 =
                    // 24 px, and density 1.5 gives 4 * 4 = 16 px.
                    int paddingDefault = (int) (3 * density) * 4;
                    tvTitle.setPadding(paddingDefault, 0, 0, 0);
                    // position + 1 is used for the section lookup. With pinned rows [0,5,9], the
                    // title at row 5 looks up 6, which is section 1, so it reads "2/3".
                    tvTitle.setText(buildTitleSpan(articles.get(position).getArticleinfo().getTitle(), position + 1));

                    break;
            }
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }

        return convertView;
    }

    /**
     * Picks a provider by picture priority: large picture first, then a picture list, then a small
     * picture, else the no-picture provider.
     */
    private Class<? extends ViewProviderImp> getViewProviderClass(ArticleItemContaierRespEntity itemContaierRespEntity) {
        Class<? extends ViewProviderImp> providerImp = null;
        if (!ValidateUtils.isNull(itemContaierRespEntity)) {
            ArticleItemRespEntity entity = itemContaierRespEntity.getArticleinfo();
            if (!ValidateUtils.isNull(entity)) {
                providerImp = ValidateUtils.isNotEmpty((Object) entity.getLargepic()) ? LargePicViewProvider.class
                        : (ValidateUtils.isNotEmpty((Object) entity.getPiclist()) ? MultiPicViewProvider.class
                        : (ValidateUtils.isNotEmpty((Object) entity.getSmallpic()) ? SingleArticleViewProvider.class
                        : NullPicViewProvider.class));
            }
        }
        return providerImp;
    }

    /**
     * Maps a list position to a section index by scanning adjacent pinned pairs, so
     * pinnedPositions must be ascending. It returns -1 when there are no pinned positions and 0
     * for a position up to the first entry (the list's header row at the top comes as -1). Else
     * it returns the i with pinned[i] <= position < pinned[i+1], and the last index past the last
     * entry. With [0,5,9], position 3 gives 0, 5 gives 1, 7 gives 1 and 12 gives 2.
     */
    public int getSectionForPosition(int itemPosition) {
        int resultSection = 0;
        if (ValidateUtils.isEmpty(pinnedPositions)) {
            resultSection = -1;
        } else {
            if (itemPosition <= pinnedPositions.get(0))
                return resultSection;

            for (int i = 0; i < pinnedPositions.size(); i++) {
                if (itemPosition >= pinnedPositions.get(i) && i != pinnedPositions.size() - 1
                        && itemPosition < pinnedPositions.get(i + 1)) {
                    return i;
                }
            }
            return pinnedPositions.size() - 1;
        }
        return resultSection;
    }

    /**
     * targetSection is used as an index into pinnedPositions. The result is the entry after it,
     * or the entry itself when it is the last entry. With no pinned positions the result is -1.
     */
    public int getPinnedPositionForSection(int targetSection) {
        int positionFirst = -1;
        if (ValidateUtils.isEmpty(pinnedPositions)) {
            return positionFirst;
        }
        int currSectionIndex = targetSection;
        if (currSectionIndex + 1 < pinnedPositions.size()) {
            positionFirst = pinnedPositions.get(currSectionIndex + 1);
        } else {
            positionFirst = pinnedPositions.get(currSectionIndex);
        }
        return positionFirst;
    }

    /**
     * Returns 2 when the header is pushed up by the next pinned item, otherwise 1.
     */
    @Override
    public int getPinnedHeaderState(int itemPosition) {
        int itemCount = getCount();
        // Counts as "not pushed" when the list is empty, the position is negative, or the row is
        // itself a title.
        if (itemCount == 0 || itemPosition < 0 || pinnedPositions.indexOf(itemPosition) != -1) {
            return 1;
        }
        currentSection = getSectionForPosition(itemPosition);
        nextPinnedPosition = getPinnedPositionForSection(currentSection);
        // With pinned rows [0,5,9], row 4 is in section 0 and the next title is at 5, so 4 == 5 -
        // 1 gives 2. Row 12 is in the last section, where the lookup returns 9 itself, so it gives
        // 1.
        if (nextPinnedPosition != -1 && (itemPosition == nextPinnedPosition - 1)) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View headView, int itemPosition) {
        try {
            TextView tvTitle = (TextView) headView;
            String titleString = null;
            int dimension = (int) context.getResources().getDimension(R.dimen.article_list_divider);
            // Keeps the existing left padding, sets the top and bottom to the divider dimension,
            // and clears the right.
            tvTitle.setPadding(tvTitle.getPaddingLeft(), dimension, 0, dimension);
            currentSection = getSectionForPosition(itemPosition);
            // Section -1 occurs only when pinnedPositions is empty; the last tag is then shown.
            titleString = (currentSection != -1) ? specialTags.get(currentSection).getTagname() : specialTags.get(specialTags.size() - 1).getTagname();
            tvTitle.setText(buildTitleSpan(titleString, itemPosition));
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told the first visible row; other list types are ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private SpannableString buildTitleSpan(String titleString, int itemPosition) {
        SpannableString spanItemRow;
        if (ValidateUtils.isEmpty((Object) titleString)) {
            spanItemRow = new SpannableString(titleString.trim());
            return spanItemRow;
        } else {
            // The section comes from the position passed in, so callers must pass the row they
            // want numbered.
            int section = getSectionForPosition(itemPosition);
            // Prefixes "section/total " to the title, so section 1 with three tags gives "2/3
            // Title". The spans below cover the section number and the "/total" part, which
            // here are "2" and "/3".
            int sectionLength = String.valueOf(section + 1).length();
            // For section 9 with 12 tags the prefix is "10/12": sectionLength is 2 and
            // prefixLength is 2 + 1 + 2 = 5.
            int prefixLength = sectionLength + 1 + String.valueOf(specialTags.size()).length();
            titleString = String.format("%1$s/%2$s %3$s", (section + 1), specialTags.size(), titleString);
            spanItemRow = new SpannableString(titleString.trim());
            // Night mode colours the section number green and the "/total" part black; day mode
            // uses blue and dark grey.
            if (ThemeHelper.isNightMode()) {
                spanItemRow.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_green_light_night)), 0, sectionLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanItemRow.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_black_light)), sectionLength, prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanItemRow.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_light)), 0, sectionLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanItemRow.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_gray_dark)), sectionLength, prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanItemRow;
    }
}
