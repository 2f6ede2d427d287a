/*
 * Pages through a list of image URLs, showing each page as a zoomable PhotoView whose bitmap is
 * decoded from that URL's local cache file. Nothing is downloaded here, so a page whose file is
 * not cached stays empty. instantiateItem adds the view to the pager and returns it as the page
 * key, which isViewFromObject compares by identity and destroyItem removes.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.android.weixin.net.ImageCache;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter2 extends PagerAdapter {

    private List<String> imageUrls;
    private Context context; 

    public ImagePagerAdapter2(Context context, List<String> imageUrls) {
        this.context = context;
        // The list is kept by reference, so later changes to it need notifyDataSetChanged on this
        // adapter.
        this.imageUrls = imageUrls;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = createImageView(position);
        ViewPager pager = (ViewPager) container;
        pager.addView(view); 
        return view;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    private ImageView createImageView (int position) {
    	PhotoView view = new PhotoView(context);
    	view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	String imageUrl = imageUrls.get(position);
    	String path = ImageCache.getInstance().getCachePath(imageUrl);
    	// The whole file is decoded at full size with no sampling; a missing file leaves the page
    	// blank.
    	if (new File(path).exists()) {
    		view.setImageBitmap(BitmapFactory.decodeFile(path));
    	} 
    	return view;
    }
}
