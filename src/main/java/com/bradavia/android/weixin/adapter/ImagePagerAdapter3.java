/*
 * Shows a list of image URLs as zoomable pages. Each page is inflated fresh when the pager asks
 * for it. Its image is loaded from the local image cache file when one exists, else from the URL.
 * Taps on an image are only forwarded to the ImageTapListener.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.net.ImageCache;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 展示图片的ViewPagerAdapter
 */
public class ImagePagerAdapter3 extends PagerAdapter {
    /**
     * 图片点击监听器
     */
    public interface ImageTapListener {
        public void onTap();
    }


    private LayoutInflater inflater;

    /**
     * 图片列表
     */
    private ArrayList<String> imageUrls;
    private ImageTapListener tapListener;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param urls     数据列表
     * @param listener 监听器
     */
    public ImagePagerAdapter3(final Context context, final ArrayList<String> urls, final ImageTapListener listener) {
        inflater = LayoutInflater.from(context);
        imageUrls = urls;
        tapListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null URL list yields no pages.
        return null == imageUrls ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default keeps existing pages in place when notifyDataSetChanged is called.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout ;
        imageLayout = inflater.inflate(R.layout.item_image_show, null);

        // These fields are overwritten by each page created, so they always hold the views of the
        // most recent page.
        photoView = (PhotoView) imageLayout.findViewById(R.id.imv_show_image);
        progressTextView = (TextView) imageLayout.findViewById(R.id.txv_show_progress_text);
        progressBar = (ProgressBar) imageLayout.findViewById(R.id.pgb_show_progress);
        retryView = (TextView) imageLayout.findViewById(R.id.txv_show_retry);

        final String image = imageUrls.get(position);
        String cachePath = ImageCache.getInstance().getCachePath(image);
        File file = new File(cachePath);
        // The cached file is preferred. Otherwise the URL is loaded only if it is non-empty,
        // leaving the page blank for an empty one.
        if(file.exists()){
            Picasso.with(photoView.getContext()).load(file).into(photoView);
        }else{
            if (ValidateUtils.isNotEmpty((Object) image)) {
                Picasso.with(photoView.getContext()).load(image).into(photoView);
            }
        }

        //点击事件
        photoView.setOnViewTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v2) {
                // Taps are ignored when no listener was given.
                if (ValidateUtils.isNotNull(tapListener)) {
                    tapListener.onTap();
                }
            }
        });
        ((ViewPager) container).addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Fields set in instantiateItem; each holds the view of the latest page created.
     */
    private ProgressBar progressBar;
    private TextView progressTextView;
    private PhotoView photoView;
    private TextView retryView;
}
