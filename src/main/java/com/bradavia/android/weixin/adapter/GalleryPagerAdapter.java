/*
 * Pages through a gallery's images as zoomable PhotoViews, each captioned with its index and
 * description. When related galleries exist, one extra last page shows them in a two-column grid.
 * A tap on an image flips the shared descriptionVisible flag, calls the tap listener and calls
 * notifyDataSetChanged; since getItemPosition returns POSITION_NONE, the pager then rebuilds its
 * pages, which read the flag again. Each description panel's height is capped at half of the
 * screen height minus 192 pixels, using the height measured in the constructor.
 */
package com.bradavia.android.weixin.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.Galleryinfo;
import com.bradavia.android.weixin.entity.resp.RefGallery;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.net.ImageCache;
import com.bradavia.android.weixin.ui.decoration.SpacingItemDecoration;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 展示图集的ViewPagerAdapter
 */
public class GalleryPagerAdapter extends PagerAdapter {
    /**
     * 图片点击监听器
     */
    public interface GalleryTapListener {
        /**
         * Called on a tap on an image page, after descriptionVisible has been flipped.
         */
        public void onTap();
    }


    private LayoutInflater inflater;

    /**
     * 图片列表
     */
    private List<Galleryinfo> galleryInfos;
    /**
     * When non-empty, getCount adds one final page holding these related galleries.
     */
    private List<RefGallery> refGalleries;
    private GalleryTapListener tapListener;

    /**
     * Replaced with a new adapter each time the last page is instantiated.
     */
    private GalleryRecyclerAdapter recommendAdapter;

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param galleryInfos 图片列表
     * @param refGalleries 相关图集列表
     * @param tapListener  监听器
     */
    public GalleryPagerAdapter(final Context context, final List<Galleryinfo> galleryInfos, final List<RefGallery> refGalleries, final GalleryTapListener tapListener) {
        inflater = LayoutInflater.from(context);
        this.galleryInfos = galleryInfos;
        this.refGalleries = refGalleries;
        this.tapListener = tapListener;
        //获取屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The cast above requires context to be an Activity. screenHeight is 0 until this point,
        // and the height cap only applies while it is positive.
        screenHeight = dm.heightPixels;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        int count = 0;
        // Example: 5 images and 3 related galleries give 6 pages, and 5 images with no related
        // galleries give 5. With no images the count is 0, even if related galleries exist.
        if (!ValidateUtils.isNull(galleryInfos)&&galleryInfos.size() != 0) {
            if (!ValidateUtils.isNull(refGalleries) && refGalleries.size() != 0 ){
                count = galleryInfos.size()+1;
            } else if (null != galleryInfos) {
                count = galleryInfos.size();
            }
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which is how
        // a toggled description flag reaches pages already built.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View imageLayout = null;

        PhotoView photoView;
        TextView textView;
        RelativeLayout descriptionContainer;
        // Only the extra page, at index galleryInfos.size(), reaches this branch.
        if (position > galleryInfos.size()-1){
            imageLayout = inflater.inflate(R.layout.item_image_gallery_last, null);

            recyclerView = (RecyclerView) imageLayout.findViewById(R.id.rcv_article_gallery);
            recommendAdapter =  new GalleryRecyclerAdapter(refGalleries);
            // Two columns of related galleries, with 20 and 20 passed to the spacing decoration.
            GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(),2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacingItemDecoration(20, 20));
            recyclerView.setHasFixedSize(true);
            recommendAdapter.setOnItemClickListener(new GalleryRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    NavigationHelper.openWeiboShare(inflater.getContext(),refGalleries.get(position).getId(),"",3);
                    AppUtils.trackEventByResId(R.string.event_type_pic, R.string.event_name_pic_about);
                }
            });

