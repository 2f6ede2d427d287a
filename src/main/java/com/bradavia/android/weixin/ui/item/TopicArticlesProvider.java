/*
 * Builds a list row for one topic: its title, a link that opens the topic detail, and the topic's
 * articles drawn inline one under another. Each article is rendered by a provider chosen from its
 * pictures. That provider's row is built and its first child is moved into this row's container,
 * with a separator between articles. Rows are recycled through a holder kept as the view's tag.
 * The menu view, shown only while the adapter's getLoading() is true, lets the user drop the
 * topic: it is saved through ContentCacheManager and removed from the adapter's item list.
 */
package com.bradavia.android.weixin.ui.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.cache.ContentCacheManager;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopTopicItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.ui.dialog.ActionSheetDialog;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;

/**
 * 
* @ClassName: TopicArticlesProvider
* @Description: 呈现专题文章项目视图提供者
*
 */
public class TopicArticlesProvider implements ViewProviderImp
{
	/**
	 * Set only by setAdapter when it is given an ArticleListAdapter. getItemView reads its loading
	 * flag and item list, so setAdapter has to run before rows are bound.
	 */
	private ArticleListAdapter adapter;

	@Override
	public void setAdapter(BaseAdapter adapter)
	{
		// Any other adapter type is ignored and leaves the field as it was.
		if (adapter instanceof ArticleListAdapter)
		{
			this.adapter = (ArticleListAdapter) adapter;
		}
	}
	
	@Override
	public void setCallBack(Fragment fragment)
	{

	}

