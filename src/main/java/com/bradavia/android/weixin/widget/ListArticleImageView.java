/*
 * Image view for article list entries that draws overlays on top of the image after the superclass
 * draws. While no drawable is set, it draws a translucent cover and a centered loading icon. With
 * the video flag on and a drawable present, it draws a centered video badge at reduced alpha. In
 * night mode it lays a half-transparent color over everything. The loading bitmap is decoded once
 * at construction, while the video bitmap is decoded only when setVideoFlag turns the flag on and
 * released when it turns off.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

import derson.com.multipletheme.colorUi.widget.ColorImageView;

/**
 * 文章列表中的图片
 * 
 */
public class ListArticleImageView extends ColorImageView
{
	/**
	 * 加载中的Bitmap
	 */
	private Bitmap	loadingBitmap	= null;
	/**
	 * 画笔
	 */
	private Paint	paint			= new Paint();
	/**
	 * 视频标志
	 */
	private boolean	videoFlag		= false;
	/**
	 * 视频标志中图片
	 */
	private Bitmap	videoBitmap		= null;

	public ListArticleImageView(Context pContext)
	{
		this(pContext, null);
	}

	public ListArticleImageView(Context pContext, AttributeSet pAttrs)
	{
		this(pContext, pAttrs, 0);
	}

	public ListArticleImageView(Context pContext, AttributeSet pAttrs, int pDefStyle)
	{
		// Both shorter constructors chain here, so loadingBitmap is decoded for every instance
		// before onDraw can run.
		super(pContext, pAttrs, pDefStyle);

		paint.setAntiAlias(true);
		loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_loading_list);
	}

	@Override
	protected void onDraw(Canvas pCanvas)
	{
		super.onDraw(pCanvas);

		Drawable drawable = getDrawable();
		/**
		 * 如果drawable为空，画一层遮罩颜色和居中的loading图标
		 */
		if (ValidateUtils.isEmpty(drawable))
		{
			pCanvas.drawColor(getResources().getColor(R.color.transparent_cover));
			int iconHeight = loadingBitmap.getHeight();
			int iconWidth = loadingBitmap.getWidth();
			// Centering example: a view 200 px wide with a 48 px icon gives a left edge of 76.
			int iconLeft = (getWidth() - iconWidth) / 2;
			int iconTop = (getHeight() - iconHeight) / 2;
			pCanvas.drawBitmap(loadingBitmap, iconLeft, iconTop, paint);
		}
		/**
		 * 有视频标志且有Drawable
		 */
		if (this.videoFlag && ValidateUtils.isNotEmpty(drawable))
		{
			// videoBitmap is non-null here because setVideoFlag decodes it whenever videoFlag
			// becomes true.
			int iconHeight = videoBitmap.getHeight();
			int iconWidth = videoBitmap.getWidth();
			int iconLeft = (getWidth() - iconWidth) / 2;
			int iconTop = (getHeight() - iconHeight) / 2;
			// 178 out of 255 is about 70% opacity. The alpha is reset afterwards because the same
			// paint also draws the loading icon.
			paint.setAlpha(178);
			pCanvas.drawBitmap(videoBitmap, iconLeft, iconTop, paint);
			paint.setAlpha(255);
		}
		/**
		 * 夜间模式，覆盖一层半透明颜色
		 */
		if (ThemeHelper.isNightMode())
		{
			// This runs last, so it also dims the loading icon and the video badge.
			pCanvas.drawColor(getResources().getColor(R.color.transparent_share_half));
		}
	}

	@Override
	public boolean a()
	{
		return true;
	}

	/**
	 * 设置是否是视频
	 * 
	 * @param pVideoFlag
	 */
	public void setVideoFlag(boolean pVideoFlag)
	{
		// Calling again with the current value does nothing: no decode and no redraw.
		if (this.videoFlag != pVideoFlag)
		{
			this.videoFlag = pVideoFlag;
			if (this.videoFlag)
			{
				if (ValidateUtils.isEmpty(this.videoBitmap))
				{
					this.videoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flag_article_list_video);
				}
			}
			else
			{
				if (ValidateUtils.isNotEmpty(this.videoBitmap))
				{
					this.videoBitmap = null;
				}
			}
			this.invalidate();
		}
	}
}
