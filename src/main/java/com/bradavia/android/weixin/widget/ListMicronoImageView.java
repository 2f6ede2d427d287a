/*
 * Circular image view that, while no drawable is set, fills a circle centered in the view with the
 * cover color as a placeholder. The radius comes from the drawableRadius field of the
 * CircleImageView superclass.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 圆形图片封装
 * 
 */
public class ListMicronoImageView extends CircleImageView
{
	/**
	 * 画笔
	 */
	private Paint	paint	= new Paint();

	public ListMicronoImageView(Context pContext)
	{
		this(pContext, null);
	}

	public ListMicronoImageView(Context pContext, AttributeSet pAttrs)
	{
		this(pContext, pAttrs, 0);
	}

	public ListMicronoImageView(Context pContext, AttributeSet pAttrs, int pDefStyle)
	{
		super(pContext, pAttrs, pDefStyle);
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.transparent_cover));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The placeholder is drawn after the superclass has drawn. Integer division centers it, so
		// a view 81 px wide puts the center at 40.
		super.onDraw(canvas);
		Drawable drawable = getDrawable();
		if (ValidateUtils.isEmpty(drawable))
		{
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, this.drawableRadius, paint);
		}
	}

}
