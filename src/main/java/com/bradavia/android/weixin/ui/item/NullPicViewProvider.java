/*
 * Builds and binds one text-only list row for an article, reusing a recycled row only when its tag
 * is this class's holder. It fills title, account alias, hit count and mark label. The row click
 * opens a topic or the article, and for an article it also passes the adapter's items and position
 * to cacheNearbyArticles. A dare text, shown only while the adapter is loading, opens an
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
import android.widget.TextView;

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
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.widget.LableView;
import com.tandy.android.fw2.utils.Helper;

/**
 * ClassName:NullPicViewProvider
 * 
 * @Description:an item
 */
public class NullPicViewProvider implements ViewProviderImp {
	/**
	 * Set only when setAdapter receives an ArticleListAdapter. The loading check and the save
	 * action call it without a null check.
	 */
	private ArticleListAdapter	adapter;
	/**
	 * Keeps the row's child views in its tag; this row type has no picture or gallery view.
	 */
	static class NullPicViewHolder {
		TextView			title;
		TextView			wxUser;
		TextView			hitCount;
		TextView			dare;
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
		NullPicViewHolder viewHolder = null;
		View view = convertView;
		// Inflates a fresh row unless the recycled view already carries this class's holder.
		if (!Helper.isNotNull(view) || !Helper.isNotNull(view.getTag()) || !(view.getTag() instanceof NullPicViewHolder)) {
			view = inflater.inflate(R.layout.view_top_article_null_pic_item, null);
			viewHolder = new NullPicViewHolder();
			viewHolder.hitCount = (TextView) view.findViewById(R.id.txv_top_article_list_null_hitcount);
			viewHolder.title = (TextView) view.findViewById(R.id.txv_top_article_list_null_title);
			viewHolder.wxUser = (TextView) view.findViewById(R.id.txv_top_article_list_null_wxuser);
			viewHolder.dare = (TextView) view.findViewById(R.id.txv_top_article_list_null_dare);
			viewHolder.label = (LableView) view.findViewById(R.id.lbv_top_article_list_null_lable);
			view.setTag(viewHolder);
		} else {
			viewHolder = (NullPicViewHolder) view.getTag();
		}
		// A failure such as a missing articleinfo or wxuserinfo stops binding at that step. The
		// catch logs it, and later fields stay as the recycled row had them.
		try {
			// Takes the context from the row itself; for a recycled row this is the context it was
			// inflated with.
			final Context context = view.getContext();
			final TopArticleItemContainerRespEntity container = (TopArticleItemContainerRespEntity) data;
			final ArticleItemRespEntity article = container.getArticle().getArticleinfo();
			MicrnoItemResEntity wxUser = container.getArticle().getWxuserinfo();
			((ViewGroup) view).getChildAt(0).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {				
					// Read at click time: a non-zero topic id opens the topic detail, and zero
					// opens the article with the position captured at bind time.
					int topicId = article.getTopicid();
					if(topicId!=0){//topicId不为0,跳专题
						NavigationHelper.openSpecialDetail(context, topicId);
					}else{
						// 打开文章
						NavigationHelper.openArticleWithType(context, article.getId(),article.getTargeturl(), article.getContentmark());
						// Passes null instead of the items when no adapter is set.
						ArticleListHelper.cacheNearbyArticles(context, position, Helper.isNotNull(adapter) ? adapter.getItems() : null);
					}
				}
			});
			viewHolder.wxUser.setText(wxUser.getWxalias());
			// This count is overwritten just below, where the final text depends on IdListCache.
			viewHolder.hitCount.setText(article.getHitcount() + "");
			viewHolder.title.setText(article.getTitle());
			// An id held in IdListCache shows one more than the article's count, so 41 shows as
			// 42. This row type sets no title selection.
			if (IdListCache.getInstance().containsId(article.getId())) {				
				viewHolder.hitCount.setText(String.valueOf(article.getHitcount()+1));
			} else {		
				viewHolder.hitCount.setText(String.valueOf(article.getHitcount()));
			}
			// Passes null for the image, since this row has none.
			ArticleListHelper.applyArticleMarks(article, viewHolder.label, null);
			// Here the dare text itself is shown or hidden and takes the click, as this holder has
			// no separate layout for it.
			viewHolder.dare.setVisibility(adapter.getLoading()?View.VISIBLE:View.GONE);
			final NullPicViewHolder holderRef = viewHolder; 
			viewHolder.dare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's context must be an Activity. The cast runs at click time, outside
					// the surrounding try.
					final ActionSheetDialog sheet=new ActionSheetDialog((Activity)context);
					sheet.setActionSheetListener(new ActionSheetListener() {					
						@Override
						public void onActionClick(View v) {
							//保存弹窗							
							new Handler().postDelayed(new Runnable(){
					            @Override
					            public void run() {
					            	// Runs 150 ms after the action click. Topic articles are saved
					            	// with their topic id and the constant 3, and all others are
					            	// saved as plain articles.
					            	int topicId = article.getTopicid();
									//收藏专题文章
									if(topicId!=0){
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
