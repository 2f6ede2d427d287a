/*
 * Backs a feed list of mixed entries by turning each entry's numeric item type, and for articles,
 * topics and ads also its picture fields, into an index into providerClasses. That index serves as
 * the list's view type. getView creates a new instance of the provider class at that index for
 * every row, gives it the fragment and this adapter, and lets it build or reuse the row view.
 * Every method that puts entries into the list first passes them through isValidItem, so only the
 * nine type codes handled by resolveViewType get in. The order of providerClasses is the view-type
 * numbering, so getViewTypeCount, getView and every indexOf lookup depend on it.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopAdInfoRespEntity;
import com.bradavia.android.weixin.entity.resp.TopAdItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopTopicItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.item.AdItemViewProvider;
import com.bradavia.android.weixin.ui.item.ArticlePositionViewProvider;
import com.bradavia.android.weixin.ui.item.JokeViewProvider;
import com.bradavia.android.weixin.ui.item.LargePicViewProvider;
import com.bradavia.android.weixin.ui.item.MultiPicViewProvider;
import com.bradavia.android.weixin.ui.item.NullPicViewProvider;
import com.bradavia.android.weixin.ui.item.RecommendSearchViewProvider;
import com.bradavia.android.weixin.ui.item.SingleArticleViewProvider;
import com.bradavia.android.weixin.ui.item.TopAdGdtProvider;
import com.bradavia.android.weixin.ui.item.TopAdLargePicProvider;
import com.bradavia.android.weixin.ui.item.TopAdMultiPicProvider;
import com.bradavia.android.weixin.ui.item.TopVideoViewProvider;
import com.bradavia.android.weixin.ui.item.TopVoteViewProvider;
import com.bradavia.android.weixin.ui.item.TopicArticlesProvider;
import com.bradavia.android.weixin.ui.item.TopicLargePicProvider;
import com.bradavia.android.weixin.ui.item.TopicPositionProvider;
import com.bradavia.android.weixin.ui.item.TopicSinglePicProvider;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表
 */
public class ArticleListAdapter extends BaseAdapter {
	/**
	 * Used to build the LayoutInflater handed to providers and to create the blank fallback view
	 * in getView.
	 */
	private Context						context			= null;
	private Fragment					fragment;
	private List<ArticleListItemImpl>	items			= new ArrayList<ArticleListItemImpl>();
	/**
	 * Seventeen entries, filled once in the constructor; getViewTypeCount reports this size, and
	 * ListView reads that count when the adapter is attached.
	 */
	private List<Class<? extends ViewProviderImp>>	providerClasses	= new ArrayList<Class<? extends ViewProviderImp>>();
	/**
	 * Stored for callers only; no method in this class reads hasMore or loading.
	 */
	private boolean						hasMore			= true;
	private boolean						loading			= false;
	/**
	 * Stays -1 until getView renders a row that resolves to TopVideoViewProvider, then holds the
	 * position of the last such row rendered.
	 */
	private int clickedPosition = -1;
	
	

	/**
	 * The fragment is passed to every provider as its callback, and the adapter passes itself too,
	 * so providers can call back into this list.
	 */
	public ArticleListAdapter(Context context, Fragment fragment) {
		this.context = context;
		this.fragment = fragment;

		// 列表项视图类型的下标即为其在此列表中的位置
		providerClasses.add(NullPicViewProvider.class);
		providerClasses.add(SingleArticleViewProvider.class);
		providerClasses.add(MultiPicViewProvider.class);
		providerClasses.add(LargePicViewProvider.class);
		providerClasses.add(TopicLargePicProvider.class);
		providerClasses.add(TopicArticlesProvider.class);
		providerClasses.add(TopicSinglePicProvider.class);
		providerClasses.add(JokeViewProvider.class);
		providerClasses.add(AdItemViewProvider.class);
		providerClasses.add(TopAdMultiPicProvider.class);
		providerClasses.add(TopAdLargePicProvider.class);
		providerClasses.add(TopAdGdtProvider.class);
		providerClasses.add(TopVoteViewProvider.class);
		
		//推荐搜索
		providerClasses.add(RecommendSearchViewProvider.class);
		// ArticlePositionViewProvider, TopVideoViewProvider and TopicPositionProvider take indexes
		// 14, 15 and 16, matching item types 100, 7 and 200 in resolveViewType.
		providerClasses.add(ArticlePositionViewProvider.class);
		providerClasses.add(TopVideoViewProvider.class);
		providerClasses.add(TopicPositionProvider.class);
	}

