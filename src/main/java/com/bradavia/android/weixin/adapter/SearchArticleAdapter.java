/*
 * Fills the four search-result row layouts that ArticleItemAdapter dispatches to. Each builder
 * reuses convertView only when its tag is the matching holder type; otherwise it inflates the
 * layout and stores its child views in a new holder as the tag. It then binds the item: a title
 * with the search terms highlighted, the publisher alias, counts, pictures, gallery count, read
 * state, marks, and click and long-click handlers. Binding runs inside try, so an exception is
 * logged and the row's text is cleared, not passed on to the list. The shared IdListCache decides
 * read state, and ImageLoadConfig decides whether pictures load.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.IdListCache;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.MicrnoItemResEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ArticleAdminHelper;
import com.bradavia.android.weixin.util.ArticleListHelper;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchArticleAdapter extends ArticleItemAdapter
{
	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public SearchArticleAdapter(Context context)
	{
		super(context);
	}
	
	/**
	 * 无图类型
	 */
	@Override
	public View getNullPicView(int position, View convertView, ViewGroup parent)
	{
		NullPicHolder holder;
		
		// A row is reused only when it carries a NullPicHolder; a null view, an untagged view or
		// another holder type leads to a fresh inflate.
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag())
				&& convertView.getTag() instanceof NullPicHolder)
		{
			holder=  (NullPicHolder)convertView.getTag();
		}
		else
		{
			// Passing parent with false uses the parent for layout params without attaching the
			// row; the list attaches it itself.
			convertView =inflater.inflate(R.layout.view_article_search_null_pic, parent, false);
			holder= new NullPicHolder();
			
			holder.hitCount = (TextView) convertView.findViewById(R.id.txv_article_list_null_hitcount);
			holder.time = (TextView) convertView.findViewById(R.id.txv_article_list_null_time);
			holder.title = (TextView) convertView.findViewById(R.id.txv_article_list_null_title);
			holder.wxUser = (TextView) convertView.findViewById(R.id.txv_article_list_null_wxuser);
			holder.label = (LableView) convertView.findViewById(R.id.lbv_article_list_null_lable);
			convertView.setTag(holder);
		}
		
		// Any exception while binding, such as a null article or publisher object, is logged. The
		// row is still returned, with its text fields and click listeners cleared so it does not
		// keep the recycled view's article.
		try
		{
			ArticleItemContaierRespEntity data = (ArticleItemContaierRespEntity) this.getItem(position);
			ArticleItemRespEntity entity = data.getArticleinfo();
			MicrnoItemResEntity wxuser=	data.getWxuserinfo();
		
			//关键词高亮
			SpannableString spannableTitle = buildHighlightTitle(entity);
			holder.title.setText(spannableTitle);
			holder.time.setText(AppUtils.formatDate(entity.getPublishdate()));
			holder.wxUser.setText(wxuser.getWxalias());
			holder.hitCount.setText(entity.getHitcount() + "");
			
			//缓存中已有该文章时点击数加一
			if(IdListCache.getInstance().containsId(entity.getId())){
				holder.hitCount.setText(String.valueOf(entity.getHitcount() + 1));
			}else{
				holder.hitCount.setText(String.valueOf(entity.getHitcount()));
			}
			// This layout has no image, so null goes in place of an icon.
			ArticleListHelper.applyArticleMarks(entity, holder.label, null);
			
			// A new listener is set on every bind, so a recycled row opens its current article and
			// not the previous one.
			convertView.setOnClickListener(new ItemClickListener(entity.getId(),entity.getTargeturl(),entity.getContentmark()));
			
			ArticleAdminHelper.bindArticleLongClick(convertView, entity);
		}
		catch (Exception ex)
		{
			AppLogger.logError(ex.toString());
			holder.title.setText("");
			holder.time.setText("");
			holder.wxUser.setText("");
			holder.hitCount.setText("");
			convertView.setOnClickListener(null);
			convertView.setOnLongClickListener(null);
		}
		return convertView;
	}
	
	/**
	 * 單圖類型
	 */
	@Override
	public View getSinglePicView(int position, View convertView, ViewGroup parent)
	{
		SinglePicHolder holder;
		if (ValidateUtils.isNotNull(convertView) && ValidateUtils.isNotNull(convertView.getTag())
				&& convertView.getTag() instanceof SinglePicHolder)
		{
			holder=  (SinglePicHolder)convertView.getTag();
		}
		else
		{
			convertView =inflater.inflate(R.layout.view_article_search_single_pic, parent, false);
			holder= new SinglePicHolder();
			
			holder.icon = (ListArticleImageView) convertView.findViewById(R.id. imv_article_list_single_icon);
			holder.hitCount = (TextView) convertView.findViewById(R.id.txv_article_list_single_hitcount);
			holder.title = (TextView) convertView.findViewById(R.id.txv_article_list_single_title);
			holder.wxUser =(TextView) convertView.findViewById(R.id.txv_article_list_single_wxuser);
			holder.gallery =(TextView) convertView.findViewById(R.id.txv_article_list_single_gallery);
			
			// Thumbnail size is set only when the row is inflated. The cast needs the icon's
			// parent in the layout to be a RelativeLayout.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
			layoutParams.width = itemWidth;
			layoutParams.height = itemHeight;
			holder.icon.setLayoutParams(layoutParams);
			
			holder.label = (LableView) convertView.findViewById(R.id.lbv_article_list_single_lable);
			
			convertView.setTag(holder);
		}
		
		try
		{
			
			ArticleItemContaierRespEntity data = (ArticleItemContaierRespEntity) this.getItem(position);
			ArticleItemRespEntity entity = data.getArticleinfo();			
			MicrnoItemResEntity wxuser=	data.getWxuserinfo();
			
			SpannableString spannableTitle = buildHighlightTitle(entity);
			holder.title.setText(spannableTitle);
			holder.wxUser.setText(wxuser.getWxalias());
			holder.hitCount.setText(entity.getHitcount() + "");
			
			String picUrl = entity.getSmallpic();
			
			// The picture shows only when the URL is non-empty and image loading is on. Otherwise
			// it is cleared and set GONE, so a recycled row shows no old picture and the text
			// takes the space.
			if (ValidateUtils.isNotEmpty((Object) picUrl) && ImageLoadConfig.isImageLoadEnabled())
			{
				Picasso.with(getContext()).load(picUrl).into(holder.icon);
				holder.icon.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.icon.setImageDrawable(null);
				holder.icon.setVisibility(View.GONE);;
			}
			
			//图集类型显示图片张数
			if(entity.getContentmark() == 3)
			{
				if(entity.getGallerycount()>0){
					holder.gallery.setVisibility(View.VISIBLE);
					holder.gallery.setText(entity.getGallerycount()+" 图");
				}
				else
				{
					holder.gallery.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.gallery.setVisibility(View.GONE);
			}
			
			// The title is selected for articles in IdListCache and unselected otherwise, so a
			// recycled row does not keep the previous article's state.
			if (IdListCache.getInstance().containsId(entity.getId()))
			{
				holder.title.setSelected(true);
			}
			else
			{
				holder.title.setSelected(false);
			}
			
			ArticleListHelper.applyArticleMarks(entity, holder.label, holder.icon);
			
			convertView.setOnClickListener(new ItemClickListener(entity.getId(),entity.getTargeturl(),entity.getContentmark()));
			
			ArticleAdminHelper.bindArticleLongClick(convertView, entity);
		}
		catch (Exception ex)
		{
			AppLogger.logError(ex.toString());
			holder.title.setText("");
			holder.wxUser.setText("");
			holder.hitCount.setText("");
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
	
	/**
	 * Compiles each comma-separated highlight term as a regular expression and colours every match
	 * in the trimmed title. Matching is case-sensitive: title "Java and Kotlin" with highlight
	 * "java,Kotlin" colours only "Kotlin". A null title or highlight throws here, and the caller's
	 * catch handles it.
	 */
	@NonNull
	private SpannableString buildHighlightTitle(ArticleItemRespEntity entity) {
		//关键词高亮
		SpannableString spannableTitle = new SpannableString(entity.getTitle().trim());
		// Only the whole string is trimmed, not each term: "java, kotlin" yields " kotlin" with
		// its leading space.
		String highlight = entity.getHighlight().trim();
		if (!ValidateUtils.isEmpty((Object) highlight)) {
            String[] keywords = highlight.split(",");
            for (String keyword : keywords) {
                try {
                    // Terms are regex syntax, so "." matches any character. A term that will not
                    // compile, such as "C++", is logged and skipped while the other terms still
                    // apply.
                    Pattern pattern = Pattern.compile(keyword);
                    Matcher matcher = pattern.matcher(spannableTitle);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        spannableTitle.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_blue_light)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (PatternSyntaxException patternSyntaxException) {
                    AppLogger.logError(patternSyntaxException.toString());
                }
            }
        }
		return spannableTitle;
	}
	
	/**
	 * 圖組
	 */
	@Override
	public View getMultiPicView(int position, View convertView, ViewGroup parent)
	{
		MultiPicHolder holder;
		if (ValidateUtils.isNotNull(convertView) 
				&& ValidateUtils.isNotNull(convertView.getTag()) 
				&& convertView.getTag() instanceof MultiPicHolder)
		{
			holder=  (MultiPicHolder)convertView.getTag();
		}
		else
		{
			convertView =inflater.inflate(R.layout.view_article_search_multi_pic, parent, false);
			holder= new MultiPicHolder();
			
			holder.icon1 = (ListArticleImageView) convertView.findViewById(R.id.imv_article_list_mult_icon_1);
			holder.icon2 = (ListArticleImageView) convertView.findViewById(R.id.imv_article_list_mult_icon_2);
			holder.icon3 = (ListArticleImageView) convertView.findViewById(R.id.imv_article_list_mult_icon_3);
			holder.hitCount = (TextView) convertView.findViewById(R.id.txv_article_list_mult_hitcount);
			holder.time =(TextView) convertView.findViewById(R.id.txv_article_list_mult_time);
			holder.title = (TextView) convertView.findViewById(R.id.txv_article_list_mult_title);
			holder.wxUser = (TextView) convertView.findViewById(R.id.txv_article_list_mult_wxuser);
			holder.gallery =(TextView) convertView.findViewById(R.id.txv_article_list_mult_gallery);
			
			//计算item大小
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon1.getLayoutParams();
			layoutParams.width = itemWidth;
			layoutParams.height = itemHeight;
			holder.icon1.setLayoutParams(layoutParams);
			
			layoutParams = (RelativeLayout.LayoutParams) holder.icon2.getLayoutParams();
			layoutParams.width = itemWidth;
			layoutParams.height = itemHeight;
			holder.icon2.setLayoutParams(layoutParams);
			
			layoutParams = (RelativeLayout.LayoutParams) holder.icon3.getLayoutParams();
			layoutParams.width = itemWidth;
			layoutParams.height = itemHeight;
			holder.icon3.setLayoutParams(layoutParams);
			
			holder.label = (LableView) convertView.findViewById(R.id.lbv_article_list_mult_lable);
			
			convertView.setTag(holder);
		}
		
		try
		{
			ArticleItemContaierRespEntity data = (ArticleItemContaierRespEntity) this.getItem(position);
			ArticleItemRespEntity entity = data.getArticleinfo();
			MicrnoItemResEntity wxuser=	data.getWxuserinfo();
			
			SpannableString spannableTitle = buildHighlightTitle(entity);
			holder.title.setText(spannableTitle);
			
			holder.time.setText(AppUtils.formatDate(entity.getPublishdate()));
			holder.wxUser.setText(wxuser.getWxalias());
			holder.hitCount.setText(entity.getHitcount() + "");
			
			// Splits on a literal "$", escaped because a bare $ is the regex end-of-input anchor.
			// Example: "a.jpg$b.jpg" gives two URLs, so icon3 is cleared and made INVISIBLE.
			String[] picList = entity.getPiclist().split("\\$");
			
			if (ImageLoadConfig.isImageLoadEnabled())
			{
				// With fewer than three URLs, the icons without one are cleared and hidden.
				try
				{
					// split always returns at least one element, so picList[0] exists; the further
					// URLs go through loadPicture, which clears any icon whose URL is missing.
					Picasso.with(getContext()).load(picList[0]).into(holder.icon1);
					loadPicture(picList, 1, holder.icon2);
					loadPicture(picList, 2, holder.icon3);
					holder.icon1.setVisibility(View.VISIBLE);
					// INVISIBLE, not GONE, keeps each empty slot's space so the shown thumbnails
					// stay in their columns.
					holder.icon2.setVisibility(picList.length > 1 ? View.VISIBLE : View.INVISIBLE);
					holder.icon3.setVisibility(picList.length > 2 ? View.VISIBLE : View.INVISIBLE);
				}
				catch (Exception ex)
				{
					// Only logs, so a failed picture load still lets the rest of the row bind.
					AppLogger.logError(ex.toString());
				}
			}
			else
			{
				// With loading off, all three thumbnails are cleared and set GONE.
				holder.icon1.setImageDrawable(null);
				holder.icon2.setImageDrawable(null);
				holder.icon3.setImageDrawable(null);
				holder.icon1.setVisibility(View.GONE);;
				holder.icon2.setVisibility(View.GONE);;
				holder.icon3.setVisibility(View.GONE);;
			}
			
			if(entity.getContentmark() == 3)
			{
				if(entity.getGallerycount()>0){
					holder.gallery.setVisibility(View.VISIBLE);
					holder.gallery.setText(entity.getGallerycount()+" 图");
				}
				else
				{
					holder.gallery.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.gallery.setVisibility(View.GONE);
			}
			
			if (IdListCache.getInstance().containsId(entity.getId()))
			{
				holder.title.setSelected(true);
			}
			else
			{
				holder.title.setSelected(false);
			}
			
			// Marks are applied with the middle thumbnail as the image view.
			ArticleListHelper.applyArticleMarks(entity, holder.label, holder.icon2);
			
			convertView.setOnClickListener(new ItemClickListener(entity.getId(), entity.getTargeturl(), entity.getContentmark()));
			
			ArticleAdminHelper.bindArticleLongClick(convertView, entity);
		}
		catch (Exception ex)
		{
			AppLogger.logError(ex.toString());
			holder.title.setText("");
			holder.time.setText("");
			holder.wxUser.setText("");
			holder.hitCount.setText("");
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
	
	/**
	 * 大圖
	 */
	@Override
	public View getLargePicView(int position, View convertView, ViewGroup parent)
	{
		LargePicHolder holder;
		if (ValidateUtils.isNotNull(convertView) 
				&& ValidateUtils.isNotNull(convertView.getTag()) 
				&& convertView.getTag() instanceof LargePicHolder)
		{
			holder=  (LargePicHolder)convertView.getTag();
		}
		else
		{
			convertView =inflater.inflate(R.layout.view_article_search_lager_pic, parent, false);
			
			holder= new LargePicHolder();
			
			holder.icon = (ListArticleImageView) convertView.findViewById(R.id.imv_article_list_large_icon);
			holder.hitCount = (TextView) convertView.findViewById(R.id.txv_article_list_large_hitcount);
			holder.time = (TextView)convertView. findViewById(R.id.txv_article_list_large_time);
			holder.title = (TextView)convertView. findViewById(R.id.txv_article_list_large_title);
			holder.wxUser = (TextView)convertView. findViewById(R.id.txv_article_list_large_wxuser);
			holder.gallery = (TextView)convertView.findViewById(R.id.txv_article_list_large_gallery);
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
			// Only the height is set, to itemWidth * 9 / 7; the width stays as in the layout.
			// Example: itemWidth 316 gives 2844 / 7 = 406 pixels.
			layoutParams.height = (int) (itemWidth*9 / 7);
			holder.icon.setLayoutParams(layoutParams);
			
			holder.label = (LableView) convertView.findViewById(R.id.lbv_article_list_large_lable);
			
			convertView.setTag(holder);
		}
		
		try
		{
			ArticleItemContaierRespEntity data = (ArticleItemContaierRespEntity) this.getItem(position);
			ArticleItemRespEntity entity = data.getArticleinfo();
			MicrnoItemResEntity wxuser=	data.getWxuserinfo();
			
			SpannableString spannableTitle = buildHighlightTitle(entity);
			holder.title.setText(spannableTitle);
			holder.time.setText(AppUtils.formatDate(entity.getPublishdate()));
			holder.wxUser.setText(wxuser.getWxalias());
			holder.hitCount.setText(entity.getHitcount() + "");;
			
			String picUrl = entity.getLargepic();
			
			// The URL is not checked for empty here; getItemViewType picks this layout only when
			// largepic is non-empty.
			if (ImageLoadConfig.isImageLoadEnabled())
			{
				try
				{
					Picasso.with(getContext()).load(picUrl).into(holder.icon);
					holder.icon.setVisibility(View.VISIBLE);
				}
				catch (Exception ex)
				{
					AppLogger.logError(ex.toString());
				}
			}
			else
			{
				holder.icon.setImageDrawable(null);
				holder.icon.setVisibility(View.GONE);;
			}
			
			if (IdListCache.getInstance().containsId(entity.getId()))
			{
				holder.title.setSelected(true);
			}
			else
			{
				holder.title.setSelected(false);
			}
			
			if(entity.getContentmark() == 3)
			{
				if(entity.getGallerycount()>0){
					holder.gallery.setVisibility(View.VISIBLE);
					holder.gallery.setText(entity.getGallerycount()+" 图");
				}
				else
				{
					holder.gallery.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.gallery.setVisibility(View.GONE);
			}
			
			ArticleListHelper.applyArticleMarks(entity, holder.label, holder.icon);
			
			convertView.setOnClickListener(new ItemClickListener(entity.getId(), entity.getTargeturl(), entity.getContentmark()));
			
			ArticleAdminHelper.bindArticleLongClick(convertView, entity);
		}
		catch (Exception ex)
		{
			AppLogger.logError(ex.toString());
			holder.title.setText("");
			holder.time.setText("");
			holder.wxUser.setText("");
			holder.hitCount.setText("");
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
}
