/*
 * Binds RSS subscription list rows in four layouts (no picture, single picture, three pictures and
 * large picture), each built by an overridden method of ArticleItemAdapter. Every method follows
 * the same path. It reuses the recycled row when its tag holds the matching holder type, or
 * inflates a new layout and caches its views in a holder. It then reads the item at the position
 * into article info and account info, fills the title, account alias, pictures and avatar, and
 * attaches listeners. Tapping the header strip opens that account's article list and records a
 * tracking event; the whole row gets an ItemClickListener plus a long-click binding for the
 * article, and pictures load through Picasso only when ImageLoadConfig reports image loading
 * enabled.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.IdListCache;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ArticleAdminHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

/**
 * RSS adapter
 */
public class ArticleRssAdapter extends ArticleItemAdapter
{
	public ArticleRssAdapter(Context context)
	{
		super(context);
	}
	
	/**
	 * get RSS NO picture UI
	 */
	@Override
	public View getNullPicView(final int position, View convertView, ViewGroup parent)
	{
		final NullPicHolder holder;
		// The instanceof check matters because one list mixes four row layouts; a recycled view
		// built for another layout carries a different holder type, so it is discarded and a fresh
		// layout inflated instead of being cast wrongly.
		if (ValidateUtils.isNotNull(convertView) &&ValidateUtils.isNotNull(convertView.getTag()) && convertView.getTag() instanceof NullPicHolder)
		{
			holder = (NullPicHolder) convertView.getTag();
		}
		else
		{
			// Inflating against the parent without attaching lets the layout's root size
			// attributes resolve against the list while the list itself attaches the row.
			convertView = inflater.inflate(R.layout.view_article_rss_null_pic, parent, false);
			holder = new NullPicHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.txv_article_list_null_title);
			holder.wxUser = (TextView) convertView.findViewById(R.id.txv_article_rss_name);
			holder.image = (ImageView) convertView.findViewById(R.id.imv_article_rss_avatar);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.rel_article_rss_head);
			
