/*
 * Prepares article-list items for display by parsing server JSON arrays into ArticleListItemImpl
 * entities according to each element's type field. It filters lists against items already shown,
 * already read or already cached, and sets label and video marks on list views. On wifi it
 * prefetches article details around the current position; saveArticleRecord writes each response
 * to the article detail content provider on a background thread. Each remove method edits and
 * returns the list it was given. A static list records which recommend-search items have been
 * shown, shared by all callers in the process.
 */
package com.bradavia.android.weixin.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.cache.ContentCacheManager;
import com.bradavia.android.weixin.cache.IdListCache;
import com.bradavia.android.weixin.cache.VideoDomainCache;
import com.bradavia.android.weixin.cache.db.provider.ArticleDetailContract;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.RecommendSearchContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopAdItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopTopicItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.mvp.videolist.m.VideoDomain;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.ArticleDetailRequest2;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.tandy.android.fw2.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：文章列表处理工具类
 */
public class ArticleListHelper {
	/**
	 * 推荐搜索列表,用于记录展现的推荐搜索
	 */
	private static List<RecommendSearchItemRespEntity> recommendSearchList = new ArrayList<RecommendSearchItemRespEntity>();
	
	/**
	 * 描述：设置文章标签
	 * @param articleItemRespEntity
	 * @param labelView
	 * @param preView
	 */
	public static void applyArticleMarks(final ArticleItemRespEntity articleItemRespEntity, LableView labelView,
			ImageView preView){
		// A null label view ends the call before anything is reset, including the preview's video
		// flag.
		if (ValidateUtils.isNull(labelView)) {
			return;
		}
		
		// Both marks are cleared first because the branches below only switch them on; without
		// this a view would keep a label or video flag set by an earlier call.
		labelView.setVisibility(View.GONE);
		if (ValidateUtils.isNotNull(preView) && preView instanceof ListArticleImageView) {
			((ListArticleImageView)preView).setVideoFlag(false);
		}
		
		// 不管任何情况，优先处理标签
		if (ValidateUtils.isNotEmpty((Object) articleItemRespEntity.getArticlemark())) {
			// The article mark is applied first; a non-zero topic id below can still overwrite it.
			setLabelText(labelView, articleItemRespEntity.getArticlemark());
		}
				
		// 专题附加标签
		if (0 != articleItemRespEntity.getTopicid()) {
			labelView.setVisibility(View.VISIBLE);
			setLabelText(labelView, "专题$#f33535|#791a1a");
		}
		// 头图附加视频标志
		else {
			// Only contentmark 2 turns on the video flag, and only when the preview is a
			// ListArticleImageView; 1 and other values leave it off.
			if (1 != articleItemRespEntity.getContentmark()) {					
				if (2 == articleItemRespEntity.getContentmark()) {
					if (ValidateUtils.isNotNull(preView) && preView instanceof ListArticleImageView) {
						((ListArticleImageView)preView).setVideoFlag(true);						
					}
				}
			}
		}		
	}
	
	/**
	 * 描述：去除重复视频内容
	 * @param videoDomains
	 * @param newVideoDomains
	 * @return
	 */
	public static List<VideoDomain> removeDuplicateVideos(List<VideoDomain> videoDomains, 
			List<VideoDomain> newVideoDomains){
		// 去除重复内容
		if (!ValidateUtils.isEmpty(newVideoDomains)) {
			// Every new item is compared with every existing one, so cost grows with the product
			// of both sizes; a new item matching several existing ones is added more than once,
			// which removeAll tolerates.
			List<VideoDomain> removeVideoList = new ArrayList<VideoDomain>();
			for (VideoDomain videoDomain : newVideoDomains) {
				for (VideoDomain videoDomain2 : videoDomains) {
					// 已有列表中存在相同的视频，加入删除列表
					if (videoDomain.getFilterID() == videoDomain2.getFilterID()) {
						removeVideoList.add(videoDomain);
					}
				}
			}
			// 删除视频列表中的重复视频
			if (ValidateUtils.isNotEmpty(removeVideoList)) {
				// removeAll matches by equals, so it also drops any other element equal to a
				// matched one; e.g. new filter IDs [5, 7] against existing [7] leave [5].
				newVideoDomains.removeAll(removeVideoList);
			}
		}
		
		// The same list object passed in is returned, now shortened; a null or empty new list
		// comes back unchanged.
		return newVideoDomains;
	}
		
