/*
 * Binds a single-picture article row: title, account alias, hit count, an optional gallery badge,
 * a cover sized to the screen, and marks from ArticleListHelper. Tapping the row opens either a
 * topic page or the article and caches its neighbours from the outer ArticleListAdapter. The dare
 * area opens an action sheet whose action stores the article in ContentCacheManager and removes
 * the row. Binding reads the adapter from setAdapter for the dare area's visibility, so without it
 * that step throws and the catch leaves the rest of the row unbound.
 */
package com.bradavia.android.weixin.ui.item;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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
import com.bradavia.android.weixin.cache.ContentCacheManager;
import com.bradavia.android.weixin.cache.IdListCache;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.dialog.ActionSheetDialog;
import com.bradavia.android.weixin.util.ArticleAdminHelper;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;

public class SingleArticleViewProvider implements ViewProviderImp{
	
	private ArticleListAdapter adapter;

	@SuppressWarnings("unused")
	@Override
	public View getItemView(View convertView, LayoutInflater inflater,
			final int position,final Object item) {
		SingleArticleHolder holder=null;
		// Reuse needs a SingleArticleHolder tag; otherwise a fresh row is inflated and its cover
		// sized.
		if(ValidateUtils.isNotNull(convertView)&&ValidateUtils.isNotNull(convertView.getTag())
				&&(convertView.getTag() instanceof SingleArticleHolder)){
			holder=(SingleArticleHolder) convertView.getTag();
		}else {
			convertView=inflater.inflate(R.layout.view_top_article_single_pic_item, null);
			holder=new SingleArticleHolder();
			holder.cover=(ListArticleImageView) convertView.findViewById(R.id.imv_top_article_list_single_icon);
			holder.hitCount=(TextView) convertView.findViewById(R.id.txv_top_article_list_single_hitcount);
			holder.title=(TextView) convertView.findViewById(R.id.txv_top_article_list_single_title);
			holder.wxUser=(TextView) convertView.findViewById(R.id.txv_top_article_list_single_wxuser);
			holder.dare=(TextView) convertView.findViewById(R.id.txv_top_article_list_single_dare);
			holder.dareLayout=(RelativeLayout) convertView.findViewById(R.id.rel_single_dare);
			holder.gallery=(TextView) convertView.findViewById(R.id.txv_top_article_list_single_gallery);
			
			// Cover width is a third of the screen width minus 47dp, height is 3/5 of the width
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
			Context context=inflater.getContext();
			// Example: 1080px wide at density 3 gives (1080 - 141) / 3 = 313px wide and 313 * 3 /
			// 5 = 187px high. Sizing happens only on inflation, so recycled rows keep their
			// params.
			int width=(inflater.getContext().getResources().getDisplayMetrics().widthPixels-(int)(47f*context.getResources().getDisplayMetrics().density))/3;
			int height=width*3/5;
			params.width=width;
			params.height=height;
			holder.cover.setLayoutParams(params);
			holder.label=(LableView) convertView.findViewById(R.id.lbv_top_article_list_single_lable);
			convertView.setTag(holder);
		}
		// Final copy of holder, which is reassigned above, so the inner click listener can reach
		// the dare view.
		final SingleArticleHolder holderRef=holder;
		
		try {
			final Context context=inflater.getContext();
			final TopArticleItemContainerRespEntity container=(TopArticleItemContainerRespEntity) item;
			final ArticleItemRespEntity article=container.getArticle().getArticleinfo();
			MicrnoItemResEntity wxUser=container.getArticle().getWxuserinfo();
			ViewGroup group=(ViewGroup) convertView;
			// Clicks and long clicks are bound to the layout's first child rather than to the
			// returned row.
			View itemView=group.getChildAt(0);
			itemView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					int topicid = article.getTopicid();
					// A nonzero topicid opens the topic detail; otherwise the article opens by id,
					// URL and content mark, and the adapter's items (or null with no adapter) are
					// passed to cache articles around this position.
					if(topicid!=0){
						NavigationHelper.openSpecialDetail(context, topicid);
					}else {
						NavigationHelper.openArticleWithType(context, article.getId(), article.getTargeturl(), article.getContentmark());
						ArticleListHelper.cacheNearbyArticles(context, position, ValidateUtils.isNotNull(adapter)?adapter.getItems():null);
					}
				}
			});
			// The picture-count badge shows only for content mark 3 with at least one gallery
			// image; a count of 5 shows "5 图".
			if(article.getContentmark()==3){
				if(article.getGallerycount()>0){
					holder.gallery.setVisibility(View.VISIBLE);
					holder.gallery.setText(article.getGallerycount()+" 图");
				}else {
					holder.gallery.setVisibility(View.GONE);
				}
			}else {
				holder.gallery.setVisibility(View.GONE);
			}
			holder.title.setText(article.getTitle());
			holder.wxUser.setText(wxUser.getWxalias());
			holder.hitCount.setText(""+article.getHitcount());
			String image=article.getSmallpic();
			if(ValidateUtils.isNotEmpty((Object) image)&&ImageLoadConfig.isImageLoadEnabled()){
				Picasso.with(context).load(image).into(holder.cover);
				holder.cover.setVisibility(View.VISIBLE);
			}else {
				// Clearing the drawable keeps a recycled row from holding the previous article's
				// cover while hidden.
				holder.cover.setImageDrawable(null);
				holder.cover.setVisibility(View.GONE);
			}
			if(IdListCache.getInstance().containsId(article.getId())){
				holder.title.setSelected(true);
			}else {
				holder.title.setSelected(false);
			}
			ArticleListHelper.applyArticleMarks(article,holder.label, holder.cover);
			holder.dareLayout.setVisibility(adapter.getLoading()?View.VISIBLE:View.GONE);
			holder.dareLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					ActionSheetDialog actionSheetDialog=new ActionSheetDialog((Activity)context);
					ActionSheetDialog.ActionSheetListener actionSheetListener=new ActionSheetDialog.ActionSheetListener() {
						@Override
						public void onActionClick(View v) {
							// The removal runs 150ms after the action tap: topic articles are
							// saved with their topic id and the constant 3, others as plain
							// articles, then the bound item is removed from the adapter's list by
							// equality and the list redrawn.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									int topicid = article.getTopicid();
									if(topicid!=0){
										ContentCacheManager.getInstance().saveTopicArticle(article, topicid, 3);
									}else {
										ContentCacheManager.getInstance().saveArticle(article);
									}
									adapter.getItems().remove(item);
									adapter.notifyDataSetChanged();
								}
							}, 150);
						}
					};
					actionSheetDialog.setActionSheetListener(actionSheetListener);
					actionSheetDialog.show(holderRef.dare);
				}
			});
			ArticleAdminHelper.bindArticleLongClick(((ViewGroup) convertView).getChildAt(0), article);
		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}
		return convertView;
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		// Other adapter types are ignored and leave any previous adapter in place.
		if(adapter instanceof ArticleListAdapter){
			this.adapter=(ArticleListAdapter)adapter;
		}
	}
	
	static class SingleArticleHolder{
		TextView dare;
		RelativeLayout dareLayout;
		TextView title;
		TextView gallery;
		TextView hitCount;
		TextView wxUser;
		ImageView cover;
		LableView label;
	}

	@Override
	public void setCallBack(Fragment fragment) {
		
	}
}
