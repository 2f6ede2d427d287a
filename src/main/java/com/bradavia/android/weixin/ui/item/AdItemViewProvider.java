/*
 * Builds and binds one list row for a top ad. A recycled row is reused only when its tag is this
 * class's holder, and the picture is sized from the screen width. Title, count, source, mark label
 * and picture are filled from the container's ad info, and two clicks both open the ad through
 * NavigationHelper with a different flag. When setAdapter has received an ArticleListAdapter, its
 * getHasMore decides on each bind whether the ad id is reported. Any exception while binding is
 * logged, and the view is still returned.
 */
package com.bradavia.android.weixin.ui.item;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.AdReporter;
import com.bradavia.android.weixin.util.AppDownloadHelper;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.Helper;

/**
 * ClassName:AdItemViewProvider
 * 
 * @Description:广告
 */
public class AdItemViewProvider implements ViewProviderImp {
	/**
	 * Set only when setAdapter receives an ArticleListAdapter; otherwise it stays null, and
	 * autoReport is then left untouched on each bind.
	 */
	private ArticleListAdapter	adapter;
	/**
	 * Shared by every bind of this provider. Each getItemView overwrites it from the adapter's
	 * getHasMore when an adapter is set, so with no adapter the value from the last bind,
	 * initially true, decides reporting.
	 */
	private boolean				autoReport	= true;    //自动上报
	/**
	 * Keeps the row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	static class AdViewHolder {
		ImageView			pic;
		TextView			title;
		TextView			hitCount;
		TextView			source;
		TextView			download;
		LableView			label;
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		if (adapter instanceof ArticleListAdapter) {
			this.adapter = (ArticleListAdapter) adapter;
		}
	}

	@Override
	public void setCallBack(Fragment fragment) {
	}

	@Override
	public View getItemView(View convertView, LayoutInflater inflater,final int position, Object data) {
		AdViewHolder viewHolder = null;
		View view = convertView;
		// A row built by another provider carries a different tag type, so a null view, a null tag
		// or a foreign holder all force a fresh inflate.
		if (!Helper.isNotNull(view) || !Helper.isNotNull(view.getTag()) || !(view.getTag() instanceof AdViewHolder)) {
			view = inflater.inflate(R.layout.item_top_ad_list_single_pic, null);
			viewHolder = new AdViewHolder();
			viewHolder.pic = (ListArticleImageView) view.findViewById(R.id.imv_ad_list_single_icon);
			viewHolder.hitCount = (TextView) view.findViewById(R.id.txv_ad_list_single_hitcount);
			viewHolder.title = (TextView) view.findViewById(R.id.txv_ad_list_single_title);
			// 保持5:3比例
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.pic.getLayoutParams();
			Context context = inflater.getContext();
			// Worked example: 1080 px wide at density 3 gives (1080 - 132) / 3 = 316 px wide and
			// 316 * 3 / 5 = 189 px high, with integer division truncating both.
			int picWidth = (inflater.getContext().getResources().getDisplayMetrics().widthPixels - (int) (44 * context.getResources()
				.getDisplayMetrics().density)) / 3;
			int picHeight = picWidth * 3 / 5;
			params.width = picWidth;
			params.height = picHeight;
			viewHolder.pic.setLayoutParams(params);
			viewHolder.label = (LableView) view.findViewById(R.id.lbv_ad_list_single_lable);
			viewHolder.download = (TextView) view.findViewById(R.id.btn_ad_list_single_down);
			viewHolder.source = (TextView) view.findViewById(R.id.txv_ad_list_single_source);
			view.setTag(viewHolder);
		} else {
			viewHolder = (AdViewHolder) view.getTag();
		}
		// Any failure below, such as data not being a TopAdItemContainerRespEntity, is caught and
		// logged, and the row keeps whatever a recycled view last showed.
		try {
			final Context context = inflater.getContext();
			final TopAdInfoRespEntity adInfo = ((TopAdItemContainerRespEntity) data).getAdinfo();
			if (Helper.isNotNull(adapter)) {
				autoReport = adapter.getHasMore();
			}
			if (autoReport) {
				// Runs on every bind, so a row scrolled back into view reports again.
				AdReporter.report(String.valueOf(adInfo.getAdid()));
			}
			((ViewGroup) view).getChildAt(0).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NavigationHelper.openTopAd(context, adInfo, false);
				}
			});
			viewHolder.title.setText(adInfo.getTitle());
			viewHolder.hitCount.setText(adInfo.getObjectcount()+"");
			viewHolder.source.setText(adInfo.getSource());
			String url = adInfo.getMinpic();
			// With no url, or with image loading turned off, the picture is cleared and hidden so
			// a recycled row does not keep an old image.
			if (Helper.isNotEmpty((Object) url)) {
				if (ImageLoadConfig.isImageLoadEnabled()) {
					Picasso.with(context).load(url).into(viewHolder.pic);
					viewHolder.pic.setVisibility(View.VISIBLE);
				} else {
					viewHolder.pic.setImageDrawable(null);
					viewHolder.pic.setVisibility(View.GONE);
				}
			} else {
				viewHolder.pic.setImageDrawable(null);
				viewHolder.pic.setVisibility(View.GONE);
			}
			ArticleListHelper.setLabelText(viewHolder.label, adInfo.getAdmark());
			//设置按钮事件
			AppDownloadHelper.bindAdButton(viewHolder.download, adInfo);
			//下载
			viewHolder.download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {					
					NavigationHelper.openTopAd(context, adInfo,true);
				}
			});
		} catch (Exception ex) {
			AppLogger.logError(ex.toString());
		}
		return view;
	}
}
