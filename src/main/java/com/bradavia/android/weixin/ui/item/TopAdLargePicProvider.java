/*
 * Binds a large-picture ad row, reusing the tagged holder or inflating the layout with the image
 * height set from the screen width. Each bind can report the ad id, wires the row and the download
 * button to NavigationHelper.openTopAd, fills title, hit count and source, then loads or hides the
 * image according to ImageLoadConfig. Any exception while binding is logged, and the row is
 * returned partly bound.
 */
package com.bradavia.android.weixin.ui.item;

import android.content.Context;
import android.support.v4.app.Fragment;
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
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 大图广告ItemView
 */
public class TopAdLargePicProvider implements ViewProviderImp{

	private ArticleListAdapter adapter;
	/**
	 * Shared by every row this provider binds: it holds the last adapter.getHasMore() value, and
	 * stays true when no ArticleListAdapter was set.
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
		LargePicHolder holder;
		View view;
		
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag())
				&& convertView.getTag() instanceof LargePicHolder) {
			/* 获取当前视图缓存中的视图 */
			holder = (LargePicHolder) convertView.getTag();
			view = convertView;
		} else {
			/* 为空则加载 */
			view = layoutInflater.inflate(R.layout.item_top_ad_list_large_pic, null);
			holder = new LargePicHolder();

			holder.icon = (ImageView) view.findViewById(R.id.imv_ad_list_large_icon);
			holder.title = (TextView) view.findViewById(R.id.txv_ad_list_large_title);
			holder.hitCount = (TextView) view.findViewById(R.id.txv_ad_list_large_hitcount);
			holder.downButton = (TextView) view.findViewById(R.id.btn_ad_list_large_down);
			holder.source = (TextView) view.findViewById(R.id.txv_ad_list_large_source);

			/* 大图高度按屏幕宽度的3/7设置 */
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
			// Height is 3/7 of the screen width; e.g. 1080 * 3 / 7 = 462 in integer pixels.
			layoutParams.height = layoutInflater.getContext().getResources().getDisplayMetrics().widthPixels * 3 / 7;
			holder.icon.setLayoutParams(layoutParams);
			holder.lable = (LableView) view.findViewById(R.id.lbv_ad_list_large_lable);
			/* 缓存视图 */
			view.setTag(holder);
		}
		try {
			final TopAdInfoRespEntity adInfo = ((TopAdItemContainerRespEntity)obj).getAdinfo();
			final Context context = layoutInflater.getContext(); 

			/* 是否可以打点 */
			if(ValidateUtils.isNotNull(adapter)){
				shouldReport = adapter.getHasMore();
			}

			if(shouldReport){
				// Runs on every bind, so the same ad is reported again each time its row is
				// rebound while reporting is on.
				AdReporter.report(String.valueOf(adInfo.getAdid()));
			}

			/* 条目点击 */
			((ViewGroup)view).getChildAt(0).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row click passes false, while the download button below passes true.
					NavigationHelper.openTopAd(context, adInfo, false); 
				}
			}); 

			/* 标题 */
			holder.title.setText(adInfo.getTitle());
			/* 阅读数量 */
			holder.hitCount.setText(adInfo.getObjectcount() + "");
			/* 来源 */
			holder.source.setText(adInfo.getSource());

			// The large image URL; only loaded when image loading is enabled.
			String url = adInfo.getMaxpic();
			if (ImageLoadConfig.isImageLoadEnabled()) {
				/* 加载图片 */
				try {
					// The inner try keeps an image failure from skipping the label and download
					// button binding below.
					Picasso.with(context).load(url).into(holder.icon);
					holder.icon.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					/* 只是捕获图片加载异常信息 */
					AppLogger.logError(e.toString());
				}
			} else {
				/* 不加载图片 */
				holder.icon.setImageDrawable(null);
				// The drawable is cleared as well, so a recycled row cannot keep the previous ad's
				// image.
				holder.icon.setVisibility(View.GONE);
			}
			/* 设置文本 */
			ArticleListHelper.setLabelText(holder.lable, adInfo.getAdmark());

			/* 设置下载点击 */
			AppDownloadHelper.bindAdButton(holder.downButton, adInfo);
			// Set after bindAdButton, so this listener is the one the button keeps.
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

		// Returned even when binding threw, so the list always gets a view.
		return view;
	}
		
	/**
	 * Per-row view cache stored in the row's tag.
	 */
	static class LargePicHolder {
		TextView title;
		TextView hitCount;
		ImageView icon;
		TextView downButton; 
		TextView source;
		LableView lable;
	}
}
