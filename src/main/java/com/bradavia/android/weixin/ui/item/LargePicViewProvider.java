/*
 * Builds and binds one list row for an article with a single large picture, reusing a recycled row
 * only when its tag is this class's holder. The row click opens either a topic or the article, and
 * for an article it also hands the adapter's items and the row position to
 * ArticleListHelper.cacheNearbyArticles. A second control, shown only while the adapter reports
 * loading, opens an ActionSheetDialog. After a 150 ms delay, that dialog's action saves the
 * article through ContentCacheManager and removes this row's data from the adapter's list. Binding
 * errors are logged rather than thrown.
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
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.dialog.ActionSheetDialog;
import com.bradavia.android.weixin.ui.dialog.ActionSheetDialog.ActionSheetListener;
import com.bradavia.android.weixin.util.ArticleAdminHelper;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.Helper;

/**
 * ClassName:LargePicViewProvider
 * 
 * @Description:an item
 */
public class LargePicViewProvider implements ViewProviderImp {
	/**
	 * Set only when setAdapter receives an ArticleListAdapter. The row click tolerates null here,
	 * but the loading check and the save action call it directly.
	 */
	private ArticleListAdapter	adapter;
	/**
	 * Keeps the row's child views in its tag so recycled rows skip the lookups.
	 */
	static class LargePicViewHolder {
		ImageView			pic;
		TextView			title;
		TextView			wxUser;
		TextView			hitCount;
		TextView			dare;
		TextView			gallery;
		RelativeLayout		dareLayout;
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
	public View getItemView(View convertView, LayoutInflater inflater,final int position, final Object data) {
		LargePicViewHolder viewHolder = null;
		View view = convertView;
		// Inflates a fresh row unless the recycled view already carries this class's holder.
		if (!Helper.isNotNull(view) || !Helper.isNotNull(view.getTag()) || !(view.getTag() instanceof LargePicViewHolder)) {
			view = inflater.inflate(R.layout.view_top_article_lager_pic_item, null);
			viewHolder = new LargePicViewHolder();
			viewHolder.pic = (ListArticleImageView) view.findViewById(R.id.imv_top_article_list_large_icon);
			viewHolder.hitCount = (TextView) view.findViewById(R.id.txv_top_article_list_large_hitcount);
			viewHolder.title = (TextView) view.findViewById(R.id.txv_top_article_list_large_title);
			viewHolder.wxUser = (TextView) view.findViewById(R.id.txv_top_article_list_large_wxuser);
			viewHolder.dare = (TextView) view.findViewById(R.id.txv_top_article_list_large_dare);
			viewHolder.dareLayout = (RelativeLayout) view.findViewById(R.id.rel_large_dare);
			viewHolder.gallery = (TextView) view.findViewById(R.id.txv_top_article_list_large_gallery);
			// 保持7:3比例
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.pic.getLayoutParams();
			// Only the height is set, from the full screen width: 1080 px gives 1080 * 3 / 7 = 462
			// px, truncated.
			params.height = (inflater.getContext().getResources().getDisplayMetrics().widthPixels) * 3 / 7;
			viewHolder.pic.setLayoutParams(params);
			viewHolder.label = (LableView) view.findViewById(R.id.lbv_top_article_list_large_lable);
			view.setTag(viewHolder);
		} else {
			viewHolder = (LargePicViewHolder) view.getTag();
		}
		// A failure such as a missing articleinfo or wxuserinfo stops binding at that step. The
		// catch logs it, and later fields stay as the recycled row had them.
		try {
			final TopArticleItemContainerRespEntity container = (TopArticleItemContainerRespEntity) data;
			final ArticleItemRespEntity article = container.getArticle().getArticleinfo();
			MicrnoItemResEntity wxUser = container.getArticle().getWxuserinfo();
			final Context context = inflater.getContext();
			((ViewGroup) view).getChildAt(0).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Read at click time from the captured article: a non-zero topic id opens the
					// topic detail, and zero opens the article.
					int topicId = article.getTopicid();
					if(topicId!=0){//topicId不为0,跳专题
						NavigationHelper.openSpecialDetail(context, topicId);
					}else{
						// 打开文章
						NavigationHelper.openArticleWithType(context, article.getId(),article.getTargeturl(), article.getContentmark());
						// Uses the position captured at bind time, and passes null instead of the
						// items when no adapter is set.
						ArticleListHelper.cacheNearbyArticles(context, position, Helper.isNotNull(adapter) ? adapter.getItems() : null);
						}
				}
			});
			// The gallery count shows only when contentmark is 3 and the count is positive, so a
			// count of 5 shows as 5 图. Otherwise it is hidden, so a recycled row drops it.
			if (article.getContentmark() == 3 && article.getGallerycount() > 0) {
				viewHolder.gallery.setVisibility(View.VISIBLE);
				viewHolder.gallery.setText(article.getGallerycount() + " 图");
			} else {
				viewHolder.gallery.setVisibility(View.GONE);
			}
			viewHolder.title.setText(article.getTitle());
			viewHolder.wxUser.setText(wxUser.getWxalias());
			viewHolder.hitCount.setText(article.getHitcount() + "");
			final String url = article.getLargepic();
			if (Helper.isNotEmpty((Object) url)) {
				if (ImageLoadConfig.isImageLoadEnabled()) {
					// A failing picture load is logged here, so the rest of the row still binds.
					try {
						Picasso.with(context).load(url).into(viewHolder.pic);
						viewHolder.pic.setVisibility(View.VISIBLE);
					} catch (Exception ex) {
						AppLogger.logError(ex.toString());
					}
				} else {
					viewHolder.pic.setImageDrawable(null);
					viewHolder.pic.setVisibility(View.GONE);
				}
			} else {
				viewHolder.pic.setImageDrawable(null);
				viewHolder.pic.setVisibility(View.GONE);
			}
			// An id held in IdListCache marks the title selected. The else branch clears the state
			// a recycled row may carry.
			if (IdListCache.getInstance().containsId(article.getId())) {
				viewHolder.title.setSelected(true);
			} else {
				viewHolder.title.setSelected(false);
			}
			// Receives both the label and the picture, so the article's marks can apply to either.
			ArticleListHelper.applyArticleMarks(article, viewHolder.label, viewHolder.pic);
			// Shown only while the adapter reports loading.
			viewHolder.dareLayout.setVisibility(adapter.getLoading()?View.VISIBLE:View.GONE);
			// Final copy so the click listener can anchor the sheet to this row's dare view.
			final LargePicViewHolder holderRef = viewHolder;
			viewHolder.dareLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The inflater's context must be an Activity. The cast runs at click time,
					// outside the surrounding try.
					final ActionSheetDialog sheet=new ActionSheetDialog((Activity)context);
					sheet.setActionSheetListener(new ActionSheetListener() {					
						@Override
						public void onActionClick(View v) {
							//保存弹窗
							new Handler().postDelayed(new Runnable(){
						            @Override
						            public void run() {
										// The save and removal run 150 ms later on a Handler bound
										// to the thread that handled the action click.
										int topicId = article.getTopicid();
										//收藏专题文章
										if(topicId!=0){
											// Topic articles are saved with their topic id and the
											// constant 3; all others are saved as plain articles.
											ContentCacheManager.getInstance().saveTopicArticle(article,topicId,3);
										}else{
											ContentCacheManager.getInstance().saveArticle(article);
										}
										// List.remove(Object) drops the first element equal to
										// this row's data, and notifyDataSetChanged then redraws
										// the list without it.
										adapter.getItems().remove(data);
										adapter.notifyDataSetChanged();	
						            }									    
							    }, 150);
						}
					});
					sheet.show(holderRef.dare);
				}
			});
			// The long click is bound to the same first child that carries the row click.
			ArticleAdminHelper.bindArticleLongClick(((ViewGroup) view).getChildAt(0), article);
		} catch (Exception ex) {
			AppLogger.logError(ex.toString());
		}
		return view;
	}
}