            recyclerView.setAdapter(recommendAdapter);
            // The tracking event fires each time this last page is instantiated.
            AppUtils.trackEventByResId(R.string.event_type_pic, R.string.event_name_pic_more);
        } else {
            GalleryPageViewHolder galleryPageViewHolder;
            if (ValidateUtils.isNull(imageLayout)) {
                imageLayout = inflater.inflate(R.layout.item_image_gallery, null);
                galleryPageViewHolder = new GalleryPageViewHolder();
                galleryPageViewHolder.photoView = (PhotoView) imageLayout.findViewById(R.id.imv_show_image);
                galleryPageViewHolder.descriptionView = (TextView) imageLayout.findViewById(R.id.txv_show_des);
                galleryPageViewHolder.descriptionContainer = (RelativeLayout) imageLayout.findViewById(R.id.rel_show_des);
                imageLayout.setTag(galleryPageViewHolder);
            } else {
                galleryPageViewHolder = (GalleryPageViewHolder) imageLayout.getTag();
            }

            final String image = galleryInfos.get(position).getPicurl();
            photoView = galleryPageViewHolder.photoView;
            // A file already at the image cache path is loaded first; otherwise the URL is loaded
            // if non-empty, else no image is requested.
            String cachePath = ImageCache.getInstance().getCachePath(image);
            File file = new File(cachePath);
            if (file.exists()) {
                Picasso.with(photoView.getContext()).load(file).into(photoView);
            } else {
                if (ValidateUtils.isNotEmpty((Object) image)) {
                    Picasso.with(photoView.getContext()).load(image).into(photoView);
                }
            }
            textView = galleryPageViewHolder.descriptionView;
            // Example: position 2 of 5 images gives "(3/5)" followed by the description.
            textView.setText("(" + (position + 1) + "/" + galleryInfos.size() + ")" + galleryInfos.get(position).getDescription());
            descriptionContainer = galleryPageViewHolder.descriptionContainer;
            // Every page reads the same adapter-wide flag, so all captions show or hide together.
            descriptionContainer.setVisibility(descriptionVisible ? View.VISIBLE : View.GONE);
            final GalleryPageViewHolder pageHolder = galleryPageViewHolder;
            //限制描述区域高度
            galleryPageViewHolder.descriptionContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the cap is applied once after the
                    // first layout. It must run after layout because the height is 0 before it.
                    pageHolder.descriptionContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageHolder.descriptionContainer.getLayoutParams();
                    // Example: a 1920 pixel screen gives (1920 - 192) / 2 = 864, so a taller panel
                    // is set to 864 pixels.
                    int marginBottom = (screenHeight - 192) / 2;
                    if (screenHeight > 0 && pageHolder.descriptionContainer.getHeight() > marginBottom) {
                        layoutParams.height = marginBottom;
                        pageHolder.descriptionContainer.setLayoutParams(layoutParams);
                    }
                }
            });
            //点击事件
            photoView.setOnViewTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v2) {
                    // A tap is handled only when the page has a description view and a tap
                    // listener was given.
                    if (ValidateUtils.isNotNull(pageHolder.descriptionView) && ValidateUtils.isNotNull(tapListener)) {
                        // The flag is shared across all pages, so one tap hides or shows the
                        // captions everywhere.
                        descriptionVisible = !descriptionVisible;
                        tapListener.onTap();
                        pageHolder.descriptionContainer.setVisibility(descriptionVisible ? View.VISIBLE : View.GONE);
                        //限制描述区域高度
                        pageHolder.descriptionContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                pageHolder.descriptionContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageHolder.descriptionContainer.getLayoutParams();
                                int marginBottom = (screenHeight - 192) / 2;
                                // Same cap as when the page was created, applied once the toggled
                                // panel has been laid out again.
                                if (screenHeight > 0 && pageHolder.descriptionContainer.getHeight() > marginBottom) {
                                    layoutParams.height = marginBottom;
                                    pageHolder.descriptionContainer.setLayoutParams(layoutParams);
                                }
                            }
                        });
                        // With POSITION_NONE this rebuilds the pages so they pick up the new flag.
                        notifyDataSetChanged();
                    }
                }
            });
        }
        ((ViewPager) container).addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Captions start visible.
     */
    private boolean descriptionVisible = true;
    /**
     * Stays 0 if the constructor never sets it, and then no height cap is applied.
     */
    private int screenHeight = 0;
    /**
     * Holds the grid from the most recently instantiated last page.
     */
    private RecyclerView recyclerView;

    static class GalleryPageViewHolder {
        PhotoView photoView;
        TextView descriptionView;
        RelativeLayout descriptionContainer;
    }

}