			// Storing the holder as the tag is what lets later calls for this recycled row skip
			// the findViewById lookups.
			convertView.setTag(holder);
		}
		// Any failure while binding, such as a null article or account entity, is logged and the
		// row is still returned, so the list always gets a view for the position even if it is
		// only partly filled.
		try
		{
			final ArticleItemContaierRespEntity itemEntity = getItem(position);
			final ArticleItemRespEntity articleItemRespEntity = itemEntity.getArticleinfo();
			final MicrnoItemResEntity wxUserInfo = itemEntity.getWxuserinfo();
			
			holder.title.setText(articleItemRespEntity.getTitle());
			holder.wxUser.setText(wxUserInfo.getWxalias());
			
			// Both branches set the selected state explicitly because the row may be recycled from
			// an article whose id was in IdListCache.
			if (IdListCache.getInstance().containsId(articleItemRespEntity.getId()))
			{
				holder.title.setSelected(true);
			}
			else
			{
				holder.title.setSelected(false);
			}
			
			final String imageUrl = wxUserInfo.getLogourl();
			if (ValidateUtils.isNotEmpty((Object) imageUrl) && ImageLoadConfig.isImageLoadEnabled())
			{
				Picasso.with(getContext()).load(imageUrl).into(holder.image);
			}
			else
			{
				// Clearing the drawable stops a recycled row from showing the previous account's
				// avatar when there is no logo URL or image loading is off.
				holder.image.setImageDrawable(null);
			}
			
			// A new listener is attached on every bind because it captures this position's account
			// info; keeping the old one would open the account of whichever item last used the
			// row.
			holder.layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationHelper.openMicrnoArticleList(holder.layout.getContext(), wxUserInfo.getWxuserid());
					AppUtils.trackEventByResId(R.string.event_type_my_subscription, R.string.event_name_sub_wxaccount);
				}
			});
			
			// The row click carries the article's id, target URL and content mark, and
			// ArticleAdminHelper adds the long-click behaviour for the same article.
			convertView.setOnClickListener(new ItemClickListener(articleItemRespEntity.getId(), articleItemRespEntity.getTargeturl(), articleItemRespEntity.getContentmark() ));
			ArticleAdminHelper.bindArticleLongClick(convertView, articleItemRespEntity);
		}
		catch (Exception e)
		{
			AppLogger.log(e.toString());
		}
		return convertView;
	}
	
	/**
	 * 获取简介文章模式
	 */
	@Override
	public View getSinglePicView(final int position, View convertView, ViewGroup parent)
	{
		final SinglePicHolder holder;
		if (ValidateUtils.isNotNull(convertView) &&ValidateUtils.isNotNull(convertView.getTag()) && convertView.getTag() instanceof SinglePicHolder)
		{
			holder = (SinglePicHolder) convertView.getTag();
		}
		else
		{
			convertView = inflater.inflate(R.layout.view_article_rss_single_pic, parent, false);
			holder = new SinglePicHolder();
			
			holder.icon = (ListArticleImageView) convertView.findViewById(R.id.imv_article_list_single_icon);
			holder.title = (TextView) convertView.findViewById(R.id.txv_article_list_single_title);
			holder.wxUser = (TextView) convertView.findViewById(R.id.txv_article_rss_name);
			holder.image = (ImageView) convertView.findViewById(R.id.imv_article_rss_avatar);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.rel_article_rss_head);
			// The thumbnail size is applied only when the row is inflated and recycled rows keep
			// it, so later changes to itemWidth or itemHeight reach only newly inflated rows.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
			layoutParams.width = itemWidth;
			layoutParams.height = itemHeight;
			holder.icon.setLayoutParams(layoutParams);			
			convertView.setTag(holder);
		}
		try
		{
			final ArticleItemContaierRespEntity itemEntity = getItem(position);
			final ArticleItemRespEntity articleItemRespEntity = itemEntity.getArticleinfo();
			final MicrnoItemResEntity wxUserInfo = itemEntity.getWxuserinfo();
			
			// Surrounding whitespace is trimmed from the title here, unlike the other three
			// layouts.
			holder.title.setText(articleItemRespEntity.getTitle().trim());
			holder.wxUser.setText(wxUserInfo.getWxalias());
			
			final String imageUrl = articleItemRespEntity.getSmallpic();

			// The thumbnail is made visible only on the loading path; the else branch clears the
			// picture but leaves the visibility as the recycled row had it.
			if (ValidateUtils.isNotEmpty((Object) imageUrl) && ImageLoadConfig.isImageLoadEnabled())
			{
				Picasso.with(getContext()).load(imageUrl).into(holder.icon);
				holder.icon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.icon.setImageDrawable(null);
			}
			
			if (IdListCache.getInstance().containsId(articleItemRespEntity.getId()))
			{
				holder.title.setSelected(true);
			}
			else
			{
				holder.title.setSelected(false);
			}
			
			// The avatar comes from the account's logo URL, separate from the article thumbnail
			// loaded above.
			final String imageUrlTemp = wxUserInfo.getLogourl();
			if (ValidateUtils.isNotEmpty((Object) imageUrlTemp) && ImageLoadConfig.isImageLoadEnabled())
			{
				Picasso.with(getContext()).load(imageUrlTemp).into(holder.image);
			}
			else
			{
				holder.image.setImageDrawable(null);
			}
			
			holder.layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationHelper.openMicrnoArticleList(holder.layout.getContext(), wxUserInfo.getWxuserid());
					AppUtils.trackEventByResId(R.string.event_type_my_subscription, R.string.event_name_sub_wxaccount);
				}
			});
			
			convertView.setOnClickListener(new ItemClickListener(articleItemRespEntity.getId(), articleItemRespEntity.getTargeturl(), articleItemRespEntity.getContentmark() ));
			ArticleAdminHelper.bindArticleLongClick(convertView, articleItemRespEntity);
		}
		catch (Exception e)
		{
			AppLogger.log(e.toString());
		}
		return convertView;
	}
	
	/**
	 * get RSS 多图模式
	 */
	@Override
	public View getMultiPicView(final int position, View convertView, ViewGroup parent)
	{
		final MultiPicHolder holder;
		if (ValidateUtils.isNotNull(convertView) &&ValidateUtils.isNotNull(convertView.getTag()) && convertView.getTag() instanceof MultiPicHolder)
		{
			holder = (MultiPicHolder) convertView.getTag();
		}
		else
		{
			convertView = inflater.inflate(R.layout.view_article_rss_multi_pic, parent, false);
			holder = new MultiPicHolder();
			
			holder.icon1 = (ListArticleImageView) convertView.findViewById(R.id.imv_article_list_mult_icon_1);
			holder.icon2 = (ListArticleImageView) convertView.findViewById(R.id.imv_article_list_mult_icon_2);
			holder.icon3 = (ListArticleImageView) convertView.findViewById(R.id.imv_article_list_mult_icon_3);
			holder.title = (TextView) convertView.findViewById(R.id.txv_article_list_mult_title);
			holder.wxUser = (TextView) convertView.findViewById(R.id.txv_article_rss_name);
			holder.image = (ImageView) convertView.findViewById(R.id.imv_article_rss_avatar);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.rel_article_rss_head);
			// All three thumbnails get the same itemWidth by itemHeight size, once per inflated
			// row.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon1.getLayoutParams();
			layoutParams.width = itemWidth;
			layoutParams.height = itemHeight;
			holder.icon1.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.icon2.getLayoutParams();
			layoutParams2.width = itemWidth;
			layoutParams2.height = itemHeight;
			holder.icon2.setLayoutParams(layoutParams2);
			RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) holder.icon3.getLayoutParams();
			layoutParams3.width = itemWidth;
			layoutParams3.height = itemHeight;
			holder.icon3.setLayoutParams(layoutParams3);
			convertView.setTag(holder);
		}
		try
		{
			final ArticleItemContaierRespEntity itemEntity = getItem(position);
			final ArticleItemRespEntity articleItemRespEntity = itemEntity.getArticleinfo();
			final MicrnoItemResEntity wxUserInfo = itemEntity.getWxuserinfo();
			
			holder.title.setText(articleItemRespEntity.getTitle());
			holder.wxUser.setText(wxUserInfo.getWxalias());
			
			/* picture urls are separated by '$' */
			final String picList = articleItemRespEntity.getPiclist();
			// The dollar sign is escaped because split takes a regular expression in which a bare
			// $ is an end anchor. For example "a.jpg$b.jpg" gives two items, so icon2 shows and
			// icon3 becomes INVISIBLE; a string without $ gives one item, and a null piclist
			// throws and lands in the outer catch.
			String picItems[] = picList.split("\\$");
			
			if (ImageLoadConfig.isImageLoadEnabled())
			{
				// This inner try keeps a failed picture load from aborting the whole bind; if it
				// throws, the visibility updates are skipped but the title state, avatar and
				// listeners are still set.
				try
				{
					Picasso.with(getContext()).load(picItems[0]).into(holder.icon1);
					loadPicture(picItems, 1, holder.icon2);
					loadPicture(picItems, 2, holder.icon3);
					
					holder.icon1.setVisibility(View.VISIBLE);
					// Missing pictures are hidden with INVISIBLE, which keeps their space in the
					// layout, whereas the disabled-loading branch below uses GONE to remove all
					// three.
					holder.icon2.setVisibility(picItems.length > 1 ? View.VISIBLE : View.INVISIBLE);
					holder.icon3.setVisibility(picItems.length > 2 ? View.VISIBLE : View.INVISIBLE);
				}
				catch (Exception e)
				{
					AppLogger.log(e.toString());
				}
			}
			else
			{
				holder.icon1.setImageDrawable(null);
				holder.icon2.setImageDrawable(null);
				holder.icon3.setImageDrawable(null);
				
				holder.icon1.setVisibility(View.GONE);
				holder.icon2.setVisibility(View.GONE);
				holder.icon3.setVisibility(View.GONE);
			}
			
			if (IdListCache.getInstance().containsId(articleItemRespEntity.getId()))
			{
				holder.title.setSelected(true);
			}
			else
			{
				holder.title.setSelected(false);
			}
			
			final String imageUrl = wxUserInfo.getLogourl();
			if (ValidateUtils.isNotEmpty((Object) imageUrl) && ImageLoadConfig.isImageLoadEnabled())
			{
				Picasso.with(getContext()).load(imageUrl).into(holder.image);
			}
			else
			{
				holder.image.setImageDrawable(null);
			}
			
			holder.layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationHelper.openMicrnoArticleList(holder.layout.getContext(), wxUserInfo.getWxuserid());
					AppUtils.trackEventByResId(R.string.event_type_my_subscription, R.string.event_name_sub_wxaccount);
				}
			});
			
			convertView.setOnClickListener(new ItemClickListener(articleItemRespEntity.getId(), articleItemRespEntity.getTargeturl(), articleItemRespEntity.getContentmark() ));
			ArticleAdminHelper.bindArticleLongClick(convertView, articleItemRespEntity);
		}
		catch (Exception e)
		{
			AppLogger.log(e.toString());
		}
		return convertView;
	}
	
	/**
	 * get 大图模式
	 */
	@Override
	public View getLargePicView(final int position, View convertView, ViewGroup parent)
	{
		final LargePicHolder holder;
		if (ValidateUtils.isNotNull(convertView) &&ValidateUtils.isNotNull(convertView.getTag()) && convertView.getTag() instanceof LargePicHolder)
		{
			holder = (LargePicHolder) convertView.getTag();
		}
		else
		{
			convertView = inflater.inflate(R.layout.view_article_rss_lager_pic, parent, false);
			holder = new LargePicHolder();
			
			holder.icon = (ListArticleImageView) convertView.findViewById(R.id.imv_article_list_large_icon);
			holder.hitCount = (TextView) convertView.findViewById(R.id.txv_article_list_large_hitcount);
			holder.time = (TextView) convertView.findViewById(R.id.txv_article_list_large_time);
			holder.title = (TextView) convertView.findViewById(R.id.txv_article_list_large_title);
			holder.wxUser = (TextView) convertView.findViewById(R.id.txv_article_rss_name);
			holder.image = (ImageView) convertView.findViewById(R.id.imv_article_rss_avatar);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.rel_article_rss_head);
			
			/* rss item pic height */
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
			// Only the height is changed, derived from the width in integer arithmetic with the
			// multiply first: an itemWidth of 210 gives 210 * 9 / 7 = 270, and 211 gives 1899 / 7
			// = 271.
			layoutParams.height = itemWidth * 9 / 7;
			holder.icon.setLayoutParams(layoutParams);
			
			convertView.setTag(holder);
		}
		try
		{
			final ArticleItemContaierRespEntity itemEntity = getItem(position);
			final ArticleItemRespEntity articleItemRespEntity = itemEntity.getArticleinfo();
			final MicrnoItemResEntity wxUserInfo = itemEntity.getWxuserinfo();
			
			holder.title.setText(articleItemRespEntity.getTitle());
			holder.wxUser.setText(wxUserInfo.getWxalias());
			
			final String imageUrl = articleItemRespEntity.getLargepic();
			// The large picture URL is not checked for emptiness here as the avatar URL is; the
			// inner try logs any error from the load so the rest of the row still binds.
			if (ImageLoadConfig.isImageLoadEnabled())
			{
				try
				{
					Picasso.with(getContext()).load(imageUrl).into(holder.icon);
					holder.icon.setVisibility(View.VISIBLE);
				}
				catch (Exception e)
				{
					AppLogger.log(e.toString());
				}
			}
			else
			{
				holder.icon.setImageDrawable(null);
				holder.icon.setVisibility(View.GONE);
			}
			
			final String imageUrlTemp = wxUserInfo.getLogourl();
			if (ValidateUtils.isNotEmpty((Object) imageUrlTemp) && ImageLoadConfig.isImageLoadEnabled())
			{
				Picasso.with(getContext()).load(imageUrlTemp).into(holder.image);
			}
			else
			{
				holder.image.setImageDrawable(null);
			}
			
			holder.layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NavigationHelper.openMicrnoArticleList(holder.layout.getContext(), wxUserInfo.getWxuserid());
					AppUtils.trackEventByResId(R.string.event_type_my_subscription, R.string.event_name_sub_wxaccount);
				}
			});
			
			if (IdListCache.getInstance().containsId(articleItemRespEntity.getId()))
			{
				holder.title.setSelected(true);
			}
			else
			{
				holder.title.setSelected(false);
			}
			
			convertView.setOnClickListener(new ItemClickListener(articleItemRespEntity.getId(), articleItemRespEntity.getTargeturl(), articleItemRespEntity.getContentmark() ));
			ArticleAdminHelper.bindArticleLongClick(convertView, articleItemRespEntity);
		}
		catch (Exception e)
		{
			AppLogger.log(e.toString());
		}
		return convertView;
	}
}
