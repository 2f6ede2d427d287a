/*
 * Binds article rows of a ranked list in four layouts (no picture, one small picture, three
 * pictures, one large picture) by overriding four row-building methods of ArticleItemAdapter. Each
 * method reuses the passed row only when its tag holds the matching holder type; otherwise it
 * inflates its layout and caches the looked-up views in a new holder. It then reads the article
 * and account entities for the position and marks the first five rows with a prefix and a hot
 * icon. It loads pictures through Picasso when image loading is enabled and sets a click listener.
 * Read state from the shared IdListCache and the night-mode flag from ThemeHelper choose the text
 * colours; applyHitCount fills the hit count and a title colour that the later theme block sets
 * again.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.IdListCache;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.JustifyTextView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * Relies on members of ArticleItemAdapter for the inflater, the item size, getItem, getContext,
 * loadPicture, applyArticleFlag and ItemClickListener, and adds only the time range and the hot
 * icons.
 */
public class ArticleListAdapter2 extends ArticleItemAdapter {
    /**
     * Day-theme hot icons, indexed directly by row position, so the array needs an entry for each
     * of positions 0 to 4.
     */
    private int hotIcons[]          = {R.drawable.ic_hot_1, R.drawable.ic_hot_2, R.drawable.ic_hot_3, R.drawable.ic_hot_4, R.drawable.ic_hot_5};
    /**
     * Night-theme twin of hotIcons; it must keep the same length and order, because the same
     * position picks from either array depending on the theme.
     */
    private int hotIconsNight[]     = {R.drawable.ic_hot_1_night, R.drawable.ic_hot_2_night, R.drawable.ic_hot_3_night, R.drawable.ic_hot_4_night, R.drawable.ic_hot_5_night};
    /**
     * Set once by the constructor and passed to applyHitCount on every bind; a null value makes
     * its switch throw, and the bind method's catch then skips every step after the hit count.
     */
    private TimeRange timeRange;

    /**
     * The two ranges the list can be built for; applyHitCount currently treats both alike.
     */
    public static enum TimeRange{
        TODAY, WEEK;
    }

    public ArticleListAdapter2(Context context, TimeRange timeRange) {
        super(context);
        this.timeRange      = timeRange;
    }

