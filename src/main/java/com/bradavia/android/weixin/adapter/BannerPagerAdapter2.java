/*
 * Supplies the pager's pages for a banner list: getCount reports a multiple of the list size, and
 * instantiateItem maps any position back to a banner by modulo. Each page is a new
 * ListArticleImageView that is added to the container and returned as its own key;
 * isViewFromObject compares by identity and destroyItem removes it. The list is held by reference,
 * so the caller must call notifyDataSetChanged after changing it.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 循环轮播图适配器: the banners repeat 20 times, so a pager started in the middle (at ten times the
 * banner count) can be swiped either way; page p shows banner p % count and opens it on a tap.
 */
public class BannerPagerAdapter2 extends PagerAdapter {
    private static final int REPEAT = 20;

    private List<BannerItemResEntity> banners;
    private Context context;

    public BannerPagerAdapter2(Context context, List<BannerItemResEntity> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        if (ValidateUtils.isEmpty(banners)) {
            return 0;
        }
        // A single banner does not loop.
        return banners.size() == 1 ? 1 : banners.size() * REPEAT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is its own key object, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 banners there are 60 pages, and position 31 gives 31 % 3 = 1, the second banner;
        // an empty list here would divide by zero, which getCount prevents only while the list
        // stays unchanged.
        final BannerItemResEntity item = banners.get(position % banners.size());
        ImageView imgItem = new ListArticleImageView(context);
        imgItem.setScaleType(ImageView.ScaleType.FIT_XY);
        imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.openBanner(context, item);
            }
        });
        // With no URL, or with image loading off, the page stays blank but still opens the banner
        // on a tap.
        if (ValidateUtils.isNotEmpty((Object) item.getLargepic()) && ImageLoadConfig.isImageLoadEnabled()) {
            Picasso.with(context).load(item.getLargepic()).into(imgItem);
        }
        // The page must be in the container before it is returned, since the pager matches pages
        // to keys by identity.
        container.addView(imgItem);
        return imgItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
