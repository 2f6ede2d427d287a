/*
 * Shows an array of image URLs as pager pages, each inflated from a layout that holds one image
 * view. Images load through Picasso only while image loading is on, and a tap passes the page
 * index to an optional listener.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

public class CropImagePagerAdapter extends PagerAdapter {

    Context context;
    OnCropImageClickListener listener;

    /**
     * The array is kept as given; its length is the page count.
     */
    String[] imageUrls;

    public CropImagePagerAdapter(Context context, OnCropImageClickListener listener,
                                 String[] cropUrls) {
        super();
        this.context = context;
        this.listener = listener;

        this.imageUrls = cropUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent; the container gets the view in addView below.
        View mLl = LayoutInflater.from(context).inflate(R.layout.item_dialog_show_crop, null);
        ImageView mImageView = (ImageView) mLl.findViewById(R.id.imv_dialog_show_crop);
        // With loading off, the page shows an empty image view.
        if (ImageLoadConfig.isImageLoadEnabled())
            Picasso.with(context).load(imageUrls[position]).into(mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means taps do nothing.
                if (ValidateUtils.isNotNull(listener))
                    listener.onImageClick(position);
            }
        });
        container.addView(mLl);
        // The root layout is the page key, which is what isViewFromObject and destroyItem expect.
        return mLl;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public static interface OnCropImageClickListener {
        public void onImageClick(int position);
    }

}
