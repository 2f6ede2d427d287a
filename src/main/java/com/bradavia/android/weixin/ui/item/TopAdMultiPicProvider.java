/*
 * Binds a three-picture ad row, reusing the tagged holder or inflating the layout with three equal
 * image slots sized from the screen width. Each bind can report the ad id and wires the row and
 * the download button to NavigationHelper.openTopAd. It fills title, hit count and source, and
 * splits the '$'-separated picture list across the three slots through loadIcon. Any exception
 * while binding is logged, and the row is returned partly bound.
 */
package com.bradavia.android.weixin.ui.item;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.entity.resp.TopAdInfoRespEntity;
import com.bradavia.android.weixin.entity.resp.TopAdItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.AdReporter;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.AppDownloadHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 3图广告ItemView
 */
public class TopAdMultiPicProvider implements ViewProviderImp {

	private ArticleListAdapter adapter;
	/**
	 * Shared by every row: it holds the last adapter.getHasMore() value, and stays true when no
	 * ArticleListAdapter was set.
	 */
	private boolean shouldReport = true;
	
	@Override
	public void setAdapter(BaseAdapter adapter) {
		if(adapter instanceof ArticleListAdapter){
			this.adapter = (ArticleListAdapter)adapter;
		}
	}
	
	@Override
	public void setCallBack(Fragment fragement) {
	}
	
	@Override
	public View getItemView(View convertView, LayoutInflater layoutInflater, int position, Object obj) { 
		MultiPicHolder holder;
		View view;
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag())
				&& convertView.getTag() instanceof MultiPicHolder) {
			/* 获取当前视图缓存中的视图 */
			holder = (MultiPicHolder) convertView.getTag();
			view = convertView;
		} else {
			/* 为空则加载 */
			view = layoutInflater.inflate(R.layout.item_top_ad_list_multi_pic, null);
			holder = new MultiPicHolder();
			/* 三张宫格的视图 */
			holder.icon1 = (ListArticleImageView) view.findViewById(R.id.imv_top_ad_list_mult_icon_1);
			holder.icon2 = (ListArticleImageView) view.findViewById(R.id.imv_top_ad_list_mult_icon_2);
			holder.icon3 = (ListArticleImageView) view.findViewById(R.id.imv_top_ad_list_mult_icon_3);
			
			holder.hitCount = (TextView) view.findViewById(R.id.txv_top_ad_list_mult_hitcount);
			holder.title = (TextView) view.findViewById(R.id.txv_top_ad_list_mult_title);
			holder.downButton = (TextView) view.findViewById(R.id.btn_ad_list_multi_down);
			holder.source = (TextView) view.findViewById(R.id.txv_top_ad_list_mult_source);

			/* 设置图片的视图比例 */
			Context context = layoutInflater.getContext();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Each slot gets a third of the screen width minus 44dp, at a 5:3 ratio; e.g. 1080px
			// at density 3 gives (1080 - 132) / 3 = 316 wide and 316 * 3 / 5 = 189 high.
			int width = layoutInflater.getContext().getResources().getDisplayMetrics().widthPixels;
			int height = (int) (44 * metrics.density);
			int pWidth = (width - height) / 3;
			int pHeight = pWidth * 3 / 5;

			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.icon1.getLayoutParams();
			p.width = pWidth;
			p.height = pHeight;
			holder.icon1.setLayoutParams(p);

			p = (RelativeLayout.LayoutParams) holder.icon2.getLayoutParams();
			p.width = pWidth;
			p.height = pHeight;
			holder.icon2.setLayoutParams(p);

			p = (RelativeLayout.LayoutParams) holder.icon3.getLayoutParams();
			p.width = pWidth;
			p.height = pHeight;
			holder.icon3.setLayoutParams(p);
			
			holder.lable = (LableView) view.findViewById(R.id.lbv_top_ad_list_mult_lable);

			
			/* 缓存视图 */
			view.setTag(holder);
		}
		try {
			final TopAdInfoRespEntity adInfo = ((TopAdItemContainerRespEntity)obj).getAdinfo();
			final Context context = layoutInflater.getContext();
			
			/* 是否可以打点 */
			if(ValidateUtils.isNotNull(adapter)){
				// Re-read on each bind, so reporting follows whether the adapter currently has
				// more pages.
				shouldReport = adapter.getHasMore();
			}
			
			if(shouldReport){
				// Reported on every bind, including rebinds of a recycled row.
				AdReporter.report(String.valueOf(adInfo.getAdid()));
			}
			
			/* 条目点击 */
			((ViewGroup)view).getChildAt(0).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Row clicks pass false; the download button passes true.
					NavigationHelper.openTopAd(context, adInfo, false);
				}
			});
			
			holder.hitCount.setText(adInfo.getObjectcount()+"");
			holder.title.setText(adInfo.getTitle()); 

			holder.source.setText(adInfo.getSource());

			// A null piclist is treated as empty.
			String url = adInfo.getPiclist(); 
			// Splits on a literal '$', escaped because split takes a regex. Icons without a URL
			// are cleared.
			String[] urls = (url == null ? "" : url).split("\\$"); 
			// Trailing empty parts are dropped by split: "a$b$" gives ["a","b"], so the third slot
			// is cleared. "a$$c" gives ["a","","c"], so the second slot is cleared. A null list
			// becomes [""], which clears all three.
			if (ImageLoadConfig.isImageLoadEnabled()) {
				try {
					loadIcon(context, urls, 0, holder.icon1);
					loadIcon(context, urls, 1, holder.icon2);
					loadIcon(context, urls, 2, holder.icon3);

					// All three slots are made visible even when some were cleared for lack of a
					// URL.
					holder.icon1.setVisibility(View.VISIBLE);
					holder.icon2.setVisibility(View.VISIBLE);
					holder.icon3.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					/* 只是捕获图片加载异常信息 */
					AppLogger.logError(e.toString());
				}
			} else {
				/* 不加载图片 */
				holder.icon1.setImageDrawable(null);
				// Clearing the drawables keeps a recycled row from showing the previous ad's
				// pictures.
				holder.icon2.setImageDrawable(null);
				holder.icon3.setImageDrawable(null);
				holder.icon1.setVisibility(View.GONE);
				holder.icon2.setVisibility(View.GONE);
				holder.icon3.setVisibility(View.GONE);
			}
			
			/* 设置文本 */
			ArticleListHelper.setLabelText(holder.lable, adInfo.getAdmark());
			// The click listener set next replaces any that bindAdButton might attach.
			AppDownloadHelper.bindAdButton(holder.downButton, adInfo);
			holder.downButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NavigationHelper.openTopAd(context, adInfo, true);
				}
			});

		} catch (Exception e) {
			/* 只是捕获异常信息 */
			AppLogger.logError(e.toString());
		}

		// Returned even when binding threw.
		return view;
	}

	/**
	 * Loads urls[index] into the icon, or clears the icon when the index is past the end of the
	 * array or its entry is empty.
	 */
	private static void loadIcon(Context context, String[] urls, int index, ImageView icon) {
		// The length check comes first, so short arrays never cause an out-of-bounds read.
		if (index < urls.length && urls[index].length() > 0) {
			Picasso.with(context).load(urls[index]).into(icon);
		} else {
			icon.setImageDrawable(null);
		}
	}
	 
	/**
	 * Per-row view cache stored in the row's tag.
	 */
	static class MultiPicHolder {
		TextView title;
		TextView hitCount;
		TextView downButton;
		LableView lable;
		TextView source;
		ImageView icon1;
		ImageView icon2;
		ImageView icon3;
	}
}
