/*
 * Builds the large-picture row for a topic: a full-width image, title, publish date, hit count and
 * label, with the row's first child opening the topic detail. A row is reused only when its tag is
 * already this provider's holder; otherwise a new layout is inflated and its image height is fixed
 * from the screen width. The title is shown selected when IdListCache holds the topic id. The menu
 * area is visible only while the adapter reports loading. It opens an action sheet whose action
 * saves the topic through ContentCacheManager and removes the item from the adapter's list.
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
import com.bradavia.android.weixin.helper.AppUtils;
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
* @ClassName: TopicLargePicProvider
* @Description: 呈现顶部专题（大图）项目视图提供者
*
 */
public class TopicLargePicProvider implements ViewProviderImp
{
	/**
	 * Set only through setAdapter with an ArticleListAdapter. Binding reads its loading flag, and
	 * the delayed removal uses its item list.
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
		TopicLargePicHolder holder = null;
		
		// The tag type check sends a convertView built by another provider to a fresh inflate
		// instead of a failed cast.
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag()) && 
				convertView.getTag() instanceof TopicLargePicHolder)
		{
			resultView = convertView;
			holder = (TopicLargePicHolder) convertView.getTag();
		}
		else
		{
			resultView = inflater.inflate(R.layout.item_topic_list_large_pic, null);
			holder = new TopicLargePicHolder();
			
			holder.Image = (ListArticleImageView) resultView.findViewById(R.id.imv_topic_list_large_icon);
			holder.HitCount = (TextView) resultView.findViewById(R.id.txv_topic_list_large_hitcount);
			holder.Time = (TextView) resultView.findViewById(R.id.txv_topic_list_large_time);
			holder.Title = (TextView) resultView.findViewById(R.id.txv_topic_list_large_title);
			holder.Lable = (LableView) resultView.findViewById(R.id.lbv_topic_list_large_lable);
			holder.Dare = (TextView) resultView.findViewById(R.id.txv_topic_list_large_dare);
			holder.DareLayout = (RelativeLayout) resultView.findViewById(R.id.rel_topic_large_dare);
			// image height is 3/7 of the screen width
			RelativeLayout.LayoutParams layputParams = (RelativeLayout.LayoutParams) holder.Image.getLayoutParams();
	    	final int newWidth = inflater.getContext().getResources().getDisplayMetrics().widthPixels;
	    	// Integer division drops the fraction: a 1080-pixel-wide screen gives 1080 * 3 / 7 =
	    	// 462 pixels.
	    	layputParams.height = newWidth * 3 / 7;
	    	holder.Image.setLayoutParams(layputParams);
			
			resultView.setTag(holder);
		}

		try
		{
			// The click target is the root's first child, not the root itself. It is reassigned on
			// every bind so a recycled row opens its current topic.
			final TopicInfoRespEntity topicInfo=((TopTopicItemContainerRespEntity) item).getTopicinfo();
			final Context context=inflater.getContext();
			((ViewGroup)resultView).getChildAt(0).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationHelper.openSpecialDetail(context,topicInfo.getId());
					
				}
			});
			holder.Title.setText(topicInfo.getTitle());
			holder.Time.setText(AppUtils.formatDate(topicInfo.getPublishdate()));
			// Appending an empty string turns the hit count into a String for the text view.
			holder.HitCount.setText(topicInfo.getHitcount()+"");
			String largePic = topicInfo.getLargerpic();
			// The picture loads only when a large-picture URL is present and image loading is
			// enabled. Otherwise the image is cleared and hidden, so a recycled row never keeps
			// its old picture.
			if (ValidateUtils.isNotEmpty((Object) largePic)&&ImageLoadConfig.isImageLoadEnabled())
			{
				// A failure while starting the load is logged here, so the title state, label and
				// menu bindings below still run.
				try
				{
					Picasso.with(context)
					.load(largePic)
					.into(holder.Image);
					holder.Image.setVisibility(View.VISIBLE);
				}
				catch (Exception ex)
				{
					AppLogger.log(ex.toString());
				}
			}
			else
			{
				holder.Image.setImageDrawable(null);
				holder.Image.setVisibility(View.GONE);
			}
			
			// The selected state is set both ways on every bind, because a recycled row keeps the
			// state from its last topic.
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
			final TopicLargePicHolder finalHolder = holder;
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
							// After a 150 ms delay, the topic is saved, this item object is
							// removed from the adapter's list, and the list is refreshed.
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
					// The sheet is given the Dare text view, although the click listener sits on
					// its enclosing layout.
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
	 * Holds the cached child views of one large-picture row, stored as the row's tag.
	 */
	static class TopicLargePicHolder
	{
		ImageView Image;
		TextView HitCount;
		TextView Time;
		TextView Title;
		TextView Dare;
		RelativeLayout DareLayout;
		LableView Lable;
	}
}