	/**
	 * 描述：设置文章类型标签
	 * @param labelView
	 * @param label
	 */
	public static void setLabelText(LableView labelView, String label){
		if (!ValidateUtils.isNull(labelView)) {
			// An empty label hides the view instead of showing a blank label.
			if (ValidateUtils.isEmpty((Object) label)) {
				labelView.setVisibility(View.GONE);
				return;
			}
			// The night-mode flag is read now, so the label is drawn for the theme active at this
			// call.
			boolean isNightMode = ThemeHelper.isNightMode();
			labelView.applyLabel(label, isNightMode);

			labelView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 描述：去除重复文章内容
	 * @param articleItemImpls
	 * @param newArticleItemImpls
	 * @return
	 */
	public static List<ArticleListItemImpl> removeDuplicateArticles(List<ArticleListItemImpl> articleItemImpls, 
			List<ArticleListItemImpl> newArticleItemImpls){
		// 去除重复内容
		if (!ValidateUtils.isEmpty(newArticleItemImpls)) {
			// Same rule as removeDuplicateVideos: new entries whose filter ID equals any existing
			// entry's are removed from the new list in place.
			List<ArticleListItemImpl> removeArticleList = new ArrayList<ArticleListItemImpl>();
			for (ArticleListItemImpl articleListItemImpl : newArticleItemImpls) {
				for (ArticleListItemImpl topArticleItemContainerRespEntity : articleItemImpls) {
					// 已有列表中存在相同的文章，加入删除列表
					if (articleListItemImpl.getFilterID() == topArticleItemContainerRespEntity.getFilterID()) {
						removeArticleList.add(articleListItemImpl);
					}
				}
			}
			// 删除文章列表中的重复文章
			if (ValidateUtils.isNotEmpty(removeArticleList)) {
				newArticleItemImpls.removeAll(removeArticleList);
			}
		}

		return newArticleItemImpls;
	}	
		
	/**
	 * 
	 * 描述：去除已经阅读过的文章
	 * @param articleItemImpls
	 * @return
	 * List<ArticleListItemImpl>
	 */
	public static List<ArticleListItemImpl> removeReadArticles(List<ArticleListItemImpl> articleItemImpls){
		if (ValidateUtils.isEmpty(articleItemImpls)) {
			return articleItemImpls;
		}
		
		List<ArticleListItemImpl> articleItemImpls2 = new ArrayList<ArticleListItemImpl>();
		for (ArticleListItemImpl tempArticleListItemImpl : articleItemImpls) {
			// Only type 1 items are checked, by article ID against IdListCache; other item types
			// always stay in the list.
			if (1 == tempArticleListItemImpl.getItemType() && IdListCache.getInstance().containsId(tempArticleListItemImpl.getArticleID())) {
				articleItemImpls2.add(tempArticleListItemImpl);
			}
		}
		// 删除已经阅读过的文章
		if (ValidateUtils.isNotEmpty(articleItemImpls2)) {
			// The input list is edited in place and returned.
			articleItemImpls.removeAll(articleItemImpls2);
		}
		return articleItemImpls;
	}
	
	/**
	 * 描述:解析JSONArray 成 List <b>ArticleListItemImpl</b>
	 * @param jsonArray
	 * @return List<ArticleListItemImpl>
	 */
	public static List<ArticleListItemImpl> parseArticleList(JSONArray jsonArray){
		List<ArticleListItemImpl> articleItemImpls = new ArrayList<ArticleListItemImpl>();
		// A null or empty array yields a new empty list, never null.
		if (ValidateUtils.isEmpty(jsonArray)) {
			return articleItemImpls;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			// Errors are caught per element, so a bad one is logged and skipped while the rest
			// still parse; this includes a non-object entry, for which optJSONObject returns null.
			try {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				// optInt gives 0 when type is missing, which, like any unknown type, falls to
				// default and adds nothing.
				int type = jsonObject.optInt("type");
				ArticleListItemImpl articleItemImpl = null;
				switch (type) {
				// Types 1 and 3 both map to TopArticleItemContainerRespEntity.
				case 1:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopArticleItemContainerRespEntity>(){}.getType());	
					break;
				case 2:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopTopicItemContainerRespEntity>(){}.getType());
					break;
				case 3:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopArticleItemContainerRespEntity>(){}.getType());
					break;
				case 4:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopAdItemContainerRespEntity>(){}.getType());
					break;
				case 5:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopVoteItemRespEntity>(){}.getType());
					break;
				case 6:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<RecommendSearchContainerRespEntity>() {}.getType());
					break;
				case 7:
					// Type 7 is parsed from its nested videoinfo object rather than the element
					// itself; a missing videoinfo throws, and the element is skipped.
					JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(String.valueOf(jsonObject2.get("videoinfo")), new TypeToken<VideoDomain>(){}.getType());
					break;
				default:
					break;
				}
				if (ValidateUtils.isNotNull(articleItemImpl)) {
					articleItemImpls.add(articleItemImpl);
				}
			} catch (Exception e) {
				AppLogger.logError(e.toString());
			}
		}
		return articleItemImpls;
	}
	/**
	 * 描述:解析JSONArray 成List <b>ArticleListItemImpl</b>
	 * @param jsonArray
	 * @return List<ArticleListItemImpl>
	 */
	public static List<ArticleListItemImpl> parseTopArticleList(JSONArray jsonArray){
		List<ArticleListItemImpl> articleItemImpls = new ArrayList<ArticleListItemImpl>();
		if (ValidateUtils.isEmpty(jsonArray)) {
			return articleItemImpls;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				int type = jsonObject.optInt("type");
				ArticleListItemImpl articleItemImpl = null;
				// Unlike parseArticleList, only types 1 to 5 are accepted here; recommend searches
				// (6) and videos (7) are dropped.
				switch (type) {
				case 1:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopArticleItemContainerRespEntity>(){}.getType());	
					break;
				case 2:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopTopicItemContainerRespEntity>(){}.getType());
					break;
				case 3:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopArticleItemContainerRespEntity>(){}.getType());
					break;
				case 4:
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopAdItemContainerRespEntity>(){}.getType());
					break;
				case 5:
					// Vote items parsed here are given setMore(1) at once, which parseArticleList
					// does not do.
					articleItemImpl = (ArticleListItemImpl) JsonUtil.fromJson(jsonObject.toString(), new TypeToken<TopVoteItemRespEntity>(){}.getType());
					((TopVoteItemRespEntity)articleItemImpl).setMore(1);
					break;
				default:
					break;
				}
				if (ValidateUtils.isNotNull(articleItemImpl)) {
					articleItemImpls.add(articleItemImpl);
				}
			} catch (Exception e) {
				AppLogger.logError(e.toString());
			}
		}
		return articleItemImpls;
	}
	
	/**
	 * 描述：缓存当前文章临近的文章内容
	 * 		在wifi 环境下启用
	 * @param context
	 * @param position
	 * @param articleItemImpls void
	 */
	public static void cacheNearbyArticles(final Context context, int position, List<ArticleListItemImpl> articleItemImpls){
		
		// Prefetching runs only on wifi and only with a non-empty list.
		if (!NetworkUtil.isWifi(context) || ValidateUtils.isEmpty(articleItemImpls)) {
			return;
		}
		
		int MAX_COUNT = 10;
		
		int start = 0;
		int end = 0;
		
		// The window is up to nine items before position and eight after it, clipped to the list,
		// since subList's end is exclusive: position 15 in 30 items gives start 6 and end 24
		// (items 6 to 23); position 3 in 5 items gives start 0 and end 5.
		if (position - (MAX_COUNT - 1) > 0) {
			start = position - (MAX_COUNT - 1);
		}
		
		if (position + (MAX_COUNT - 1) < articleItemImpls.size()) {
			end = position + (MAX_COUNT - 1);
		}else {
			end = articleItemImpls.size();
		}
		
		List<ArticleListItemImpl> listArticleList = articleItemImpls;
		// If subList throws IndexOutOfBoundsException, the error is logged and the whole list is
		// walked instead.
		try {
			listArticleList = articleItemImpls.subList(start, end);
		} catch (IndexOutOfBoundsException e) {
			AppLogger.logError(e.toString());
		}
		
		for (ArticleListItemImpl articleListItemImpls : listArticleList) {
			// Only type 1 items are prefetched; the cast relies on type 1 being a
			// TopArticleItemContainerRespEntity, as parseArticleList produces.
			if (articleListItemImpls.getItemType() == 1) {
				final int articleId = ((TopArticleItemContainerRespEntity)articleListItemImpls).getArticle().getArticleinfo().getId();	
				// 判断是否存在文章内容缓存
				Cursor cursor = context.getContentResolver().query(ArticleDetailContract.ArticleDetailTable.CONTENT_URI2, ArticleDetailContract.ArticleDetailTable.PROJECTION, 
						ArticleDetailContract.ArticleDetailTable.PROJECTION[0] + "=" + articleId, null, null);
				// An existing row for this id means the detail is already cached, so the item is
				// skipped without a request; finally closes the cursor on both paths.
				try {
					if (cursor.moveToFirst())
					{
						continue;
					}
				} catch (Exception e) {
					AppLogger.logError(e.toString());
				}finally{
					cursor.close();
				}
				
				// 缓存文章内容
				new HttpRequest().setArgs(new ArticleDetailRequest2(articleId, "wifi")).setCallback(new HttpRequest.ResponseCallback() {				
					@Override
					public void onResponse(int actionId, String result, RespondEntity t, Object payload, VolleyError volleyError,
							Object... object) {
						if (ValidateUtils.isNull(volleyError) && ValidateUtils.isNotEmpty((Object) result)) {
							saveArticleRecord(context, result, System.currentTimeMillis(), articleId);
						}
					}
				}).execute();
			}
		}
		
	}
	
	/** Held by each record save for its query and insert, so two saves don't both insert. */
	private static final Object RECORD_LOCK = new Object();

	/**
	 * 描述：记录文件内容并且更新该记录时间
	 * @param context
	 * @param articleContent
	 * @param articleTime
	 * @param articleId void
	 */
	private static synchronized void saveArticleRecord(final Context context, final String articleContent, final long articleTime, final int articleId){
		if (ValidateUtils.isNull(context)) {
			return;
		}
		
		// The method's synchronized covers only starting this thread; the query-then-write inside
		// runs on the new thread under RECORD_LOCK, off the caller's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (RECORD_LOCK) {
				Cursor c = null;
				try {
					ContentResolver contentResolver = context.getContentResolver();
					c = contentResolver.query(ArticleDetailContract.ArticleDetailTable.CONTENT_URI2, ArticleDetailContract.ArticleDetailTable.PROJECTION, 
							ArticleDetailContract.ArticleDetailTable.PROJECTION[0] + "=" + articleId, null, null);
					// The row always carries the id; content is added only when non-empty, and
					// time only when articleTime is non-zero, with the stored value read from the
					// clock rather than taken from articleTime.
					ContentValues articlenContentValues = new ContentValues();
					articlenContentValues.put(ArticleDetailContract.ArticleDetailTable.PROJECTION[0], articleId);
					
					// 记录文章内容
					if (ValidateUtils.isNotEmpty((Object) articleContent)) {
						articlenContentValues.put(ArticleDetailContract.ArticleDetailTable.PROJECTION[1], articleContent);
					}
					// 更新缓存时间
					if (0L != articleTime) {
						articlenContentValues.put(ArticleDetailContract.ArticleDetailTable.PROJECTION[2], System.currentTimeMillis());		
					}
					
					// An existing row is updated by id, so a second save for the same article
					// refreshes content and time instead of adding a row.
					if (c.moveToFirst()){
						contentResolver.update(ArticleDetailContract.ArticleDetailTable.CONTENT_URI2, articlenContentValues, ArticleDetailContract.ArticleDetailTable.PROJECTION[0] + "=" + articleId, null);
					}else{
						contentResolver.insert(ArticleDetailContract.ArticleDetailTable.CONTENT_URI2, articlenContentValues);
					}
					
				} catch (Exception e) {
					AppLogger.logError(e.toString());
				}finally{
					if (ValidateUtils.isNotNull(c)){
						c.close();
					}
				}
				}
			}
		}).start();

	}
	
	/**
	 * 描述：判断是否已经展现了推荐搜索
	 * @param item
	 * @return
	 * boolean
	 */
	public static boolean containsRecommendSearchItem(RecommendSearchItemRespEntity item){
		if (ValidateUtils.isNull(item)) {
			return false;
		}
		// Membership uses the items' equals against the static list, which lives for the whole
		// process.
		return recommendSearchList.contains(item);
	}
	
	/**
	 * 描述：添加推荐搜索item
	 * @param item
	 */
	public static void addRecommendSearchItem(RecommendSearchItemRespEntity item){
		if (ValidateUtils.isNull(item)) {
			return;
		}
		// Items equal to one already recorded are ignored, so showing the same item repeatedly
		// keeps a single entry.
		if (!recommendSearchList.contains(item)) {
			recommendSearchList.add(item);
		}
	}

	/**
	 * 描述：删除详情已经缓存的文章
	 * @param items
	 * @return
	 * List<ArticleListItemImpl>
	 */
	public static List<ArticleListItemImpl> removeCachedItems(List<ArticleListItemImpl> items){
		
		if (ValidateUtils.isEmpty(items)) {
			return items;
		}
		
		List<ArticleListItemImpl> removeItems = new ArrayList<ArticleListItemImpl>();
		
		// Articles, topics and videos are each checked against their own cache; items of any other
		// class are kept.
		for (ArticleListItemImpl item : items) {
			// 文章已经缓存
			if (item instanceof TopArticleItemContainerRespEntity) {
				if (ContentCacheManager.getInstance().isArticleCached(((TopArticleItemContainerRespEntity)item).getArticle().getArticleinfo())) {
					removeItems.add(item);
				}
			}
			// 专题已经缓存
			else if (item instanceof TopTopicItemContainerRespEntity) {
				if (ContentCacheManager.getInstance().isTopicCached(((TopTopicItemContainerRespEntity)item).getTopicinfo())) {
					removeItems.add(item);
				}
			}else if(item instanceof VideoDomain) {
				// Videos are removed when VideoDomainCache.isDared returns true for them.
				if (VideoDomainCache.getInstance().isDared((VideoDomain) item)) {
					removeItems.add(item);
				}
			}
		}

		if (ValidateUtils.isNotEmpty(removeItems)) {
			// The given list is edited in place and returned.
			items.removeAll(removeItems);
		}
		
		return items;
	}
}