	public boolean getHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean value) {
		hasMore = value;
	}

	public boolean getLoading() {
		return loading;
	}

	public void setLoading(boolean value) {
		loading = value;
	}

	public int getClickedPosition() {
		return clickedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever entries are prepended or inserted.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return providerClasses.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Entries are classified again on every call; nothing is cached per position.
		return resolveViewType((ArticleListItemImpl) getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Providers keep no state between rows in this adapter, because a new instance is made for
		// each call.
		try {
			int itemType = getItemViewType(position);
			ViewProviderImp provider = null;
			// Example: an entry of type 7 resolves to index 15, which equals
			// indexOf(TopVideoViewProvider.class), so its position is recorded.
			if(itemType==providerClasses.indexOf(TopVideoViewProvider.class)) {
				clickedPosition = position;
			}
			Class<? extends ViewProviderImp> clazz = providerClasses.get(itemType);
			// newInstance needs a public no-argument constructor on every provider class; failing
			// that, the exception is caught below.
			provider = clazz.newInstance();
			provider.setCallBack(fragment);
			provider.setAdapter(this);
			convertView = provider.getItemView(convertView,
					LayoutInflater.from(context), position,
					getItem(position));
		} catch (Exception e) {
			// After a failure convertView keeps the value passed in, which may be a recycled row
			// still showing older content.
			AppLogger.log(e.toString());
		} finally {
			// Runs whether or not the provider succeeded, so the list always receives a non-null
			// view, which is blank when nothing else was produced.
			if (ValidateUtils.isNull(convertView)) {
				convertView = new View(context);
			}
		}
		return convertView;
	}

	/**
	 * 解析列表项类型
	 * @param item
	 * @return int
	 */
	private int resolveViewType(ArticleListItemImpl item) {
		// Index 0 is NullPicViewProvider, so it is the result for an article or ad with none of
		// the checked pictures, for an unknown type, and after any exception.
		int convertViewType = 0;

		try {
			ArticleItemRespEntity article = null;
			switch (item.getItemType()) {
				case 1:	// 文章
					// 文章列表项
					article = ((TopArticleItemContainerRespEntity) item)
							.getArticle().getArticleinfo();
					// 大图、多图、单图、无图
					if (ValidateUtils.isNotEmpty((Object) article.getLargepic())) {
						convertViewType = providerClasses
								.indexOf(LargePicViewProvider.class);
					} else if (ValidateUtils.isNotEmpty((Object) article.getPiclist())) {
						convertViewType = providerClasses
								.indexOf(MultiPicViewProvider.class);
					} else if (ValidateUtils.isNotEmpty((Object) article.getSmallpic())) {
						convertViewType = providerClasses
								.indexOf(SingleArticleViewProvider.class);
					}
					break;
				case 2:	// 话题
					List<ArticleItemContaierRespEntity> articles = null;
					TopicInfoRespEntity topicInfo = null;
					TopTopicItemContainerRespEntity topicItem = null;
					topicItem = ((TopTopicItemContainerRespEntity) item);
					// 话题列表项
					articles = topicItem.getArticle();
					// 大图、多文章、单图;
					topicInfo = topicItem.getTopicinfo();
					// A topic that has articles always gets TopicArticlesProvider (5), whatever
					// its pictures; only a topic without articles is split by its larger picture
					// into 4 or 6.
					if (ValidateUtils.isEmpty(articles)) {
						if (ValidateUtils.isNotEmpty((Object) topicInfo.getLargerpic())) {
							convertViewType = providerClasses
									.indexOf(TopicLargePicProvider.class);
						} else {
							convertViewType = providerClasses
									.indexOf(TopicSinglePicProvider.class);
						}
					} else {
						convertViewType = providerClasses
								.indexOf(TopicArticlesProvider.class);
					}
					break;
				case 3:
					convertViewType = providerClasses.indexOf(JokeViewProvider.class);
					break;
				case 4:	// 广告
					TopAdInfoRespEntity adInfo = null;
					adInfo = (((TopAdItemContainerRespEntity) item)
							.getAdinfo());
					// 多图、大图和单图；
					if (adInfo.getAdkuniontype() == 7) {
						convertViewType = providerClasses
								.indexOf(TopAdGdtProvider.class);
					} else if (ValidateUtils.isNotEmpty((Object) adInfo.getMaxpic())) {
						convertViewType = providerClasses
								.indexOf(TopAdLargePicProvider.class);
					} else if (ValidateUtils.isNotEmpty((Object) adInfo.getPiclist())) {
						convertViewType = providerClasses
								.indexOf(TopAdMultiPicProvider.class);
					} else if (ValidateUtils.isNotEmpty((Object) adInfo.getMinpic())) {
						convertViewType = providerClasses
								.indexOf(AdItemViewProvider.class);
					}
					break;
				case 5:
					convertViewType = providerClasses
							.indexOf(TopVoteViewProvider.class);
					break;
				case 6:
					convertViewType = providerClasses
							.indexOf(RecommendSearchViewProvider.class);
					break;
				case 100:
					convertViewType = providerClasses
							.indexOf(ArticlePositionViewProvider.class);
					break;
				case 7:
					convertViewType = providerClasses
							.indexOf(TopVideoViewProvider.class);
					break;
				
				case 200:
					convertViewType = providerClasses
							.indexOf(TopicPositionProvider.class);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			AppLogger.log(e.toString());
		}
		return convertViewType;
	}

	/**
	 * 判断是否解析列表
	 *
	 */
	private boolean isValidItem (ArticleListItemImpl item) {
		// Null entries are rejected. The accepted codes must match the switch cases in
		// resolveViewType; a code accepted here but missing there would render with index 0.
		boolean isValidItem = false;
		if (!ValidateUtils.isNull(item)) {
			int itemType = item.getItemType();
			if (1 == itemType
					|| 2 == itemType
					|| 3 == itemType
					|| 4 == itemType
					|| 5 == itemType
					|| 6 == itemType
					|| 7 == itemType
					|| 100 == itemType
					|| 200 == itemType) {
				isValidItem =  true;
			} 
		}
		return isValidItem;
	}

	/**
	 * 返回列表项
	 * @return List<ArticleListItemImpl>
	 */
	public List<ArticleListItemImpl> getItems() {
		return items;
	}

	/**
	 * 设置列表项
	 * @param items
	 */
	public void setItems(List<ArticleListItemImpl> items) {
		// Invalid entries are removed from the caller's list itself. If nothing valid remains, the
		// adapter ends up empty.
		this.items.clear();
		// The first notify makes the view refresh to empty even when no valid entry follows; with
		// valid entries a second notify follows after they are added.
		notifyDataSetChanged();
		if (ValidateUtils.isNotEmpty(items)) {
			List<ArticleListItemImpl> invalidItems = new ArrayList<ArticleListItemImpl>();
			for (ArticleListItemImpl item : items) {
				if (!isValidItem(item)) {
					invalidItems.add(item);
				}
			}
			if (ValidateUtils.isNotEmpty(invalidItems)) {
				// removeAll runs only when invalid entries exist, so only then must the caller's
				// list be modifiable.
				items.removeAll(invalidItems);
			}
			
			if(ValidateUtils.isNotEmpty(items)) {
				this.items.addAll(items);
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Does not call notifyDataSetChanged, and the position must already exist, or set throws
	 * IndexOutOfBoundsException; an invalid item is silently ignored.
	 */
	public void replaceItem(ArticleListItemImpl item ,int position) {
		if (isValidItem(item)) {
			this.items.set(position, item);
		}
	}

	/**
	 * 前添加列表项
	 * @param items
	 */
	public void prependItems(List<ArticleListItemImpl> items) {
		if (ValidateUtils.isNotEmpty(items)) {
			List<ArticleListItemImpl> invalidItems = new ArrayList<ArticleListItemImpl>();
			for (ArticleListItemImpl item : items) {
				if (!isValidItem(item)) {
					invalidItems.add(item);
				}
			}
			if (ValidateUtils.isNotEmpty(invalidItems)) {
				// As in setItems, invalid entries are taken out of the caller's list itself, so
				// that list must be modifiable when it holds any.
				items.removeAll(invalidItems);
			}
			
			if(ValidateUtils.isNotEmpty(items)) {
				// The batch keeps its own order at the head: with [A, B] present, prepending [C,
				// D] gives [C, D, A, B].
				this.items.addAll(0, items);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 添加列表项
	 * @param items
	 */
	public void appendItems(List<ArticleListItemImpl> items) {
		if (ValidateUtils.isNotEmpty(items)) {
			List<ArticleListItemImpl> invalidItems = new ArrayList<ArticleListItemImpl>();
			for (ArticleListItemImpl item : items) {
				if (!isValidItem(item)) {
					invalidItems.add(item);
				}
			}
			if (ValidateUtils.isNotEmpty(invalidItems)) {
				// Same in-place removal from the caller's list as in prepend.
				items.removeAll(invalidItems);
			}
			
			if(ValidateUtils.isNotEmpty(items)) {
				this.items.addAll(items);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 排在最前面
	 * @param item
	 */
	public void addItemToFront (ArticleListItemImpl item) {
		// The item is checked here and again in insertItem; either check alone rejects null and
		// unknown types.
		if (isValidItem(item)) {
			insertItem(item, 0);
		}
	}
	
	/**
	 * 插入一条数据
	 * @param item
	 * @param position
	 */
	public void insertItem (ArticleListItemImpl item, int position) {
		if (isValidItem(item)) {
			if (ValidateUtils.isNotNull(item)) {
				items.add(position, item);
			}
			// Notifies only when the item passed validation; the position must lie between 0 and
			// the current size.
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 删除第一条类型为100的列表项
	 */
	public void removeType100Item () {
		// Breaking right after the remove leaves the for-each loop before its iterator can throw
		// ConcurrentModificationException. The list is not notified, so the caller must call
		// notifyDataSetChanged.
		for (ArticleListItemImpl item : items) {
			if (item.getItemType() == 100) {
				items.remove(item);
				break;
			} 
		}
	}
	
	/**
	 * 删除第一条类型为200的列表项
	 */
	public void removeType200Item() {
		// Same single removal and early break as removeType100Item, also without notifying the
		// list.
		for (ArticleListItemImpl item : items) {
			if (item.getItemType() == 200) {
				items.remove(item);
				break;
			} 
		}
	}

	/**
	 * 清空列表项
	 */
	public void clearItems() {
		// Empties the data without notifying the list; callers must call notifyDataSetChanged
		// themselves.
		if (!ValidateUtils.isNull(items)) {
			items.clear();
		}
	}
	
	/**
	 * 刷新指定视图.
	 * @param view
	 * @param position
	 */
	public void refreshItem(View view, int position)	{
		// Updates the selected state of an already shown video row in place, without rebinding it
		// through getView. Other item types are ignored. items.get runs outside the try, so an
		// out-of-range position throws to the caller.
		if (view != null) {
			if (items.get(position).getItemType() == 7) {
				ViewProviderImp provider = null;
				Class<? extends ViewProviderImp> clazz = providerClasses.get(getItemViewType(position));
				try {
					provider = clazz.newInstance();
					provider.setCallBack(fragment);
					provider.setAdapter(this);
					
					// Type 7 always resolves to index 15, so this cast guard passes for every row
					// that reaches it.
					if(provider instanceof TopVideoViewProvider) {
						((TopVideoViewProvider) provider).updateSelectedState(view, position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
