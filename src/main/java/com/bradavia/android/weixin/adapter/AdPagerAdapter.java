/*
 * Supplies ad images to a ViewPager, building a fresh page view for each position from a fixed
 * array of image URLs. When there are several images, getCount enlarges the page count so the user
 * can keep swiping. createPageView maps any position back onto the array with a modulo.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

/**
 * Description:Ad 适配器<br/>
 */

public class AdPagerAdapter extends PagerAdapter{
	private Context context=null;
	private String[] imageUrls=null;

	public AdPagerAdapter(Context context,String[] imgUrls){
		this.context=context;
		this.imageUrls=imgUrls;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = createPageView(position);
        container.addView(view);
        return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * With 3 URLs the pager sees 3000 pages, and position 1234 shows URL 1234 % 3 = 1. One URL
	 * gives a single page, and an empty array gives no pages.
	 */
	@Override
	public int getCount()
	{
		// 多于一张时放大页数以便循环滚动
		return imageUrls.length>1 ? imageUrls.length * 1000 : imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		 return view == object;
	}

	private View createPageView(int position){
		View view=LayoutInflater.from(context).inflate(R.layout.item_ad_wheel, null);
		ImageView imgAd=(ImageView) view.findViewById(R.id.imv_ad_wheel);
		imgAd.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// The modulo keeps the index in range for the enlarged page count.
		String imgUrl=imageUrls[position % imageUrls.length];
		// An empty URL or disabled image loading sets the ImageView to no drawable instead of
		// starting a Picasso request.
		if(ValidateUtils.isNotEmpty((Object) imgUrl) && ImageLoadConfig.isImageLoadEnabled())
		{
		    Picasso.with(context)
                .load(imgUrl)
                .into(imgAd);
		}else
		{
		    imgAd.setImageDrawable(null);
		}
		
		return view;
	}
}
