/*
 * Pages a banner of images for a ViewPager, with one ImageView per URL. instantiateItem builds
 * each page, adds it to the container and returns the view itself as the page key. That is why
 * isViewFromObject compares by identity and destroyItem removes that same object. Taps report the
 * page index to an optional listener.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

/**
 * <p/>
 * 类描述：BannerPagerAdapter
 */
public class BannerPagerAdapter extends PagerAdapter {

    //region interface methods
    public interface OnBannerClickListener {

        /**
         * Receives the zero-based index of the tapped page, which is the same index used in the
         * URL array.
         */
        void onPageClick(int index);
    }
    //endregion

    //region field
    Context context;
    OnBannerClickListener listener;
    String[] urls;
    int width;
    int height;
    //endregion

    //region constructors
    public BannerPagerAdapter(Context context, OnBannerClickListener listener,String[] urls, int width, int height) {
        this.context = context;
        this.listener = listener;
        this.urls = urls;
        this.width = width;
        this.height = height;
    }

    //endregion

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = new ImageView(this.context);
        iv.setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The loading drawable is set as the background, so it stays visible when image loading is
        // switched off and sits behind the image once Picasso sets it.
        iv.setBackgroundResource(R.drawable.ic_app_loading);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ValidateUtils.isNotNull(listener)) {

                    // position is final and captured for each page, so every page reports its own
                    // index rather than the last one built.
                    listener.onPageClick(position);
                }
            }
        });

        if (ImageLoadConfig.isImageLoadEnabled()) {

            Picasso.with(this.context).load(this.urls[position]).into(iv);
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
