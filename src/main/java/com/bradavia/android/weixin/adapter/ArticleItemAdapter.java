/*
 * Builds article list rows in four layouts, picking one per item from which picture fields its
 * article carries, and leaves building each layout to a subclass. The constructor works out a
 * thumbnail size from the screen width, which subclasses use to size their image views. getView
 * asks getItemViewType for the layout and calls the matching abstract builder. The nested holder
 * classes hold a row's child views so a recycled row need not look them up again. Subclasses also
 * use applyArticleFlag for title icons, loadPicture for optional images and ItemClickListener to
 * open an article.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.squareup.picasso.Picasso;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 文章adater基类
 * 
 */
public abstract class ArticleItemAdapter extends BaseListAdapter<ArticleItemContaierRespEntity>
{
	/* 布局加载器 */
	protected LayoutInflater inflater;
	/**
	 * Thumbnail size in pixels, set once in the constructor; itemHeight is three fifths of
	 * itemWidth.
	 */
	protected int itemWidth = 0;
	protected int itemHeight = 0;
	
	/* 查询关键词 */
	protected String keyword;
	
	/**
	 * 文章列表构造函数
	 * @param context 上下文
	 */
	public ArticleItemAdapter(Context context)
	{
		super(context);
		
		this.inflater = LayoutInflater.from(context);
		
		// 44dp of horizontal padding is converted to pixels, and the rest of the screen width is
		// split into three columns. Example: a 1080px screen at density 3 gives padding 132,
		// itemWidth (1080 - 132) / 3 = 316 and itemHeight 316 * 3 / 5 = 189 with integer division.
		int padding = (int) (44 * context.getResources().getDisplayMetrics().density);
		itemWidth = (context.getResources().getDisplayMetrics().widthPixels - padding) / 3;
		itemHeight = (int) (itemWidth * 3 / 5);
	}
	
	/**
	 *	根据item项的不同显示不同类型样式
	 */
	@Override
	public int getViewTypeCount()
	{
		// Must cover every value getItemViewType returns (0 to 3), so the list keeps a separate
		// recycled pool for each layout.
		return 4;
	}
	
	/**
	 * Chooses the layout by priority: a large picture beats a picture list, which beats a small
	 * picture. A missing container or article, or no picture at all, gives 0. Example: an article
	 * with both piclist and smallpic set gets type 2.
	 */
	@Override
	public int getItemViewType(int position)
	{
		ArticleItemContaierRespEntity data = (ArticleItemContaierRespEntity) getItem(position);
		ArticleItemRespEntity entity;
		int viewType;
		
		if (ValidateUtils.isNull(data))
			return 0;
		
		entity = data.getArticleinfo();
		
		if (ValidateUtils.isNull(entity))
			viewType = 0;
		else if (ValidateUtils.isNotEmpty((Object) entity.getLargepic()))
			viewType = 3;
		else if (ValidateUtils.isNotEmpty((Object) entity.getPiclist()))
			viewType = 2;
		else if (ValidateUtils.isNotEmpty((Object) entity.getSmallpic()))
			viewType = 1;
		else
			viewType = 0;
		
		return viewType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only the four cases below build a row; any other value would return convertView
		// unchanged.
		switch (getItemViewType(position))
		{
			case 0:
				convertView = getNullPicView(position, convertView, parent);
				break;
			case 1:
				convertView = getSinglePicView(position, convertView, parent);
				break;
			case 2:
				convertView = getMultiPicView(position, convertView, parent);
				break;
			case 3:
				convertView = getLargePicView(position, convertView, parent);
				break;
		}
		return convertView;
	}
	
	/**
	 * Each builder gets a convertView that may be a recycled row, and must return a row bound to
	 * the item at position.
	 */
	public abstract View getNullPicView(int position, View convertView, ViewGroup parent);
	
	public abstract View getSinglePicView(int position, View convertView, ViewGroup parent);
	
	public abstract View getMultiPicView(int position, View convertView, ViewGroup parent);
	
	public abstract View getLargePicView(int position, View convertView, ViewGroup parent);
	
	/**
	 * Loads pictures[index] into icon, or clears icon when the list is shorter, so a recycled row
	 * keeps no picture of its previous article.
	 */
	protected void loadPicture(String[] pictures, int index, ImageView icon)
	{
		// Only an index past the end of the array clears the icon.
		if (index < pictures.length)
		{
			Picasso.with(getContext()).load(pictures[index]).into(icon);
		}
		else
		{
			icon.setImageDrawable(null);
		}
	}
	