	@Override
	public View getItemView(View convertView, LayoutInflater inflater, final int position, final Object item)
	{
		final Context context = inflater.getContext();
		View resultView = null;
		TopicArticlesHolder holder = null;
		
		// A null convertView means there is nothing to recycle, so a new layout is inflated and
		// its child views are cached in a holder set as the tag. Otherwise the tag is taken to be
		// this holder type.
		if (ValidateUtils.isNull(convertView))
		{
			holder = new TopicArticlesHolder();
			resultView = inflater.inflate(R.layout.item_topic_list_articles, null);
			
			holder.TitleView = (TextView) resultView.findViewById(R.id.txv_topic_list_articles_title);
			holder.EnterView = (TextView) resultView.findViewById(R.id.txv_topic_list_articles_enter);
			holder.ArticleLayout = (LinearLayout) resultView.findViewById(R.id.lin_topic_list_articles_article);
			holder.Line1 = (View) resultView.findViewById(R.id.view_topic_list_articles_line1);
			holder.Line2 = (View) resultView.findViewById(R.id.view_topic_list_articles_line2);
			holder.LableView = (LableView) resultView.findViewById(R.id.lbv_topic_list_articles_lable);
			holder.DareView = (TextView) resultView.findViewById(R.id.txv_topic_list_articles_dare);
			
			resultView.setTag(holder);
		}
		else
		{
			resultView = convertView;
			holder = (TopicArticlesHolder) convertView.getTag();
		}
		// All binding steps share one try block. A failure, such as an item that is not a
		// TopTopicItemContainerRespEntity, is logged, and the row is returned with whatever was
		// bound before it.
		try
		{
			context.getResources();
			TopTopicItemContainerRespEntity topic = (TopTopicItemContainerRespEntity) item;
			final TopicInfoRespEntity topicInfo=topic.getTopicinfo();
			// The title and the enter text both open the same topic detail by topic id. Both
			// listeners are replaced on every bind, so a recycled row opens the topic it now
			// shows.
			holder.TitleView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationHelper.openSpecialDetail(context,topicInfo.getId());
				}
			});
			holder.EnterView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationHelper.openSpecialDetail(context,topicInfo.getId());
				}
			});
			List<ArticleItemContaierRespEntity> articles = topic.getArticle();
			
			holder.TitleView.setText(topicInfo.getTitle());
			// The article container is rebuilt from scratch on every bind, so a recycled row never
			// keeps the articles of its previous topic.
			addArticleViews(holder.ArticleLayout, inflater, position, articles);
			holder.LableView.applyLabel("专题$#f33535|#791a1a", ThemeHelper.isNightMode());
			// The menu view is visible only while the adapter reports that it is loading.
			holder.DareView.setVisibility(adapter.getLoading()?View.VISIBLE:View.GONE);
			// Copied into a final local so the click listener below can capture it.
			final TopicArticlesHolder finalHolder = holder;
			holder.DareView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ActionSheetDialog dialog = new ActionSheetDialog((Activity) context);
					dialog.setActionSheetListener(new ActionSheetDialog.ActionSheetListener()
					{
						@Override
						public void onActionClick(View n)
						{
							// The removal runs 150 ms after the action click, on a Handler of the
							// calling thread. It saves the topic, removes this exact item object
							// from the adapter's list, and then notifies the adapter so the row
							// disappears.
							new Handler().postDelayed(new Runnable() 
							{
							    public void run() 
							    {
							        ContentCacheManager.getInstance().saveTopic(topicInfo);
							        adapter.getItems().remove(item);
							        adapter.notifyDataSetChanged();
							    }
							}, 150);
						}
					});
					dialog.show(finalHolder.DareView);		
				}
			});
		}
		catch (Exception e)
		{
			AppLogger.log(e.toString());
		}
		
		return resultView;
	}

	/**
	 * Fills the container with one inline view per article, in list order, and adds a horizontal
	 * line after every article except the last. position is only passed on to the child providers.
	 */
	private void addArticleViews(LinearLayout container, LayoutInflater inflater, final int position, List<ArticleItemContaierRespEntity> articles)
	{
		if (ValidateUtils.isNull(container))
		{
			return;
		}
		
		// The container is cleared before the empty check, so a null or empty list leaves it empty
		// instead of showing old articles.
		container.removeAllViews();
		
		if (ValidateUtils.isEmpty(articles))
		{
			return;
		}
		
		final int total= articles.size();
		
		// An article whose provider class comes back null (a null entry or null article info) is
		// skipped and adds nothing, not even a separator.
		for (final ArticleItemContaierRespEntity article : articles)
		{
			Class<? extends ViewProviderImp> providerClass = resolveProviderClass(article);
			
			if (ValidateUtils.isNotNull(providerClass))
			{
				try
				{	
					// A new provider is created for each article through its no-argument
					// constructor. A reflection or rendering failure is caught below and skips
					// only that article.
					ViewProviderImp viewProvider = providerClass.newInstance();
					// The article is wrapped as a type 1 top-article item with no topic info. Its
					// article info gets topic id 0, which changes the shared entity itself.
					article.getArticleinfo().setTopicid(0);
					TopArticleItemContainerRespEntity.Builder builder= new TopArticleItemContainerRespEntity.Builder();
					builder.setArticle(article);
					builder.setTopicinfo(null);
					builder.setType(1);
					
					// With a null convertView, the child provider always inflates a new row.
					View articleView = viewProvider.getItemView(null, inflater, position, builder.getTopArticleItemContainerRespEntity());
					
					if (ValidateUtils.isNotNull(articleView))
					{
						// take the article content out of its wrapper and show it inline
						final View innerView= ((ViewGroup) articleView).getChildAt (0);
						((ViewGroup) articleView).removeView(innerView);
						
						// The child has to be detached before addView, because a view that still
						// has a parent cannot join another. A wrapper with no children gives null
						// here, and the article is skipped.
						if (ValidateUtils.isNotNull(innerView))
						{
							container.addView(innerView);
							
							// indexOf locates the article's index in the list. With three
							// articles, lines go after indexes 0 and 1 but not after index 2.
							if (articles.indexOf(article)!=total-1)
							{
								View lineView = inflater.inflate(R.layout.view_horizontal_line, null);
								LinearLayout.LayoutParams lineLayoutParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);  
								// The margins are 16 raw pixels on each side and are not scaled by
								// screen density.
								lineLayoutParams.setMargins(16, 16, 16, 16);
								lineView.setLayoutParams(lineLayoutParams);
								
								// The separator color follows the night-mode setting, since the
								// line is inflated fresh and not themed by the layout.
								if(ThemeHelper.isNightMode())
								{
									lineView.setBackgroundColor(Color.parseColor("#FF1E1E1E"));
								}
								else
								{
									lineView.setBackgroundColor(Color.parseColor("#ebebeb"));
								}
								container.addView(lineView);
							}
						}
					}
				}
				catch (Exception ex)
				{
					AppLogger.log(ex.toString());
				}
			}	
		}
	}
	
	// picks the item layout by the pictures the article has
	private Class<? extends ViewProviderImp> resolveProviderClass(ArticleItemContaierRespEntity article)
	{
		Class<? extends ViewProviderImp> clazz = null;
		if (!ValidateUtils.isNull(article))
		{
			ArticleItemRespEntity articleInfo = article.getArticleinfo();
			
			if (!ValidateUtils.isNull(articleInfo))
			{
				// A non-empty picture list wins over a small picture. An article with both uses
				// MultiPicViewProvider, one with only smallpic uses SingleArticleViewProvider, and
				// one with neither uses NullPicViewProvider. A null article or null article info
				// returns null.
				clazz = ValidateUtils.isNotEmpty((Object) articleInfo.getPiclist()) ? MultiPicViewProvider.class : (
						ValidateUtils.isNotEmpty((Object) articleInfo.getSmallpic()) ? SingleArticleViewProvider.class : NullPicViewProvider.class);
			}
		}
		
		return clazz;
	}

	/**
	 * Holds the cached child views of one row. It is stored as the row view's tag so rebinding
	 * skips the findViewById lookups.
	 */
	static class TopicArticlesHolder
	{
		TextView TitleView;
		TextView EnterView;
		LinearLayout ArticleLayout;
		View Line1;
		View Line2;
		LableView LableView;
		TextView DareView;
	}
}
