/*
 * Binds special-topic list rows: each row is a card with a banner picture, a title, a relative
 * publish time and review text, and tapping it opens the topic detail by id. getView inflates the
 * layout and caches its views in a ViewHolder on first use, then on every call fills them from the
 * item at the position and applies day or night colours from ThemeHelper.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

/**
 * 专题列表adapter
 */
public class SpecialArticleAdapter extends BaseListAdapter<ArticleSpecialItemRespEntity>
{
	/**
	 * Screen width in pixels, read once in the constructor; it sizes the banner at full width and
	 * one third of that height, e.g. 1080 gives a 1080 by 360 picture.
	 */
	private int	screenWidth	= 0;
	
	public SpecialArticleAdapter(Context context)
	{
		super(context);
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (ValidateUtils.isNull(convertView))
		{
			// Only a null convertView inflates; any other view is cast to this adapter's
			// ViewHolder tag. With a null parent the root's layout_ attributes in the XML are not
			// applied.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_article_special, null);
			holder = new ViewHolder();
			
			holder.cardView = (CardView) convertView.findViewById(R.id.crv_article_special);
			holder.container = (LinearLayout) convertView.findViewById(R.id.lin_article_special);
			holder.icon = (ListArticleImageView) convertView.findViewById(R.id.imv_article_special_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.txv_article_special_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.txv_article_special_time);
			holder.descText = (TextView) convertView.findViewById(R.id.txv_article_special_desc);
			
			LinearLayout.LayoutParams layoutParams	=	new	LinearLayout.LayoutParams(screenWidth, screenWidth/3);
			holder.icon.setLayoutParams(layoutParams);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding errors are logged and the possibly partly filled row is still returned.
		try
		{
			final ArticleSpecialItemRespEntity item = getItem(position);
			// The listener is replaced on each bind because it captures this position's item.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationHelper.openSpecialDetail(getContext(), item.getId());
				}
			
			});
			String imageUrl = item.getLargerpic();
			
			if (ValidateUtils.isNotEmpty((Object) imageUrl))
			{
				Picasso.with(getContext()).load(imageUrl).into(holder.icon);
			}
			else
			{
				// Clearing avoids showing a recycled row's old banner when the item has no picture
				// URL.
				holder.icon.setImageDrawable(null);
			}
			
			holder.timeText.setText(AppUtils.formatRelativeTime(item.getPublishdate()));
			// An empty title falls back to the subtitle.
			holder.titleText.setText(ValidateUtils.isEmpty((Object) item.getTitle()) ? item.getSubtitle() : item.getTitle());
			holder.descText.setText(item.getListreview());
			
			// Both branches set every themed colour so a recycled row never keeps the other mode's
			// colours; the description text keeps its layout colour in either mode.
			if (ThemeHelper.isNightMode())
			{
				holder.cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.bg_card_view_night));
				holder.container.setBackgroundResource(R.drawable.bg_dark_gray);
				holder.titleText.setTextColor(getContext().getResources().getColor(R.color.txt_article_item_title_night));
				holder.timeText.setTextColor(getContext().getResources().getColor(R.color.txt_article_item_title_night));
			}
			else
			{
				holder.cardView.setCardBackgroundColor(getContext().getResources().getColor(android.R.color.white));
				holder.container.setBackgroundResource(R.drawable.bg_white_gray);
				holder.titleText.setTextColor(getContext().getResources().getColor(R.color.txt_article_item_title));
				holder.timeText.setTextColor(getContext().getResources().getColor(R.color.txt_article_item_title));
			}
		}
		catch (Exception e)
		{
			AppLogger.log(e.toString());
		}
		return convertView;
	}
	
	/**
	 * Caches the card's views so getView calls findViewById only once per inflated row.
	 */
	static class ViewHolder
	{
		CardView cardView;
		LinearLayout container;
		ListArticleImageView icon;
		TextView titleText;
		TextView timeText;
		TextView descText;
	}
}