	/* 单张图组件定义 */
	static class SinglePicHolder
	{
		TextView				title;
		TextView				wxUser;
		TextView				gallery;
		TextView				hitCount;
		ImageView				icon;
		ImageView				image;
		LableView				label;
		CheckBox				checkBox;
		RelativeLayout	layout;
		ImageView icon_delete;
	}
	
	/* 多张图组件定义 */
	static class MultiPicHolder
	{
		TextView				title;
		TextView				time;
		TextView				wxUser;
		TextView				gallery;
		TextView				hitCount;
		ImageView				icon1;
		ImageView				icon2;
		ImageView				icon3;
		ImageView				image;
		LableView				label;
		CheckBox				checkBox;
		RelativeLayout	layout;
		ImageView icon_delete;
	}
	
	/* 无图文章组件定义 */
	static class NullPicHolder
	{
		TextView				title;
		TextView				time;
		TextView				wxUser;
		TextView				hitCount;
		ImageView				image;
		LableView				label;
		CheckBox				checkBox;
		RelativeLayout	layout;
	}
	
	/* 大图文章组件定义 */
	static class LargePicHolder
	{
		TextView				title;
		TextView				time;
		TextView				wxUser;
		TextView				gallery;
		TextView				hitCount;
		ImageView				icon;
		ImageView				image;
		LableView				label;
		CheckBox				checkBox;
		RelativeLayout	layout;
		ImageView icon_delete;
	}
	
	/**
	 * 文章标识，1-新、2-热 、3-视频、4-原创
	 * @param tvTitle 标题框
	 * @param imvIcon 图片框
	 * @param flag 标识
	 */
	protected void applyArticleFlag(TextView tvTitle, ImageView imvIcon, String flag)
	{
		if (ValidateUtils.isNull(tvTitle))
			return;
		
		// Clears the icons before any early return, so a recycled title loses the previous
		// article's flag even when the new flag is empty.
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		if (ValidateUtils.isNotNull(imvIcon) && imvIcon instanceof ListArticleImageView)
		{
			((ListArticleImageView) imvIcon).setVideoFlag(false);
		}
		
		if (ValidateUtils.isEmpty((Object) flag))
			return;
		
		// Only the first comma-separated value counts, so "2,4" shows the hot icon. That value
		// must be an integer string, or parseInt throws.
		int flagVal = Integer.parseInt(flag.split(",")[0]);
		
		// Puts a 4dp gap between the flag icon and the title text.
		tvTitle.setCompoundDrawablePadding((int) (4 * getContext().getResources().getDisplayMetrics().density));
		
		switch (flagVal)
		{
			case 1:
				// Each flag picks a night or a day drawable from the current theme.
				if (ThemeHelper.isNightMode())
					tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_article_list_new_night, 0, 0, 0);
				else
					tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_article_list_new, 0, 0, 0);
				break;
			case 2:
				if (ThemeHelper.isNightMode())
					tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_article_list_hot_night, 0, 0, 0);
				else
					tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_article_list_hot, 0, 0, 0);
				break;
			// The video flag marks the image view and adds no title icon.
			case 3:
				if (ValidateUtils.isNotNull(imvIcon) && imvIcon instanceof ListArticleImageView)
				{
					((ListArticleImageView) imvIcon).setVideoFlag(true);
				}
				break;
			case 4:
				if (ThemeHelper.isNightMode())
					tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_article_list_original_night, 0, 0, 0);
				else
					tvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flag_article_list_original, 0, 0, 0);
				break;
			default:
				tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				
				if (ValidateUtils.isNotNull(imvIcon) && imvIcon instanceof ListArticleImageView)
				{
					((ListArticleImageView) imvIcon).setVideoFlag(false);
				}
				break;
		}
	}
	
	/**
	 * Holds values fixed when the row is bound and hands them to NavigationHelper on click. The
	 * first argument is passed on as given; the search adapter passes the article id there.
	 */
	class ItemClickListener implements View.OnClickListener
	{
		private int		position		= 0;
		private int   contentMark ;
		private String	targetUrl;
		
		public ItemClickListener(int position, String targetUrl, int contentMark)
		{
			this.position = position;
			this.targetUrl = targetUrl;
			this.contentMark = contentMark;
		}
		
		@Override
		public void onClick(View v)
		{
			NavigationHelper.openArticleWithType(getContext(), position, targetUrl, contentMark);
		}
	}
	
	/**
	 * Stored for subclasses; no method shown here reads it.
	 */
	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}
}
