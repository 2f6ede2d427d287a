/*
 * Builds a list row for a native ad loaded at bind time. The row is reused through a GdtHolder tag
 * or inflated with its image sized from the screen width. Each bind starts a fresh NativeAdLoader
 * whose callback fills the description and image, reports exposure and wires clicks. When the
 * loader delivers a null ad, the item is removed from the adapter's list and the list is
 * refreshed.
 */
package com.bradavia.android.weixin.ui.item;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ads.splash.nativead.NativeAdLoader;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.entity.resp.TopAdInfoRespEntity;
import com.bradavia.android.weixin.entity.resp.TopAdItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 头条——广点通广告
 */
public class TopAdGdtProvider implements ViewProviderImp {
	
	/**
	 * Stays null when the adapter passed in is not an ArticleListAdapter; it is used only to drop
	 * items whose ad failed to load.
	 */
	private ArticleListAdapter adapter;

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
	public View getItemView(View convertView, final LayoutInflater layoutInflater, final int position, Object obj) {
		
		final TopAdInfoRespEntity adinfo = ((TopAdItemContainerRespEntity)obj).getAdinfo();
		
		final GdtHolder holder;
		/* 有缓存视图则读取 */
		if (ValidateUtils.isNotNull(convertView) && convertView.getTag() instanceof GdtHolder) {
			holder = (GdtHolder) convertView.getTag();
		} else {
			convertView = layoutInflater.inflate(R.layout.item_top_ad_list_gdt, null);
			holder = new GdtHolder();

			holder.container = (RelativeLayout) convertView.findViewById(R.id.rel_ad_list_native);
			holder.lable = (LableView) convertView.findViewById(R.id.lbv_ad_list_native);
			holder.icon = (ListArticleImageView) convertView.findViewById(R.id.imv_ad_list_native);
			holder.desc = (TextView) convertView.findViewById(R.id.txv_ad_list_native);
			
			/* 设置图片的视图比例 */
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
			Context context = layoutInflater.getContext();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Image width is the screen width minus 44dp, split three ways, at a 5:3 ratio. E.g.
			// 1080px at density 3: 44dp = 132, pWidth = (1080 - 132) / 3 = 316, pHeight = 316 * 3
			// / 5 = 189.
			int width = layoutInflater.getContext().getResources().getDisplayMetrics().widthPixels;
			int height = (int) (44 * metrics.density);
			int pWidth = (width - height) / 3;
			int pHeight = pWidth * 3 / 5;
			p.width = pWidth;
			p.height = pHeight;
			holder.icon.setLayoutParams(p);
			
			convertView.setTag(holder);
		}
		
		// A new loader starts on every bind, including binds of recycled rows.
		final NativeAdLoader loader = new NativeAdLoader(convertView.getContext());
		// The holder remembers the latest loader, so a callback from an earlier bind of this row
		// can be recognised.
		holder.loader = loader;
		final Object item = obj;
		loader.setNativeAdListener(new NativeAdLoader.NativeAdListener() {
			@Override
			public void onAdLoaded(final NativeADDataRef ref) {
				if (ValidateUtils.isNotNull(ref)) {
					// If the row has been rebound since this load began, the result belongs to an
					// older item and must not overwrite the row.
					if (holder.loader != loader) {
						return;
					}
					holder.desc.setText(ref.getDesc());
					Picasso.with(layoutInflater.getContext()).load(ref.getImgUrl()).into(holder.icon);
					// Exposure is reported against the container, which is also the view whose
					// click is forwarded to the ad.
					ref.onExposured(holder.container);
					
					holder.container.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ref.onClicked(v);
						}
					});
				} else {
					/* 去除条目,并刷新适配器 */
					TopAdGdtProvider.this.adapter.getItems().remove(item);
					TopAdGdtProvider.this.adapter.notifyDataSetChanged();
				}
			}
		});
		loader.loadAd(adinfo.getAdkunionappkey(), adinfo.getAdkunionplaceid(), null);

		/* 设置文本 */
		ArticleListHelper.setLabelText(holder.lable, adinfo.getAdmark());

		return convertView;
	}
	
	/**
	 * Per-row view cache kept in the row's tag; loader marks which load currently owns the row.
	 */
	static class GdtHolder {
		 RelativeLayout container;
		 LableView lable;
		 TextView desc;
		 ListArticleImageView icon;
		 NativeAdLoader loader;
	 }

}
