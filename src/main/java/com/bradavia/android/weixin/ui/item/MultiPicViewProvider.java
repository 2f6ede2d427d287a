/*
 * Builds and binds one list row for an article shown with up to three equal pictures, reusing a
 * recycled row only when its tag is this class's holder. The picture urls come from the article's
 * piclist, split on $ and given to the three image views in order. The row click opens a topic or
 * the article, and for an article it also passes the adapter's items and position to
 * cacheNearbyArticles. A control shown only while the adapter is loading opens an
 * ActionSheetDialog. After 150 ms, that dialog's action saves the article and removes this row's
 * data from the adapter. Errors while binding are logged and the view is still returned.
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
 * ClassName:MultiPicViewProvider
 * 
 * @Description:an item
 */
public class MultiPicViewProvider implements ViewProviderImp {
	/**
	 * Set only when setAdapter receives an ArticleListAdapter. The loading check and the save
	 * action call it without a null check.
	 */
	private ArticleListAdapter	adapter;
	/**
	 * Keeps the row's child views in its tag so recycled rows skip the lookups.
	 */
	static class MultiPicViewHolder {
		ImageView			pic1, pic2, pic3;
		TextView			title;
		TextView			wxUser;
		TextView			hitCount;
		TextView			dare;
		RelativeLayout		dareLayout;
		TextView			gallery;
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
		MultiPicViewHolder viewHolder = null;
		View view = convertView;
		// Inflates a fresh row unless the recycled view already carries this class's holder.
		if (!Helper.isNotNull(view) || !Helper.isNotNull(view.getTag()) || !(view.getTag() instanceof MultiPicViewHolder)) {
			view = inflater.inflate(R.layout.view_top_article_multi_pic_item, null);
			viewHolder = new MultiPicViewHolder();
			viewHolder.pic1 = (ListArticleImageView) view.findViewById(R.id.imv_top_article_list_mult_icon_1);
			viewHolder.pic2 = (ListArticleImageView) view.findViewById(R.id.imv_top_article_list_mult_icon_2);
			viewHolder.pic3 = (ListArticleImageView) view.findViewById(R.id.imv_top_article_list_mult_icon_3);
			viewHolder.hitCount = (TextView) view.findViewById(R.id.txv_top_article_list_mult_hitcount);
			viewHolder.title = (TextView) view.findViewById(R.id.txv_top_article_list_mult_title);
			viewHolder.wxUser = (TextView) view.findViewById(R.id.txv_top_article_list_mult_wxuser);
			viewHolder.dare = (TextView) view.findViewById(R.id.txv_top_article_list_mult_dare);
			viewHolder.dareLayout = (RelativeLayout) view.findViewById(R.id.rel_mult_dare);
			viewHolder.gallery = (TextView) view.findViewById(R.id.txv_top_article_list_mult_gallery);
			// 保持5:3比例
			Context context = inflater.getContext();
			int picWidth = (inflater.getContext().getResources().getDisplayMetrics().widthPixels - (int) (44 * context.getResources()
				.getDisplayMetrics().density)) / 3;
			// Worked example: 1080 px wide at density 3 gives (1080 - 132) / 3 = 316 px wide and
			// 316 * 3 / 5 = 189 px high, truncated by integer division.
			int picHeight = picWidth * 3 / 5;
			// The same width and height are applied to all three pictures, so they sit at equal
			// size.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.pic1.getLayoutParams();
			params.width = picWidth;
			params.height = picHeight;
			viewHolder.pic1.setLayoutParams(params);

			params = (RelativeLayout.LayoutParams) viewHolder.pic2.getLayoutParams();
			params.width = picWidth;
			params.height = picHeight;
			viewHolder.pic2.setLayoutParams(params);

			params = (RelativeLayout.LayoutParams) viewHolder.pic3.getLayoutParams();
			params.width = picWidth;
			params.height = picHeight;
			viewHolder.pic3.setLayoutParams(params);
			viewHolder.label = (LableView) view.findViewById(R.id.lbv_top_article_list_mult_lable);
			view.setTag(viewHolder);
		} else {
			viewHolder = (MultiPicViewHolder) view.getTag();
		}
		// A failure such as a missing articleinfo, wxuserinfo or piclist stops binding at that
		// step. The catch logs it, and later fields stay as the recycled row had them.
		try {
			final TopArticleItemContainerRespEntity container = (TopArticleItemContainerRespEntity) data;
			final ArticleItemRespEntity article = container.getArticle().getArticleinfo();
			MicrnoItemResEntity wxUser = container.getArticle().getWxuserinfo();
			final Context context = inflater.getContext();
			((ViewGroup) view).getChildAt(0).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Read at click time: a non-zero topic id opens the topic detail, and zero
					// opens the article.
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
			// The gallery count shows only when contentmark is 3 and the count is positive, so 5
			// shows as 5 图. Otherwise it is hidden for recycled rows.
			if (article.getContentmark() == 3 && article.getGallerycount() > 0) {
				viewHolder.gallery.setVisibility(View.VISIBLE);
				viewHolder.gallery.setText(article.getGallerycount() + " 图");
			} else {
				viewHolder.gallery.setVisibility(View.GONE);
			}
			viewHolder.wxUser.setText(wxUser.getWxalias());
			viewHolder.hitCount.setText(article.getHitcount() + "");
			viewHolder.title.setText(article.getTitle());
			// Splits on a literal $, which the regex needs escaped. For u1$u2 this gives two urls,
			// so pic3 is cleared and hidden. String.split drops trailing empty parts, so u1$u2$
			// also gives two.
			String[] urls = article.getPiclist().split("\\$");
			// When image loading is off, all three pictures are cleared and hidden, whatever the
			// url count.
			if (ImageLoadConfig.isImageLoadEnabled() && ImageLoadConfig.isImageLoadEnabled()) {
				// With fewer than three parts, the pictures without a url are cleared and hidden.
				// Any load error is logged, and the rest of the row still binds.
				try {
					ImageView[] pics = { viewHolder.pic1, viewHolder.pic2, viewHolder.pic3 };
					// Walks the three views in order, giving view i the i-th url when there is
					// one.
					for (int i = 0; i < pics.length; i++) {
						if (i < urls.length) {
							Picasso.with(context).load(urls[i]).into(pics[i]);
							pics[i].setVisibility(View.VISIBLE);
						} else {
							pics[i].setImageDrawable(null);
							pics[i].setVisibility(View.GONE);
						}
					}
				} catch (Exception ex) {
					AppLogger.logError(ex.toString());
				}
			} else {
				viewHolder.pic1.setImageDrawable(null);
				viewHolder.pic2.setImageDrawable(null);
				viewHolder.pic3.setImageDrawable(null);
				viewHolder.pic1.setVisibility(View.GONE);
				viewHolder.pic2.setVisibility(View.GONE);
				viewHolder.pic3.setVisibility(View.GONE);
			}
			// An id held in IdListCache marks the title selected. The else branch clears the state
			// a recycled row may carry.
			if (IdListCache.getInstance().containsId(article.getId())) {
				viewHolder.title.setSelected(true);
			} else {
				viewHolder.title.setSelected(false);
			}
			// The middle picture is the one handed over for the article's marks.
			ArticleListHelper.applyArticleMarks(article, viewHolder.label, viewHolder.pic2);
			// Shown only while the adapter reports loading.
			viewHolder.dareLayout.setVisibility(adapter.getLoading()?View.VISIBLE:View.GONE);
			// Final copy so the click listener can anchor the sheet to this row's dare view.
			final MultiPicViewHolder holderRef = viewHolder;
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
									// Runs 150 ms after the action click, on a Handler bound to
									// the thread that handled it.
									int topicId = article.getTopicid();
									//收藏专题文章
									if(topicId!=0){
										// Topic articles are saved with their topic id and the
										// constant 3; all others are saved as plain articles.
										ContentCacheManager.getInstance().saveTopicArticle(article,topicId,3);
									}else{
										ContentCacheManager.getInstance().saveArticle(article);
									}
									// List.remove(Object) drops the first element equal to this
									// row's data, and notifyDataSetChanged then redraws the list
									// without it.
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
