/*
 * Builds the small-picture row for a topic: a thumbnail, title, hit count and label, with the
 * row's first child opening the topic detail. A row is reused only when its tag is this provider's
 * holder. A new layout gets its thumbnail sized from the screen width and density. The title
 * appears selected when IdListCache holds the topic id. The menu area, visible only while the
 * adapter reports loading, opens an action sheet whose action saves the topic and removes it from
 * the adapter's list after 150 ms.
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
import com.bradavia.android.weixin.entity.resp.TopTopicItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.ui.dialog.ActionSheetDialog;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 
* @ClassName: TopicSinglePicProvider
* @Description: 呈现顶部专题（小图）项目视图提供者
*
 */
public class TopicSinglePicProvider implements ViewProviderImp
{
	/**
	 * Set through setAdapter with an ArticleListAdapter, and read for the menu's visibility and
	 * for the item removal.
	 */
	private ArticleListAdapter adapter;
	
	@Override
	public void setAdapter(BaseAdapter adapter)
	{
		if (adapter instanceof ArticleListAdapter)
		{
			this.adapter=(ArticleListAdapter)adapter;
		}
	}
	
	@Override
	public void setCallBack(Fragment fragment)
	{

	}

	@Override
	public View getItemView(View convertView, LayoutInflater inflater, final int position, final Object item)
	{
		View resultView = null;
		TopicSinglePicHolder holder = null;
		
		// A convertView with any other tag falls through to a new inflate instead of a failed
		// cast.
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag()) && 
				convertView.getTag() instanceof TopicSinglePicHolder)
		{
			resultView = convertView;
			holder = (TopicSinglePicHolder) convertView.getTag();
		}
		else
		{
			resultView = inflater.inflate(R.layout.item_topic_list_single_pic, null);
			holder = new TopicSinglePicHolder();
			
			holder.Icon = (ListArticleImageView) resultView.findViewById(R.id.imv_topic_list_single_icon);
			holder.HitCount = (TextView) resultView.findViewById(R.id.txv_topic_list_single_hitcount);
			holder.Title = (TextView) resultView.findViewById(R.id.txv_topic_list_single_title);
			holder.Dare = (TextView) resultView.findViewById(R.id.txv_topic_list_single_dare);
			holder.DareLayout = (RelativeLayout) resultView.findViewById(R.id.rel_topic_single_dare);
			RelativeLayout.LayoutParams layputParams = (RelativeLayout.LayoutParams) holder.Icon.getLayoutParams();
			Context context = inflater.getContext();
	    	final int newWidth = inflater.getContext().getResources().getDisplayMetrics().widthPixels;
	    	// a third of the screen width less 44dp; height is 3/5 of the width
	    	int width = (newWidth - (int)(44 * context.getResources().getDisplayMetrics().density)) / 3;
	    	// Example: a 1080-pixel screen at density 3 gives (1080 - 132) / 3 = 316 pixels wide,
	    	// and 316 * 3 / 5 = 189 high, both rounded down.
	    	int height = width * 3 / 5;
	    	layputParams.width = width;
	    	layputParams.height = height;
	    	holder.Icon.setLayoutParams(layputParams);
			holder.Lable = (LableView) resultView.findViewById(R.id.lbv_topic_list_single_lable);
			
			resultView.setTag(holder);
		}

		try
		{
			final Context context=inflater.getContext();
			final TopicInfoRespEntity topicInfo=((TopTopicItemContainerRespEntity) item).getTopicinfo();
			((ViewGroup)resultView).getChildAt(0).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationHelper.openSpecialDetail(context,topicInfo.getId());
					
				}
			});
			
			holder.Title.setText(topicInfo.getTitle());
			holder.HitCount.setText(topicInfo.getHitcount()+"");
			String minPic = topicInfo.getMinpic();
			// The thumbnail loads only when a small-picture URL exists and image loading is
			// enabled. Otherwise it is cleared and hidden so a recycled row drops the old picture.
			// A load failure here reaches the outer catch and skips the bindings after it.
			if (ValidateUtils.isNotEmpty((Object) minPic)&&ImageLoadConfig.isImageLoadEnabled())
			{
				Picasso.with(context)
				.load(minPic)
				.into(holder.Icon);
				holder.Icon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.Icon.setImageDrawable(null);
				holder.Icon.setVisibility(View.GONE);
			}
			
			// Set both ways on every bind, because a recycled row keeps the selected state of its
			// last topic.
			if(IdListCache.getInstance().containsId(topicInfo.getId()))
			{
				holder.Title.setSelected(true);
			}
			else
			{
				holder.Title.setSelected(false);
			}

			holder.Lable.applyLabel("专题$#f33535|#791a1a", ThemeHelper.isNightMode());
			// The menu area is visible only while the adapter's getLoading() is true.
			holder.DareLayout.setVisibility(adapter.getLoading()?View.VISIBLE:View.GONE);
			final TopicSinglePicHolder finalHolder = holder;
			holder.DareLayout.setOnClickListener(new View.OnClickListener()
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
							// The 150 ms delayed task saves the topic, removes this item object
							// from the adapter's list, and refreshes the list.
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
					dialog.show(finalHolder.Dare);		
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
	 * Holds the cached child views of one small-picture row, stored as the row's tag.
	 */
	static class TopicSinglePicHolder
	{
		ImageView Icon;
		TextView HitCount;
		TextView Title;
		TextView Dare;
		RelativeLayout DareLayout;
		LableView Lable;
	}
}
