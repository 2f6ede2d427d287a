/*
 * Turns each banner into a full-size image page for a ViewPager. It loads the large picture only
 * when one is set and image loading is on, and reports which page was tapped to an optional
 * listener.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerPagerAdapter3 extends PagerAdapter {
    /**
     * Kept by reference; its size is the page count.
     */
    List<BannerItemResEntity> banners = null;
    OnBannerClickListener listener = null;
    Context context;

    public BannerPagerAdapter3(Context context, List<BannerItemResEntity> banners, OnBannerClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page's view itself as the key, so identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imgItem = new ListArticleImageView(context);
        imgItem.setScaleType(ImageView.ScaleType.FIT_XY);
        imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the tap happens, so a null listener just ignores
                // taps.
                if (ValidateUtils.isNotNull(listener)) {
                    listener.onBannerClick(position);
                }
            }
        });

        // 加载缓存或网络图片
        BannerItemResEntity item = banners.get(position);

        // Without a URL, or with image loading turned off, the page stays a blank image view.
        if (ValidateUtils.isNotEmpty((Object) item.getLargepic()) && ImageLoadConfig.isImageLoadEnabled()) {
            Picasso.with(context).load(item.getLargepic()).into(imgItem);
        }
        // The view must be added to the container before it is returned, or the pager has nothing
        // to show.
        container.addView(imgItem);
        return imgItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Reverses instantiateItem, since the key object is the page view.
        container.removeView((View) object);
    }

    /***
     * @Description:轮播广播图点击
     */
    public static interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}
