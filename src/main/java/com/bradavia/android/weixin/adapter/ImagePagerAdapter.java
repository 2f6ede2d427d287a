/*
 * Backs a full-screen image viewer pager. Each page inflates a zoomable PhotoView and loads one
 * image, preferring a locally cached file over the network URL. Taps on any image go to an
 * optional OnImageTapListener given at construction. Pages are created in instantiateItem and
 * removed in destroyItem, and the page count follows the URL list, which is held by reference.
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
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Description:图片展示adapter<br/>
 */

@SuppressWarnings("deprecation")
public class ImagePagerAdapter extends PagerAdapter
{
	private ArrayList<String> imageUrls;

	private LayoutInflater inflater;

	/**
	 * This field and the three view fields below hold the views of the most recently created page,
	 * because every instantiateItem call overwrites them.
	 */
	private PhotoView photoView;
	
	private TextView progressText;
	
	private ProgressBar progressBar;
	
	private TextView retryText;
	
	/**
	 * May be null, in which case taps are ignored.
	 */
	private OnImageTapListener tapListener;

	
	
	public ImagePagerAdapter(Context context, ArrayList<String> imageUrls,OnImageTapListener tapListener)
	{
		inflater = LayoutInflater.from(context);
		this.imageUrls = imageUrls;
		this.tapListener = tapListener;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero pages.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// The default PagerAdapter result keeps existing pages in place when the data set changes.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		View imageLayout = inflater.inflate(R.layout.item_image_show, null);
		photoView = (PhotoView) imageLayout.findViewById(R.id.imv_show_image);
		progressText = (TextView) imageLayout.findViewById(R.id.txv_show_progress_text);
		progressBar = (ProgressBar) imageLayout.findViewById(R.id.pgb_show_progress);
		retryText = (TextView) imageLayout.findViewById(R.id.txv_show_retry);
		
		String imageUrl=imageUrls.get(position);
		// When image loading is disabled, the PhotoView gets no image.
		if(ImageLoadConfig.isImageLoadEnabled())
		{
		    // 优先加载本地缓存文件
		    String cachePath = ImageCache.getInstance().getCachePath(imageUrl);
            // The cache path is derived from the URL. If that file exists it is loaded; otherwise
            // the URL is loaded, but only when it is non-empty.
            File viewFile = new File(cachePath);
            
            if (viewFile.exists()) {
                Picasso.with(photoView.getContext())
                    .load(viewFile)
                    .into(photoView);
            }else if(ValidateUtils.isNotEmpty((Object) imageUrl)){
                Picasso.with(photoView.getContext())
                    .load(imageUrl)
                    .into(photoView);
            }
		}
		
		// The listener is attached on every page, so a tap on any page calls onTap.
		photoView.setOnViewTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener()
        {
            @Override
            public void onViewTap(View tappedView, float x, float y) {
                if(ValidateUtils.isNotNull(tapListener))
                {
                    tapListener.onTap();
                }
            }
        });
		
		((ViewPager) view).addView(imageLayout);
		// The inflated layout itself is the page key, which matches the identity check in
		// isViewFromObject.
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}


    /**
     * Callback that fires on a tap anywhere on a page's image.
     */
    public interface OnImageTapListener
    {
        void onTap();
    }
}