    @Override
    public View getNullPicView(int position, View itemView, ViewGroup parent) {
        NullPicHolder holder                        = null;

        // The instanceof test keeps a recycled row built by another of the four methods, whose tag
        // holds a different holder, from being reused; a null row or tag also falls through to
        // inflation.
        if(ValidateUtils.isNotNull(itemView) && ValidateUtils.isNotNull(itemView.getTag()) && itemView.getTag() instanceof  NullPicHolder) {
            holder                                  = (NullPicHolder) itemView.getTag();
        }else {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params; the list attaches the returned view itself.
            itemView                                = inflater.inflate(R.layout.item_article_list_null_pic, parent, false);
            holder                                  = new NullPicHolder();
            holder.txvHitCount                      = (TextView) itemView.findViewById(R.id.txv_article_list_null_hitcount);
            holder.txvTime                          = (TextView) itemView.findViewById(R.id.txv_article_list_null_time);
            holder.txvTitle                         = (TextView) itemView.findViewById(R.id.txv_article_list_null_title);
            holder.txvWxUser                        = (TextView) itemView.findViewById(R.id.txv_article_list_null_wxuser);
            // The holder rides on the tag so the next bind of this row skips the findViewById
            // lookups.
            itemView.setTag(holder);
        }
        // Any failure while binding, such as a null entity, title or account, is only logged;
        // views not yet reached keep whatever the recycled row showed before.
        try {
            ArticleItemContaierRespEntity containerInfo = getItem(position);
            ArticleItemRespEntity         articleInfo   = containerInfo.getArticleinfo();
            MicrnoItemResEntity           microino      = containerInfo.getWxuserinfo();

            // Positions 0 to 4 get the literal prefix and the matching hot icon as image span;
            // later rows pass -1 and a plain title, which resets a recycled row that had been in
            // the top five. The casts require the layout's title view to be a JustifyTextView.
            if(position <= 4) {
                holder.txvTitle.setText("12 " + articleInfo.getTitle().trim());
                if(ThemeHelper.isNightMode()) {
                    ((JustifyTextView) holder.txvTitle).setImageSpanResource(hotIconsNight[position]);
                }else {
                    ((JustifyTextView) holder.txvTitle).setImageSpanResource(hotIcons[position]);
                }
            }else {
                ((JustifyTextView) holder.txvTitle).setImageSpanResource(-1);
                holder.txvTitle.setText(articleInfo.getTitle().trim());
            }
            // The publish date is shown as relative time text through AppUtils.
            holder.txvTime.setText(AppUtils.formatRelativeTime(articleInfo.getPublishdate()));
            holder.txvWxUser.setText(microino.getWxalias());

            // An article counts as read when its id is in the shared IdListCache singleton; the
            // flag drives both the hit count and the colours below.
            boolean hasRead     = IdListCache.getInstance().containsId(articleInfo.getId());

            // Also colours the title, but the theme block further down sets the title colour
            // again, so that later choice is the one shown.
            applyHitCount(timeRange, articleInfo, holder.txvTitle, holder.txvHitCount, hasRead);

            // This layout has no picture, so no image view is passed for the flag.
            applyArticleFlag(holder.txvWxUser, null, articleInfo.getFlag());

            // A new listener on each bind makes a recycled row open the article now at this
            // position, with its id, target url and content mark.
            itemView.setOnClickListener(new ItemClickListener(articleInfo.getId(), articleInfo.getTargeturl(), articleInfo.getContentmark()));

            Resources resources = getContext().getResources();
            // Night mode paints secondary text in text_has_read and the title in text_black_light
            // when read, text_has_read when unread; day mode uses text_gray_dark for secondary
            // text and swaps the two title colours.
            if(ThemeHelper.isNightMode()) {
                holder.txvHitCount.setTextColor(resources.getColor(R.color.text_has_read));
                holder.txvTime.setTextColor(resources.getColor(R.color.text_has_read));
                holder.txvWxUser.setTextColor(resources.getColor(R.color.text_has_read));
                if(hasRead) {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_black_light));
                }else {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_has_read));
                }
            }else {
                holder.txvHitCount.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.txvTime.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.txvWxUser.setTextColor(resources.getColor(R.color.text_gray_dark));
                if(hasRead) {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_has_read));
                }else {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_black_light));
                }
            }
        }catch (Exception e) {
            AppLogger.logError(e.toString());
        }

        // The row is returned whether or not binding finished.
        return itemView;
    }

    @Override
    public View getSinglePicView(int position, View itemView, ViewGroup parent) {
        SinglePicHolder holder                      = null;
        // Same reuse rule as the other row types, keyed on SinglePicHolder.
        if(ValidateUtils.isNotNull(itemView) && ValidateUtils.isNotNull(itemView.getTag()) && itemView.getTag() instanceof SinglePicHolder) {
            holder                                  = (SinglePicHolder) itemView.getTag();
        }else{
            itemView                                = inflater.inflate(R.layout.item_article_list_single_pic, parent, false);
            holder                                  = new SinglePicHolder();
            holder.imvIcon                          = (ListArticleImageView) itemView.findViewById(R.id.imv_article_list_single_icon);
            holder.txvHitCount                      = (TextView) itemView.findViewById(R.id.txv_article_list_single_hitcount);
            holder.txvTitle                         = (TextView) itemView.findViewById(R.id.txv_article_list_single_title);
            holder.txvWxUser                        = (TextView) itemView.findViewById(R.id.txv_article_list_single_wxuser);
            holder.txvGallery                       = (TextView) itemView.findViewById(R.id.txv_article_list_single_gallery);
            // The icon is sized only at inflation, to the base adapter's item width and height, so
            // reused rows keep that size; the cast requires the icon's parent to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams    = (RelativeLayout.LayoutParams) holder.imvIcon.getLayoutParams();
            layoutParams.width  = itemWidth;
            layoutParams.height = itemHeight;
            holder.imvIcon.setLayoutParams(layoutParams);

            itemView.setTag(holder);
        }

        try {
            ArticleItemContaierRespEntity containerInfo = getItem(position);
            ArticleItemRespEntity         articleInfo   = containerInfo.getArticleinfo();
            MicrnoItemResEntity           microino      = containerInfo.getWxuserinfo();
            // Same top-five prefix and icon handling as the no-picture row.
            if(position <= 4) {
                holder.txvTitle.setText("12 " + articleInfo.getTitle().trim());
                if(ThemeHelper.isNightMode()) {
                    ((JustifyTextView) holder.txvTitle).setImageSpanResource(hotIconsNight[position]);
                }else {
                    ((JustifyTextView) holder.txvTitle).setImageSpanResource(hotIcons[position]);
                }
            }else {
                ((JustifyTextView) holder.txvTitle).setImageSpanResource(-1);
                holder.txvTitle.setText(articleInfo.getTitle().trim());
            }
            // This layout shows no publish time, so its holder has no time view.
            holder.txvWxUser.setText(microino.getWxalias());
            String smallpic     = articleInfo.getSmallpic();
            // A picture loads only when the url is non-empty and image loading is enabled;
            // otherwise the drawable is cleared so a recycled row drops the previous article's
            // picture.
            if(ValidateUtils.isNotEmpty((Object) smallpic) && ImageLoadConfig.isImageLoadEnabled()) {
                Picasso.with(getContext()).load(smallpic).into(holder.imvIcon);
            }else {
                holder.imvIcon.setImageDrawable(null);
            }

            boolean hasRead     = IdListCache.getInstance().containsId(articleInfo.getId());
            applyHitCount(timeRange, articleInfo, holder.txvTitle, holder.txvHitCount, hasRead);

            // Here the single icon is handed to the flag logic along with the account name.
            applyArticleFlag(holder.txvWxUser, holder.imvIcon, articleInfo.getFlag());

            itemView.setOnClickListener(new ItemClickListener(articleInfo.getId(), articleInfo.getTargeturl(), articleInfo.getContentmark()));

            // The badge shows only for content mark 3 with a positive gallery count, for example a
            // count of 6 gives "6 图"; otherwise it is hidden with GONE so a recycled row loses an
            // old badge.
            if(articleInfo.getContentmark() == 3 && articleInfo.getGallerycount() > 0) {
                holder.txvGallery.setVisibility(View.VISIBLE);
                holder.txvGallery.setText(articleInfo.getGallerycount() + " 图");
            }else {
                holder.txvGallery.setVisibility(View.GONE);
            }

            Resources resources = getContext().getResources();
            if(ThemeHelper.isNightMode()) {
                holder.txvHitCount.setTextColor(resources.getColor(R.color.text_has_read));
                holder.txvWxUser.setTextColor(resources.getColor(R.color.text_has_read));
                // postInvalidate schedules a redraw of the icon; both theme branches do it after
                // setting the text colours.
                holder.imvIcon.postInvalidate();
                if(hasRead) {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_black_light));
                }else {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_has_read));
                }
            }else {
                holder.txvHitCount.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.txvWxUser.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.imvIcon.postInvalidate();
                if(hasRead) {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_has_read));
                }else {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_black_light));
                }
            }
        }catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        return itemView;
    }

    @Override
    public View getMultiPicView(int position, View itemView, ViewGroup parent) {
        MultiPicHolder holder               = null;
        if(ValidateUtils.isNotNull(itemView) && ValidateUtils.isNotNull(itemView.getTag()) && itemView.getTag() instanceof MultiPicHolder) {
            holder                          = (MultiPicHolder) itemView.getTag();
        }else{
            itemView                        = inflater.inflate(R.layout.item_article_list_mult_pic, parent, false);
            holder                          = new MultiPicHolder();
            holder.imvIcon1                 = (ListArticleImageView) itemView.findViewById(R.id.imv_article_list_mult_icon_1);
            holder.imvIcon2                 = (ListArticleImageView) itemView.findViewById(R.id.imv_article_list_mult_icon_2);
            holder.imvIcon3                 = (ListArticleImageView) itemView.findViewById(R.id.imv_article_list_mult_icon_3);
            holder.txvHitCount              = (TextView) itemView.findViewById(R.id.txv_article_list_mult_hitcount);
            holder.txvTime                  = (TextView) itemView.findViewById(R.id.txv_article_list_mult_time);
            holder.txvTitle                 = (TextView) itemView.findViewById(R.id.txv_article_list_mult_title);
            holder.txvWxUser                = (TextView) itemView.findViewById(R.id.txv_article_list_mult_wxuser);
            holder.txvGallery               = (TextView) itemView.findViewById(R.id.txv_article_list_mult_gallery);

            // All three icons get the same size at inflation, in the same way as the
            // single-picture row.
            RelativeLayout.LayoutParams layoutParams1     = (RelativeLayout.LayoutParams) holder.imvIcon1.getLayoutParams();
            layoutParams1.width  = itemWidth;
            layoutParams1.height = itemHeight;
            holder.imvIcon1.setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams2     = (RelativeLayout.LayoutParams) holder.imvIcon2.getLayoutParams();
            layoutParams2.width  = itemWidth;
            layoutParams2.height = itemHeight;
            holder.imvIcon2.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams3     = (RelativeLayout.LayoutParams) holder.imvIcon3.getLayoutParams();
            layoutParams3.width  = itemWidth;
            layoutParams3.height = itemHeight;
            holder.imvIcon3.setLayoutParams(layoutParams3);

            itemView.setTag(holder);
        }

        try {
            ArticleItemContaierRespEntity containerInfo = getItem(position);
            ArticleItemRespEntity         articleInfo   = containerInfo.getArticleinfo();
            MicrnoItemResEntity           microino      = containerInfo.getWxuserinfo();
            if(position <= 4) {
                holder.txvTitle.setText("12 " + articleInfo.getTitle().trim());
                if(ThemeHelper.isNightMode()) {
                    ((JustifyTextView) holder.txvTitle).setImageSpanResource(hotIconsNight[position]);
                }else {
                    ((JustifyTextView) holder.txvTitle).setImageSpanResource(hotIcons[position]);
                }
            }else {
                ((JustifyTextView) holder.txvTitle).setImageSpanResource(-1);
                holder.txvTitle.setText(articleInfo.getTitle().trim());
            }
            holder.txvTime.setText(AppUtils.formatRelativeTime(articleInfo.getPublishdate()));
            holder.txvWxUser.setText(microino.getWxalias());

            // split takes a regex, so the dollar sign is escaped to match literally. Trailing
            // empty fields are dropped, so "a$b$" gives two fields, not three; an icon without a
            // field is cleared.
            String[] fields     = articleInfo.getPiclist().split("\\$");
            // The first picture is loaded straight from fields[0], while the second and third go
            // through the base loadPicture with their index. A list made only of separators splits
            // to an empty array, so fields[0] throws and the catch skips the rest of the bind.
            if(ImageLoadConfig.isImageLoadEnabled()) {
                Picasso.with(getContext()).load(fields[0]).into(holder.imvIcon1);
                loadPicture(fields, 1, holder.imvIcon2);
                loadPicture(fields, 2, holder.imvIcon3);
            }else {
                // With image loading off, all three icons are cleared so no picture from a
                // recycled row remains.
                holder.imvIcon1.setImageDrawable(null);
                holder.imvIcon2.setImageDrawable(null);
                holder.imvIcon3.setImageDrawable(null);
            }

            // Same gallery badge rule as the single-picture row.
            if(articleInfo.getContentmark() == 3 && articleInfo.getGallerycount() > 0) {
                holder.txvGallery.setVisibility(View.VISIBLE);
                holder.txvGallery.setText(articleInfo.getGallerycount() + " 图");
            }else {
                holder.txvGallery.setVisibility(View.GONE);
            }

            boolean hasRead     = IdListCache.getInstance().containsId(articleInfo.getId());
            applyHitCount(timeRange, articleInfo, holder.txvTitle, holder.txvHitCount, hasRead);

            // The second icon is the image view handed to the flag logic for this layout.
            applyArticleFlag(holder.txvWxUser, holder.imvIcon2, articleInfo.getFlag());

            itemView.setOnClickListener(new ItemClickListener(articleInfo.getId(), articleInfo.getTargeturl(), articleInfo.getContentmark()));

            Resources resources = getContext().getResources();
            if(ThemeHelper.isNightMode()) {
                holder.txvHitCount.setTextColor(resources.getColor(R.color.text_has_read));
                holder.txvTime.setTextColor(resources.getColor(R.color.text_has_read));
                holder.txvWxUser.setTextColor(resources.getColor(R.color.text_has_read));
                // All three icons are scheduled for redraw in both themes.
                holder.imvIcon1.postInvalidate();
                holder.imvIcon2.postInvalidate();
                holder.imvIcon3.postInvalidate();
                if(hasRead) {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_black_light));
                }else {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_has_read));
                }
            }else {
                holder.txvHitCount.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.txvTime.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.txvWxUser.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.imvIcon1.postInvalidate();
                holder.imvIcon2.postInvalidate();
                holder.imvIcon3.postInvalidate();
                if(hasRead) {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_has_read));
                }else {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_black_light));
                }
            }
        }catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        return itemView;
    }

    @Override
    public View getLargePicView(int position, View itemView, ViewGroup parent) {
        // Large rows follow the same bind order as the other rows, with one full-width picture.
        LargePicHolder holder = null;

        if(ValidateUtils.isNotNull(itemView) && ValidateUtils.isNotNull(itemView.getTag()) && itemView.getTag() instanceof LargePicHolder) {
            holder            = (LargePicHolder) itemView.getTag();
        }else {
            itemView          = inflater.inflate(R.layout.item_article_list_large_pic, parent, false);
            holder                          = new LargePicHolder();
            holder.imvIcon                  = (ListArticleImageView) itemView.findViewById(R.id.imv_article_list_large_icon);
            holder.txvHitCount              = (TextView) itemView.findViewById(R.id.txv_article_list_large_hitcount);
            holder.txvTime                  = (TextView) itemView.findViewById(R.id.txv_article_list_large_time);
            holder.txvTitle                 = (TextView) itemView.findViewById(R.id.txv_article_list_large_title);
            holder.txvWxUser                = (TextView) itemView.findViewById(R.id.txv_article_list_large_wxuser);
            holder.txvGallery               = (TextView) itemView.findViewById(R.id.txv_article_list_large_gallery);

            // Only the height changes, to nine sevenths of itemWidth with integer division; an
            // itemWidth of 210 gives 270. The width stays as the layout declares it.
            RelativeLayout.LayoutParams layoutParams     = (RelativeLayout.LayoutParams) holder.imvIcon.getLayoutParams();
            layoutParams.height                          = itemWidth * 9 / 7;
            holder.imvIcon.setLayoutParams(layoutParams);
            itemView.setTag(holder);
        }

        try {
            ArticleItemContaierRespEntity containerInfo = getItem(position);
            ArticleItemRespEntity         articleInfo   = containerInfo.getArticleinfo();
            MicrnoItemResEntity           microino      = containerInfo.getWxuserinfo();

            if(position <= 4) {
                holder.txvTitle.setText("12 " + articleInfo.getTitle().trim());
                if(ThemeHelper.isNightMode()) {
                    ((JustifyTextView) holder.txvTitle).setImageSpanResource(hotIconsNight[position]);
                }else {
                    ((JustifyTextView) holder.txvTitle).setImageSpanResource(hotIcons[position]);
                }
            }else {
                ((JustifyTextView) holder.txvTitle).setImageSpanResource(-1);
                holder.txvTitle.setText(articleInfo.getTitle().trim());
            }

            holder.txvTime.setText(AppUtils.formatRelativeTime(articleInfo.getPublishdate()));
            holder.txvWxUser.setText(microino.getWxalias());

            // The large picture url is loaded whenever image loading is enabled, with no check
            // that it is non-empty.
            String largePic     = articleInfo.getLargepic();

            if(ImageLoadConfig.isImageLoadEnabled()) {
                Picasso.with(getContext()).load(largePic).into(holder.imvIcon);
            }else {
                holder.imvIcon.setImageDrawable(null);
            }

            // Same gallery badge rule as the other picture rows.
            if(articleInfo.getContentmark() == 3 && articleInfo.getGallerycount() > 0) {
                holder.txvGallery.setVisibility(View.VISIBLE);
                holder.txvGallery.setText(articleInfo.getGallerycount() + " 图");
            }else {
                holder.txvGallery.setVisibility(View.GONE);
            }

            boolean hasRead     = IdListCache.getInstance().containsId(articleInfo.getId());
            applyHitCount(timeRange, articleInfo, holder.txvTitle, holder.txvHitCount, hasRead);

            // The large icon is the image view handed to the flag logic.
            applyArticleFlag(holder.txvWxUser, holder.imvIcon, articleInfo.getFlag());

            itemView.setOnClickListener(new ItemClickListener(articleInfo.getId(), articleInfo.getTargeturl(), articleInfo.getContentmark()));

            Resources resources = getContext().getResources();
            if(ThemeHelper.isNightMode()) {
                holder.txvHitCount.setTextColor(resources.getColor(R.color.text_has_read));
                holder.txvTime.setTextColor(resources.getColor(R.color.text_has_read));
                holder.txvWxUser.setTextColor(resources.getColor(R.color.text_has_read));
                // The icon is scheduled for redraw in both themes, as in the other picture rows.
                holder.imvIcon.postInvalidate();
                if(hasRead) {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_black_light));
                }else {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_has_read));
                }
            }else {
                holder.txvHitCount.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.txvTime.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.txvWxUser.setTextColor(resources.getColor(R.color.text_gray_dark));
                holder.imvIcon.postInvalidate();
                if(hasRead) {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_has_read));
                }else {
                    holder.txvTitle.setTextColor(resources.getColor(R.color.text_black_light));
                }
            }
        }catch (Exception e) {
            AppLogger.logError(e.toString());
        }
        return itemView;
    }

    /**
     * Fills the hit count and sets a title colour from the read state; callers set the title
     * colour again afterwards, so only the hit count text survives from here.
     */
    private void applyHitCount(TimeRange timeRange, ArticleItemRespEntity articleInfo, TextView txvTitle, TextView txvHitCount, boolean hasRead) {
        // Nothing is done unless both views and the article pass ValidateUtils' emptiness check.
        if(!ValidateUtils.isEmpty(txvHitCount) && !ValidateUtils.isEmpty(articleInfo) && !ValidateUtils.isEmpty(txvTitle)) {
            // Switching on a null enum throws NullPointerException, which the calling bind method
            // catches.
            switch (timeRange) {
                case TODAY:
                    if(hasRead) {
                        // A read article shows its hit count plus one, and its title in
                        // text_has_read.
                        txvHitCount.setText(String.valueOf(articleInfo.getHitcount() + 1));
                        txvTitle.setTextColor(getContext().getResources().getColor(R.color.text_has_read));
                    }else {
                        // An unread article shows the count as delivered, with the title in
                        // text_black_light.
                        txvHitCount.setText(String.valueOf(articleInfo.getHitcount()));
                        txvTitle.setTextColor(getContext().getResources().getColor(R.color.text_black_light));
                    }
                    break;
                // The week range repeats the today branch step for step.
                case WEEK:
                    if(hasRead) {
                        txvHitCount.setText(String.valueOf(articleInfo.getHitcount() + 1));
                        txvTitle.setTextColor(getContext().getResources().getColor(R.color.text_has_read));
                    }else {
                        txvHitCount.setText(String.valueOf(articleInfo.getHitcount()));
                        txvTitle.setTextColor(getContext().getResources().getColor(R.color.text_black_light));
                    }
                    break;
                // Reached by no current TimeRange value.
                default:
                    break;
            }
        }
    }

    /*
     * Row holders of this list. Their fields are named apart from the base class's holders, so
     * these declarations stand in for the inherited ones.
     */
    static class NullPicHolder {
        /**
         * The bind methods cast this view to JustifyTextView, so the layout must declare that
         * type.
         */
        TextView txvTitle;
        TextView txvTime;
        TextView txvWxUser;
        TextView txvHitCount;
    }

    static class SinglePicHolder {
        /**
         * Sized once at inflation to itemWidth by itemHeight.
         */
        ListArticleImageView imvIcon;
        TextView txvTitle;
        TextView txvWxUser;
        TextView txvHitCount;
        /**
         * Hidden unless the article has content mark 3 and a positive gallery count.
         */
        TextView txvGallery;
    }

    static class MultiPicHolder {
        /**
         * The three icons take the first three fields of the picture list in order; imvIcon2 also
         * goes to applyArticleFlag.
         */
        ListArticleImageView imvIcon1;
        ListArticleImageView imvIcon2;
        ListArticleImageView imvIcon3;
        TextView txvTitle;
        TextView txvTime;
        TextView txvWxUser;
        TextView txvHitCount;
        TextView txvGallery;
    }

    static class LargePicHolder {
        /**
         * Its height is set at inflation to nine sevenths of itemWidth.
         */
        ListArticleImageView imvIcon;
        TextView txvTitle;
        TextView txvTime;
        TextView txvWxUser;
        TextView txvHitCount;
        /**
         * Shares the gallery badge rule of the other picture holders.
         */
        TextView txvGallery;
    }
}
